/*
 * Shows the dashboard's module categories and auto-advances their slider pages on a timer.
 * fetchedModuleList builds a DashboardCategoryAdapter. Whenever the adapter's viewPagerView
 * receives a pager, it registers a page callback. Every page selection, and every scroll state
 * other than dragging, cancels the Timer and schedules a new SliderTimer. That task moves the
 * pager forward on the UI thread and wraps to the first page. The fragment keeps the last pager
 * and its size so that onResume can restart the cycle after onPause stopped it.
 */
package com.dordavex.power.ui.dashboard

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dordavex.power.MainActivity
import com.dordavex.power.R
import com.dordavex.power.data.network.response.modules.generic.category.ModuleItems
import com.dordavex.power.data.network.response.modules.generic.category.Modules
import com.dordavex.power.ui.generic_ui.category.GenericCategoryFragmentBase
import com.dordavex.power.utils.hide
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

class DashboardFragment : GenericCategoryFragmentBase<ModuleItems>() {

    /**
     * Read once from app config on first use and turned from seconds into milliseconds, so a
     * setting of 5 gives 5000 ms. The same value is both the first delay and the period between
     * advances.
     */
    private val delayAndScroolInterval : Long by lazy {
        TimeUnit.SECONDS.toMillis(mActivity.appConfig.read().sliderAutoScrollInterval.toLong())
    }
    /**
     * Null whenever no slider cycle is running, because stopTimer clears it after cancelling.
     */
    private var timer: Timer? = null
    /**
     * Remembered so onResume can restart the cycle; onDestroyView clears it so a destroyed view is
     * not kept.
     */
    private var sliderPager: ViewPager2? = null
    private var sliderSize = 0
    /**
     * -1 means no page has been selected yet. Otherwise viewPagerView reapplies this page whenever
     * a pager is handed to it again.
     */
    var selectedSliderPositon = -1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mActivity.resetSelectionOfDrawerMenu(true)
        mActivity.showHideActionBarViews(
            true,
            true,
            true,
            false,
            false,
            null
        )
        mActivity.showBackButton(false)
    }

    inner class DashboardCategoryAdapter(context: Context, list: List<Modules<ModuleItems>>) :
        CategoryAdapter(context, list) {

        /**
         * Slider rows get the dashboard holder inflated from item_row_module_container; every
         * other view type uses the base adapter's holder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val modulesViewHolder : RecyclerView.ViewHolder
            if (viewType==itemSliderType){
                val view = inflater.inflate(R.layout.item_row_module_container, parent, false)
                modulesViewHolder = DashboardModuleViewHolder(view)
            }else{
                modulesViewHolder =  super.onCreateViewHolder(parent, viewType)
            }
            return modulesViewHolder
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if(holder.itemViewType==itemSliderType){
               (holder as DashboardModuleViewHolder).bindItem(position)
            }else{
                super.onBindViewHolder(holder, position)
            }
        }

        /**
         * Stopping before starting gives each newly selected page a full interval. Skipping the
         * stop would add another fixed-rate task to the same Timer, which would make pages advance
         * faster and faster.
         */
        override fun viewPagerView(viewPager: ViewPager2, size: Int) {
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    stopTimer()
                    startTimer(viewPager, size)
                    selectedSliderPositon = position
                }

                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    // Pause auto-scroll while the user drags, restart it otherwise
                    if (state==1) {
                        stopTimer()
                    } else {
                    onPageSelected(viewPager.currentItem)
                    }
                }

            })
            // Restores the remembered page on a freshly bound pager, so rebinding does not jump
            // back to the first slide.
            if(selectedSliderPositon>-1){
                mActivity.runOnUiThread {
                    viewPager.currentItem = selectedSliderPositon
                }
            }
        }


        private inner class DashboardModuleViewHolder(view: View): ModuleViewHolder(view) {
            /**
             * Runs after the base binding, so the no-op listener replaces whatever click handler
             * the base set on the title row. Hiding the arrow removes the cue that the row opens
             * anything.
             */
            override fun bindItem(pos: Int) {
                super.bindItem(pos)
                // Disable Parent Click Events
                moduleTitleClickableContainer.setOnClickListener {
                 //Do nothing
                }
                moduleTitleClickableContainerArrow.hide()
            }
        }
    }

    /**
     * run executes on the Timer's background thread, so the page change is posted to the UI
     * thread. With size 3, pages go 0, 1, 2 and then back to 0.
     */
    private inner class SliderTimer(val viewPager: ViewPager2, val size : Int) : TimerTask() {
        override fun run() {
            mActivity.runOnUiThread {
                if (viewPager.currentItem < size - 1) {
                    viewPager.currentItem = viewPager.currentItem + 1
                } else {
                    viewPager.currentItem = 0
                }
            }
        }
    }

    fun startTimer(viewPager: ViewPager2, size: Int){
        sliderPager = viewPager
        sliderSize = size
        if (timer == null) {
            timer = Timer()
        }
        // Every caller shown runs stopTimer first, so the Timer here is always newly created.
        timer?.scheduleAtFixedRate(SliderTimer(viewPager, size), delayAndScroolInterval, delayAndScroolInterval)
    }

    fun stopTimer(){
        // A cancelled Timer cannot accept new tasks, so it is dropped and startTimer builds a
        // fresh one.
        timer?.cancel()
        timer = null
    }

    override fun fetchedModuleList(list: List<Modules<ModuleItems>>) {
       // Every fetch replaces the adapter, which calls viewPagerView again and restores the
       // selected slider page.
       setFetchedDataToRecyclerView(DashboardCategoryAdapter(mActivity, list))
    }

    override fun onResume() {
        (mActivity as MainActivity).checkIfUserProfilePicExist()
        super.onResume()
        // Restarts the cycle only if a slider pager was registered while the view existed.
        sliderPager?.let {
            stopTimer()
            startTimer(it, sliderSize)
        }
    }

    override fun onDestroyView() {
        sliderPager = null
        super.onDestroyView()
    }

    override fun onPause() {
        // Stops ticks while the fragment is not in the foreground; onResume resumes them.
        stopTimer()
        super.onPause()
    }
}
