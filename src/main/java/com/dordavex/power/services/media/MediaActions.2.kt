package com.dordavex.power.services.media

import android.content.Context
import android.os.Bundle
import com.dordavex.power.R
import com.dordavex.power.data.network.response.modules.custom.audiocast.ModuleItemsForAudiocast
import com.dordavex.power.data.network.response.modules.custom.channels.ModuleItemsForChannel
import com.dordavex.power.data.network.response.modules.custom.chart.ChartListItem
import com.dordavex.power.data.network.response.modules.custom.powermoji.ModuleItemsForPowerMoji
import com.dordavex.power.data.network.response.modules.generic.category.ModuleItems
import com.dordavex.power.services.media.model.PlaylistItem
import com.dordavex.power.utils.debug
import com.dordavex.power.utils.getEventBus
import com.dordavex.power.utils.isInternetAvaibable
import com.dordavex.power.utils.showNoInternetDialog

/**
 * Holds -1 when nothing is marked as playing; calling setPlayingID() with no argument restores
 * that.
 */
private var playingID: Int = -1

fun setPlayingID(id: Int = -1) {
    playingID = id
}

fun getPlayingID(): Int = playingID

const val NOTIFICATION_PREV_CHANNEL_ID = "powerMediaNotification"
const val NOTIFICATION_ACTIVE_CHANNEL_ID = "powerMediaNotification_1"
const val NOTIFICATION_ID = 100
const val PLAYER_STATE_KEY = "playerStateKey"
const val PLAYER_TYPE_KEY = "playerTypeKey"
const val PLAYING_INDEX_KEY = "playingIndex"
const val REFRESH_PLAYLIST_URL_KEY = "refreshPlaylistUrlKey"
const val CHANNEL_LIST_TITLE_NAME_KEY = "channelListTitleNameKey"
const val PLAYLIST_QUEUE_LIST_KEY = "playlistQueueListKey"
const val PLAYLIST_CURRENT_ITEM_KEY = "playlistCurrentItemKey"
const val PLAYLIST_KEY = "playlist"
const val PLAYLIST_CAFE_CLUB_ON_AIR = "cafeCLubOnAirPlaylist"

/**
 * Builds the playlist bundle for the media service and shows or hides the compact player as a side
 * effect. Null or unrecognised elements are skipped, so playlist positions match list positions
 * only when every element is one of the four handled types.
 */
fun <T : ModuleItems?> addItemsToPlaylist(
    list: List<T?>,
    context: Context,
    playingIndex: Int,
    extras: HashMap<String, Any>? = null
): Bundle {
    val playlist = arrayListOf<PlaylistItem>()
    // Channel is the default; the last non-channel item seen decides the type, so a mixed list
    // takes the type of its final non-channel entry.
    var playerType = PlayerType.Channel
    list.forEach {
        if (it is ModuleItemsForChannel) {
            playlist.add(prepareChannelItem(it, extras))
        } else if (it is ModuleItemsForAudiocast) {
            playerType = PlayerType.Audiocast
            playlist.add(prepareAudioCastItem(it, context))
        } else if (it is ChartListItem) {
            playerType = PlayerType.Chart
            playlist.add(prepareChartItem(it, context, extras))
        } else if (it is ModuleItemsForPowerMoji) {
            playerType = PlayerType.Powermoji
            playlist.add(preparePowerMojiItem(it, context, extras))
        }
    }

    // Runs before the bundle is built, so the compact player reacts even if the caller never
    // starts the service.
    showCompactPlayer(playerType, playlist, playingIndex)

    return makeBundleForMediaService(playlist, playerType, playingIndex, extras)
}

fun makeBundleForMediaService(
    returnList: ArrayList<PlaylistItem>,
    playerType: PlayerType,
    playingIndex: Int,
    extras: Any?
): Bundle {
   return Bundle().apply {
        putParcelableArrayList(PLAYLIST_KEY, returnList)
        putSerializable(PLAYER_TYPE_KEY, playerType)
        debug("makeBundleForMediaService:$playerType")
        putInt(PLAYING_INDEX_KEY, playingIndex)
        // A HashMap copies only the keys present with the expected type, while a Bundle always
        // writes both keys, falling back to null and false.
        extras?.let {
            if (it is HashMap<*, *>) {
                (it[REFRESH_PLAYLIST_URL_KEY] as String?)?.let { url ->
                    putString(REFRESH_PLAYLIST_URL_KEY, url)
                }
                (it[PLAYLIST_CAFE_CLUB_ON_AIR] as Boolean?)?.let { cafeClubOnAir ->
                    putBoolean(PLAYLIST_CAFE_CLUB_ON_AIR, cafeClubOnAir)
                }
            }
            if (it is Bundle) {
                putString(REFRESH_PLAYLIST_URL_KEY, it.getString(REFRESH_PLAYLIST_URL_KEY, null))
                putBoolean(PLAYLIST_CAFE_CLUB_ON_AIR, it.getBoolean(PLAYLIST_CAFE_CLUB_ON_AIR, false))
            }

        }
    }
}

fun showCompactPlayer(
    playerType: PlayerType, returnList: ArrayList<PlaylistItem>, playingIndex: Int
) {
    // Powermoji posts no playlist and hides the compact player.
    if (playerType == PlayerType.Audiocast || playerType == PlayerType.Channel || playerType == PlayerType.Chart) {
        getEventBus().post(getPlaylistWithExtras(returnList, playingIndex, playerType))
        changeCompactPlayerVisibility(MediaUIActions.ShowCompactPlayer)
    } else changeCompactPlayerVisibility(MediaUIActions.HideCompactPlayer)
}

fun prepareAudioCastItem(
    item: ModuleItemsForAudiocast,
    context: Context
): PlaylistItem {
    return with(item) {
        // Title and artist are filled from the source's artist and name, in that crossed order.
        PlaylistItem(
            ID = ID,
            title = this.artist,
            artist = this.name,
            date = this.niceDate,
            image = this.image,
            media = this.media,
            favID = this.favID,
            description = this.description,
            isDJset = this.isDJset,
            djID = this.ownerID,
            baseURL = this.baseURL
        )
    }
}

fun prepareChartItem(
    chartItem: ChartListItem,
    context: Context,
    extras: HashMap<String, Any>?
): PlaylistItem {
    return with(chartItem) {
        PlaylistItem(
            ID = this.ID,
            title = extras?.get("chartOwner").toString(),
            artist = this.title,
            date = this.artist,
            image = this.image,
            media = this.media,
            baseURL = this.baseURL
            )
    }
}

fun preparePowerMojiItem(
    item: ModuleItemsForPowerMoji,
    context: Context,
    extras: HashMap<String, Any>?
): PlaylistItem {
    return with(item) {
        PlaylistItem(
            ID = ID,
            title = context.resources.getString(R.string.bottom_menu_txt_powermoji),
            artist = this.name,
            date = extras?.get("powerMojiOwner").toString(),
            image = this.image,
            media = this.media,
            favID = this.favID,
            )
    }
}

fun prepareChannelItem(
    channelItem: ModuleItemsForChannel,
    extras: HashMap<String, Any>? = null
): PlaylistItem {
    // Only the first timeline entry is read. With a non-empty timeline, its image replaces the
    // channel image.
    var artist = channelItem.name.toString()
    var songName = ""
    var image = channelItem.image
    if (!channelItem.timeline.isNullOrEmpty()) {
        artist = channelItem.timeline!![0].songTitle.toString()
        image = channelItem.timeline!![0].image
        songName = channelItem.timeline!![0].artistTitle.toString()
    }
    // Without song info the artist and song title positions are swapped
    if (!channelItem.playingSongInfo) {
        if (!channelItem.timeline.isNullOrEmpty()) {
            artist = channelItem.timeline!![0].artistTitle.toString()
            songName = channelItem.timeline!![0].songTitle.toString()
        }
    }

    return with(channelItem) {
        // channelTitle becomes the text "null" when extras or its key is absent.
        PlaylistItem(
            ID = this.ID,
            title = this.name.toString(),
            artist = artist,
            date = songName,
            image = image,
            media = this.media,
            videoMedia = this.videoMedia,
            isChannel = true,
            channelHLS = this.channelHLS,
            playingSongInfo = this.playingSongInfo,
            contentServiceURL = this.contentServiceURL,
            timelineList = this.timeline,
            history = this.history,
            baseURL = this.baseURL,
            mottoText = this.motto,
            URL = this.URL,
            supportsSecureStreaming = this.supportsSecureStreaming,
            channelTitle = extras?.get(CHANNEL_LIST_TITLE_NAME_KEY).toString()
        )
    }
}

/**
 * Posted sticky, so a subscriber that registers later still gets the latest state.
 */
fun postUIPlaybackState(mediaStatus: MediaUIActions, playerType: PlayerType) {
    val uiState = hashMapOf<String, Any>()
    uiState[PLAYER_STATE_KEY] = mediaStatus
    uiState[PLAYER_TYPE_KEY] = playerType
    getEventBus().postSticky(uiState)
}

fun postMediaActionState(
    state: MediaActions,
    playingIndex: Int? = null, mContext: Context
) {
    // Offline, the dialog is shown and no action is posted.
    if (!isInternetAvaibable(mContext)) {
        showNoInternetDialog(mContext)
        return
    }
    val action = hashMapOf<String, Any>()
    action["state"] = state
    // The index is posted only when given, so subscribers must cope with it missing.
    playingIndex?.let {
        action[PLAYING_INDEX_KEY] = it
    }
    getEventBus().post(action)
}

fun changeCompactPlayerVisibility(visibility: MediaUIActions) {
    getEventBus().post(visibility)
}

fun getPlaylistWithExtras(
    list: ArrayList<PlaylistItem>,
    playingIndex: Int,
    playerType: PlayerType
): HashMap<String, Any> {
    val hashMap = hashMapOf<String, Any>()
    // An empty list gives an empty map. An out-of-range index makes playingItem[0] throw before
    // any key is set, so the caught error also yields an empty map, for example a list of 3 with
    // playingIndex 3.
    try {
        if (list.size > 0) {
            var playingItem = arrayListOf<PlaylistItem>()
            list.forEachIndexed { index, item ->
                if (index == playingIndex) {
                    playingItem.add(item)
                }
            }
            hashMap[PLAYLIST_CURRENT_ITEM_KEY] = playingItem[0]
            hashMap[PLAYLIST_QUEUE_LIST_KEY] = list
            hashMap[PLAYER_TYPE_KEY] = playerType
        }
    } catch (e: Exception) {
        debug("getPlaylistWithExtras:$e")
    }

    return hashMap
}
