/*
 * Backs a RecyclerView of audiocast items in one of two modes, fixed for the adapter's life by
 * whether `owner` is null. With an owner, adapter position 0 is a header built from the `Owner`
 * and `Pager`: name, item count, social links, radar toggle with a one-time tooltip, share, and an
 * info dialog. Every later row maps back to `list` through `getItemPosition`. With no owner, every
 * row is an item with a cover image. Favourite and radar actions are forwarded through
 * `mCallback`, and favourite changes come back through `changeFavStatus`, which updates or removes
 * the matching item.
 */
package com.dordavex.power.ui.audiocast.view.adapter

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.dordavex.power.MainActivity
import com.dordavex.power.R
import com.dordavex.power.base.BaseAdapter
import com.dordavex.power.base.BaseViewHolder
import com.dordavex.power.data.network.response.base.Image
import com.dordavex.power.data.network.response.base.Pager
import com.dordavex.power.data.network.response.modules.custom.audiocast.ModuleItemsForAudiocast
import com.dordavex.power.data.network.response.modules.custom.audiocast.Owner
import com.dordavex.power.services.media.addItemsToPlaylist
import com.dordavex.power.services.media.playingID
import com.dordavex.power.ui.router.RouterController
import com.dordavex.power.utils.RadarType
import com.dordavex.power.utils.getAudioCastItemType
import com.dordavex.power.utils.getBottomSheet
import com.dordavex.power.utils.hide
import com.dordavex.power.utils.isInternetAvaibable
import com.dordavex.power.utils.makeShareBundle
import com.dordavex.power.utils.openCustomShare
import com.dordavex.power.utils.powerAppLink
import com.dordavex.power.utils.show
import com.dordavex.power.utils.showAudiocastInfo
import com.dordavex.power.utils.showLoginRequiredDialog
import com.dordavex.power.utils.showNoInternetDialog
import com.dordavex.power.utils.toColor
import com.dordavex.power.utils.toNiceTime
import com.dordavex.power.utils.toPx
import com.dordavex.power.utils.createFragment

/**
 * Shared-preference flag; the header sets it to true the first time it binds with radar enabled,
 * so the tooltip can appear at most once.
 */
private const val TOOLTIP_KEY = "powerRadarTooltip"

/**
 * `owner` is a val, so the favourites-or-owner mode chosen here never changes; `list` is mutated
 * in place by `changeFavStatus`.
 */
class AudioCastViewAdapter(val list: ArrayList<ModuleItemsForAudiocast>, val mContext: Context, val owner: Owner?, val pager: Pager?) : BaseAdapter(mContext) {

    /**
     * Implemented by the host to carry out favourite and radar changes.
     */
    interface AudioCastViewCallback {
        /**
         * `favID` is the item's current value; the bottom sheet treats anything above 0 as already
         * a favourite, so the receiver can decide between adding and removing.
         */
        fun btnAddFavourite(favID: Int, iD: Int?, dJset: Boolean)
        /**
         * `radarID` is the value captured when the header was bound; above 0 shows the selected
         * radar icon.
         */
        fun btnAddRadar(radarID: Int, itemID: Int, itemType: Int)
    }

    /**
     * Both dialog references are kept so a second tap does nothing while a dialog of the same kind
     * is still showing.
     */
    private var mBottomSheetDialog: MaterialDialog? = null
    private var mInfoDialog: MaterialDialog? = null

    /**
     * Must be assigned before the header's radar button is tapped, because that path uses it
     * without checking `isInitialized`.
     */
    lateinit var mCallback: AudioCastViewAdapter.AudioCastViewCallback

    /**
     * Inflates the header layout only for `itemHeaderType`; every other view type gets the item
     * row layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == itemHeaderType) {
            val view = inflater.inflate(R.layout.item_row_audiocast_view_header, parent, false)
            AudioCastHeaderViewHolder(view)
        } else {
            val view = inflater.inflate(R.layout.item_row_audiocast_view, parent, false)
            return AudiocastViewHolder(view)
        }
    }

    /**
     * A null owner means the list shows favourites, with no header row.
     */
    fun isDisplayingFavourites(): Boolean {
        return owner == null
    }

    /**
     * Finds the first item whose ID equals `itemID` and stores the new `favID`, then returns, so
     * duplicate IDs further on are left unchanged. In favourites mode, a `favID` of 0 for the
     * session's own user removes the row. For example, with three items and ID 42 at index 1,
     * `changeFavStatus(0, 42, ownUserId)` leaves two items and refreshes the whole list. The
     * immediate return keeps the loop from continuing over the shortened list.
     */
    fun changeFavStatus(favID: Int, itemID: Int, userID: Int) {
        list.forEachIndexed { index, podcastItem ->
            if (podcastItem.ID != null && podcastItem.ID == itemID) {
                podcastItem.favID = favID

                if (isDisplayingFavourites() && favID == 0 && userID == mActivityContext.sessionManager.getUserId()) {
                    list.removeAt(index)
                    notifyDataSetChanged()
                }
                return
            }
        }
    }

    /**
     * The header is only produced at `firstViewOfList`, and never in favourites mode.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == firstViewOfList && !isDisplayingFavourites()) {
            itemHeaderType
        } else {
            itemContentType
        }
    }

    /**
     * One extra row for the header when an owner is shown; for example, 5 items give 6 rows.
     */
    override fun getItemCount(): Int {
        return if (isDisplayingFavourites()) list.size else list.size + 1
    }

    /**
     * Dispatches on the holder's view type, which `onCreateViewHolder` tied to the holder class.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == itemHeaderType) {
            (holder as AudioCastHeaderViewHolder).bindItem(position)
        } else {
            (holder as AudiocastViewHolder).bindItem(position)
        }
    }

    // The header takes the first row unless favourites are displayed
    fun getItemPosition(pos: Int): Int {
        // Example: with an owner, adapter position 3 reads `list[2]`; in favourites mode position
        // 3 reads `list[3]`.
        return if (!isDisplayingFavourites()) pos - 1 else pos
    }

    /**
     * Holds the header row views, which are filled from `owner` and `pager` rather than from
     * `list`.
     */
    inner class AudioCastHeaderViewHolder(view: View) : BaseViewHolder(view) {
        val txtOwnerName = view.findViewById<TextView>(R.id.item_row_audiocast_view_header_owner_name)
        val txtOwnerAltName = view.findViewById<TextView>(R.id.item_row_audiocast_view_header_owner_alt_name)
        val txtSetCount = view.findViewById<TextView>(R.id.item_row_audiocast_view_header_txt_set_count)
        val coverImg = view.findViewById<ImageView>(R.id.item_row_audiocast_view_header_iv_cover)
        val blurImg = view.findViewById<ImageView>(R.id.item_row_audiocast_view_header_iv_blur)

        val btnShare = view.findViewById<ImageButton>(R.id.item_row_audiocast_view_header_btn_share)
        val btnRadar = view.findViewById<ImageButton>(R.id.item_row_audiocast_view_header_btn_add_radar)
        val btnTooltip = view.findViewById<RelativeLayout>(R.id.item_row_audiocast_view_header_btn_tooltip)
        val txtTooltip = view.findViewById<TextView>(R.id.item_row_audiocast_view_header_txt_tooltip)

        val btnInfo = view.findViewById<ImageButton>(R.id.item_row_audiocast_view_header_btn_info)

        val actionsWrapper = view.findViewById<LinearLayout>(R.id.item_row_audiocast_view_header_actions_wrapper)

        /**
         * `pos` is not used; nothing is bound when there is no owner.
         */
        override fun bindItem(pos: Int) {
            if (owner != null) {
                txtOwnerName.text = owner.name
                // Count defaults to 0 when `pager` or `recordCount` is null, and the plural "s" is
                // added only above 1. For example, 1 for a DJ gives "1 set", 3 for a non-DJ gives
                // "3 podcasts", and 0 gives "0 podcast".
                txtSetCount.text = "${pager?.recordCount ?: 0}${if (owner.isDJ) " set" else " podcast"}${if ((pager?.recordCount
                        ?: 0) > 1
                ) "s" else ""}"

                if (!owner.social.isNullOrEmpty()) {
                    // One layout-params object, sized through `toPx`, is shared by every social
                    // button added below.
                    val params = LinearLayout.LayoutParams(15.toPx(mActivityContext), 15.toPx(mActivityContext))
                    params.leftMargin = 10.toPx(mActivityContext)
                    params.bottomMargin = 9.toPx(mActivityContext)

                    // A button gets a click listener only when its entry has a URL; otherwise it
                    // is added but does nothing on tap.
                    owner.social?.forEach {
                        val button = ImageButton(mActivityContext)
                        button.tag = it?.name

                        val url = it?.URL
                        if (url != null) {
                            button.setOnClickListener { _ ->
                                mActivityContext.openWebView(url)
                            }
                        }

                        // The icon string picks both the view id and the drawable; any value other
                        // than the two named ones falls back to the Instagram id and icon.
                        when (it?.icon) {
                            "InfoTWIcon" -> {
                                button.id = R.id.item_row_audiocast_view_header_btn_twitter
                                button.setBackgroundResource(R.drawable.ic_twitter)
                            }
                            "InfoFBIcon" -> {
                                button.id = R.id.item_row_audiocast_view_header_btn_facebook
                                button.setBackgroundResource(R.drawable.ic_facebook)
                            }
                            else -> {
                                button.id = R.id.item_row_audiocast_view_header_btn_instagram
                                button.setBackgroundResource(R.drawable.ic_instagram)
                            }
                        }

                        // Each button is added only if no view with its id is already in
                        // `actionsWrapper`. This keeps a rebound header from stacking duplicates,
                        // but it also means a second entry mapping to the same id is dropped.
                        if (actionsWrapper.findViewById<View>(button.id) == null) {
                            actionsWrapper.addView(button, params)
                        }
                    }
                }

                // The radar button is shown only when the app config enables `powerRadar`.
                if (mActivityContext.appConfig.read().powerRadar) {
                    val radarID = owner.radarID
                    // `radarID` is read once per bind, and the click handler below sends this
                    // captured value, so the icon and callback reflect a change only after the
                    // header is rebound.
                    btnRadar.setImageResource(if (radarID > 0) R.drawable.ic_radar_selected else R.drawable.ic_radar)
                    btnRadar.show()

                    // The flag is written before `radarID` is checked, so if the owner is already
                    // on the radar at first display, the tooltip is never shown later either.
                    if (!mActivityContext.localDataManager.sharedPreference.getBoolean(TOOLTIP_KEY, false)) {
                        mActivityContext.localDataManager.setSharedPreferenceAsBoolean(TOOLTIP_KEY, true)
                        if (radarID == 0) {
                            txtTooltip.text = String.format(mActivityContext.resources.getString(R.string.tooltip_information_text), if (owner.isDJ) "set" else "podcast")
                            btnTooltip.show()
                            btnTooltip.setOnClickListener {
                                btnTooltip.hide()
                            }
                        }
                    }

                    // Tapping the radar button dismisses any visible tooltip and then requires a
                    // login. It calls back only when the owner has an ID, passing the DJ or
                    // Program radar type.
                    btnRadar.setOnClickListener {
                        if (btnTooltip.isShown) {
                            btnTooltip.hide()
                        }
                        if (mActivityContext.sessionManager.isLoggedIn()) {
                            val id = owner.ID
                            if (id != null) {
                                val profileType = if (owner.isDJ) RadarType.Dj.value else RadarType.Program.value
                                mCallback.btnAddRadar(radarID, id, profileType)
                            }
                        } else {
                            showLoginRequiredDialog(mActivityContext)
                        }
                    }
                } else {
                    btnRadar.hide()
                }

                // DJs show monthly listens in the secondary line; other owners show programmers.
                if (owner.isDJ) {
                    txtOwnerAltName.text = owner.monthlyListens
                } else {
                    txtOwnerAltName.text = owner.programmers
                }

                // The same owner image is requested at 250×250 for the cover and at 3×3 for the
                // blurred background.
                setImage(owner.image, 250, 250, coverImg)
                setImage(owner.image, 3, 3, blurImg)

                // The share text fills the list-share format with the owner name and a DJ-set or
                // podcast suffix string.
                btnShare.setOnClickListener {
                    val ownerName = owner.name
                    val p = String.format(mActivityContext.resources.getString(R.string.txt_listen_podcast_djsets_on_powerapp_for_list),
                        ownerName,
                        if (owner.isDJ) mActivityContext.resources.getString(R.string.txt_listen_djsets_on_powerapp_for_list_extra)
                        else mActivityContext.resources.getString(R.string.txt_listen_podcasts_on_powerapp_for_list_extra)
                    )
                    val text = mActivityContext.resources.getString(R.string.txt_listen_on_powerapp)

                    openCustomShare(mActivityContext, makeShareBundle(owner.baseURL.toString(), p, owner.image, ownerName, text))
                }

                // The info button is shown and wired only when the owner has a description.
                if (owner.description != null) {
                    btnInfo.show()
                    btnInfo.setOnClickListener {
                        // Ignores the tap while the previous info dialog is still showing.
                        if (mInfoDialog?.isShowing == true) return@setOnClickListener
                        mInfoDialog = showAudiocastInfo(
                            mActivityContext,
                            owner.description,
                            owner.name,
                            owner.programmers ?: owner.monthlyListens,
                            null,
                            { width, height, ivCover ->
                                ivCover.layoutParams.width = 60.toPx(mActivityContext)
                                ivCover.layoutParams.height = ivCover.layoutParams.width
                                setImage(owner.image, width, height, ivCover)
                            })
                    }
                }
            }
        }
    }

    /**
     * Each `!!` lookup requires the row layout to contain that id, or construction throws.
     */
    inner class AudiocastViewHolder(val view: View) : BaseViewHolder(view) {
        val wrapper = view.findViewById<LinearLayout>(R.id.item_row_audiocast_view_txt_wrapper)!!
        val ivCoverContainer = view.findViewById<CardView>(R.id.item_row_audiocast_view_item_iv_cover_container)
        val ivCover = view.findViewById<ImageView>(R.id.item_row_audiocast_view_item_iv_cover)
        val txtEpisode = view.findViewById<TextView>(R.id.item_row_audiocast_view_txt_episode)!!
        val txtDate = view.findViewById<TextView>(R.id.item_row_audiocast_view_txt_date)!!
        val txtCastDuration = view.findViewById<TextView>(R.id.item_row_audiocast_view_txt_cast_duration)!!
        val seperator = view.findViewById<RelativeLayout>(R.id.item_row_audiocast_view_seperator)
        val btnMore = view.findViewById<ImageButton>(R.id.item_row_audiocast_view_btn_more)!!

        override fun bindItem(pos: Int) {
            // Converts the adapter position to a `list` index, skipping the header row when one is
            // present.
            val audiocast = list[getItemPosition(pos)]

            prepareSeperator(seperator, pos)

            // Highlights the row whose item ID equals the global `playingID`; the colour only
            // changes when the row is rebound.
            if (playingID != audiocast.ID) {
                txtDate.setTextColor(R.color.white_opacity_60.toColor(mActivityContext))
                txtEpisode.setTextColor(R.color.white.toColor(mActivityContext))
            } else {
                txtDate.setTextColor(R.color.playing_selected_color.toColor(mActivityContext))
                txtEpisode.setTextColor(R.color.playing_selected_color.toColor(mActivityContext))
            }

            txtDate.text = audiocast.niceDate
            txtEpisode.text = audiocast.name
            txtEpisode.setLineSpacing(0f, 1.2f)

            // Favourites mode adds margins, shows the cover and prefixes the date with the artist.
            // No else branch resets these because an adapter never switches mode, so all of its
            // rows share the same layout.
            if (isDisplayingFavourites()) {
                val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.setMargins(16.toPx(mActivityContext), 8.toPx(mActivityContext), 16.toPx(mActivityContext), 8.toPx(mActivityContext))
                wrapper.layoutParams = params
                ivCoverContainer.show()
                setImage(audiocast.image, 150, 150, ivCover)
                txtDate.text = "${audiocast.artist} \u2022 ${audiocast.niceDate}"
            }

            val duration = audiocast.duration
            // The raw duration is formatted by `toNiceTime`.
            txtCastDuration.text = duration.toNiceTime()

            // The more button does nothing for items without an ID.
            btnMore.setOnClickListener {
                val id = audiocast.ID

                if (id != null) {
                    val itemID = id
                    val itemType = getAudioCastItemType(audiocast.isDJset)
                    // When `getAudioCastItemType` returns 2, the sheet header uses the item name;
                    // otherwise it uses the owner's programmers, falling back to the item artist.
                    val header = if (itemType == 2) {
                        audiocast.name.toString()
                    } else {
                        owner?.programmers?.toString() ?: audiocast.artist.toString()
                    }

                    // Falls back to the owner's image when the item has none; in favourites mode
                    // there is no owner, so this can be null.
                    val coverImage = audiocast.image ?: owner?.image

                    showBottomSheetDialog(itemID, audiocast, header, coverImage)
                }
            }

            // Tapping a row builds a playlist bundle from the whole `list`, starting at this row's
            // index, and hands it to the player service. `pos` is captured at bind time, so it
            // stays valid only while the list is unchanged; `changeFavStatus` refreshes all rows
            // whenever it removes one.
            view.setOnClickListener { view ->
                val bundle: Bundle = addItemsToPlaylist(list, mActivityContext, getItemPosition(pos))
                mActivityContext.startPowerService(bundle)
            }
        }

        /**
         * Hides the separator on the last row only. In favourites mode that is position `size -
         * 1`; with a header, positions are shifted by one, so the last row is position `size`. For
         * example, 4 items with an owner use rows 0 to 4, and the separator is hidden at row 4.
         */
        private fun prepareSeperator(seperator: RelativeLayout?, pos: Int) {
            if (isDisplayingFavourites()) {
                if (list.isEmpty() || list.size - 1 != pos) {
                    seperator?.show()
                } else {
                    seperator?.hide()
                }
            } else {
                if (list.isEmpty() || list.size != pos) {
                    seperator?.show()
                } else {
                    seperator?.hide()
                }
            }
        }

        /**
         * Builds the item's share bundle and a bottom sheet with favourite, add-to-playlist and
         * info actions.
         */
        private fun showBottomSheetDialog(itemID: Int, podcastItem: ModuleItemsForAudiocast, ownerName: String, coverImage: Image?) {
            // Ignores the tap while an earlier bottom sheet from this adapter is still showing.
            if (mBottomSheetDialog?.isShowing == true) return

            // Share text combines the artist with the item name and a DJ-set or podcast suffix.
            val p = String.format(
                mActivityContext.resources.getString(R.string.txt_listen_podcast_djsets_on_powerapp_for_list),
                podcastItem.artist,
                if (podcastItem.isDJset) "${podcastItem.name} ${mActivityContext.resources.getString(R.string.txt_listen_djset_on_powerapp_for_list_extra)}"
                else "${podcastItem.name} ${mActivityContext.resources.getString(R.string.txt_listen_podcast_on_powerapp_for_list_extra)}"
            )

            val podcastURL = podcastItem.baseURL
            // Uses the app-wide `powerAppLink` when the item's URL is null or empty.
            val baseURL = if (!podcastURL.isNullOrEmpty()) podcastURL else powerAppLink

            // Only the info, additional, favourites and dialog arguments of the builder's callback
            // are used.
            mBottomSheetDialog = getBottomSheet(mActivityContext, makeShareBundle(baseURL, p, podcastItem.image, podcastItem.name, podcastItem.artist), true) { _, _, btnInfo, _, btnAdditionalButton, btnFavourites, _, _, dialog ->

                btnFavourites.show()

                val txt = btnFavourites.findViewById<TextView>(R.id.more_button_playlist_bottom_sheet_add_to_favourites_txt)
                val iv = btnFavourites.findViewById<ImageView>(R.id.more_button_playlist_bottom_sheet_add_to_favourites_iv)

                txt.text = mActivityContext.resources.getString(R.string.txt_add_to_fav)
                // Resets to the "add" text and icon first, then switches to "remove" when `favID`
                // is above 0.
                iv.setImageResource(R.drawable.ic_add_to_favourites)

                if (podcastItem.favID > 0) {
                    txt.text = mActivityContext.resources.getString(R.string.txt_delete_to_fav)
                    iv.setImageResource(R.drawable.ic_remove_from_favourites)
                }

                // Favourite changes need a network connection and a login. Removing goes through a
                // confirmation dialog that cannot be cancelled by touching outside; adding calls
                // back at once and then closes the sheet.
                btnFavourites.setOnClickListener {
                    if (!isInternetAvaibable(mActivityContext)) {
                        showNoInternetDialog(mActivityContext)
                        return@setOnClickListener
                    }

                    if (mActivityContext.sessionManager.isLoggedIn()) {
                        if (podcastItem.favID > 0) {
                            dialog.dismiss()
                            dialog.onDismiss {
                                val removeFavourite = String.format(mActivityContext.resources.getString(R.string.txt_confirm_delete_item_from_favourites_message), podcastItem.name)
                                MaterialDialog(mActivityContext)
                                    .title(text = mActivityContext.resources.getString(R.string.txt_are_you_sure))
                                    .message(text = removeFavourite)
                                    .cancelable(false)
                                    .positiveButton(text = mActivityContext.resources.getString(R.string.txt_remove)) {
                                        // Only the positive button forwards the change; cancel
                                        // leaves the favourite as it is.
                                        addRemoveFavourite(podcastItem)
                                    }
                                    .negativeButton(text = mActivityContext.resources.getString(R.string.txt_cancel))
                                    .show()
                            }
                        } else {
                            addRemoveFavourite(podcastItem)
                            dialog.dismiss()
                        }
                    } else {
                        showLoginRequiredDialog(mActivityContext)
                    }
                }

                btnAdditionalButton.show()
                // Adding to a playlist also needs a network connection and a login.
                btnAdditionalButton.setOnClickListener {
                    if (!isInternetAvaibable(mActivityContext)) {
                        showNoInternetDialog(mActivityContext)
                        return@setOnClickListener
                    }

                    if (mActivityContext.sessionManager.isLoggedIn()) {
                        // The listener is registered before `dismiss`, so navigation to the user's
                        // playlist list happens once the sheet has closed.
                        dialog.onDismiss {
                            val playlistBundle = mActivityContext.setDefaultRouterParams("v3/Route/get?url=/playlists/list/" + mActivityContext.sessionManager.getUserId(), mActivityContext.resources.getString(R.string.playlist_view_title))

                            val bundle = Bundle()

                            // The item ID and type travel in a nested bundle under the "bundle"
                            // key, so the playlist screen knows what to add.
                            bundle.putInt("itemID", itemID)
                            bundle.putInt("itemType", getAudioCastItemType(podcastItem.isDJset))

                            playlistBundle.putBundle("bundle", bundle)

                            (mContext as MainActivity).multipleStackNavigator.start(createFragment(playlistBundle, RouterController()))
                        }
                        dialog.dismiss()
                    } else {
                        showLoginRequiredDialog(mActivityContext)
                    }
                }

                // Info is offered only when the item has a description; it reuses the header text
                // and cover chosen when the more button was tapped.
                val desc = podcastItem.description
                if (desc != null) {
                    btnInfo.show()
                    btnInfo.setOnClickListener {
                        dialog.dismiss()

                        dialog.onDismiss {
                            showAudiocastInfo(mActivityContext, desc, podcastItem.name, ownerName, podcastItem.niceDate) { width, height, imgCover ->
                                setImage(coverImage, width, height, imgCover)
                            }
                        }
                    }
                }
            }
        }

        /**
         * Does nothing if `mCallback` was never set. The list itself is not changed here; the row
         * updates only when `changeFavStatus` is called.
         */
        fun addRemoveFavourite(podcastItem: ModuleItemsForAudiocast) {
            if (this@AudioCastViewAdapter::mCallback.isInitialized) {
                mCallback.btnAddFavourite(podcastItem.favID, podcastItem.ID, podcastItem.isDJset)
            }
        }
    }
}
