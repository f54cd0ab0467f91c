/*
 * Shows a list of alarm records as rows of time, channel name, repeat text and an on/off switch.
 * The adapter holds the list it was given, so removeItem changes that same list and tells the
 * RecyclerView which row left. Switch flips go to an optional callback as the entity and a 1 or 0
 * status.
 */
package com.dordavex.power.ui.alarm.list.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.dordavex.power.R
import com.dordavex.power.base.BaseAdapter
import com.dordavex.power.base.BaseViewHolder
import com.dordavex.power.data.db.entity.AlarmEntity

class AlarmListAdapter(
     private val alarmList : ArrayList<AlarmEntity>,
     val mContext : Context
) : BaseAdapter(mContext){

     /**
      * Flips are only reported once this is set, because the listener checks isInitialized first.
      */
     lateinit var mCallback : AlarmListCallback


     override fun onCreateViewHolder(
         parent: ViewGroup,
         viewType: Int
     ): RecyclerView.ViewHolder {
         // attachToRoot is false because the RecyclerView attaches the row itself.
         val view = inflater.inflate(R.layout.item_row_alarm_list , parent , false)
         return AlarmListViewHolder(view)
     }

     override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
         (holder as AlarmListViewHolder).bindItem(position)
     }

     override fun getItemCount(): Int {
         return alarmList.size
     }

    /**
     * Position must be in range, or removeAt throws before anything is notified.
     */
    fun removeItem(position: Int){
        alarmList.removeAt(position)
        notifyItemRemoved(position)
    }

     private inner class AlarmListViewHolder(val view  : View) : BaseViewHolder(view){

         val txtAlarmTime : TextView            = view.findViewById(R.id.item_row_alarm_time)
         val txtChannelName : TextView          = view.findViewById(R.id.item_row_alarm_channel_name)
         val txtRepeatStatus : TextView         = view.findViewById(R.id.item_row_alarm_repeat_status)
         val switchAlarmStatus : SwitchCompat   = view.findViewById(R.id.item_row_switch_alarm_status)

         override fun bindItem(pos: Int) {
             val alarmEntity = alarmList[pos]
             view.tag = alarmEntity

             txtChannelName.text = alarmEntity.channelName
             txtAlarmTime.text   = alarmEntity.alarmTime

             // A hasRepeat of 0 shows the one-time text; any other value shows repeatDays as
             // stored.
             if(alarmEntity.hasRepeat == 0){
                 txtRepeatStatus.text = String.format(mActivityContext.resources.getString(R.string.txt_alarm_one_time), mActivityContext.resources.getString(R.string.txt_alarm_repat_day_value))
             }else{
                 txtRepeatStatus.text = alarmEntity.repeatDays
             }
             // A recycled holder still carries the previous item's listener
             switchAlarmStatus.setOnCheckedChangeListener(null)
             // Only status 1 shows as on. The switch is set before the new listener is attached,
             // so binding does not fire the callback.
             switchAlarmStatus.isChecked = alarmEntity.status == 1
             switchAlarmStatus.setOnCheckedChangeListener { compoundButton, b ->
                     if(this@AlarmListAdapter::mCallback.isInitialized){
                         // Encodes checked as 1 and unchecked as 0, matching how status is read
                         // above.
                         mCallback.itemOnCheckedListener(alarmEntity , if(b) 1 else 0)
                     }
             }

         }
     }

    interface AlarmListCallback{
        fun itemOnCheckedListener(alarmItem : AlarmEntity , status : Int)
    }
}
