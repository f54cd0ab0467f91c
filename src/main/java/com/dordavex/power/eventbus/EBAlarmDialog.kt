/*
 * Holds one AlarmEntity in a read-only property, with data-class equals and copy.
 */
package com.dordavex.power.eventbus

import com.dordavex.power.data.db.entity.AlarmEntity

data class EBAlarmDialog(val alarmData: AlarmEntity)
