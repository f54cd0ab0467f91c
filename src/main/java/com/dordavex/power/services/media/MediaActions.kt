/*
 * Turns module items into PlaylistItem queues and talks to the player over the shared eventBus.
 * addItemsToPlaylist maps each item through the matching prepare function. It lets
 * showCompactPlayer post the queue with its current item and toggle the compact player, then
 * returns the bundle from makeBundleForMediaService for the media service. Playback commands go
 * out through postMediaActionState after a connectivity check, and UI state goes out through
 * postUIPlaybackState as a sticky event. Event maps use the key constants declared here.
 */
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
import com.dordavex.power.utils.eventBus
import com.dordavex.power.utils.isInternetAvaibable
import com.dordavex.power.utils.showNoInternetDialog

/**
 * Commands carried under the "state" key of the maps posted by postMediaActionState.
 */
enum class MediaActions {
    ReleasePlayer,LOADING,PLAY,PAUSE,STOP,NEXT_TRACK,PREV_TRACK,SHUFFLE_MODE,BACKWARD_TRACK,FAST_FORWARD_TRACK
    ,UPDATE_QUALITY
}

/**
 * Holds -1 when nothing is marked as playing; setting it back to -1 restores that.
 */
var playingID: Int = -1

const val NOTIFICATION_PREV_CHANNEL_ID = "powerMediaNotification"
const val NOTIFICATION_ACTIVE_CHANNEL_ID = "powerMediaNotification_1"
const val NOTIFICATION_ID = 100
/**
 * Keys shared by the bundle from makeBundleForMediaService and the maps posted on the event bus.
 */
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
 * Each item becomes a PlaylistItem by its runtime type; null items and other types are skipped.
 * playerType starts as Channel and is overwritten by each audiocast, chart or powermoji item, so
 * the last such item decides: a channel followed by a chart gives Chart. The compact player is
 * updated before the bundle is returned.
 */
fun <T : ModuleItems?> addItemsToPlaylist(
    list: List<T?>,
    context: Context,
    playingIndex: Int,
    extras: HashMap<String, *>? = null
): Bundle {
    val playlist = arrayListOf<PlaylistItem>()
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

    showCompactPlayer(playerType, playlist, playingIndex)

    return makeBundleForMediaService(playlist, playerType, playingIndex, extras)
}

fun makeBundleForMediaService(
    returnList: ArrayList<PlaylistItem>,
    playerType: PlayerType,
    playingIndex: Int,
    extras: Any?
): Bundle {
   // The HashMap branch copies each of the two keys only when it is present. The Bundle branch
   // always writes both, defaulting to a null URL and false.
   return Bundle().apply {
        putParcelableArrayList(PLAYLIST_KEY, returnList)
        putSerializable(PLAYER_TYPE_KEY, playerType)
        debug("makeBundleForMediaService:$playerType")
        putInt(PLAYING_INDEX_KEY, playingIndex)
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
    // Powermoji playlists only hide the compact player; no playlist is posted for them.
    if (playerType == PlayerType.Audiocast || playerType == PlayerType.Channel || playerType == PlayerType.Chart) {
        eventBus.post(getPlaylistWithExtras(returnList, playingIndex, playerType))
        changeCompactPlayerVisibility(MediaUIActions.ShowCompactPlayer)
    } else changeCompactPlayerVisibility(MediaUIActions.HideCompactPlayer)
}

fun prepareAudioCastItem(
    item: ModuleItemsForAudiocast,
    context: Context
): PlaylistItem {
    // The date text fills the song title slot, and null media entries are dropped.
    return with(item) {
        PlaylistItem(
            id = ID,
            owner = this.artist,
            artistTitle = this.name,
            songTitle = this.niceDate,
            image = this.image,
            media = this.media?.filterNotNull()?.toMutableList(),
            favID = this.favID,
            castDesc = this.description,
            isDJ = this.isDJset,
            ownerID = this.ownerID,
            baseURL = this.baseURL
        )
    }
}

fun prepareChartItem(
    chartItem: ChartListItem,
    context: Context,
    extras: HashMap<String, *>?
): PlaylistItem {
    // A missing extras map or chartOwner key gives the owner text "null", because toString is
    // called on the nullable lookup. The chart's title and artist fill artistTitle and songTitle
    // in that order.
    return with(chartItem) {
        PlaylistItem(
            id = this.ID,
            owner = extras?.get("chartOwner").toString(),
            artistTitle = this.title,
            songTitle = this.artist,
            image = this.image,
            media = this.media?.toMutableList(),
            baseURL = this.baseURL
            )
    }
}

fun preparePowerMojiItem(
    item: ModuleItemsForPowerMoji,
    context: Context,
    extras: HashMap<String, *>?
): PlaylistItem {
    // songTitle likewise becomes the text "null" when powerMojiOwner is absent.
    return with(item) {
        PlaylistItem(
            id = ID,
            owner = context.resources.getString(R.string.bottom_menu_txt_powermoji),
            artistTitle = this.name,
            songTitle = extras?.get("powerMojiOwner").toString(),
            image = this.image,
            media = this.media?.toMutableList(),
            favID = this.favID,
            )
    }
}

fun prepareChannelItem(
    channelItem: ModuleItemsForChannel,
    extras: HashMap<String, *>? = null
): PlaylistItem {
    // Without a timeline, the artist line is the channel name, the song line is empty and the
    // image is the channel's. With one, the first entry decides: with songTitle S and artistTitle
    // A, playingSongInfo true gives artist S and song A, and false gives artist A and song S. The
    // image is that entry's even when it is null.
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

    // channelTitle becomes the text "null" when the extras lack the list title key.
    return with(channelItem) {
        PlaylistItem(
            id = this.ID,
            owner = this.name.toString(),
            artistTitle = artist,
            songTitle = songName,
            image = image,
            media = this.media?.toMutableList(),
            videoMedia = this.videoMedia?.toMutableList(),
            isRadio = true,
            isHls = this.channelHLS,
            playingSongInfo = this.playingSongInfo,
            contentServiceURL = this.contentServiceURL,
            timeLine = this.timeline?.toMutableList(),
            history = this.history?.toMutableList(),
            baseURL = this.baseURL,
            motto = this.motto,
            seoName = this.URL,
            supportsSecureStreaming = this.supportsSecureStreaming,
            channelTitle = extras?.get(CHANNEL_LIST_TITLE_NAME_KEY).toString()
        )
    }
}

/**
 * Posted sticky, so a subscriber that registers later still receives the latest state and player
 * type.
 */
fun postUIPlaybackState(mediaStatus: MediaUIActions, playerType: PlayerType) {
    val uiState = hashMapOf<String, Any>()
    uiState[PLAYER_STATE_KEY] = mediaStatus
    uiState[PLAYER_TYPE_KEY] = playerType
    eventBus.postSticky(uiState)
}

/**
 * The posted map holds the action under "state" and the index only when one is given.
 */
fun postMediaActionState(
    state: MediaActions,
    playingIndex: Int? = null, context: Context
) {
    // Offline, pausing, stopping and releasing are still posted; any other action shows the dialog
    // instead.
    if (state != MediaActions.PAUSE && state != MediaActions.STOP && state != MediaActions.ReleasePlayer &&
        !isInternetAvaibable(context)) {
        showNoInternetDialog(context)
        return
    }
    val action = hashMapOf<String, Any>()
    action["state"] = state
    playingIndex?.let {
        action[PLAYING_INDEX_KEY] = it
    }
    eventBus.post(action)
}

fun changeCompactPlayerVisibility(visibility: MediaUIActions) {
    eventBus.post(visibility)
}

fun getPlaylistWithExtras(
    list: ArrayList<PlaylistItem>,
    playingIndex: Int,
    playerType: PlayerType
): HashMap<String, Any> {
    // An empty list returns an empty map. The item at playingIndex is looked up first, so an index
    // out of range, say 5 for three items, throws on playingItem[0] before anything is stored; the
    // exception is logged and the empty map is returned.
    val hashMap = hashMapOf<String, Any>()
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
