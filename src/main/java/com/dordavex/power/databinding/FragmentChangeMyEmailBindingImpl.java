/*
 * Binds the change-email screen to a UserSettingsViewModel: the email field and the view model's
 * ObservableField are kept in sync in both directions, the update button is enabled when the
 * trimmed email is not empty, and button clicks go to vm.btnUpdateEmailAdress. Each change sets a
 * bit in mDirtyFlags under a lock on this: 0x1 when the field's value changed, 0x2 when the view
 * model was replaced, 0x4 for a full rebind. requestRebind then leads to executeBindings, which
 * takes and clears the bits and updates just the views they affect.
 */
package com.dordavex.power.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dordavex.power.R;

public class FragmentChangeMyEmailBindingImpl extends FragmentChangeMyEmailBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no binding expression are found by id; the email wrapper is put in
        // slot 3 of the array that mapBindings fills, which the constructor casts to
        // TextInputLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fr_change_my_email_txtinput_email_wrapper, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private OnClickListenerImpl mVmBtnUpdateEmailAdressAndroidViewViewOnClickListener;
    /**
     * Runs when the user edits the email field and copies its current text into
     * vm.getEditTxtEmail(); it does nothing if either the view model or the field is null. The set
     * call makes the field notify, which reaches onChangeVmEditTxtEmail and marks bit 0x1.
     */
    private androidx.databinding.InverseBindingListener frChangeMyEmailEdittextEmailandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.getEditTxtEmail().get()
            //         is vm.getEditTxtEmail().set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(frChangeMyEmailEdittextEmail);
            // localize variables for thread safety
            // vm
            com.dordavex.power.ui.user.settings.UserSettingsViewModel vm = mVm;
            // vm.getEditTxtEmail()
            androidx.databinding.ObservableField<java.lang.String> vmEditTxtEmail = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // (vm.getEditTxtEmail()) != (null)
            boolean vmEditTxtEmailJavaLangObjectNull1 = false;

            // mVm is read into a local once, so the null check and the later set use the same
            // reference even if setVm runs in between.
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {

                vmEditTxtEmail = vm.getEditTxtEmail();

                vmEditTxtEmailJavaLangObjectNull1 = (vmEditTxtEmail) != (null);
                if (vmEditTxtEmailJavaLangObjectNull1) {

                    vmEditTxtEmail.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Starts with every bit set, so a pending rebind is reported until invalidateAll in the
     * constructor narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;
    public FragmentChangeMyEmailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 4 slots: 0 is the root ConstraintLayout, 1 the email edit text, 2 the
        // update button and 3 the wrapper from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentChangeMyEmailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable slot (id 0) is reserved; executeBindings registers
        // vm.getEditTxtEmail() in it and onFieldChange handles it.
        super(bindingComponent, root, 1
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            );
        // Clears the tags that mapBindings used to find these views.
        this.frChangeMyEmailEdittextEmail.setTag(null);
        this.frUserSettingsBtnUpdate.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes every check in executeBindings (0x7, 0x6 and 0x4), so the first pass
                // sets the text, enabled state, text watcher and click listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // No included layouts exist (sIncludes is null), so these flags alone decide whether
            // work is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the vm variable, the same id setVm reports through notifyPropertyChanged; any
        // other id returns false so the caller knows nothing was set.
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
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 re-runs the click-listener branch (0x6) and the text and enabled branch
            // (0x7).
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the email ObservableField registered by updateRegistration(0, ...); other
            // slots are not handled and return false.
            case 0 :
                return onChangeVmEditTxtEmail((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmEditTxtEmail(androidx.databinding.ObservableField<java.lang.String> VmEditTxtEmail, int fieldId) {
        // An ObservableField signals a new value with field id 0; returning true asks the base
        // class to rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared under the lock, so a change that arrives while views are
            // updated sets new bits for the next pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmEditTxtEmailGet = null;
        boolean btnUpdateDisable = false;
        com.dordavex.power.ui.user.settings.UserSettingsViewModel vm = mVm;
        FragmentChangeMyEmailBindingImpl.OnClickListenerImpl vmBtnUpdateEmailAdressAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableField<java.lang.String> vmEditTxtEmail = null;
        long dirtyFlagsAndWe = dirtyFlags & 7;
        java.lang.CharSequence androidTextStringTrim = null;
        boolean androidTextStringTrimJavaLangStringIsEmpty = false;

        if ((dirtyFlags & 0x6L) != 0) {
            // read vm != null ? vm.btnUpdateEmailAdress() : null
            vmBtnUpdateEmailAdressAndroidViewViewOnClickListener = ((vm) == (null)) ? (FragmentChangeMyEmailBindingImpl.OnClickListenerImpl) null : (((FragmentChangeMyEmailBindingImpl.OnClickListenerImpl) (mVmBtnUpdateEmailAdressAndroidViewViewOnClickListener == null ? (mVmBtnUpdateEmailAdressAndroidViewViewOnClickListener = new FragmentChangeMyEmailBindingImpl.OnClickListenerImpl()) : mVmBtnUpdateEmailAdressAndroidViewViewOnClickListener)).setValue(vm));
        }
        if ((dirtyFlags & 0x7L) != 0) {

                if (vm != null) {
                    // read vm.getEditTxtEmail()
                    vmEditTxtEmail = vm.getEditTxtEmail();
                }
                // Moves observation to the current field, or drops it when vm or the field is
                // null.
                updateRegistration(0, vmEditTxtEmail);


                if (vmEditTxtEmail != null) {
                    // read vm.getEditTxtEmail().get()
                    vmEditTxtEmailGet = vmEditTxtEmail.get();
                }


                if (vmEditTxtEmailGet != null) {
                    // read vm.getEditTxtEmail().get().trim()
                    androidTextStringTrim = vmEditTxtEmailGet.trim();
                }
                // read (vm.getEditTxtEmail().get().trim()).isEmpty()
                androidTextStringTrimJavaLangStringIsEmpty = android.text.TextUtils.isEmpty(androidTextStringTrim);
            // Records the outcome in the local flags: 0x10 for empty text, 0x8 for non-empty.
            if((dirtyFlagsAndWe) != 0) {
                if(androidTextStringTrimJavaLangStringIsEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


            // read !((vm.getEditTxtEmail().get().trim()).isEmpty())
            btnUpdateDisable = !androidTextStringTrimJavaLangStringIsEmpty;
        }

        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.frChangeMyEmailEdittextEmail, ((java.lang.CharSequence)vmEditTxtEmailGet));
            this.frUserSettingsBtnUpdate.setEnabled(btnUpdateDisable);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The watcher is installed on a full rebind (0x4), with just the inverse listener, so
            // each edit reaches onChange above.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.frChangeMyEmailEdittextEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, frChangeMyEmailEdittextEmailandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.frUserSettingsBtnUpdate.setOnClickListener(vmBtnUpdateEmailAdressAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The view model that clicks are forwarded to; set through setValue during
         * executeBindings.
         */
        private com.dordavex.power.ui.user.settings.UserSettingsViewModel value;
        public OnClickListenerImpl setValue(com.dordavex.power.ui.user.settings.UserSettingsViewModel value) {
            this.value = value;
            return value == null ? null : this;}

        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view on to the view model.
            this.value.btnUpdateEmailAdress(arg0); 
        }
    }
}
