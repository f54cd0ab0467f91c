/*
 * Binds the alarm-add screen to an AlarmViewModel, which it keeps in mVm. It holds fixed
 * references to a progress bar, three tappable table rows, a time picker, a snooze switch and four
 * value text views. Instances come only from the static inflate and bind methods, which resolve to
 * the concrete subclass for R.layout.fragment_alarm_add. The caller then passes a model to setVm,
 * and the subclass writes that model's values into these views; getVm returns whatever was last
 * stored.
 */
package com.dordavex.power.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordavex.power.R;
import com.dordavex.power.ui.alarm.AlarmViewModel;

public abstract class FragmentAlarmAddBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar frAlarmAddProgressChooseRadio;

  @NonNull
  public final TableRow frAlarmAddRowAlarmTag;

  @NonNull
  public final TableRow frAlarmAddRowChooseRadio;

  @NonNull
  public final TableRow frAlarmAddRowRepatDays;

  @NonNull
  public final TimePicker frAlarmAddSelectTimePicker;

  @NonNull
  public final Switch frAlarmAddSnoozeSwitch;

  @NonNull
  public final TextView frAlarmAddTxtAlarmTagVal;

  @NonNull
  public final TextView frAlarmAddTxtChooseRadioVal;

  @NonNull
  public final TextView frAlarmAddTxtRepatDaysVal;

  @NonNull
  public final TextView txtAlarmAddSnoozeVal;

  @Bindable
  protected AlarmViewModel mVm;

  /**
   * Receives views the subclass has already located and assigns each one once. _localFieldCount
   * tells the base class how many observable fields it must be able to watch.
   */
  protected FragmentAlarmAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar frAlarmAddProgressChooseRadio, TableRow frAlarmAddRowAlarmTag,
      TableRow frAlarmAddRowChooseRadio, TableRow frAlarmAddRowRepatDays,
      TimePicker frAlarmAddSelectTimePicker, Switch frAlarmAddSnoozeSwitch,
      TextView frAlarmAddTxtAlarmTagVal, TextView frAlarmAddTxtChooseRadioVal,
      TextView frAlarmAddTxtRepatDaysVal, TextView txtAlarmAddSnoozeVal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frAlarmAddProgressChooseRadio = frAlarmAddProgressChooseRadio;
    this.frAlarmAddRowAlarmTag = frAlarmAddRowAlarmTag;
    this.frAlarmAddRowChooseRadio = frAlarmAddRowChooseRadio;
    this.frAlarmAddRowRepatDays = frAlarmAddRowRepatDays;
    this.frAlarmAddSelectTimePicker = frAlarmAddSelectTimePicker;
    this.frAlarmAddSnoozeSwitch = frAlarmAddSnoozeSwitch;
    this.frAlarmAddTxtAlarmTagVal = frAlarmAddTxtAlarmTagVal;
    this.frAlarmAddTxtChooseRadioVal = frAlarmAddTxtChooseRadioVal;
    this.frAlarmAddTxtRepatDaysVal = frAlarmAddTxtRepatDaysVal;
    this.txtAlarmAddSnoozeVal = txtAlarmAddSnoozeVal;
  }

  public abstract void setVm(@Nullable AlarmViewModel vm);

  @Nullable
  public AlarmViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentAlarmAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component. The four-argument overload does the inflation
    // through inflateInternal with this layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAlarmAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAlarmAddBinding>inflateInternal(inflater, R.layout.fragment_alarm_add, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAlarmAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAlarmAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so the caller must add the returned root view to
    // a hierarchy itself.
    return ViewDataBinding.<FragmentAlarmAddBinding>inflateInternal(inflater, R.layout.fragment_alarm_add, null, false, component);
  }

  public static FragmentAlarmAddBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAlarmAddBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view that is already inflated, with the base bind choosing the binding class by
    // layout id. The cast assumes the view came from fragment_alarm_add.
    return (FragmentAlarmAddBinding)bind(component, view, R.layout.fragment_alarm_add);
  }
}
