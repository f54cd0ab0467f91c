/*
 * Declares what a media-browser host must supply: an IO coroutine scope, the last looked-at
 * playlist and a way to replace it, home menu items and a custom shuffle action. It also suspends
 * to load media items for a request id, builds single items and reports errors, by default with
 * code 1.
 */
package com.dordavex.power.services.media

import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import androidx.core.os.bundleOf
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.dordavex.power.services.media.model.PlaylistItem
import kotlinx.coroutines.CoroutineScope

interface AndroidAutoImpl {
    val aoIoScope: CoroutineScope
    val aoLastLookedList: ArrayList<PlaylistItem>
    val aoHomeMenuList: List<MediaBrowserCompat.MediaItem>
    val aoCustomShuffleButton: MediaSessionConnector.CustomActionProvider

    fun aoUpdateLastLookedList(list:ArrayList<PlaylistItem>)
    fun aoShowError(errorMessage:String?=null,extras:Bundle = bundleOf(),errorCode:Int = 1)
    suspend fun aoLoadDataFromServer(requestId:String):MutableList<MediaBrowserCompat.MediaItem>
    fun aoCreateMediaItem(mediaId: String,title:String,subtitle:String,description: String,iconUri: Uri,type:Int,extras:Bundle?=null):MediaBrowserCompat.MediaItem
}
