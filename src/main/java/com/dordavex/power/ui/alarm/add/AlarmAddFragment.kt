/*
 * Drives the screen for creating an alarm. The fragment binds AlarmViewModel to the layout and, in
 * onCreate, observes four view-model LiveData streams. When a stream's "status" entry matches its
 * constant, it opens the repeat-days, radio, title or snooze dialog, and each dialog writes the
 * user's choice back into the view model. A single menu item reads the hour and minute from the
 * time picker and asks the view model to save the alarm. On SUCCESS it schedules the alarm through
 * AlarmActions and confirms before navigating back; on MISSING_PARAMETER it shows an error dialog.
 */
package com.dordavex.power.ui.alarm.add

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import com.afollestad.materialdialogs.list.listItemsMultiChoice
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.dordavex.power.R
import com.dordavex.power.base.BaseFragment
import com.dordavex.power.data.db.entity.AlarmEntity
import com.dordavex.power.databinding.FragmentAlarmAddBinding
import com.dordavex.power.services.alarm.AlarmActions
import com.dordavex.power.ui.alarm.AlarmViewModel
import com.dordavex.power.ui.alarm.AlarmViewModelFactory
import com.dordavex.power.utils.Status
import com.dordavex.power.utils.getStringArray
import org.kodein.di.generic.instance
import java.util.Calendar

class AlarmAddFragment : BaseFragment() {

    /**
     * Each of these three dialogs is built lazily on first open, so mActivity is only touched once
     * the fragment is attached. The same instance is reused on every later open, unlike the title
     * dialog, which is rebuilt each time.
     */
    private val mDialogRepeatDays: MaterialDialog by lazy {
        MaterialDialog(mActivity)
    }
    private val mDialogChooseRadio: MaterialDialog by lazy {
        MaterialDialog(mActivity)
    }
    private val mDialogSnoozeTimes: MaterialDialog by lazy {
        MaterialDialog(mActivity)
    }

    override fun getLayoutId(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FragmentAlarmAddBinding.inflate(inflater, container, false)

    /**
     * Narrows the base class binding to the concrete type; the cast holds because getLayoutId
     * inflates FragmentAlarmAddBinding.
     */
    override val binding: FragmentAlarmAddBinding
        get() {
            return super.binding as FragmentAlarmAddBinding
        }


    /**
     * The factory comes from Kodein, and the provider is scoped to this fragment, so every access
     * returns the same AlarmViewModel for the fragment's lifetime.
     */
    private val viewModel by lazy {
        val factory: AlarmViewModelFactory by instance()
        ViewModelProvider(
            this,
            factory
        ).get(AlarmViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // Observers are registered in onCreate with the fragment as owner, so they attach once per
        // fragment instance rather than once per view. A dialog opens only when the map's "status"
        // entry equals the matching view-model constant; null maps and other statuses are ignored.
        viewModel.actionChooseRadio.observe(this, Observer {
            it?.let {
                if (it["status"] == viewModel.displayRadioChooseDiaog)
                    openChooseRadioDialog()
            }
        })

        viewModel.actionRepeatDays.observe(this, Observer {
            it?.let {
                if (it["status"] == viewModel.displayRepeatDaysDialog) {
                    openRepeatDaysDialog()
                }
            }
        })

        viewModel.actionTitleOfAlarm.observe(this, Observer {
            it?.let {
                if (it["status"] == viewModel.showAlarmTitleDialog) {
                    openTitleOfAlarmDialog()
                }
            }
        })

        viewModel.actionSnooze.observe(this, Observer {
            it?.let {
                if (it["status"] == viewModel.showSnoozeDialog) {
                    openSnoozeDialog()
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gives the layout's data-binding expressions access to the view model.
        binding.vm = viewModel
        setTitle(resources.getString(R.string.txt_fr_alarm_add_title))
        showHideBackButton()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Group, id and order are all Menu.NONE, which is 0, and onOptionsItemSelected recognises
        // the save action by that same id.
        menu.add(
            Menu.NONE,
            Menu.NONE,
            Menu.NONE,
            resources.getString(R.string.menu_txt_add)
        ).apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            Menu.NONE -> {
                // Every tap calls addAlarmToDB and attaches a fresh observer to the LiveData it
                // returns. getTimeFromPicker is called separately here and again when scheduling,
                // so two Calendar objects carry the same picker time.
                viewModel.addAlarmToDB(getTimeFromPicker()).observe(this, Observer {
                    it?.let {
                        when (it["status"]) {

                            Status.SUCCESS -> {

                                // The is-check also rules out null. If the message holds anything
                                // other than an AlarmEntity, nothing is scheduled, but the
                                // confirmation dialog still appears.
                                if (it["message"] != null && it["message"] is AlarmEntity) {

                                    AlarmActions.addAlarm(
                                        mActivity,
                                        it["message"] as AlarmEntity,
                                        getTimeFromPicker()
                                    )
                                }

                                // The dialog is not cancelable, so only the OK button dismisses
                                // it; that button pops back only when the navigator has an earlier
                                // entry.
                                MaterialDialog(mActivity).show {
                                    cancelable(false)
                                    title(
                                        text = mActivity.resources.getString(
                                            R.string.txt_alarm_saved_title
                                        )
                                    )
                                    message(
                                        text = mActivity.resources.getString(
                                            R.string.txt_alarm_saved_content
                                        )
                                    )
                                    positiveButton(
                                        text = mActivity.resources.getString(
                                            R.string.txt_okey
                                        )
                                    ) {
                                        if (mActivity.multipleStackNavigator.canGoBack())
                                            mActivity.multipleStackNavigator.goBack()
                                    }
                                }
                            }

                            // Shows the choose-radio error text. Any status other than these two
                            // produces no feedback at all.
                            Status.MISSING_PARAMETER -> {
                                MaterialDialog(mActivity).show {
                                    title(
                                        text = mActivity.resources.getString(
                                            R.string.txt_error_title
                                        )
                                    )
                                    message(
                                        text = mActivity.resources.getString(
                                            R.string.txt_choose_radio_error
                                        )
                                    )
                                    positiveButton(
                                        text = mActivity.resources.getString(
                                            R.string.txt_okey
                                        )
                                    )
                                }
                            }
                        }
                    }
                })
            }
        }
        // The base result is returned even after the save action has been handled.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Builds the alarm time from today's date. For example, a picker at 7 and 30 gives today at
     * 07:30:00, even if that moment has already passed; milliseconds are left at their current
     * value.
     */
    private fun getTimeFromPicker(): Calendar {
        val cal = Calendar.getInstance()
        cal[Calendar.HOUR_OF_DAY] = binding.frAlarmAddSelectTimePicker.hour
        cal[Calendar.MINUTE] = binding.frAlarmAddSelectTimePicker.minute
        cal[Calendar.SECOND] = 0
        return cal
    }

    private fun openSnoozeDialog() {
        mDialogSnoozeTimes.show {
            title(text = resources.getString(R.string.txt_alarm_snooze))
            // The chosen entry's display text from the snooze array is handed to the view model as
            // a plain string.
            listItemsSingleChoice(res = R.array.txt_alarm_snooze_list) { _, _, snoozeText ->
                viewModel.setTextOfSnoozeTime(snoozeText.toString())
            }
            cancelable(false)
            // ObservableBoolean.set notifies only when the value changes, so notifyChange forces
            // bound views to refresh even when the flag was already false.
            negativeButton(text = resources.getString(R.string.txt_cancel)) {
                viewModel.isOpenSnooze.set(false)
                viewModel.isOpenSnooze.notifyChange()
            }
            positiveButton(text = resources.getString(R.string.txt_okey)) {
                viewModel.isOpenSnooze.set(true)
            }
        }
    }

    private fun openChooseRadioDialog() {
        mDialogChooseRadio.show {
            title(text = resources.getString(R.string.txt_choose_radio))
            // The first channel is preselected, and the name of the chosen channel, not its index,
            // is stored in the view model.
            listItemsSingleChoice(
                items = viewModel.channelList,
                initialSelection = 0
            ) { _, _, channelName ->
                viewModel.setSelectedChannelName(channelName.toString())
            }
            negativeButton(text = resources.getString(R.string.txt_cancel))
            positiveButton(text = resources.getString(R.string.txt_okey))
        }
    }

    private fun openTitleOfAlarmDialog() {
        // A new dialog is built on each open so the hint reflects the title stored at that moment.
        MaterialDialog(mActivity).show {
            title(text = resources.getString(R.string.txt_alarm_title))
            // The current title is shown as the input hint
            input(hint = viewModel.selectedTitleOfAlarm.get().toString()) { _, text ->
                viewModel.selectedTitleOfAlarm.set(text.toString())
            }
            negativeButton(text = resources.getString(R.string.txt_cancel))
            positiveButton(text = resources.getString(R.string.txt_okey))
        }
    }

    private fun openRepeatDaysDialog() {
        mDialogRepeatDays.show {
            title(text = resources.getString(R.string.txt_alarm_repat_day))
            // allowEmptySelection lets the user clear every day.
            listItemsMultiChoice(
                res = R.array.txt_alarm_repeat_day_list,
                allowEmptySelection = true
            ) { _, indices, item ->
                val dayList = mActivity.getStringArray(R.array.txt_alarm_repeat_short_day_list)
                viewModel.setSelectedRepeatDays(item.map { it.toString() }, dayList, indices)
            }
            negativeButton(text = resources.getString(R.string.txt_cancel))
            positiveButton(text = resources.getString(R.string.txt_okey))
        }
    }
}
