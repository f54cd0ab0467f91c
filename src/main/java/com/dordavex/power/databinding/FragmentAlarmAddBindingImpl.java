/*
 * Keeps the alarm-add views in step with an AlarmViewModel through a bit set of dirty flags.
 * setVm, invalidateAll and changes reported by five watched ObservableFields each set a bit and
 * request a rebind. executeBindings then takes and clears those bits under the object lock and
 * re-reads only the model values whose bits are set. It re-registers the watched fields and writes
 * text, visibility, checked state and listeners into the views. Three small listener classes are
 * cached, one per clickable row, and re-pointed at the current model on each rebind so that row
 * taps reach the model's click methods.
 */
package com.dordavex.power.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dordavex.power.R;

public class FragmentAlarmAddBindingImpl extends FragmentAlarmAddBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fr_alarm_add_progress_choose_radio, 9);
        sViewsWithIds.put(R.id.fr_alarm_add_select_time_picker, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    private OnClickListenerImpl mVmClickChooseRadioAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mVmClickRepeatDaysAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mVmClickTitleOfAlarmAndroidViewViewOnClickListener;

    /**
     * Collects all 11 views of the inflated layout (slots 0 to 10) into an array and hands that
     * array to the private constructor.
     */
    public FragmentAlarmAddBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentAlarmAddBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 passed as the local field count matches the five ObservableField ids, 0 to 4, that
        // executeBindings registers. The array index given for each argument fixes which view each
        // public field refers to.
        super(bindingComponent, root, 5
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.TableRow) bindings[5]
            , (android.widget.TableRow) bindings[3]
            , (android.widget.TableRow) bindings[1]
            , (android.widget.TimePicker) bindings[10]
            , (android.widget.Switch) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            );
        // mapBindings located these views by their tags, so resetting each tag to null leaves it
        // free for other code once binding is set up.
        this.frAlarmAddRowAlarmTag.setTag(null);
        this.frAlarmAddRowChooseRadio.setTag(null);
        this.frAlarmAddRowRepatDays.setTag(null);
        this.frAlarmAddSnoozeSwitch.setTag(null);
        this.frAlarmAddTxtAlarmTagVal.setTag(null);
        this.frAlarmAddTxtChooseRadioVal.setTag(null);
        this.frAlarmAddTxtRepatDaysVal.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtAlarmAddSnoozeVal.setTag(null);
        // setRootTag lets the base class find this binding again from the root view, and
        // invalidateAll then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, so any pending bits, including the all-ones starting value of
        // mDirtyFlags, are replaced by the single 0x40 bit. Every mask tested in executeBindings
        // includes 0x40.
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as a pending binding, including the 0x40 left by the constructor
            // before the first executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the vm variable, the same id setVm passes to notifyPropertyChanged. Any other id
        // returns false, so the caller learns the variable does not belong to this layout.
        if (1 == variableId) {
            setVm((com.dordavex.power.ui.alarm.AlarmViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.dordavex.power.ui.alarm.AlarmViewModel Vm) {
        // The field is written before bit 0x20 is set, so a rebind that sees the bit reads the new
        // model. A null model is accepted and makes executeBindings remove the row listeners and
        // fall back to defaults.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Tells property observers of this binding that vm changed, then schedules executeBindings
        // instead of running it at once.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 snooze time
        // text, 1 alarm title, 2 repeat-days text, 3 channel name, 4 snooze on/off. A true result
        // means a bit was marked and the base class will schedule a rebind; unknown slots return
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmTxtSnoozeTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmSelectedTitleOfAlarm((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmSelectedTxtRepeatDays((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmChannelName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmIsOpenSnooze((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmTxtSnoozeTime(androidx.databinding.ObservableField<java.lang.String> VmTxtSnoozeTime, int fieldId) {
        // fieldId 0 is the whole-object change that ObservableField.set reports. Only that id sets
        // bit 0x1, which makes executeBindings re-read txtSnoozeTime under its 0x61 mask.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSelectedTitleOfAlarm(androidx.databinding.ObservableField<java.lang.String> VmSelectedTitleOfAlarm, int fieldId) {
        // Same pattern as above, with bit 0x2 read under mask 0x62.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSelectedTxtRepeatDays(androidx.databinding.ObservableField<java.lang.String> VmSelectedTxtRepeatDays, int fieldId) {
        // Same pattern, with bit 0x4 read under mask 0x64.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmChannelName(androidx.databinding.ObservableField<java.lang.String> VmChannelName, int fieldId) {
        // Same pattern, with bit 0x8 read under mask 0x68.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsOpenSnooze(androidx.databinding.ObservableField<java.lang.Boolean> VmIsOpenSnooze, int fieldId) {
        // Same pattern, with bit 0x10 read under mask 0x70.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step means a change arriving while views are
        // being updated sets a fresh bit. That leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean vmIsOpenSnoozeBoolean0 = false;
        // Copying the field into a local makes the whole pass use one model even if setVm runs
        // meanwhile. When vm is null, every value below stays null or false.
        com.dordavex.power.ui.alarm.AlarmViewModel vm = mVm;
        android.widget.CompoundButton.OnCheckedChangeListener vmSnoozeCheckedChangedListener = null;
        int vmTxtSnoozeTimeVisibility = 0;
        androidx.databinding.ObservableField<java.lang.String> vmSelectedTitleOfAlarm = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmIsOpenSnooze = null;
        java.lang.String vmChannelNameGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmSelectedTxtRepeatDays = null;
        androidx.databinding.ObservableField<java.lang.String> vmChannelName = null;
        java.lang.String androidStringTxtRepatDaysStr = null;
        boolean androidStringTxtChooseRadioValGet = false;
        boolean androidStringTxtRepatDaysValGet = false;
        androidx.databinding.ObservableField<java.lang.String> vmTxtSnoozeTime = null;
        java.lang.Boolean vmIsOpenSnoozeGet = null;
        java.lang.String vmTxtSnoozeTimeGet = null;
        java.lang.String vmSelectedTitleOfAlarmGet = null;
        java.lang.String vmSelectedTxtRepeatDaysGet = null;
        OnClickListenerImpl vmClickChooseRadioAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 vmClickRepeatDaysAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 vmClickTitleOfAlarmAndroidViewViewOnClickListener = null;
        java.lang.String android_uri = null;

        // 0x7f covers bits 0x1 through 0x40. When none of them is set, no value is read and no
        // view is touched, because every write mask below lies inside 0x7f.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Listeners depend only on the model object itself. They are refreshed for a new vm
            // (0x20) or a full invalidation (0x40), not when a single field changes.
            if ((dirtyFlags & 0x60L) != 0) {

                    if (vm != null) {
                        // read Vm::clickChooseRadio
                        vmClickChooseRadioAndroidViewViewOnClickListener = mVmClickChooseRadioAndroidViewViewOnClickListener;
                        if (vmClickChooseRadioAndroidViewViewOnClickListener == null) {
                            vmClickChooseRadioAndroidViewViewOnClickListener = new OnClickListenerImpl();
                            mVmClickChooseRadioAndroidViewViewOnClickListener = vmClickChooseRadioAndroidViewViewOnClickListener;
                        }
                        // Inside this branch vm is non-null, so setValue returns the listener
                        // itself. When vm is null the locals stay null, and the rows lose their
                        // click listeners further down.
                        vmClickChooseRadioAndroidViewViewOnClickListener = vmClickChooseRadioAndroidViewViewOnClickListener.setValue(vm);
                        // read Vm::clickRepeatDays
                        vmClickRepeatDaysAndroidViewViewOnClickListener = mVmClickRepeatDaysAndroidViewViewOnClickListener;
                        if (vmClickRepeatDaysAndroidViewViewOnClickListener == null) {
                            vmClickRepeatDaysAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                            mVmClickRepeatDaysAndroidViewViewOnClickListener = vmClickRepeatDaysAndroidViewViewOnClickListener;
                        }
                        vmClickRepeatDaysAndroidViewViewOnClickListener = vmClickRepeatDaysAndroidViewViewOnClickListener.setValue(vm);
                        // read Vm::clickTitleOfAlarm
                        vmClickTitleOfAlarmAndroidViewViewOnClickListener = mVmClickTitleOfAlarmAndroidViewViewOnClickListener;
                        if (vmClickTitleOfAlarmAndroidViewViewOnClickListener == null) {
                            vmClickTitleOfAlarmAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                            mVmClickTitleOfAlarmAndroidViewViewOnClickListener = vmClickTitleOfAlarmAndroidViewViewOnClickListener;
                        }
                        vmClickTitleOfAlarmAndroidViewViewOnClickListener = vmClickTitleOfAlarmAndroidViewViewOnClickListener.setValue(vm);
                        // read Vm::snoozeCheckedChangedListener
                        vmSnoozeCheckedChangedListener = vm.getSnoozeCheckedChangedListener();
                    }
            }
            // Runs for a model swap, a full invalidation or a change to txtSnoozeTime (bit 0x1).
            if ((dirtyFlags & 0x61L) != 0) {

                    if (vm != null) {
                        // read Vm.txtSnoozeTime
                        vmTxtSnoozeTime = vm.getTxtSnoozeTime();
                    }
                    // Points registration slot 0 at the field the model now returns, so later set
                    // calls on it reach onFieldChange with id 0. A null field leaves nothing
                    // registered in that slot.
                    updateRegistration(0, vmTxtSnoozeTime);


                    if (vmTxtSnoozeTime != null) {
                        // read Vm.txtSnoozeTime.get()
                        vmTxtSnoozeTimeGet = vmTxtSnoozeTime.get();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (vm != null) {
                        // read Vm.selectedTitleOfAlarm
                        vmSelectedTitleOfAlarm = vm.getSelectedTitleOfAlarm();
                    }
                    updateRegistration(1, vmSelectedTitleOfAlarm);


                    if (vmSelectedTitleOfAlarm != null) {
                        // read Vm.selectedTitleOfAlarm.get()
                        vmSelectedTitleOfAlarmGet = vmSelectedTitleOfAlarm.get();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (vm != null) {
                        // read Vm.selectedTxtRepeatDays
                        vmSelectedTxtRepeatDays = vm.getSelectedTxtRepeatDays();
                    }
                    updateRegistration(2, vmSelectedTxtRepeatDays);


                    if (vmSelectedTxtRepeatDays != null) {
                        // read Vm.selectedTxtRepeatDays.get()
                        vmSelectedTxtRepeatDaysGet = vmSelectedTxtRepeatDays.get();
                    }


                    // read Vm.selectedTxtRepeatDays.get().isEmpty()
                    androidStringTxtRepatDaysValGet = (vmSelectedTxtRepeatDaysGet) != null ? vmSelectedTxtRepeatDaysGet.isEmpty() : false;
                // Bits 0x80 and 0x100 record in the local copy which branch of the choice below
                // was taken; they are never written back to mDirtyFlags.
                if((dirtyFlags & 0x64L) != 0) {
                    if(androidStringTxtRepatDaysValGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read (Vm.selectedTxtRepeatDays.get().isEmpty()) ? @string/txt_alarm_repat_day_value : (Vm.selectedTxtRepeatDays.get())
                    androidStringTxtRepatDaysStr = ((androidStringTxtRepatDaysValGet) ? (frAlarmAddTxtRepatDaysVal.getResources().getString(R.string.txt_alarm_repat_day_value)) : (vmSelectedTxtRepeatDaysGet));
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (vm != null) {
                        // read Vm.channelName
                        vmChannelName = vm.getChannelName();
                    }
                    updateRegistration(3, vmChannelName);


                    if (vmChannelName != null) {
                        // read Vm.channelName.get()
                        vmChannelNameGet = vmChannelName.get();
                    }


                    // read (Vm.channelName.get() != null)
                    androidStringTxtChooseRadioValGet = (vmChannelNameGet != null);
                if((dirtyFlags & 0x68L) != 0) {
                    if(androidStringTxtChooseRadioValGet) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read (Vm.channelName.get() != null) ? (Vm.channelName.get()) : @string/txt_choose_radio_val
                    android_uri = ((androidStringTxtChooseRadioValGet) ? (vmChannelNameGet) : (frAlarmAddTxtChooseRadioVal.getResources().getString(R.string.txt_choose_radio_val)));
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (vm != null) {
                        // read Vm.isOpenSnooze
                        vmIsOpenSnooze = vm.isOpenSnooze();
                    }
                    updateRegistration(4, vmIsOpenSnooze);


                    if (vmIsOpenSnooze != null) {
                        // read Vm.isOpenSnooze.get()
                        vmIsOpenSnoozeGet = vmIsOpenSnooze.get();
                    }
                    // A null field or a null value both count as off, which gives an unchecked
                    // switch and a hidden snooze time.
                    vmIsOpenSnoozeBoolean0 = vmIsOpenSnoozeGet != null ? vmIsOpenSnoozeGet : false;
                if((dirtyFlags & 0x70L) != 0) {
                    if(vmIsOpenSnoozeBoolean0) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                // read Vm.isOpenSnooze.get() ? View.VISIBLE : View.GONE
                vmTxtSnoozeTimeVisibility = ((vmIsOpenSnoozeBoolean0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // When vm is null these listeners are null, so passing them here removes any earlier
            // click handlers from the rows.
            this.frAlarmAddRowAlarmTag.setOnClickListener(vmClickTitleOfAlarmAndroidViewViewOnClickListener);
            this.frAlarmAddRowChooseRadio.setOnClickListener(vmClickChooseRadioAndroidViewViewOnClickListener);
            this.frAlarmAddRowRepatDays.setOnClickListener(vmClickRepeatDaysAndroidViewViewOnClickListener);

            // This block runs before the setChecked block, so after a model swap the model's
            // checked-change listener is already attached. That listener can therefore be notified
            // when setChecked below changes the switch.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.frAlarmAddSnoozeSwitch, vmSnoozeCheckedChangedListener, null);
        }
        // The switch state and the snooze-time visibility both follow isOpenSnooze, so they are
        // written together under the same 0x70 mask.
        if ((dirtyFlags & 0x70L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.frAlarmAddSnoozeSwitch, vmIsOpenSnoozeBoolean0);
            this.txtAlarmAddSnoozeVal.setVisibility(vmTxtSnoozeTimeVisibility);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.frAlarmAddTxtAlarmTagVal, vmSelectedTitleOfAlarmGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.frAlarmAddTxtChooseRadioVal, android_uri);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.frAlarmAddTxtRepatDaysVal, androidStringTxtRepatDaysStr);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtAlarmAddSnoozeVal, vmTxtSnoozeTimeGet);
        }
    }


    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.dordavex.power.ui.alarm.AlarmViewModel value;
        /**
         * Returns null for a null model so the row ends up with no listener. Otherwise onClick
         * forwards the tapped view to the model's clickChooseRadio.
         */
        public OnClickListenerImpl setValue(com.dordavex.power.ui.alarm.AlarmViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickChooseRadio(arg0); 
        }
    }
    /**
     * Same shape as the class above, but forwards taps to clickRepeatDays.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.dordavex.power.ui.alarm.AlarmViewModel value;
        public OnClickListenerImpl1 setValue(com.dordavex.power.ui.alarm.AlarmViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickRepeatDays(arg0); 
        }
    }
    /**
     * Same shape again, forwarding taps to clickTitleOfAlarm.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.dordavex.power.ui.alarm.AlarmViewModel value;
        public OnClickListenerImpl2 setValue(com.dordavex.power.ui.alarm.AlarmViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickTitleOfAlarm(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
