/*
 * Shows the stored alarms as a swipeable list and keeps the database and the scheduled system
 * alarms in step with what the user does there. The alarm list from AlarmViewModel is observed
 * when the view is created, and each non-empty result goes to prepareAdapter, which refills
 * mAlarmList and wires up the RecyclerView, adapter callback and swipe handling. A confirmed swipe
 * removes the row, the database record and the scheduled alarm. Toggling a row arrives through
 * itemOnCheckedListener, which updates the stored status and then cancels or reschedules. Options
 * item 0 opens AlarmAddFragment.
 */
package com.dordavex.power.ui.alarm.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.afollestad.materialdialogs.MaterialDialog
import com.dordavex.power.R
import com.dordavex.power.base.BaseFragment
import com.dordavex.power.data.db.entity.AlarmEntity
import com.dordavex.power.databinding.FragmentCategoryAndListViewBinding
import com.dordavex.power.services.alarm.AlarmActions
import com.dordavex.power.ui.alarm.AlarmViewModel
import com.dordavex.power.ui.alarm.AlarmViewModelFactory
import com.dordavex.power.ui.alarm.add.AlarmAddFragment
import com.dordavex.power.ui.alarm.list.adapter.AlarmListAdapter
import com.dordavex.power.utils.SwipeToDeleteCallback
import com.dordavex.power.utils.createFragment

import java.util.Calendar

import org.kodein.di.generic.instance

class AlarmListFragment : BaseFragment(), AlarmListAdapter.AlarmListCallback {

    /**
     * Built on first access, using the factory resolved through Kodein, and scoped to this
     * fragment.
     */
    private val viewModel by lazy {
        val factory: AlarmViewModelFactory by instance()
        ViewModelProvider(this, factory).get(AlarmViewModel::class.java)
    }

    /**
     * Refilled in place by prepareAdapter and given to the adapter when the adapter is first
     * created.
     */
    private val mAlarmList = ArrayList<AlarmEntity>()

    private val mAdapter by lazy {
        AlarmListAdapter(mAlarmList, mActivity)
    }

    /**
     * Kept so later list emissions reuse one helper instead of stacking a new swipe handler each
     * time.
     */
    private var mItemTouchHelper: ItemTouchHelper? = null

    override fun getLayoutId(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        return FragmentCategoryAndListViewBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is not called and the add item never appears.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mActivity.showToolbarAndDisableFullScreen()
        setTitle(bundle.getString("pageTitle"))

        showHideBackButton()

        // Bound to the view lifecycle, so the observer is dropped with the view. An empty result
        // shows the not-found header, and a later non-empty result removes it.
        viewModel.getAlarmList().observe(viewLifecycleOwner, Observer { result ->
            if (result.isNotEmpty()) {
                removeHeaderWithTitle()
                prepareAdapter(result)
            } else {
                addNotFoundAlarm()
            }
        })

    }

    private fun prepareAdapter(alarmList: List<AlarmEntity>) {
        mAlarmList.clear()
        mAlarmList.addAll(alarmList)

        // Runs on every emission, so the layout manager, animator and adapter are reassigned each
        // time the data changes.
        recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
            itemAnimator = DefaultItemAnimator()
            adapter = mAdapter
            mAdapter.mCallback = this@AlarmListFragment
        }

        val swipeHandler = object : SwipeToDeleteCallback(mActivity) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // The row's tag must hold its AlarmEntity, or the cast throws. The position is
                // read now because the dialog answers later.
                val alarmItem = viewHolder.itemView.tag as AlarmEntity
                val itemPos = viewHolder.adapterPosition

                MaterialDialog(mActivity).show {
                    title(text = resources.getString(R.string.app_name))
                    message(text = resources.getString(R.string.txt_confirm_delete_alarm))
                    // Not cancelable, so the user must pick yes or no and the swiped row is always
                    // either removed or restored.
                    cancelable(false)
                    positiveButton(text = resources.getString(R.string.txt_yes)) {

                        // Remove item
                        mAdapter.removeItem(itemPos)

                        // Remove from Database
                        viewModel.removeAlarmByID(alarmItem.ID)

                        // Remove from Alarm Manager
                        AlarmActions.cancelAlarm(mActivity, alarmItem.notificationId.toInt())

                        // Deleting the last remaining row switches the screen to the not-found
                        // header.
                        if(mAdapter.itemCount == 0){
                            addNotFoundAlarm()
                        }
                    }

                    // The row was only swiped visually, so rebinding all rows brings it back.
                    negativeButton(text = resources.getString(R.string.txt_no)) {
                        // Rollback
                        mAdapter.notifyDataSetChanged()
                    }
                }
            }
        }

        // Only the first swipeHandler is ever attached, because later calls reuse the stored
        // helper and discard the new one.
        val itemTouchHelper = mItemTouchHelper ?: ItemTouchHelper(swipeHandler).also { mItemTouchHelper = it }
        itemTouchHelper.attachToRecyclerView(recyclerView)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // Id 0 is the value that onOptionsItemSelected checks for.
        menu.add(Menu.NONE, 0, Menu.NONE, resources.getString(R.string.menu_txt_add)).setIcon(R.drawable.ic_plus)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == 0)
            mActivity.multipleStackNavigator.start(createFragment(null, AlarmAddFragment()))

        // Returns the superclass result even when item 0 was handled here.
        return super.onOptionsItemSelected(item)
    }

    fun addNotFoundAlarm() {
        val title = resources.getString(R.string.txt_alarm_not_found)
        addHeaderWithTitle(title)
    }

    /**
     * The status comes from the row's switch through the adapter callback and is stored before the
     * alarm is scheduled or cancelled.
     */
    override fun itemOnCheckedListener(alarmItem: AlarmEntity, status: Int) {
        viewModel.updateAlarmStatus(alarmItem.ID, status)

        // Status 0 means the alarm was switched off
        if(status == 0)
            AlarmActions.cancelAlarm(mActivity, alarmItem.notificationId.toInt())
        else{
            // For any non-zero status, the alarm is scheduled again at its stored
            // alarmMillisecond.
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = alarmItem.alarmMillisecond
            AlarmActions.addAlarm(mActivity, alarmItem,calendar)
        }

    }
}
