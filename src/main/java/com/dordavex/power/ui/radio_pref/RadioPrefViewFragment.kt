/*
 * Shows a list of radio preference items from a fetched response, lets the user pick one and saves
 * that choice through a view model. The view model's status map drives the screen: loading hides
 * the list behind a loader and disables the skip text view, errors restore the list and show a
 * retry dialog, and success closes the activity. fetchedViewData wires the activity's skip text
 * view, fills the recycler view and switches that text view into save mode once the view model
 * reports an update. Status updates touch txtSkip, which is assigned only in fetchedViewData, so
 * they rely on that having run first.
 */
package com.dordavex.power.ui.radio_pref

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.dordavex.power.R
import com.dordavex.power.base.BaseAdapter
import com.dordavex.power.base.BaseViewHolder
import com.dordavex.power.data.network.response.modules.custom.radiopref.RadioPrefItem
import com.dordavex.power.data.network.response.modules.custom.radiopref.RadioPrefResponse
import com.dordavex.power.ui.generic_ui.view.GenericViewFragmentBase
import com.dordavex.power.utils.Status
import com.dordavex.power.utils.debug
import com.dordavex.power.utils.hide
import com.dordavex.power.utils.show
import com.dordavex.power.utils.showDialog
import com.dordavex.power.utils.toColor
import org.kodein.di.generic.instance

/**
 * Tag value marking the skip text view as being in save mode; the click listener compares against
 * it.
 */
const val TAG_SAVE = "save"

class RadioPrefViewFragment : GenericViewFragmentBase<RadioPrefResponse>() {

    /**
     * Built lazily, so the Kodein factory is resolved on first use and the view model is scoped to
     * this fragment.
     */
    private val viewModel: RadioPrefViewModel by lazy {
        val factory by instance<RadioPrefViewModel.Factory>()
        ViewModelProvider(this, factory).get(RadioPrefViewModel::class.java)
    }

    private lateinit var txtSkip: TextView
    override fun extrasBundleOnActivityCreated(extras: Bundle?) {
        extras?.let {
            // If the extras or the "serviceUrl" key are missing, the view model keeps whatever
            // service URL it already had.
            it.getString("serviceUrl")?.let { serviceUrl -> viewModel.setServiceURL(serviceUrl) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each emission is a map read by the keys "status" and "message"; statuses not listed in
        // the when are ignored.
        viewModel.status.observe(this, {
            when (it["status"]) {
                Status.SUCCESS -> mActivity.finish()
                Status.LOADING -> {
                    txtSkip.isEnabled = false
                    recyclerView.hide()
                    // Disabling skip while loading stops a second save request being sent.
                    addLoaderToRecyclerView(false, android.R.attr.progressBarStyle)
                }
                Status.API_ERROR, Status.TIMEOUT, Status.NO_NETWORK -> {
                    txtSkip.isEnabled = true
                    removeLoaderFromRecyclerView()
                    recyclerView.show()
                    showDialog(mActivity, it["message"].toString()) { dialog ->
                        dialog.positiveButton(text = resources.getString(R.string.txt_try_again))
                    }
                }
            }
        })
    }

    override fun fetchedViewData(response: RadioPrefResponse) {
        // Any exception while finding the activity's views is only logged, and the list is still
        // filled below.
        try {
            mActivity.findViewById<ImageView>(R.id.ac_main_btn_back).hide()
            txtSkip = mActivity.findViewById(R.id.txt_skip)
            txtSkip.show()
            txtSkip.setOnClickListener {
                // Until an update is reported the tag is null, so a click shows a dialog whose
                // negative button closes the screen without saving.
                if (it.tag == TAG_SAVE) {
                    viewModel.updateUserRadioPreferences()
                } else {
                    val message = mActivity.resources.getString(R.string.txt_dialog_message_of_radio_preferences)
                    val title = mActivity.resources.getString(R.string.txt_dialog_title_of_radio_preferences)
                    showDialog(mActivity, message, title) { dialog ->
                        dialog.positiveButton(text = mActivity.resources.getString(R.string.txt_okey))
                        dialog.negativeButton(
                            text = mActivity.resources.getString(R.string.txt_skip_radio_preferences),
                            click = { mActivity.finish() })
                    }
                }
            }
        } catch (e: Exception) {
            debug(e)
        }

        response.data?.let {
            setFetchedDataToRecyclerView(RadioPrefAdapter(it, mActivity))
            // Observed with viewLifecycleOwner; the null-tag check makes only the first emission
            // change the label and tag.
            viewModel.isUpdate().observe(viewLifecycleOwner, Observer {
                if (txtSkip.tag == null) {
                    txtSkip.tag = TAG_SAVE
                    txtSkip.text = mActivity.resources.getString(R.string.menu_txt_add)
                }
            })
        }
    }

    //Adapter
    inner class RadioPrefAdapter(val list: List<RadioPrefItem>, val mContext: Context) :
        BaseAdapter(mContext) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return RadioPrefViewHolder(inflater.inflate(R.layout.item_row_vertical, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as RadioPrefViewHolder).bindItem(position)
        }

        override fun getItemCount(): Int = list.size

        private inner class RadioPrefViewHolder(val view: View) : BaseViewHolder(view) {

            val tvName: TextView = view.findViewById(R.id.row_vertical_item_tv_name)
            val tvNameSpot: TextView = view.findViewById(R.id.row_vertical_item_tv_name_spot)
            val ivCover: ImageView = view.findViewById(R.id.row_vertical_item_iv_cover)
            val ivDynamicImage: ImageView =
                view.findViewById(R.id.row_vertical_item_iv_dynamic_img)

            /**
             * Rows are recycled, so the check icon is hidden first and then shown only when this
             * item's ID matches the selected ID.
             */
            override fun bindItem(pos: Int) {
                val item = list[pos]
                ivDynamicImage.setImageResource(R.drawable.ic_check)
                ivDynamicImage.hide()
                item.ID?.let {
                    if (it == viewModel.getSelectedPrefID()) ivDynamicImage.show()
                }
                view.setOnClickListener {
                    // A null ID is stored as 0, and notifyDataSetChanged rebinds every row so the
                    // old check mark disappears.
                    viewModel.setSelectedPrefInfo(item.ID ?: 0, item.name.toString())
                    notifyDataSetChanged()
                }
                tvName.text = item.name
                tvNameSpot.hide()
                ivCover.setBackgroundColor(R.color.color_channel_image_bg.toColor(mActivityContext))
                // Requests the cover image at 180 by 180.
                setImage(item.image, 180, 180, ivCover)
            }
        }
    }

}
