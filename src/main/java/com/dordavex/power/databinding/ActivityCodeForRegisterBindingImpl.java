/*
 * Keeps the verify button, back button and PIN field of the register code screen in step with an
 * AuthViewModel. Setters and observable callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the lock and updates just the
 * views whose inputs changed. Bit 0x1 marks a change of vm.completedForm, 0x2 a new vm, and 0x4 a
 * full refresh from invalidateAll. Text typed into the PIN field flows back to the model through
 * an inverse binding listener, and clicks reach the model through two reusable listener objects.
 */
package com.dordavex.power.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dordavex.power.R;

public class ActivityCodeForRegisterBindingImpl extends ActivityCodeForRegisterBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with IDs but no binding tags, mapped to their slots in the bindings array: 4 for
        // the background image and 5 for the title.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.activity_bg, 4);
        sViewsWithIds.put(R.id.activity_code_txt_title, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private OnClickListenerImpl1 mVmOnBackButtonAndroidViewViewOnClickListener;
    private OnClickListenerImpl mVmSendRegisterActivationCodeAndroidViewViewOnClickListener;

    public ActivityCodeForRegisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 6 views. Slot 0 is the root, slots 1 to 3 are the tagged
        // verify button, back button and PIN field, and slots 4 and 5 are the views listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityCodeForRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count because completedForm is the only observable this
        // binding registers, at local id 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            , (com.poovam.pinedittextfield.LinePinField) bindings[3]
            );
        // Clears the tags the runtime used to locate these views during mapping.
        this.activityCodeVerityBtn.setTag(null);
        this.authBackButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.otpView.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass writes every view, including
        // the one-time text watcher setup.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 alone already passes every check in
                // executeBindings: both the 0x7 and 0x6 masks include it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change is recorded but not yet applied by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 1 is handled; any other id leaves the binding unchanged and returns
        // false, so the caller knows it was ignored.
        boolean variableSet = true;
        // variable id 1 is vm
        if (1 == variableId) {
            setVm((com.dordavex.power.ui.auth.viewmodel.AuthViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.dordavex.power.ui.auth.viewmodel.AuthViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 reruns both the completedForm section and the listener-and-text section on
            // the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is completedForm, registered in executeBindings; no other id is tracked,
        // so any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVmCompletedForm((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmCompletedForm(androidx.databinding.ObservableField<java.lang.Boolean> VmCompletedForm, int fieldId) {
        // fieldId 0 means the whole observable changed, which is what ObservableField.set reports.
        // Only bit 0x1 is set, so the next pass refreshes the verify button state but not the
        // listeners.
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
            // Copies and clears the flags together under the lock, so a change arriving during
            // this pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.Boolean> vmCompletedForm = null;
        android.text.TextWatcher vmTxtRegisterCodeWatcherListener = null;
        java.lang.Boolean vmCompletedFormGetValue = null;
        java.lang.String vmTxtRegisterPinCode = null;
        OnClickListenerImpl vmSendRegisterActivationCodeAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 vmOnBackButtonAndroidViewViewOnClickListener = null;
        com.dordavex.power.ui.auth.viewmodel.AuthViewModel vm = mVm;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmCompletedFormGetValue = false;
        float vmCompletedFormActivityCodeVerityBtnAndroidAttrValueForDisabled = 0;

        if ((dirtyFlags & 0x7L) != 0) {



                if (vm != null) {
                    // read vm.completedForm
                    vmCompletedForm = vm.getCompletedForm();
                }
                // Registers the current completedForm at local id 0, so that after a vm swap the
                // new model's field is observed in place of the old one.
                updateRegistration(0, vmCompletedForm);


                if (vmCompletedForm != null) {
                    // read vm.completedForm.get()
                    vmCompletedFormGetValue = vmCompletedForm.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.completedForm.get())
                androidxDatabindingViewDataBindingSafeUnboxVmCompletedFormGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmCompletedFormGetValue);

            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxVmCompletedFormGetValue) {
                        dirtyFlags |= 0x8L;
                } else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.completedForm.get()) ? @android:float/alpha_enabled : @android:float/alpha_disabled
                vmCompletedFormActivityCodeVerityBtnAndroidAttrValueForDisabled = ((androidxDatabindingViewDataBindingSafeUnboxVmCompletedFormGetValue) ? (1.0f) : (0.5f));
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // With vm null every value here stays null, so both buttons lose their click
                // listeners and the PIN text is set to null.
                if (vm != null) {
                    // read vm.txt_register_pin_code
                    vmTxtRegisterPinCode = vm.getTxt_register_pin_code();
                    // reuse the cached click listeners, creating them on first use
                    if (mVmSendRegisterActivationCodeAndroidViewViewOnClickListener == null) {
                        mVmSendRegisterActivationCodeAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // setValue points the cached listener at the current vm and returns it, so one
                    // listener object per action serves every vm.
                    vmSendRegisterActivationCodeAndroidViewViewOnClickListener = mVmSendRegisterActivationCodeAndroidViewViewOnClickListener.setValue(vm);
                    if (mVmOnBackButtonAndroidViewViewOnClickListener == null) {
                        mVmOnBackButtonAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                    }
                    vmOnBackButtonAndroidViewViewOnClickListener = mVmOnBackButtonAndroidViewViewOnClickListener.setValue(vm);
                    // read vm.txtRegisterCodeWatcherListener
                    vmTxtRegisterCodeWatcherListener = vm.getTxtRegisterCodeWatcherListener();
                }


        }
        // Worked case: completedForm holding true gives alpha 1.0 and an enabled button. False, a
        // null field value or a null vm all unbox to false, giving alpha 0.5 and a disabled
        // button.
        if ((dirtyFlags & 0x7L) != 0) {

            // setAlpha exists only from API 11, hence the version check; setEnabled needs none.
            if (getBuildSdkInt() >= 11) {
                this.activityCodeVerityBtn.setAlpha(vmCompletedFormActivityCodeVerityBtnAndroidAttrValueForDisabled);
            }
            this.activityCodeVerityBtn.setEnabled(androidxDatabindingViewDataBindingSafeUnboxVmCompletedFormGetValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.activityCodeVerityBtn.setOnClickListener(vmSendRegisterActivationCodeAndroidViewViewOnClickListener);
            this.authBackButton.setOnClickListener(vmOnBackButtonAndroidViewViewOnClickListener);
            // Pushes the model's PIN text into the field; paired with the inverse listener, typing
            // writes back through setTxt_register_pin_code.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.otpView, vmTxtRegisterPinCode);
            this.otpView.addTextChangedListener(vmTxtRegisterCodeWatcherListener);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Runs only on a full refresh (bit 0x4) and attaches otpViewandroidTextAttrChanged, so
            // each text change in the field calls its onChange.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.otpView, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, otpViewandroidTextAttrChanged);
        }
    }
    // Listener Stub Implementations
    private androidx.databinding.InverseBindingListener otpViewandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.txt_register_pin_code
            //         is vm.setTxt_register_pin_code((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(otpView);
            // vm
            com.dordavex.power.ui.auth.viewmodel.AuthViewModel vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;



            // Edits made while no vm is set are dropped rather than stored.
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {




                vm.setTxt_register_pin_code(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // Listeners
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.dordavex.power.ui.auth.viewmodel.AuthViewModel value;
        public OnClickListenerImpl setValue(com.dordavex.power.ui.auth.viewmodel.AuthViewModel value) {
            this.value = value;
            // Returning null for a null model lets executeBindings pass null to
            // setOnClickListener, leaving the view with no click handler.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the model's sendRegisterActivationCode;
            // onClickListenerImpl1 does the same for onBackButton.
            this.value.sendRegisterActivationCode(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.dordavex.power.ui.auth.viewmodel.AuthViewModel value;
        public OnClickListenerImpl1 setValue(com.dordavex.power.ui.auth.viewmodel.AuthViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onBackButton(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
