/*
 * Backs an alarm editing screen. The click handlers and the snooze switch post single-live events,
 * each carrying a dialog code, so that the observer opens the matching dialog. The dialog results
 * come back through the setters, which fill observable fields and private counters. addAlarmToDB
 * later reads all of these to insert a row through the repository. Listing, removing and status
 * updates pass straight to the repository; remove and update run on ioScope.
 */
package com.dordavex.power.ui.alarm

import android.view.View
import android.widget.CompoundButton

import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData

import com.dordavex.power.base.BaseViewModel
import com.dordavex.power.data.db.entity.AlarmEntity
import com.dordavex.power.data.repository.alarm.AlarmRepository
import com.dordavex.power.utils.SingleLiveEvent
import com.dordavex.power.utils.Status
import com.dordavex.power.utils.allRadios
import com.dordavex.power.utils.deleteLastChar

import java.util.Calendar

import kotlinx.coroutines.launch

class AlarmViewModel(private val repository: AlarmRepository) : BaseViewModel() {

    /**
     * Integer codes posted with the action events so the observer can tell which dialog to open.
     */
    val displayRadioChooseDiaog        = 0
    val displayRepeatDaysDialog        = 1
    val showAlarmTitleDialog           = 2
    val showSnoozeDialog               = 3
    val actionChooseRadio              = createSingleLiveEvent<HashMap<String, Any>>()
    val actionRepeatDays               = createSingleLiveEvent<HashMap<String, Any>>()
    val actionTitleOfAlarm             = createSingleLiveEvent<HashMap<String,Any>>()
    val actionSnooze                   = createSingleLiveEvent<HashMap<String,Any>>()
    private val selectedChannelName    = ObservableField<String>()
    private val selectedChannelID      = ObservableField<Int>()
    val txtSnoozeTime                  = ObservableField<String>()
    var isOpenSnooze                   = ObservableField<Boolean>()
    val selectedTitleOfAlarm           = ObservableField("Alarm")
    var selectedTxtRepeatDays          = ObservableField("")
    private var hasRepeat              = 0
    private var repeatDaysCount        = 0
    private var snoozeTime             = 0

    val channelList: ArrayList<String>
       get() {
           val titleList = arrayListOf<String>()
           allRadios.forEach { item ->
               titleList.add("${item.name}")
           }
           return titleList
       }

    /**
     * Checking the switch only asks for the snooze dialog, and snoozeTime changes once
     * setTextOfSnoozeTime runs. Unchecking resets snoozeTime to 0 and clears isOpenSnooze.
     */
    val snoozeCheckedChangedListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        when {
            isChecked -> {
                actionSnooze.postValue(prepareStatusData("",showSnoozeDialog))
            }
            else      -> {
                snoozeTime = 0
                isOpenSnooze.set(false)
            }
        }
    }

    val channelName: ObservableField<String>
        get() = selectedChannelName

    fun setTextOfSnoozeTime(name: String) {
        // Parses the first space-separated token as minutes, so "10 minutes" gives 10. A first
        // token that is not an integer throws NumberFormatException.
        snoozeTime = Integer.valueOf(name.split(" ")[0])
        txtSnoozeTime.set(name)
    }

    fun setSelectedChannelName(name: String) {
        selectedChannelName.set(name)
        // Checks every radio, so with duplicate names the last match sets the ID. If no name
        // matches, the earlier ID is kept.
        allRadios.forEach {
            if(it.name == name) {
                selectedChannelID.set(it.ID)
            }
        }
    }

    fun clickRepeatDays(view: View) {
        actionRepeatDays.postValue(prepareStatusData("",displayRepeatDaysDialog))
    }


    fun clickChooseRadio(view: View) {
        actionChooseRadio.postValue(prepareStatusData("",displayRadioChooseDiaog))
    }

    fun clickTitleOfAlarm(view: View) {
        actionTitleOfAlarm.postValue(prepareStatusData("",showAlarmTitleDialog))
    }

    // One or two days are listed as given; more are listed by their short names
    private fun filterRepeatDays(repeatDayList: List<String>, items: Array<out String>, checkedItems: IntArray) {
        var s = ""
        // The count is stored even when the list is empty, where it becomes 0.
        repeatDaysCount = repeatDayList.size
        if(repeatDayList.isNotEmpty()) {
            when (repeatDayList.size) {
                in 1..2 -> {
                    repeatDayList.forEach {
                        s += "$it,"
                    }
                }
                else -> {
                    // For three or more days, each checked index picks its label from items. For
                    // example, indices [0,2,4] give items[0],items[2],items[4], each followed by a
                    // comma, before deleteLastChar is applied.
                    checkedItems.forEach { index ->
                        s += "${items[index]},"
                    }
                }
            }
            hasRepeat = 1
            selectedTxtRepeatDays.set(deleteLastChar(s))
        }
        else {
            hasRepeat = 0
            selectedTxtRepeatDays.set("")
        }
    }

    fun addAlarmToDB(time: Calendar): SingleLiveEvent<HashMap<String,Any>> {
        val result: SingleLiveEvent<HashMap<String, Any>> = createSingleLiveEvent()
            val channelID = selectedChannelID.get()
            val channelName = selectedChannelName.get()
            val titleOfAlarm = selectedTitleOfAlarm.get()
            val selectedRepeatDays = selectedTxtRepeatDays.get()
            // Both the channel ID and the name must be set. The title starts as "Alarm" and the
            // repeat text starts empty.
            if (channelID != null && channelName != null) {
                // Only the minute is zero-padded, so 9:05 becomes "9:05" and 14:30 becomes
                // "14:30".
                val minute = time.get(Calendar.MINUTE).let { minute ->
                    when (minute) {
                        0 -> "00"
                        in 1..9 -> "0$minute"
                        else -> "$minute"
                    }
                }
                val alarmTime = "${time.get(Calendar.HOUR_OF_DAY)}:${minute}"
                val alarmMillisecond = time.timeInMillis
                // The result is returned at once and gets its value only after the insert
                // completes. The new row is then read back by the ID that addAlarm returns.
                uiScope.launch {
                    val alarmID = repository.addAlarm(
                        channelID,
                        channelName,
                        alarmTime,
                        alarmMillisecond,
                        titleOfAlarm.toString(),
                        hasRepeat,
                        selectedRepeatDays.toString(),
                        repeatDaysCount,
                        snoozeTime,
                        System.currentTimeMillis()
                    )
                    val alarm = repository.getAlarmByID(alarmID)
                    result.setValue(prepareStatusData(alarm, Status.SUCCESS))
                }
            } else {
                // With no channel chosen, the failure is set before the event is returned.
                result.setValue(prepareStatusData("", Status.MISSING_PARAMETER))
            }
        return result
    }

    /**
     * Public entry point that sets hasRepeat, repeatDaysCount and the summary text together.
     */
    fun setSelectedRepeatDays(list: List<String>, shortList: Array<out String>, indices: IntArray) {
        filterRepeatDays(list,shortList,indices)
    }

    fun getAlarmList(): LiveData<List<AlarmEntity>> = repository.getAlarmList()

    fun removeAlarmByID(itemId: Int) {
        // Fire and forget: the caller gets no result or completion signal.
        ioScope.launch {
            repository.removeAlarmByID(itemId)
        }
    }

    fun updateAlarmStatus(alarmID: Int, status: Int) {
        ioScope.launch {
            repository.updateAlarmStatus(alarmID,status)
        }
    }

}
