/*
 * Full-screen audio player with two layouts. Channel mode shows a live channel's previous, playing
 * and next track from timeLineList, while Audiocast and Chart page through a queue kept in
 * mQueueList. getBundle reads the starting item, queue and type from the launch bundle, registers
 * on the event bus and calls initPlayer; later HashMap events on the bus call initPlayer again
 * with fresh data. The ViewPager2 page callback fills in titles and like state, and in queue modes
 * it posts PLAY for a newly selected position. Playback is driven only through
 * postMediaActionState, and sticky bus events report state, position and shuffle mode back to the
 * controls.
 */
package com.dordavex.power.ui.players.audioplayer

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dordavex.power.ChannelInfoActivity
import com.dordavex.power.R
import com.dordavex.power.base.BaseActivity
import com.dordavex.power.data.db.entity.LikeDislikeEntity
import com.dordavex.power.data.network.response.base.Image
import com.dordavex.power.data.network.response.modules.custom.channels.Timeline
import com.dordavex.power.databinding.ActivityAudioPlayerBinding
import com.dordavex.power.eventbus.EBMediaPlayerFavouritesStatus
import com.dordavex.power.eventbus.EBMediaPlayerOnProgressChanged
import com.dordavex.power.eventbus.EBMediaPlayerTimerInfo
import com.dordavex.power.services.media.MediaActions
import com.dordavex.power.services.media.MediaUIActions
import com.dordavex.power.services.media.PlayerType
import com.dordavex.power.services.media.model.PlaylistItem
import com.dordavex.power.services.media.postMediaActionState
import com.dordavex.power.ui.players.audioplayer.adapter.AudioPlayerAdapter
import com.dordavex.power.utils.ItemTypes
import com.dordavex.power.utils.LikeTypes
import com.dordavex.power.utils.Status
import com.dordavex.power.utils.changeNavigationBarColor
import com.dordavex.power.utils.eventBus
import com.dordavex.power.utils.getAudioCastItemType
import com.dordavex.power.utils.getBottomSheet
import com.dordavex.power.utils.getImageWithSize
import com.dordavex.power.utils.hide
import com.dordavex.power.utils.isInternetAvaibable
import com.dordavex.power.utils.makeShareBundle
import com.dordavex.power.utils.makeStatusBarTransparent
import com.dordavex.power.utils.openCustomShare
import com.dordavex.power.utils.openVideoPlayer
import com.dordavex.power.utils.powerAppLink
import com.dordavex.power.utils.show
import com.dordavex.power.utils.showAudiocastInfo
import com.dordavex.power.utils.showDialog
import com.dordavex.power.utils.showDialogWithIcon
import com.dordavex.power.utils.showLoginRequiredDialog
import com.dordavex.power.utils.showNoInternetDialog
import com.dordavex.power.utils.toColor
import com.dordavex.power.utils.toNiceTime
import com.dordavex.power.utils.toPx

import kotlin.math.abs

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.kodein.di.generic.instance

private const val STREAM_QUALITY_TOOLTIP_KEY = "powerStreamQualityTooltipKey"

@Suppress("UNCHECKED_CAST")
class AudioPlayerActivity : BaseActivity(),
    AudioPlayerViews, AudioPlayerAdapter.MediaPlayerOnItemClickListener,
    SeekBar.OnSeekBarChangeListener {

    /**
     * Starts at -1, so the first item given to either init method passes its "already shown" guard
     * unless its id is -1. It holds the queue item id in Audiocast and Chart mode and usually the
     * first timeline songID in Channel mode.
     */
    private var currentSongID: Int? = -1
    /**
     * When the first timeline entry carries this songID, initChannelPlayer stores the item id in
     * currentSongID instead. Because its guard compares against the songID, a repeated update with
     * this value is laid out again unless the item id also equals it.
     */
    private var undefinedSongID = 9999
    /**
     * Assigned in getBundle only when the bundle carries "playerTypeKey". timerInfo checks
     * isInitialized because sticky events can arrive during eventBus.register, before this
     * assignment.
     */
    private lateinit var playerType: PlayerType
    /**
     * Created by createAdapter on the first init only; later inits refill the backing list in
     * place and call notifyDataSetChanged.
     */
    private var mAdapter: AudioPlayerAdapter? = null
    /**
     * The bottom sheet currently open from moreButton or btnQualityListener. Both methods return
     * early while it is showing, and AddToFavouritesObserver dismisses it after a successful
     * change.
     */
    private var mDialogSheet: MaterialDialog? = null
    private var lyricsDialog: MaterialDialog? = null
    /**
     * The result dialog of a favourites change; btnFavouritesListener ignores taps while it is
     * showing.
     */
    private var dialogWithIcon: MaterialDialog? = null
    /**
     * A single observer instance receives every favourites request, so the sheet row and the
     * player button handle results the same way.
     */
    private val addFavouritesObserver by lazy { AddToFavouritesObserver() }
    /**
     * Built on first use with the factory taken from the Kodein container; ViewModelProvider
     * scopes the model to this activity.
     */
    private val mVM: AudioPlayerViewModel by lazy {
        val factory: AudioPlayerViewModelFactory by instance()
        ViewModelProvider(this, factory).get(AudioPlayerViewModel::class.java)
    }
    private val mViewPagerChangeListener by lazy { ViewPagerChangePageCallback() }
    /**
     * Channel-mode pages: at most three entries, in the order previous track from history, playing
     * track, next track.
     */
    private val timeLineList: ArrayList<Timeline> = ArrayList()
    /**
     * Queue-mode pages. The adapter receives this same list object, so it is cleared and refilled
     * rather than replaced.
     */
    private val mQueueList: ArrayList<PlaylistItem> = ArrayList()

    override fun getLayoutId() = ActivityAudioPlayerBinding.inflate(layoutInflater)

    override val binding: ActivityAudioPlayerBinding
        get() = super.binding as ActivityAudioPlayerBinding

    /**
     * Sets up the screen from the launch bundle in a fixed order: window styling, event bus
     * registration, mode-specific controls, the like-status observer and finally the first
     * initPlayer.
     */
    override fun getBundle(bundle: Bundle) {
        makeStatusBarTransparent()
        // The snowflake overlay appears only when both the app config and the user's own setting
        // enable it.
        if (appConfig.read().snowFlakes && sessionManager.getUserSnowFlakesIsActive()) {
            binding.acMediaPlayerSnowflake.show()
        }

        window.changeNavigationBarColor(Color.BLACK)
        // Sticky subscribers receive their last events during this call, before playerType is
        // assigned below; timerInfo guards against that with isInitialized.
        eventBus.register(this)

        val playlistCurrentItem: PlaylistItem? =
            bundle.getParcelable("playlistCurrentItemKey")
        val playlistQueueList: ArrayList<PlaylistItem>? =
            bundle.getParcelableArrayList("playlistQueueListKey")

        // Without a player type nothing is initialised, and the views keep their layout defaults.
        if (bundle.getSerializable("playerTypeKey") != null) {
            playerType = bundle.getSerializable("playerTypeKey") as PlayerType
            when (playerType) {
                // Audiocast supports seeking, so the seek bar gets this activity as its listener.
                // The skip buttons show backward and fast-forward icons, matching the
                // BACKWARD_TRACK and FAST_FORWARD_TRACK actions posted by btnPrevTrackListener and
                // btnNextTrackListener.
                PlayerType.Audiocast -> {
                    favouriteButton.show()
                    lyricsButton.hide()
                    infoButton.hide()
                    seekBar.setOnSeekBarChangeListener(this)
                    prevButton.setImageResource(R.drawable.ic_player_backward_track_button)
                    nextButton.setImageResource(R.drawable.ic_player_fastforward_track_button)
                }
                // Chart pages a queue like Audiocast but hides the favourites, like, dislike and
                // shuffle controls.
                PlayerType.Chart -> {
                    favouriteButton.hide()
                    lyricsButton.hide()
                    infoButton.hide()
                    likeButton.hide()
                    dislikeButton.hide()
                    shuffleButton.hide()
                    seekBar.setOnSeekBarChangeListener(this)
                    prevButton.setImageResource(R.drawable.ic_player_backward_track_button)
                    nextButton.setImageResource(R.drawable.ic_player_fastforward_track_button)
                }
                else -> {
                    seekBar.setOnSeekBarChangeListener(null)
                    seekBar.progress = 100
                    seekBar.isEnabled = false

                    prevButton.setImageResource(R.drawable.ic_player_prev_track_button)
                    nextButton.setImageResource(R.drawable.ic_player_next_track_button)
                }
            }

            // Results of getLikeDislikeStatusByID, which the page callback requests, arrive here
            // as a map. Only SUCCESS with a LikeDislikeEntity message changes the icons; otherwise
            // the icons reset by onPageSelected stay.
            mVM.likeStatus.observe(this, {
                if (it == null) {
                    return@observe
                }
                when {
                    it["status"] == Status.SUCCESS -> {
                        if (it["message"] != null && it["message"] is LikeDislikeEntity) {
                            val res = it["message"] as LikeDislikeEntity
                            changeLikeDislikeButtons(res.likeStatus)
                        }
                    }
                }
            })

            initPlayer(playlistCurrentItem, playlistQueueList, playerType)
        }
    }

    /**
     * Shows the label for the stored stream quality. A negative stored index is raised to 0, so
     * with -1 stored the first entry of availableQualities is shown; a null list sets null text.
     */
    private fun updateQualityText() {
        val availableQualities = appConfig.read().availableQualities
        val quality = availableQualities?.get(sessionManager.getUserStreamQuality().coerceAtLeast(0))
        // The label inside the quality container is found by its view tag, not by an id.
        qualityButton.findViewWithTag<TextView>("qualityText").text = quality
    }

    private fun initPlayer(
        currentItem: PlaylistItem?,
        queueList: ArrayList<PlaylistItem>?,
        playerType: PlayerType
    ) {
        // Channel data is a timeline; every other type is handled as a queue.
        when (playerType) {
            PlayerType.Channel -> {
                initChannelPlayer(currentItem)
            }
            else -> { //AudioCast || Chart
                initAudioCastPlayer(currentItem, queueList)
            }
        }
    }

    private fun initAudioCastPlayer(
        currentPlaylistItem: PlaylistItem?,
        queueList: ArrayList<PlaylistItem>?
    ) {
        // A null item changes nothing. An item whose id is already currentSongID also changes
        // nothing, which keeps repeated bus updates for the same track from rebuilding the pager.
        currentPlaylistItem?.let {
            if (currentSongID != currentPlaylistItem.id) {
                pageTitle.text = it.owner.toString()
                pageTitle.isSelected = true

                // likeDislikeTrack sends these tags as itemID; in queue mode they hold the owner
                // id.
                likeButton.tag = it.ownerID
                dislikeButton.tag = it.ownerID

                createBlurredBGImage(it.image)

                queueList?.let {

                    // Finds the current item's position in the queue. If the id appears more than
                    // once the last match wins, and if it is absent the pager goes to page 0. For
                    // example, ids 7, 9, 4 with current id 9 give index 1.
                    var currentIndex = 0
                    mQueueList.clear()
                    for ((index, item) in queueList.withIndex()) {
                        if (item.id == currentPlaylistItem.id) {
                            currentIndex = index
                        }
                    }

                    mQueueList.addAll(queueList)

                    // The first call creates the adapter over mQueueList; later calls only notify
                    // it, because the refilled list is the same object.
                    if (mAdapter == null) {
                        createAdapter(mQueueList)
                    } else {
                        mAdapter!!.notifyDataSetChanged()
                    }

                    // currentSongID is set before the pager moves, so the page callback sees this
                    // item as current and posts no PLAY for it. Only pages that differ from it
                    // start playback.
                    currentSongID = currentPlaylistItem.id
                    viewPager.setCurrentItem(currentIndex)
                    // setCurrentItem does not report a page that is already current, so the
                    // callback is run directly to refresh titles, like state and the favourite
                    // icon. When the page does change, the callback runs from both calls.
                    mViewPagerChangeListener.onPageSelected(currentIndex)
                }
            }
        }
    }

    private fun initChannelPlayer(currentItem: PlaylistItem?) {
        currentItem?.let {
            // Skips the update when the first timeline songID is already the one stored in
            // currentSongID.
            if (currentSongID != currentItem.timeLine?.firstOrNull()?.songID) {
                if (!it.timeLine.isNullOrEmpty() && it.timeLine?.size!! > 0) {
                    // The quality picker is offered only when the stream has more than one media
                    // entry.
                    if (it.media != null && it.media!!.size > 1) {
                        qualityButton.show()
                        updateQualityText()
                        // The quality tooltip is shown once: the flag is stored when it first
                        // appears, and after that any later init, or a tap on the tooltip, hides
                        // it.
                        if (!localDataManager.sharedPreference.getBoolean("powerStreamQualityTooltipKey", false)) {

                            localDataManager.setSharedPreferenceAsBoolean(
                                "powerStreamQualityTooltipKey", true
                            )

                            binding.acStreamQualityTooltipContainer.show()

                            binding.acStreamQualityTooltipContainer.setOnClickListener {
                                binding.acStreamQualityTooltipContainer.hide()
                            }
                        } else {
                            binding.acStreamQualityTooltipContainer.hide()
                        }
                    } else {
                        qualityButton.hide()
                    }

                    // The hybrid button carries the whole item in its tag for
                    // btnHybridChannelListener, which opens the first videoMedia entry.
                    if (!it.videoMedia.isNullOrEmpty()) {
                        hybridChannelButton.show()
                        hybridChannelButton.tag = it
                    } else {
                        hybridChannelButton.hide()
                    }

                    pageTitle.text = it.owner.toString()

                    val motto = it.motto
                    if (!motto.isNullOrEmpty()) {
                        // Owner and motto are joined by a bullet; for example, owner A and motto B
                        // give "A • B".
                        pageTitle.text = "${pageTitle.text} \u2022 $motto"
                    }

                    pageTitle.isSelected = true
                    // With playing-song info, lyrics and like/dislike are shown and tagged with
                    // the item id. Otherwise the info button is shown, and its tag holds the item
                    // only when contentServiceURL exists; btnInfoListener and moreButton read that
                    // tag.
                    if (it.playingSongInfo == true) {
                        lyricsButton.show()
                        likeDislikeContainer.show()
                        likeButton.tag = it.id
                        dislikeButton.tag = it.id
                    } else {
                        likeDislikeContainer.hide()
                        infoButton.show()
                        if (it.contentServiceURL != null) {
                            infoButton.alpha = 1f
                            infoButton.tag = it
                        } else {
                            infoButton.alpha = 0.5f
                            infoButton.tag = null
                        }

                    }

                    // The timeline entries are the item's own objects, which are relabelled and
                    // given the channel's baseURL before being added. History contributes only its
                    // first entry, and timeLine contributes at most its first two.
                    timeLineList.clear()
                    if (!it.history.isNullOrEmpty())
                        it.history?.get(0)?.apply {
                            this.playingNowTitle =
                                resources.getString(R.string.txt_timeline_previous_track)
                            this.baseURL = it.baseURL.toString()
                            timeLineList.add(this)
                        }

                    if (!it.timeLine.isNullOrEmpty()) {
                        it.timeLine?.get(0)?.apply {
                            this.playingNowTitle =
                                resources.getString(R.string.txt_timeline_playing_track)
                            this.baseURL = it.baseURL.toString()
                            timeLineList.add(this)
                        }

                        if (it.timeLine?.size!! > 1) {
                            it.timeLine?.get(1)?.apply {
                                this.playingNowTitle =
                                    resources.getString(R.string.txt_timeline_next_track)
                                this.baseURL = it.baseURL.toString()
                                timeLineList.add(this)
                            }
                        }
                    }

                    // Page of the playing track: 0 without history and 1 with it, because the
                    // previous-track entry comes first. Matching is by songID, and a later match
                    // wins.
                    var timeLineCurrentIndex = 0
                    for ((index, item) in timeLineList.withIndex()) {
                        if (item.songID == currentItem.timeLine?.get(0)?.songID) {
                            timeLineCurrentIndex = index
                        }
                    }

                    // As in queue mode, the adapter is built once over timeLineList, which is
                    // cleared and refilled above for later updates.
                    if (mAdapter == null) {
                        createAdapter(timeLineList)
                    } else {
                        mAdapter!!.notifyDataSetChanged()
                    }

                    viewPager.setCurrentItem(timeLineCurrentIndex)
                    mViewPagerChangeListener.onPageSelected(timeLineCurrentIndex)

                    // Usually the playing songID, which is null when that songID is null. Only
                    // when it equals undefinedSongID is the item id stored instead; for example,
                    // songID 9999 with item id 12 stores 12.
                    currentSongID =
                        if (it.timeLine?.get(0)?.songID == null || it.timeLine!![0]?.songID != undefinedSongID) {
                            currentItem.timeLine?.get(0)?.songID
                        } else {
                            currentItem.id
                        }


                }
            }
        }
    }

    /**
     * Runs only while mAdapter is null, so the page callback is registered a single time. The
     * adapter reports taps back through onItemClick.
     */
    private fun createAdapter(mList: List<Any>) {
        mAdapter = AudioPlayerAdapter(this, mList).apply {
            mOnItemClickListener = this@AudioPlayerActivity
        }

        viewPager.adapter = mAdapter
        // Keeps up to three pages on each side attached, which covers the whole three-entry
        // channel timeline.
        viewPager.offscreenPageLimit = 3

        val nextItemVisibleWidth = 0
        val currentItemHorizontalMarginWidth  = 65
        // Each page shifts by pageWidth per unit of offset. With no visible next item and a 65 dp
        // margin, pageWidth is 65 dp converted to pixels.
        val pageWidth = nextItemVisibleWidth.toPx(this) + currentItemHorizontalMarginWidth.toPx(this)

        // A page one step to the right (position 1) moves left by pageWidth and shrinks to 93%
        // height; the centred page (position 0) is untouched.
        val transformer = ViewPager2.PageTransformer { page, position ->
            page.translationX = -pageWidth * position
            page.scaleY = 1 - (0.07f * abs(position))
        }

        viewPager.setPageTransformer(transformer)

        viewPager.registerOnPageChangeCallback(mViewPagerChangeListener)

    }

    /**
     * Runs for every page change. It is also called directly after inits, favourite changes and
     * adapter taps.
     */
    private inner class ViewPagerChangePageCallback : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // The like and dislike icons are reset first; the status requested below replaces them
            // through the likeStatus observer.
            likeButton.setImageResource(R.drawable.ic_player_like)
            dislikeButton.setImageResource(R.drawable.ic_player_dislike)
            if (playerType == PlayerType.Channel) {
                // Channel pages read timeLineList. The lyrics button is dimmed to half alpha when
                // the track has no lyrics, and the background follows the page's image.
                timeLineList[position].apply {
                    this@AudioPlayerActivity.songTitle.text = this.songTitle.toString()
                    this@AudioPlayerActivity.artistTitle.text = this.artistTitle.toString()
                    this@AudioPlayerActivity.songTitle.isSelected = true
                    this@AudioPlayerActivity.artistTitle.isSelected = true
                    this.songID?.let { mVM.getLikeDislikeStatusByID(it) }

                    if (this.songHasLyrics == true) {
                        lyricsButton.alpha = 1f
                    } else {
                        lyricsButton.alpha = 0.5f
                    }

                    createBlurredBGImage(this.image)
                }
            } else { //AudioCast || Chart
                // Queue pages read mQueueList. Moving to a page whose id differs from
                // currentSongID posts PLAY with that position, which is how swiping or tapping
                // switches tracks.
                mQueueList[position].apply {
                    this.id?.let { mVM.getLikeDislikeStatusByID(it) }
                    if (currentSongID != this.id) {
                        postMediaActionState(MediaActions.PLAY, position, this@AudioPlayerActivity)
                    }

                    favouriteButton.setImageResource(R.drawable.ic_add_to_favourites)
                    // A positive favID marks the item as a favourite; favID must not be null here.
                    if (this.favID!! > 0) {
                        favouriteButton.setImageResource(R.drawable.ic_remove_from_favourites)
                    }

                    this@AudioPlayerActivity.songTitle.text = this.artistTitle.toString()
                    this@AudioPlayerActivity.artistTitle.text = this.songTitle.toString()
                    this@AudioPlayerActivity.songTitle.isSelected = true
                    this@AudioPlayerActivity.artistTitle.isSelected = true
                }
            }
        }
    }

    /**
     * Undoes the event bus registration made in getBundle and the page callback added in
     * createAdapter.
     */
    override fun onDestroy() {
        eventBus.unregister(this)
        viewPager.unregisterOnPageChangeCallback(mViewPagerChangeListener)
        super.onDestroy()
    }

    fun minimizeMediaPlayer(view: View) {
        finish()
    }

    /**
     * Opens the share sheet for the current page, at most one at a time; which extra rows it shows
     * depends on the mode.
     */
    fun moreButton(view: View) {
        if (mDialogSheet != null && mDialogSheet?.isShowing!!) {
            return
        }
        when (playerType) {
            PlayerType.Channel -> {
                // Channel shares the current timeline entry's baseURL and image, with artist and
                // song in the text.
                val timeline = getCurrentItemOfTimeline()
                mDialogSheet = getBottomSheet(
                    this,
                    bundle = makeShareBundle(
                        timeline.baseURL,
                        String.format(
                            resources.getString(R.string.txt_listen_channel_on_powerapp),
                            timeline.artistTitle,
                            timeline.songTitle
                        ),
                        timeline.image,
                        timeline.artistTitle,
                        timeline.songTitle
                    ),
                    shouldLoadAgain = true
                ) { _,
                    _,
                    _,
                    _,
                    _,
                    btnLyricsContainer,
                    _,
                    _,
                    dialog ->
                    btnLyricsContainer.show()

                    // The favourites row slot is reused as a lyrics or info entry, and its text
                    // and icon are looked up by the favourites ids.
                    val btnLyricsTitle =
                        btnLyricsContainer.findViewById<TextView>(R.id.more_button_playlist_bottom_sheet_add_to_favourites_txt)
                    val btnLyricsIcon =
                        btnLyricsContainer.findViewById<ImageView>(R.id.more_button_playlist_bottom_sheet_add_to_favourites_iv)

                    // The lyrics row is active only when the track has lyrics. A tap dismisses the
                    // sheet and hands LyricsMenuItemAction to its onDismiss.
                    if (lyricsButton.visibility == View.VISIBLE) {

                        val timeLine = getCurrentItemOfTimeline()
                        btnLyricsIcon.setImageResource(R.drawable.ic_player_lyrics_button)

                        if (timeLine.songHasLyrics == true) {
                            btnLyricsIcon.alpha = 1f
                            btnLyricsTitle.alpha = 1f
                            btnLyricsContainer.setOnClickListener {
                                dialog.dismiss()
                                dialog.onDismiss(LyricsMenuItemAction(this))
                            }
                        } else {
                            btnLyricsIcon.alpha = 0.5f
                            btnLyricsTitle.alpha = 0.5f
                        }

                        btnLyricsTitle.text = resources.getString(R.string.txt_lyric)
                    }

                    // If both buttons are visible, this block runs second, and its icon and title
                    // replace the lyrics ones. The row is enabled only when infoButton carries an
                    // item tag.
                    if (infoButton.visibility == View.VISIBLE) {

                        btnLyricsIcon.setImageResource(R.drawable.ic_player_info_button)
                        btnLyricsTitle.text = resources.getString(R.string.txt_info)

                        if (infoButton.tag != null) {
                            btnLyricsIcon.alpha = 1f
                            btnLyricsTitle.alpha = 1f
                            btnLyricsContainer.setOnClickListener {
                                dialog.dismiss()
                                dialog.onDismiss(InfoMenuItemAction(this))
                            }
                        } else {
                            btnLyricsIcon.alpha = 0.5f
                            btnLyricsTitle.alpha = 0.5f
                        }
                    }
                }
            }
            else -> { //AudioCast || Chart
                // Queue modes share the item's baseURL, or powerAppLink when that is null or
                // empty. The share text is built from owner and artistTitle plus a DJ-set or
                // podcast suffix chosen by isDJ.
                val currentItem = getCurrentAudiocastOfQueue()
                mDialogSheet = getBottomSheet(
                    this,
                    bundle = makeShareBundle(
                        if (currentItem.baseURL.isNullOrEmpty()) {
                            powerAppLink
                        } else {
                            currentItem.baseURL
                        },
                        String.format(
                            resources.getString(R.string.txt_listen_podcast_djsets_on_powerapp_for_list),
                            currentItem.owner,
                            if (currentItem.isDJ) {
                                "${currentItem.artistTitle} ${resources.getString(R.string.txt_listen_djset_on_powerapp_for_list_extra)}"
                            } else {
                                "${currentItem.artistTitle} ${resources.getString(R.string.txt_listen_podcast_on_powerapp_for_list_extra)}"
                            }
                        ),
                        currentItem.image,
                        currentItem.artistTitle,
                        currentItem.owner,
                    ),
                    shouldLoadAgain = true
                ) { _,
                    _,
                    btnInfo,
                    _,
                    btnAddToPlaylist,
                    btnAddToFavourites,
                    _,
                    _,
                    dialog ->

                    if (playerType == PlayerType.Chart) return@getBottomSheet
                    // Reached only outside Chart mode, which returns just above with only the
                    // share part of the sheet.
                    btnAddToPlaylist.show()

                    // The info row appears only when the item has a cast description, which
                    // AudiocastInfoMenuItemAction displays.
                    if (currentItem.castDesc != null) {
                        btnInfo.show()
                        btnInfo.setOnClickListener {
                            dialog.dismiss()
                            dialog.onDismiss(AudiocastInfoMenuItemAction(this,currentItem))
                        }
                    }

                    btnAddToFavourites.show()

                    val btnAddToFavouritesTitle =
                        btnAddToFavourites.findViewById<TextView>(R.id.more_button_playlist_bottom_sheet_add_to_favourites_txt)
                    val btnAddToFavouritesIcon =
                        btnAddToFavourites.findViewById<ImageView>(R.id.more_button_playlist_bottom_sheet_add_to_favourites_iv)

                    btnAddToFavouritesTitle.text =
                        resources.getString(R.string.txt_add_to_fav)
                    btnAddToFavouritesIcon.setImageResource(R.drawable.ic_add_to_favourites)

                    // With a positive favID the row offers removal instead of adding.
                    if (currentItem.favID!! > 0) {
                        btnAddToFavouritesTitle.text =
                            resources.getString(R.string.txt_delete_to_fav)
                        btnAddToFavouritesIcon.setImageResource(R.drawable.ic_remove_from_favourites)
                    }

                    // Internet is checked first, then login. Only after both pass is the request
                    // sent with the item's current favID, id and isDJ, and the result goes to
                    // addFavouritesObserver.
                    btnAddToFavourites.setOnClickListener {
                        if (!isInternetAvaibable(this)) {
                            showNoInternetDialog(this)
                        } else {
                            if (!sessionManager.isLoggedIn()) {
                                showLoginRequiredDialog(this)
                            } else {
                                currentItem.let {
                                    mVM.requestToFavourites(
                                        it.favID!!,
                                        it.id,
                                        it.isDJ
                                    ).observe(
                                        this,
                                        addFavouritesObserver
                                    )
                                }
                            }
                        }
                    }


                    // The playlist row dismisses the sheet and hands PlaylistMenuItemAction to
                    // onDismiss only after both checks pass.
                    btnAddToPlaylist.setOnClickListener {
                        if (!isInternetAvaibable(this)) {
                            showNoInternetDialog(this)
                        } else {
                            if (!sessionManager.isLoggedIn()) {
                                showLoginRequiredDialog(this)
                            } else {
                                dialog.dismiss()
                                dialog.onDismiss(PlaylistMenuItemAction(currentItem,this))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The tag is the last state set by UIPlaybackStates, and with no tag nothing is posted. While
     * playing, a Channel is stopped and a queue item paused; any other state, such as STOP, PAUSE
     * or ENDED, posts PLAY.
     */
    fun btnPlayPauseStopListener(view: View) {
        if (view.tag != null && view.tag is MediaUIActions) {
            val playerButtonState = view.tag as MediaUIActions
            if (playerButtonState == MediaUIActions.PLAY) {
                if (playerType == PlayerType.Channel) {
                    postMediaActionState(MediaActions.STOP, context = this)
                } else {
                    postMediaActionState(MediaActions.PAUSE, context = this)
                }

            } else {
                postMediaActionState(MediaActions.PLAY, context = this)
            }
        }
    }

    /**
     * Channel steps to the previous track, while queue modes seek backward, matching the icons
     * chosen in getBundle.
     */
    fun btnPrevTrackListener(view: View) {
        if (playerType == PlayerType.Channel) {
            postMediaActionState(MediaActions.PREV_TRACK, context = this)
        } else {
            postMediaActionState(MediaActions.BACKWARD_TRACK, context = this)
        }
    }

    /**
     * Channel skips to the next track, while queue modes fast-forward.
     */
    fun btnNextTrackListener(view: View) {
        if (playerType == PlayerType.Channel) {
            postMediaActionState(MediaActions.NEXT_TRACK, context = this)
        } else {
            postMediaActionState(MediaActions.FAST_FORWARD_TRACK, context = this)
        }
    }

    /**
     * This only posts the toggle; the icon changes when shuffleModeStatus receives the new state.
     */
    fun btnShuffleListener(view: View) {
        postMediaActionState(MediaActions.SHUFFLE_MODE, context = this)
    }

    /**
     * Login is checked first, and a showing result dialog blocks repeat taps. The request uses the
     * current queue item's favID, id and isDJ, the same as the sheet row.
     */
    fun btnFavouritesListener(view: View) {
        if (!sessionManager.isLoggedIn()) {
            showLoginRequiredDialog(this)
        } else {
            if (dialogWithIcon != null && dialogWithIcon!!.isShowing) {
                return
            }
            val currentItem = getCurrentAudiocastOfQueue()
            currentItem.let {
                mVM.requestToFavourites(it.favID!!, it.id, it.isDJ).observe(
                    this,
                    addFavouritesObserver
                )
            }
        }
    }

    fun btnInfoListener(view: View) {
        if (!isInternetAvaibable(this)) {
            showNoInternetDialog(this)
            return
        }
        // The tag is the PlaylistItem that initChannelPlayer sets only when contentServiceURL is
        // present; the dimmed button has none and opens nothing. The image sent comes from the
        // current timeline page, not from the item.
        val publishFlow: PlaylistItem = view.tag as? PlaylistItem ?: return
        val contentServiceURL = publishFlow.contentServiceURL
        contentServiceURL?.let {

            val timeline = getCurrentItemOfTimeline()

            val bundle = Bundle().apply {
                putString("contentServiceURL", it.toString())
                putParcelable("channelImage", timeline.image)
                // A missing channel title is sent as an empty name.
                val title = publishFlow.channelTitle ?: ""
                putString("name", title)
            }

            openActivity(ChannelInfoActivity::class.java, bundle)
        }
    }

    /**
     * Builds a stream quality picker inside the bottom sheet; it does nothing while a sheet is
     * already showing.
     */
    fun btnQualityListener(view: View) {
        if (mDialogSheet != null && mDialogSheet?.isShowing!!) {
            return
        }
        // The tooltip flag is set once the tooltip has been shown, so from then on opening the
        // picker also hides it.
        if (localDataManager.sharedPreference.getBoolean("powerStreamQualityTooltipKey", false)) {
            binding.acStreamQualityTooltipContainer.hide()
        }
        mDialogSheet = getBottomSheet(
            this,
            bundle = null,
            showTitle = true
        ) { _,
            _,
            _,
            _,
            _,
            multipleText,
            btnShare,
            btnCancel,
            dialog ->

            btnShare.hide()
            // The cancel row keeps only its text, centred at 15sp, with its icon hidden and its
            // margins cleared.
            btnCancel.findViewWithTag<View>("imgCancel").hide()

            var params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(
                0,
                0,
                0,
                0
            )
            btnCancel.findViewWithTag<TextView>("txtCancel").layoutParams = params
            btnCancel.findViewWithTag<TextView>("txtCancel").setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            (btnCancel as LinearLayout).gravity = Gravity.CENTER_HORIZONTAL
            btnCancel.setPadding(16.toPx(this), 0, 0, 0.toPx(this))

            params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(
                0,
                0,
                0,
                0
            )
            // The row slot becomes a vertical container: its icon and text are removed, and one
            // TextView per quality is added below.
            multipleText.layoutParams = params

            val view = multipleText.findViewById<ImageView>(R.id.more_button_playlist_bottom_sheet_add_to_favourites_iv)
            val parent = view.parent
            (parent as ViewManager).removeView(multipleText.findViewById<ImageView>(R.id.more_button_playlist_bottom_sheet_add_to_favourites_iv))

            val txt = multipleText.findViewById<TextView>(R.id.more_button_playlist_bottom_sheet_add_to_favourites_txt)
            val txtParent = txt.parent
            (txtParent as ViewManager).removeView(multipleText.findViewById<TextView>(R.id.more_button_playlist_bottom_sheet_add_to_favourites_txt))


            // A single layout params object is shared by every quality entry: full width with a 12
            // dp bottom margin.
            params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(
                0,
                0,
                0,
                12.toPx(this)
            )
            (multipleText as LinearLayout).orientation = LinearLayout.VERTICAL

            // availableQualities must be non-null here. Each entry's list index becomes both its
            // tag and its id.
            val availableQualities = appConfig.read().availableQualities
            var index = 0
            availableQualities!!.forEach {
                val quality = TextView(this)
                quality.text = it

                quality.setTextColor(
                    R.color.white.toColor(
                        this
                    )
                )
                quality.tag = index
                quality.gravity = Gravity.CENTER_HORIZONTAL
                quality.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                quality.typeface = ResourcesCompat.getFont(
                    this,
                    R.font.gilroy_medium
                )
                quality.id = index
                quality.setBackgroundResource(R.drawable.border_bottom_more_button_title)
                quality.layoutParams = params
                quality.setPadding(16.toPx(this), 0, 0, 12.toPx(this))
                // Choosing an entry stores its index, refreshes the quality label, posts
                // UPDATE_QUALITY with the same index and closes the sheet. For example, picking
                // the second of two entries stores and posts 1.
                quality.setOnClickListener { view ->
                    sessionManager.addUserStreamQuality(view.tag as Int)
                    updateQualityText()
                    postMediaActionState(MediaActions.UPDATE_QUALITY, (view.tag as Int), this)
                    dialog.dismiss()
                }

                // Inserting at index keeps the list order and places the entries ahead of any
                // children left in the container.
                multipleText.addView(quality, index)
                index++
            }
            multipleText.show()

        }
    }

    fun btnLikeListener(view: View) {
        likeDislikeTrack(view, LikeTypes.LIKE.value)
    }

    /**
     * The tag is the PlaylistItem set in initChannelPlayer. Its first videoMedia entry is opened
     * together with the item's baseURL.
     */
    fun btnHybridChannelListener(view: View) {
        val currentItem = view.tag as PlaylistItem
        if (!currentItem.videoMedia.isNullOrEmpty()) {
            openVideoPlayer(
                this,
                null,
                null,
                currentItem.videoMedia!![0],
                currentItem.baseURL.toString(),
                true
            )
        }
    }

    fun btnDislikeListener(view: View) {
        likeDislikeTrack(view, LikeTypes.DISLIKE.value)
    }

    /**
     * Taps on a button whose tag is not an Int are ignored; otherwise the tag is sent as itemID.
     */
    private fun likeDislikeTrack(view: View, status: Int) {
        if (view.tag == null || view.tag !is Int) return
        val itemID = view.tag as Int

        when (playerType) {
            PlayerType.Channel -> {

                // Channel votes on the current timeline page's songID as a song.
                val timeline = getCurrentItemOfTimeline()
                val itemType = ItemTypes.SONGS.value
                timeline.songID?.let { id ->
                    mVM.likeDislikeTrack(
                        status,
                        id,
                        itemType,
                        itemID
                    )
                        .observe(this, {
                            if (it != null) prepareLikeStatus(it, status)
                        })
                }

            }
            else -> { //AudioCast || Chart

                // Queue modes vote on the current queue item's id, with the value from
                // getAudioCastItemType doubled as the item type; PlaylistMenuItemAction sends the
                // same type undoubled.
                val currentItem = getCurrentAudiocastOfQueue()
                currentItem.id?.let { id ->
                    val itemType = getAudioCastItemType(currentItem.isDJ) * 2
                    mVM.likeDislikeTrack(
                        status,
                        id,
                        itemType,
                        itemID
                    )
                        .observe(this, {
                            if (it != null) {
                                prepareLikeStatus(it, status)
                            }
                        })
                }
            }
        }
    }

    /**
     * Only SUCCESS changes the icons, and it sets them to the vote just sent. Network, API and
     * timeout failures show dialogs, and any other status does nothing.
     */
    private fun prepareLikeStatus(
        it: HashMap<String, Any>,
        status: Int
    ) {
        when {
            it["status"] == Status.SUCCESS -> {

                changeLikeDislikeButtons(status)

            }
            it["status"] == Status.NO_NETWORK -> {
                showNoInternetDialog(this)
            }
            it["status"] == Status.API_ERROR -> {
                showDialog(this, it["message"].toString()) { dialog ->
                    dialog.positiveButton(text = resources.getString(R.string.txt_okey))
                }
            }
            it["status"] == Status.TIMEOUT -> {
                showDialog(this, it["message"].toString()) { dialog ->
                    dialog.positiveButton(text = resources.getString(R.string.txt_okey))
                }
            }
        }
    }

    /**
     * Any status other than LIKE is drawn as a dislike, with a red dislike icon and a plain like
     * icon.
     */
    private fun changeLikeDislikeButtons(status: Int) {
        if (status == LikeTypes.LIKE.value) {
            likeButton.setImageResource(R.drawable.ic_player_like_green)
            dislikeButton.setImageResource(R.drawable.ic_player_dislike)
        } else {
            dislikeButton.setImageResource(R.drawable.ic_player_dislike_red)
            likeButton.setImageResource(R.drawable.ic_player_like)
        }
    }

    /**
     * view defaults to null so that LyricsMenuItemAction can call this method. Only a current
     * timeline entry with lyrics opens a dialog.
     */
    fun btnLyricsListener(view: View? = null) {
        val currentItem = getCurrentItemOfTimeline()
        if (currentItem.songHasLyrics == true) {
            // line breaks become <br> for the lyrics dialog
            val regex = Regex("(\\r\\n|\\r|\\n)", RegexOption.MULTILINE)
            var format = currentItem.songLyrics.toString()
            format = regex.replace(format, "<br>")
            // Only one lyrics dialog is shown at a time.
            if (lyricsDialog != null && lyricsDialog?.isShowing!!) {
                return
            }
            lyricsDialog = showAudiocastInfo(
                this,
                format,
                currentItem.songTitle.toString(),
                currentItem.artistTitle.toString(),
                null
            ) { _, _, ivCover ->
                ivCover.layoutParams.width = 60.toPx(this)
                // The cover is a 60 dp square, and the image is requested at that size.
                ivCover.layoutParams.height = ivCover.layoutParams.width
                setImage(
                    image = currentItem.image,
                    width = (ivCover.layoutParams.width),
                    height = (ivCover.layoutParams.height),
                    iv = ivCover
                )

            }
        }
    }

    fun btnShareListener(view: View) {
        share()
    }

    /**
     * Builds the same share bundle as moreButton for the current page and opens the custom share
     * screen directly.
     */
    private fun share() {
        if (playerType == PlayerType.Channel) {
            val currentItem = getCurrentItemOfTimeline()
            openCustomShare(
                this, makeShareBundle(
                    currentItem.baseURL,
                    String.format(
                        resources.getString(R.string.txt_listen_channel_on_powerapp),
                        currentItem.artistTitle,
                        currentItem.songTitle
                    ),
                    currentItem.image,
                    currentItem.artistTitle,
                    currentItem.songTitle
                )
            )
        } else {
            val currentItem = getCurrentAudiocastOfQueue()
            openCustomShare(
                this, makeShareBundle(
                    if (currentItem.baseURL.isNullOrEmpty()) {
                        powerAppLink
                    } else {
                        currentItem.baseURL
                    },
                    String.format(
                        resources.getString(R.string.txt_listen_podcast_djsets_on_powerapp_for_list),
                        currentItem.owner,
                        if (currentItem.isDJ) {
                            "${currentItem.artistTitle} ${resources.getString(R.string.txt_listen_djset_on_powerapp_for_list_extra)}"
                        } else {
                            "${currentItem.artistTitle} ${resources.getString(R.string.txt_listen_podcast_on_powerapp_for_list_extra)}"
                        }
                    ),
                    currentItem.image,
                    currentItem.artistTitle,
                    currentItem.owner,
                )
            )
        }
    }

    /**
     * Indexes by the pager's current page, so the result is only meaningful in Channel mode, where
     * timeLineList backs the pager.
     */
    private fun getCurrentItemOfTimeline(): Timeline {
        return timeLineList[viewPager.currentItem]
    }

    /**
     * Only meaningful in Audiocast and Chart mode, where mQueueList backs the pager.
     */
    private fun getCurrentAudiocastOfQueue(): PlaylistItem {
        return mQueueList[viewPager.currentItem]
    }

    /**
     * Every AudioPlayerViews member below returns a view from the activity binding.
     */
    override val viewPager: ViewPager2 get() {
        return binding.acMediaPlayerViewpager2
    }

    override val artistTitle: TextView get() {
        return binding.acMediaPlayerTxtArtistTitle
    }

    override val songTitle: TextView get() {
        return binding.acMediaPlayerTxtSongTitle
    }

    override val pageTitle: TextView get() {
        return binding.acMediaPlayerTxtPageTitle
    }

    override val playPauseStopButton: ImageButton get() {
        return binding.acMediaPlayerBtnPlayPauseStop
    }

    override val prevButton: ImageButton get() {
        return binding.acMediaPlayerBtnPrevTrack
    }

    override val nextButton: ImageButton get() {
        return binding.acMediaPlayerBtnNextTrack
    }

    override val shuffleButton: ImageButton get() {
        return binding.acMediaPlayerBtnShuffleTrack
    }

    override val favouriteButton: ImageButton get() {
        return binding.acMediaPlayerBtnFavourites
    }

    override val lyricsButton: ImageButton get() {
        return binding.acMediaPlayerBtnSongLyric
    }

    override val infoButton: ImageButton get() {
        return binding.acMediaPlayerBtnInfo
    }

    override val loadingProgressBar: ProgressBar get() {
        return binding.acMediaPlayerBufferingProgress
    }

    override val seekBar: SeekBar get() {
        return binding.acMediaPlayerSeekbar
    }

    override val timeInfoContainer: LinearLayout get() {
        return binding.acMediaPlayerTimeInfoContainer
    }

    override val currentTime: TextView get() {
        return binding.acMediaPlayerTxtCurrentTime
    }

    override val totalDurationTime: TextView get() {
        return binding.acMediaPlayerTxtDuration
    }

    override val likeDislikeContainer: LinearLayout get() {
        return binding.acMediaPlayerLikeDislikeContainer
    }

    override val likeButton: ImageButton get() {
        return binding.acMediaPlayerBtnLike
    }

    override val dislikeButton: ImageButton get() {
        return binding.acMediaPlayerBtnDislike
    }

    override val hybridChannelButton: ImageButton get() {
        return binding.acMediaPlayerBtnHybridChannel
    }

    override val txtsInfoContainer: LinearLayout get() {
        return binding.acMediaPlayerTxtInfoContainer
    }

    override val qualityButton: LinearLayout get() {
        return binding.acMediaPlayerBtnQualityContainer
    }

    /**
     * Adapter taps and favourite refreshes both come through here. When offline, only the
     * no-internet dialog appears and the page stays where it is; otherwise the callback is called
     * directly, because setCurrentItem does not report the current page again.
     */
    override fun onItemClick(pos: Int) {
        if (!isInternetAvaibable(this)) {
            showNoInternetDialog(this)
        } else {
            viewPager.setCurrentItem(pos)
            mViewPagerChangeListener.onPageSelected(pos)
        }
    }

    /**
     * Loads the address that getImageWithSize returns for the image with arguments 3 and 3 as a
     * bitmap through Glide, caching both source and decoded data on disk. The result is set on the
     * background view.
     */
    private fun createBlurredBGImage(image: Image?) {
        val uri = Uri.parse(getImageWithSize(image, 3, 3))

        Glide.with(this)
            .asBitmap()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .load(uri)
            .into(
                object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        binding.acMediaPlayerIvBg.setImageBitmap(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                }
            )
    }

    /**
     * Sticky String events report the shuffle state. String.toBoolean is true only for "true" in
     * any letter case, so "TRUE" lights the icon and "yes" does not.
     */
    @Subscribe(sticky = true)
    fun shuffleModeStatus(status: String) {
        if (status.toBoolean()) {
            shuffleButton.setImageResource(R.drawable.ic_player_shuffle_button_active)
        } else {
            shuffleButton.setImageResource(R.drawable.ic_player_shuffle_button)
        }
    }

    /**
     * Both this method and UIPlaybackStates take HashMap events, so every such post reaches both,
     * and each ignores maps missing its own keys. A queue update needs all three keys.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updatedQueueList(data: HashMap<String, Any>) {
        if (data["playlistCurrentItemKey"] == null
            || data["playlistQueueListKey"] == null
            || data["playerTypeKey"] == null
        ) {
            return
        } else {
            val playlistCurrentItem = data["playlistCurrentItemKey"] as PlaylistItem?
            val playlistQueueList =
                data["playlistQueueListKey"] as ArrayList<PlaylistItem>?

            val playerType = data["playerTypeKey"] as PlayerType
            // The adapter stays bound to the list it was created with, so a switch between channel
            // and queue modes is not applied in place. The activity detaches, reports
            // "isPlayerTypeChange" to its caller and finishes without showing the new item.
            if (this.playerType != playerType) {
                viewPager.unregisterOnPageChangeCallback(mViewPagerChangeListener)
                eventBus.unregister(this)
                val returnIntent = Intent()
                returnIntent.putExtra("isPlayerTypeChange", true)
                setResult(Activity.RESULT_OK, returnIntent)
                finish()
                return
            }

            // With the same type, the screen updates in place, and initPlayer skips items that are
            // already shown.
            initPlayer(playlistCurrentItem, playlistQueueList, playerType)

        }
    }

    /**
     * Sticky, so the latest playback state is applied as soon as the activity registers. The state
     * is kept in the button tag that btnPlayPauseStopListener reads.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun UIPlaybackStates(res: HashMap<String, Any>) {
        if (res["playerStateKey"] == null
            || res["playerTypeKey"] == null
        ) {
            return
        }
        when (res["playerStateKey"] as MediaUIActions) {
            MediaUIActions.PLAY -> {
                if (loadingProgressBar.isVisible) loadingProgressBar.hide()
                // While playing, a channel shows a stop icon and queue modes show a pause icon,
                // matching the action the button posts next.
                if (res["playerTypeKey"] as PlayerType == PlayerType.Channel) {
                    playPauseStopButton.setImageResource(R.drawable.ic_player_stop_button)
                } else {
                    playPauseStopButton.setImageResource(R.drawable.ic_player_pause_button)
                }
                playPauseStopButton.show()
                playPauseStopButton.tag = MediaUIActions.PLAY
            }
            MediaUIActions.STOP -> {
                if (loadingProgressBar.isVisible) loadingProgressBar.hide()
                playPauseStopButton.setImageResource(R.drawable.ic_player_play_button)
                playPauseStopButton.show()
                playPauseStopButton.tag = MediaUIActions.STOP
            }
            MediaUIActions.ENDED -> {
                if (loadingProgressBar.isVisible) loadingProgressBar.hide()
                playPauseStopButton.setImageResource(R.drawable.ic_player_play_button)
                playPauseStopButton.show()
                playPauseStopButton.tag = MediaUIActions.ENDED
                // After a queue item ends, the seek bar and both time labels are cleared.
                if (res["playerTypeKey"] as PlayerType == PlayerType.Audiocast || res["playerTypeKey"] as PlayerType == PlayerType.Chart) {
                    seekBar.max = 0
                    seekBar.progress = 0
                    currentTime.text = ""
                    totalDurationTime.text = ""
                }
            }
            MediaUIActions.PAUSE -> {
                if (loadingProgressBar.isVisible) loadingProgressBar.hide()
                playPauseStopButton.setImageResource(R.drawable.ic_player_play_button)
                playPauseStopButton.show()
                playPauseStopButton.tag = MediaUIActions.PAUSE
            }
            // Loading replaces the button with the progress bar until another state arrives.
            MediaUIActions.LOADING -> {
                if (!loadingProgressBar.isVisible) loadingProgressBar.show()
                if (playPauseStopButton.isVisible) playPauseStopButton.hide()
            }
            else -> {
            }
        }
    }

    /**
     * Position updates apply only in queue modes; in Channel mode the seek bar stays disabled at
     * 100.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun timerInfo(info: EBMediaPlayerTimerInfo) {
        if (this::playerType.isInitialized
            && (playerType == PlayerType.Audiocast || playerType == PlayerType.Chart)
        ) {
            currentTime.text = info.currentPosition.toNiceTime()
            // The duration label counts down and is prefixed with a minus sign.
            totalDurationTime.text = "-${info.remainingSecond.toNiceTime()}"
            // max is set before progress so that a position beyond the previous max is not clamped
            // by the seek bar.
            seekBar.max = info.duration
            seekBar.progress = info.currentPosition
        }
    }


    /**
     * Also fires for progress set by timerInfo, so the label follows both playback and dragging.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        currentTime.text = progress.toNiceTime()
    }

    /**
     * Posts -1 on the bus when a drag starts; onStopTrackingTouch then posts the position where
     * the drag ended.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        eventBus.post(EBMediaPlayerOnProgressChanged(-1))
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        seekBar?.run {
            val seekBarValue = this.progress
            eventBus.post(EBMediaPlayerOnProgressChanged(seekBarValue))
        }
    }

    /**
     * Handles every favourites toggle result. On SUCCESS the message map must hold favID and
     * itemID as Int and displayMessage as String. The sheet then closes, the adapter updates the
     * item, the current page is reselected, a sticky EBMediaPlayerFavouritesStatus is posted and
     * the result dialog opens.
     */
    inner class AddToFavouritesObserver : Observer<HashMap<String, Any>> {
        override fun onChanged(res: HashMap<String, Any>?) {
            res?.also {
                if (it["status"] == Status.SUCCESS) {
                    if (mDialogSheet != null && mDialogSheet!!.isShowing) {
                        mDialogSheet?.dismiss()
                    }

                    val message = it["message"] as HashMap<*, *>
                    val favID = message["favID"] as Int
                    val itemID = message["itemID"] as Int
                    val displayMessage = message["displayMessage"] as String
                    mAdapter!!.changeFavStatus(favID, itemID)
                    // Reselecting the current page makes onPageSelected read its favID again for
                    // the favourite icon.
                    onItemClick(viewPager.currentItem)
                    eventBus.postSticky(EBMediaPlayerFavouritesStatus(favID, itemID))

                    dialogWithIcon = showDialogWithIcon(
                        this@AudioPlayerActivity,
                        AddToFavouritesMessageUpdate(
                            favID,
                            displayMessage,
                            this@AudioPlayerActivity
                        )
                    )
                } else if (it["status"] == Status.NO_NETWORK) {
                    showNoInternetDialog(this@AudioPlayerActivity)
                } else if (it["status"] == Status.API_ERROR) {
                    // API errors and timeouts show the returned message with an OK button.
                    showDialog(
                        this@AudioPlayerActivity,
                        it["message"].toString()
                    ) { dialog ->
                        AddToFavouritesOkButton(
                            this@AudioPlayerActivity
                        )(dialog)
                    }
                } else if (it["status"] == Status.TIMEOUT) {
                    showDialog(
                        this@AudioPlayerActivity,
                        it["message"].toString()
                    ) { dialog ->
                        AddToFavouritesOkButton(
                            this@AudioPlayerActivity
                        )(dialog)
                    }
                } else if (it["status"] == Status.LOGIN_REQUIRED) {
                    showLoginRequiredDialog(this@AudioPlayerActivity)
                }
            }
        }
    }
}
