/*
 * Binds the change-password screen's three text inputs and its update button to a
 * UserSettingsViewModel. Each input is two-way bound: an inverse listener copies typed text into
 * the matching ObservableField, and executeBindings pushes field values back into the views. A
 * change to the view model or to any of its three fields sets a bit in mDirtyFlags and requests a
 * rebind. executeBindings then re-reads only what those bits cover and enables the button only
 * when every trimmed password is non-empty. Button clicks are forwarded to the view model's
 * btnUpdatePassword through one reused listener object.
 */
package com.dordavex.power.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dordavex.power.R;
import com.dordavex.power.ui.user.settings.UserSettingsViewModel;

public class FragmentChangeMyPasswordBindingImpl extends FragmentChangeMyPasswordBinding  {

    /**
     * No included layouts, so mapBindings receives null for includes.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the three TextInputLayout wrapper ids to fixed slots 5, 6 and 7 of the bindings array
     * so the constructor can pass them to the superclass; the other slots hold the root layout,
     * the inputs and the button.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fr_change_my_password_txtinput_current_password_wrapper, 5);
        sViewsWithIds.put(R.id.fr_change_my_password_txtinput_new_password_wrapper, 6);
        sViewsWithIds.put(R.id.fr_change_my_password_txtinput_new_password_again_wrapper, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private com.dordavex.power.databinding.FragmentChangeMyPasswordBindingImpl.OnClickListenerImpl mVmBtnUpdatePasswordAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener frChangeMyPasswordEdittextCurrentPasswordandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when the current-password text changes in the view. It reads the text through the
        // adapter and stores it in vm.editTxtCurrentPassword, which fires onFieldChange and
        // schedules a rebind. It does nothing while no view model or field is set.
        @Override
        public void onChange() {
            // Inverse of vm.editTxtCurrentPassword.get()
            String textString = TextViewBindingAdapter.getTextString(frChangeMyPasswordEdittextCurrentPassword);
            // Reads mVm once into a local so the null check and the write use the same object even
            // if setVm runs meanwhile.
            UserSettingsViewModel vm = mVm;
            if (vm != null) {
                ObservableField<String> editTxtCurrentPassword = vm.getEditTxtCurrentPassword();
                if (editTxtCurrentPassword != null) {
                    editTxtCurrentPassword.set(textString);
                }
            }
        }
    };
    private InverseBindingListener frChangeMyPasswordEdittextNewPasswordandroidTextAttrChanged = new InverseBindingListener() {
        // Same path for the new-password input, writing into vm.editTxtNewPassword.
        @Override
        public void onChange() {
            // Inverse of vm.editTxtNewPassword.get()
            String textString = TextViewBindingAdapter.getTextString(frChangeMyPasswordEdittextNewPassword);
            UserSettingsViewModel vm = mVm;
            if (vm != null) {
                ObservableField<String> editTxtNewPassword = vm.getEditTxtNewPassword();
                if (editTxtNewPassword != null) {
                    editTxtNewPassword.set(textString);
                }
            }
        }
    };
    private InverseBindingListener frChangeMyPasswordEdittextNewPasswordAgainandroidTextAttrChanged = new InverseBindingListener() {
        // Same path for the repeated new-password input, writing into vm.editTxtNewPasswordAgain.
        @Override
        public void onChange() {
            // Inverse of vm.editTxtNewPasswordAgain.get()
            String textString = TextViewBindingAdapter.getTextString(frChangeMyPasswordEdittextNewPasswordAgain);
            UserSettingsViewModel vm = mVm;
            if (vm != null) {
                ObservableField<String> editTxtNewPasswordAgain = vm.getEditTxtNewPasswordAgain();
                if (editTxtNewPasswordAgain != null) {
                    editTxtNewPasswordAgain.set(textString);
                }
            }
        }
    };

    /**
     * Collects the root and the views of this layout into an array of 8 slots, then delegates to
     * the private constructor.
     */
    public FragmentChangeMyPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentChangeMyPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable local fields this binding can register, matching ids 0
        // to 2 used by updateRegistration and onFieldChange. The casts take the inputs from slots
        // 1 to 3, the button from slot 4 and the wrappers from slots 5 to 7.
        super(bindingComponent, root, 3
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            );
        // Clears the layout tags that mapBindings used to locate these views.
        this.frChangeMyPasswordEdittextCurrentPassword.setTag(null);
        this.frChangeMyPasswordEdittextNewPassword.setTag(null);
        this.frChangeMyPasswordEdittextNewPasswordAgain.setTag(null);
        this.frUserSettingsBtnUpdate.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Forces a full first pass so the views get their initial values and their text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags, including the all-ones field initializer, with bit 4 alone.
                // Every mask tested in executeBindings contains 0x10, so this one bit drives every
                // read, the watcher setup and every view update.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 1 (vm) belongs to this layout; any other id returns false so the caller
        // knows the variable was not accepted here.
        boolean variableSet = true;
        // variable id 1: vm
        if (1 == variableId) {
            setVm((com.dordavex.power.ui.user.settings.UserSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.dordavex.power.ui.user.settings.UserSettingsViewModel Vm) {
        // Bit 3 makes the next pass re-read all three fields and rebuild the click listener.
        // notifyPropertyChanged(1) then informs observers of this binding, and requestRebind
        // schedules executeBindings.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for new password, 1 for current
        // password, 2 for the repeated new password. Returning true tells the base class to
        // schedule a rebind; unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmEditTxtNewPassword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmEditTxtCurrentPassword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmEditTxtNewPasswordAgain((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0 when the new-password field reports a change. fieldId 0 covers a change of the
     * whole ObservableField; any other id is ignored and returns false.
     */
    private boolean onChangeVmEditTxtNewPassword(androidx.databinding.ObservableField<java.lang.String> VmEditTxtNewPassword, int fieldId) {
        // field id 0: any property
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for the current-password field, setting bit 1.
     */
    private boolean onChangeVmEditTxtCurrentPassword(androidx.databinding.ObservableField<java.lang.String> VmEditTxtCurrentPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for the repeated new-password field, setting bit 2.
     */
    private boolean onChangeVmEditTxtNewPasswordAgain(androidx.databinding.ObservableField<java.lang.String> VmEditTxtNewPasswordAgain, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock. A change arriving while views are being
        // updated therefore sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals default to null or false. A null vm or field therefore yields null text.
        boolean frUserSettingsBtnUpdateEnabledInputEditTxtNewPasswordIsEmptyInputEditTxtNewPasswordAgainIsEmpty = false;
        com.dordavex.power.ui.user.settings.UserSettingsViewModel vm = mVm;
        java.lang.String vmEditTxtCurrentPasswordGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmEditTxtNewPassword = null;
        com.dordavex.power.databinding.FragmentChangeMyPasswordBindingImpl.OnClickListenerImpl vmBtnUpdatePasswordAndroidViewViewOnClickListener = null;
        boolean inputEditTxtNewPasswordAgainIsEmpty = false;
        boolean inputEditTxtNewPasswordIsEmpty = false;
        boolean currentOrNewPasswordIsEmpty = false;
        boolean anyPasswordIsEmpty = false;
        androidx.databinding.ObservableField<java.lang.String> vmEditTxtCurrentPassword = null;
        java.lang.String vmEditTxtNewPasswordAgainGet = null;
        java.lang.String vmEditTxtNewPasswordGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmEditTxtNewPasswordAgain = null;
        boolean inputEditTxtCurrentPasswordIsEmpty = false;

        // 0x1f covers bits 0 to 4: any field, vm or full refresh. Bits 5 to 10 are set only in
        // this local copy to record which branch of the enable test was taken.
        if ((dirtyFlags & 0x1fL) != 0) {
                // 0x19 is the new-password bit, vm or full refresh. Calling updateRegistration(0)
                // here switches listening to whatever field object vm now holds.
                if ((dirtyFlags & 0x19L) != 0) {
                        if (vm != null) {
                            // read vm.editTxtNewPassword
                            vmEditTxtNewPassword = vm.getEditTxtNewPassword();
                        }
                        updateRegistration(0, vmEditTxtNewPassword);
                        if (vmEditTxtNewPassword != null) {
                            // read vm.editTxtNewPassword.get()
                            vmEditTxtNewPasswordGet = vmEditTxtNewPassword.get();
                        }
                }
                // 0x18 (vm or full refresh) rebuilds the click listener. The same
                // OnClickListenerImpl instance is reused and only its target changes.
                if ((dirtyFlags & 0x18L) != 0) {
                    if (vm != null) {
                        // read vm::btnUpdatePassword
                        vmBtnUpdatePasswordAndroidViewViewOnClickListener = (((mVmBtnUpdatePasswordAndroidViewViewOnClickListener == null) ? (mVmBtnUpdatePasswordAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mVmBtnUpdatePasswordAndroidViewViewOnClickListener).setValue(vm));
                    }
                }
                // The current password is read whenever any bit is dirty, not only its own,
                // because its emptiness is the first term of the enable test.
                if (vm != null) {
                    // read vm.editTxtCurrentPassword
                    vmEditTxtCurrentPassword = vm.getEditTxtCurrentPassword();
                }
                updateRegistration(1, vmEditTxtCurrentPassword);
                if (vmEditTxtCurrentPassword != null) {
                    // read vm.editTxtCurrentPassword.get()
                    vmEditTxtCurrentPasswordGet = vmEditTxtCurrentPassword.get();
                }


                // read vm.editTxtCurrentPassword.get().trim() is empty (null counts as empty)
                inputEditTxtCurrentPasswordIsEmpty = (vmEditTxtCurrentPasswordGet != null ? vmEditTxtCurrentPasswordGet.trim().length() : 0) == 0;
                // Records the branch in local bits: 0x100 when the current password is empty, 0x80
                // otherwise. The 0x80 bit gates the new-password check below, acting like a
                // short-circuit OR.
                if((dirtyFlags & 0x1fL) != 0) {
                    if(inputEditTxtCurrentPasswordIsEmpty) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // 0x1c is the repeated field's own bit plus vm and full refresh. Its text is
                // loaded here for the later setText call even when the enable test never looks at
                // it.
                if ((dirtyFlags & 0x1cL) != 0) {
                        if (vm != null) {
                            // read vm.editTxtNewPasswordAgain
                            vmEditTxtNewPasswordAgain = vm.getEditTxtNewPasswordAgain();
                        }
                        updateRegistration(2, vmEditTxtNewPasswordAgain);
                        if (vmEditTxtNewPasswordAgain != null) {
                            // read vm.editTxtNewPasswordAgain.get()
                            vmEditTxtNewPasswordAgainGet = vmEditTxtNewPasswordAgain.get();
                        }
                }
        }
        // Re-reads the new-password field because this branch can run when only bit 1 or 2 is set,
        // where the 0x19 block did not load it. Example: with only bit 2 dirty, 0x4 & 0x19 is 0,
        // so this read supplies the value.
        if ((dirtyFlags & 0x80L) != 0) {
                if (vm != null) {
                    // read vm.editTxtNewPassword
                    vmEditTxtNewPassword = vm.getEditTxtNewPassword();
                }
                updateRegistration(0, vmEditTxtNewPassword);
                if (vmEditTxtNewPassword != null) {
                    // read vm.editTxtNewPassword.get()
                    vmEditTxtNewPasswordGet = vmEditTxtNewPassword.get();
                }


                // read vm.editTxtNewPassword.get().trim() is empty (null counts as empty)
                inputEditTxtNewPasswordIsEmpty = (vmEditTxtNewPasswordGet != null ? vmEditTxtNewPasswordGet.trim().length() : 0) == 0;
        }
        if((dirtyFlags & 0x1fL) != 0) {
            // An empty current password makes this true without consulting the new password.
            // Example: current "  " trims to length 0, so this is true while
            // inputEditTxtNewPasswordIsEmpty stays at its unread false default.
            currentOrNewPasswordIsEmpty = inputEditTxtCurrentPasswordIsEmpty ? true : inputEditTxtNewPasswordIsEmpty;
                if((dirtyFlags & 0x1fL) != 0) {
                    if(currentOrNewPasswordIsEmpty) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
        }
        // The repeated field is loaded and tested only when both current and new passwords are
        // non-empty (bit 0x20), for the same short-circuit reason.
        if ((dirtyFlags & 0x20L) != 0) {
                if (vm != null) {
                    // read vm.editTxtNewPasswordAgain
                    vmEditTxtNewPasswordAgain = vm.getEditTxtNewPasswordAgain();
                }
                updateRegistration(2, vmEditTxtNewPasswordAgain);
                if (vmEditTxtNewPasswordAgain != null) {
                    // read vm.editTxtNewPasswordAgain.get()
                    vmEditTxtNewPasswordAgainGet = vmEditTxtNewPasswordAgain.get();
                }


                // read vm.editTxtNewPasswordAgain.get().trim() is empty (null counts as empty)
                inputEditTxtNewPasswordAgainIsEmpty = (vmEditTxtNewPasswordAgainGet != null ? vmEditTxtNewPasswordAgainGet.trim().length() : 0) == 0;
        }
        if((dirtyFlags & 0x1fL) != 0) {
            // Example: current "old", new "new1", repeated "" gives 0x80, then 0x20, then an empty
            // repeat, so anyPasswordIsEmpty is true and the button stays disabled. Once the repeat
            // is "new1", all three are non-empty and the button is enabled. Only emptiness is
            // tested; whether the two new passwords match is not part of this expression.
            anyPasswordIsEmpty = currentOrNewPasswordIsEmpty ? true : inputEditTxtNewPasswordAgainIsEmpty;
                if((dirtyFlags & 0x1fL) != 0) {
                    if(anyPasswordIsEmpty) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                // the button is enabled only when no password field is empty
                frUserSettingsBtnUpdateEnabledInputEditTxtNewPasswordIsEmptyInputEditTxtNewPasswordAgainIsEmpty = !anyPasswordIsEmpty;
        }

        // 0x1a is the current-password bit, vm or full refresh. TextViewBindingAdapter.setText
        // leaves the view alone when its text is unchanged, so text that arrived through the
        // inverse listener does not loop back.
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.frChangeMyPasswordEdittextCurrentPassword, vmEditTxtCurrentPasswordGet);
        }
        // Watchers are attached only on bit 4, at construction or after invalidateAll, because the
        // inverse listeners are fixed fields of this binding and do not depend on vm.
        if ((dirtyFlags & 0x10L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.frChangeMyPasswordEdittextCurrentPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, frChangeMyPasswordEdittextCurrentPasswordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.frChangeMyPasswordEdittextNewPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, frChangeMyPasswordEdittextNewPasswordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.frChangeMyPasswordEdittextNewPasswordAgain, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, frChangeMyPasswordEdittextNewPasswordAgainandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.frChangeMyPasswordEdittextNewPassword, vmEditTxtNewPasswordGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.frChangeMyPasswordEdittextNewPasswordAgain, vmEditTxtNewPasswordAgainGet);
        }
        // The enabled state is refreshed on any of bits 0 to 4, since any field change or a new vm
        // can flip it.
        if ((dirtyFlags & 0x1fL) != 0) {
            this.frUserSettingsBtnUpdate.setEnabled(frUserSettingsBtnUpdateEnabledInputEditTxtNewPasswordIsEmptyInputEditTxtNewPasswordAgainIsEmpty);
        }
        // With a null vm the listener local stays null, so the button's click listener is cleared.
        if ((dirtyFlags & 0x18L) != 0) {
            this.frUserSettingsBtnUpdate.setOnClickListener(vmBtnUpdatePasswordAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Target view model, set by executeBindings before the listener is attached to the button.
         */
        private com.dordavex.power.ui.user.settings.UserSettingsViewModel value;
        /**
         * Returns null for a null view model, so the caller installs no listener; otherwise it
         * returns this same instance.
         */
        public OnClickListenerImpl setValue(com.dordavex.power.ui.user.settings.UserSettingsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view on to the view model's handler.
            value.btnUpdatePassword(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.editTxtNewPassword
        flag 1 (0x2L): vm.editTxtCurrentPassword
        flag 2 (0x4L): vm.editTxtNewPasswordAgain
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
        flag 5 (0x20L): current and new password not empty
        flag 6 (0x40L): current or new password empty
        flag 7 (0x80L): current password not empty
        flag 8 (0x100L): current password empty
        flag 9 (0x200L): no password field empty
        flag 10 (0x400L): some password field empty
    flag mapping end*/
}
