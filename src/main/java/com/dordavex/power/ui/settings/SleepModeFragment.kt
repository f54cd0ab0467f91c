/*
 * Offers a fixed list of sleep-timer choices and records the one the user taps. onViewCreated
 * builds the options, each a time in seconds with a label, and hands them to an adapter that shows
 * them in a RecyclerView under a header. Each row shows a checkmark when its time equals the time
 * in sleepModeActions' stored status. A tap saves the option as JSON under "sleepModeStatus", then
 * either posts it on the event bus or cancels the timer, and goes back one screen.
 */
package com.dordavex.power.ui.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.dordavex.power.MainActivity
import com.dordavex.power.R
import com.dordavex.power.base.BaseAdapter
import com.dordavex.power.base.BaseFragment
import com.dordavex.power.base.BaseViewHolder
import com.dordavex.power.databinding.FragmentCategoryAndListViewBinding
import com.dordavex.power.databinding.ItemRowSleepModeBinding
import com.dordavex.power.eventbus.EBSleepMode
import com.dordavex.power.utils.eventBus
import com.dordavex.power.utils.isLive
import com.dordavex.power.utils.hide
import com.dordavex.power.utils.show

class SleepModeFragment : BaseFragment() {

    override fun getLayoutId(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentCategoryAndListViewBinding.inflate(inflater, container, false)
    }

    override val binding: FragmentCategoryAndListViewBinding
        get() = super.binding as FragmentCategoryAndListViewBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mActivity.showToolbarAndDisableFullScreen()
        setTitle(bundle.getString("pageTitle"))
        showHideBackButton()

        // Times are in seconds and match their labels, for example 300 for "5 minutes" and 3600
        // for "1 hour"; the list order is the display order.
        val sleepModeList: ArrayList<SleepMode> = ArrayList()

        // A time of 0 means off: the click handler cancels the timer for 0 instead of posting an
        // event.
        val sleepModeOff = SleepMode(
            0,
            resources.getString(R.string.txt_switch_off)
        )
        sleepModeList.add(sleepModeOff)

        // The one-minute option is only offered outside the live build
        if (!isLive()) {
            val sleep1Min = SleepMode(
                60,
                "1 ${resources.getString(R.string.txt_minute)}"
            )
            sleepModeList.add(sleep1Min)
        }

        val sleep5Min = SleepMode(
            300,
            "5 ${resources.getString(R.string.txt_minute)}"
        )
        sleepModeList.add(sleep5Min)

        val sleep10Min = SleepMode(
            600,
            "10 ${resources.getString(R.string.txt_minute)}"
        )
        sleepModeList.add(sleep10Min)

        val sleep15Min = SleepMode(
            900,
            "15 ${resources.getString(R.string.txt_minute)}"
        )
        sleepModeList.add(sleep15Min)

        val sleep20Min = SleepMode(
            1200,
            "20 ${resources.getString(R.string.txt_minute)}"
        )
        sleepModeList.add(sleep20Min)

        val sleep30Min = SleepMode(
            1800,
            "30 ${resources.getString(R.string.txt_minute)}"
        )
        sleepModeList.add(sleep30Min)

        val sleep45Min = SleepMode(
            2700,
            "45 ${resources.getString(R.string.txt_minute)}"
        )
        sleepModeList.add(sleep45Min)

        val sleep1Hour = SleepMode(
            3600,
            "1 ${resources.getString(R.string.txt_hour)}"
        )
        sleepModeList.add(sleep1Hour)

        binding.frCategoryAndListRv.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
            itemAnimator = DefaultItemAnimator()
            // The activity is passed as the adapter's context, and the click handler later casts
            // that context to MainActivity.
            adapter = SleepModeAdapter(sleepModeList, mActivity)
        }

        addHeaderWithTitle(
            resources.getString(R.string.txt_sleepmode_timer_info),
            1,
            R.id.fr_category_and_list_rv
        )
    }

    /**
     * Only SleepViewHolder is ever created, so the cast in onBindViewHolder always holds.
     */
    private inner class SleepModeAdapter(val list: ArrayList<SleepMode>, val context: Context) : BaseAdapter(context) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = ItemRowSleepModeBinding.inflate(inflater, parent, false)
            return SleepViewHolder(view)
        }

        override fun getItemCount(): Int = list.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as SleepViewHolder).bindItem(position)
        }

        private inner class SleepViewHolder(val view: ItemRowSleepModeBinding) : BaseViewHolder(view.root) {
            val txtTime = view.itemRowSleepModeTxtTime
            val ivChecked = view.itemRowSleepModeImgChecked

            override fun bindItem(pos: Int) {
                val sleepMode = list[pos]
                txtTime.text = sleepMode.value

                mActivity.apply {
                    // If the stored time matches none of the listed times, no row is checked. For
                    // example, a stored 60 leaves every row unchecked in the live build, which
                    // drops the one-minute option.
                    if (sleepModeActions.getSleepModeCheckedStatus().time == sleepMode.time){
                        ivChecked.show()
                    } else {
                        ivChecked.hide()
                    }

                    view.root.setOnClickListener {
                        // The choice is saved before either branch runs, so the preference always
                        // holds the last tap, including "off".
                        localDataManager.setSharedPreferenceAsString("sleepModeStatus", GSON.toJson(sleepMode))
                        // Listed times are never negative, so each tap takes exactly one of these
                        // two branches.
                        if (sleepMode.time>0){
                            eventBus.post(EBSleepMode(sleepMode))
                        }
                        if ((sleepMode.time==0)){
                            sleepModeActions.cancelSleepMode()
                        }
                        // This cast throws ClassCastException if the adapter was built with any
                        // context other than a MainActivity.
                        val mainActivity: MainActivity = this@SleepModeAdapter.context as MainActivity

                        // The screen closes itself after a choice only when the navigator reports
                        // a screen to return to.
                        if (mainActivity.multipleStackNavigator.canGoBack()){
                            mainActivity.multipleStackNavigator.goBack()
                        }
                    }
                }
            }
        }
    }

    /**
     * Both fields are written by GSON into the saved status, and the checkmark test compares only
     * time.
     */
    data class SleepMode(val time:Int, val value:String)
}
