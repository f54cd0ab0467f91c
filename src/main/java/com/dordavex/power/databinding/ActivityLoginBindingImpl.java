/*
 * Binds the login screen's views to an AuthViewModel. The login button's alpha and enabled state
 * follow the view model's completedForm flag, and the email and password fields show the view
 * model's text and write typed text back to it. One TextWatcher from the view model is added to
 * both fields, and three buttons forward clicks to the view model. Pending work is kept as bits in
 * mDirtyFlags: 0x1 means the completedForm value changed, 0x2 means a new view model was set, and
 * 0x4 means full invalidation. setVm, onFieldChange and invalidateAll set bits and request a
 * rebind, and executeBindings takes and clears them under the object's lock and updates only the
 * views those bits cover.
 */
package com.dordavex.power.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dordavex.power.R;

public class ActivityLoginBindingImpl extends ActivityLoginBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with no binding expression are found by id and stored in slots 6 to 8 of the bindings
     * array; slots 0 to 5 hold the tagged views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.activity_login_iv_bg, 6);
        sViewsWithIds.put(R.id.activity_login_txt_inputlayout_password_container, 7);
        sViewsWithIds.put(R.id.activity_login_txt_inputlayout_email_container, 8);
    }
    // listeners
    @Nullable
    private com.dordavex.power.databinding.ActivityLoginBindingImpl.OnClickListenerImpl mVmForgotMyPasswordAndroidViewViewOnClickListener;
    /**
     * The three click listener objects are each created once, on the first bind with a non-null
     * view model, and then reused, with setValue pointing them at the current view model.
     */
    @Nullable
    private com.dordavex.power.databinding.ActivityLoginBindingImpl.OnClickListenerImpl1 mVmLoginButtonAndroidViewViewOnClickListener;
    @Nullable
    private com.dordavex.power.databinding.ActivityLoginBindingImpl.OnClickListenerImpl2 mVmOnBackButtonAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener activityLoginTxtEditEmailandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the email field's text changes, through the watcher installed under flag 0x4,
        // and pushes the text into the view model.
        @Override
        public void onChange() {
            // Inverse of viewmodel.editTxtEmailAddress
            //         is viewmodel.setEditTxtEmailAddress((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(activityLoginTxtEditEmail);
            // mVm is read once so that the check and the call see the same reference; with no view
            // model, typed text is not stored anywhere.
            com.dordavex.power.ui.auth.viewmodel.AuthViewModel viewmodel = mVm;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;



            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {




                viewmodel.setEditTxtEmailAddress(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener activityLoginTxtEditPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // The password counterpart of the email listener, writing the password field's text
        // through setEditTxtPassword.
        @Override
        public void onChange() {
            // Inverse of viewmodel.editTxtPassword
            //         is viewmodel.setEditTxtPassword((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(activityLoginTxtEditPassword);
            com.dordavex.power.ui.auth.viewmodel.AuthViewModel viewmodel = mVm;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;



            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {




                viewmodel.setEditTxtPassword(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: six tagged views plus the three id-only views from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable slots this binding can watch, and only slot 0, holding
        // completedForm, is used.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (android.widget.ImageButton) bindings[2]
            );
        // The binding tags that mapBindings used to locate these views are cleared, and setRootTag
        // then marks the root with this binding.
        this.acLoginContainer.setTag(null);
        this.activityLoginBtnLogin.setTag(null);
        this.activityLoginButtonForgotMyPassword.setTag(null);
        this.activityLoginTxtEditEmail.setTag(null);
        this.activityLoginTxtEditPassword.setTag(null);
        this.authBackButton.setTag(null);
        setRootTag(root);
        // This runs after the field initializer filled mDirtyFlags with ones and narrows it to
        // 0x4, so the first pass writes every view and installs both inverse watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The bit is assigned rather than ORed because 0x4 alone already passes every mask
                // that executeBindings tests.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is pending; the read takes the same lock the writers
            // hold.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1, the vm, is accepted; any other id gives false and leaves the binding
        // unchanged.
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
            // Bit 0x2 passes both the 0x7 and 0x6 masks, so a new view model refreshes the button
            // state, texts, watcher and listeners.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is where executeBindings registers vm.completedForm, so a change reported
                // from that slot is a completedForm change.
                return onChangeVmCompletedForm((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmCompletedForm(androidx.databinding.ObservableField<java.lang.Boolean> VmCompletedForm, int fieldId) {
        // Field id 0 is what an ObservableField sends when its held value is set. Marking 0x1 and
        // returning true asks for a rebind limited to the button state.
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
            // The pending bits are copied and cleared in one locked step. A change arriving while
            // this pass runs sets new bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.Boolean> vmCompletedFormGet = null;
        java.lang.Boolean vmCompletedFormGetValue = null;
        boolean vmCompletedFormGetBoolean = false;
        boolean vmCompletedFormGetBooleanNot = false;
        android.text.TextWatcher vmEditTextWatcherForLogin = null;
        java.lang.String vmEditTxtEmailAddress = null;
        com.dordavex.power.databinding.ActivityLoginBindingImpl.OnClickListenerImpl1 vmLoginButtonAndroidViewViewOnClickListener = null;
        java.lang.String vmEditTxtPassword = null;
        com.dordavex.power.ui.auth.viewmodel.AuthViewModel vm = mVm;
        float vmCompletedFormGetBooleanFloat = 0.0f;
        com.dordavex.power.databinding.ActivityLoginBindingImpl.OnClickListenerImpl2 vmOnBackButtonAndroidViewViewOnClickListener = null;
        com.dordavex.power.databinding.ActivityLoginBindingImpl.OnClickListenerImpl vmForgotMyPasswordAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x7L) != 0) {



                // With a null view model, completedForm stays null, the registration in slot 0 is
                // dropped, and the login button is disabled at alpha 0.5.
                if (vm != null) {
                    // read vm.completedForm
                    vmCompletedFormGet = vm.getCompletedForm();
                }
                // This registration is what later delivers completedForm changes to onFieldChange;
                // registering a different field object replaces the earlier one in slot 0.
                updateRegistration(0, vmCompletedFormGet);


                if (vmCompletedFormGet != null) {
                    // read vm.completedForm.get()
                    vmCompletedFormGetValue = vmCompletedFormGet.get();
                }
                // A null Boolean is treated as false. For example, true gives enabled true and
                // alpha 1.0, while false or null gives enabled false and alpha 0.5.
                if (vmCompletedFormGetValue != null) {
                    vmCompletedFormGetBoolean = vmCompletedFormGetValue;
                }


                // read !vm.completedForm.get()
                vmCompletedFormGetBooleanNot = !vmCompletedFormGetBoolean;
            // Records which alpha branch was taken, as flag 3 or flag 4 of the flag mapping.
            if((dirtyFlags & 0x7L) != 0) {
                if(vmCompletedFormGetBooleanNot) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read (!vm.completedForm.get()) ? @android:float/0.5 : @android:float/1.0
                vmCompletedFormGetBooleanFloat = ((vmCompletedFormGetBooleanNot) ? (0.5f) : (1.0f));
            // Texts, the shared watcher and all three listeners depend only on the view model
            // reference. They are refreshed on 0x2 or 0x4, and a completedForm change alone (0x1)
            // leaves them untouched.
            if ((dirtyFlags & 0x6L) != 0) {
                if(vm != null) {
                    // read (vm::forgotMyPassword)
                    vmForgotMyPasswordAndroidViewViewOnClickListener = ((mVmForgotMyPasswordAndroidViewViewOnClickListener == null) ? (mVmForgotMyPasswordAndroidViewViewOnClickListener = new com.dordavex.power.databinding.ActivityLoginBindingImpl.OnClickListenerImpl()) : mVmForgotMyPasswordAndroidViewViewOnClickListener).setValue(vm);
                    // read vm.editTxtPassword
                    vmEditTxtPassword = vm.getEditTxtPassword();
                    // read vm.editTextWatcherForLogin
                    vmEditTextWatcherForLogin = vm.getEditTextWatcherForLogin();
                    // read vm.editTxtEmailAddress
                    vmEditTxtEmailAddress = vm.getEditTxtEmailAddress();
                    // read (vm::loginButton)
                    vmLoginButtonAndroidViewViewOnClickListener = ((mVmLoginButtonAndroidViewViewOnClickListener == null) ? (mVmLoginButtonAndroidViewViewOnClickListener = new com.dordavex.power.databinding.ActivityLoginBindingImpl.OnClickListenerImpl1()) : mVmLoginButtonAndroidViewViewOnClickListener).setValue(vm);
                    // read (vm::onBackButton)
                    vmOnBackButtonAndroidViewViewOnClickListener = ((mVmOnBackButtonAndroidViewViewOnClickListener == null) ? (mVmOnBackButtonAndroidViewViewOnClickListener = new com.dordavex.power.databinding.ActivityLoginBindingImpl.OnClickListenerImpl2()) : mVmOnBackButtonAndroidViewViewOnClickListener).setValue(vm);
                }
            }
        }

        if ((dirtyFlags & 0x7L) != 0) {

            // View.setAlpha exists only from API level 11, so older builds keep just the enabled
            // state.
            if(getBuildSdkInt() >= 11) {

                this.activityLoginBtnLogin.setAlpha(vmCompletedFormGetBooleanFloat);
            }
            this.activityLoginBtnLogin.setEnabled(vmCompletedFormGetBoolean);
        }
        // With a null vm the listener locals remain null, so this block removes all three click
        // listeners and sets both texts to null.
        if ((dirtyFlags & 0x6L) != 0) {

            this.activityLoginBtnLogin.setOnClickListener(vmLoginButtonAndroidViewViewOnClickListener);
            this.activityLoginButtonForgotMyPassword.setOnClickListener(vmForgotMyPasswordAndroidViewViewOnClickListener);
            // The same watcher object from the view model is added to both the email field and the
            // password field.
            this.activityLoginTxtEditEmail.addTextChangedListener(vmEditTextWatcherForLogin);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.activityLoginTxtEditEmail, vmEditTxtEmailAddress);
            this.activityLoginTxtEditPassword.addTextChangedListener(vmEditTextWatcherForLogin);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.activityLoginTxtEditPassword, vmEditTxtPassword);
            this.authBackButton.setOnClickListener(vmOnBackButtonAndroidViewViewOnClickListener);
        }
        // Both inverse listeners are fixed objects, so they are installed only on a full
        // invalidation, the first of which comes from the constructor.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.activityLoginTxtEditEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, activityLoginTxtEditEmailandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.activityLoginTxtEditPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, activityLoginTxtEditPasswordandroidTextAttrChanged);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.dordavex.power.ui.auth.viewmodel.AuthViewModel value;
        public OnClickListenerImpl setValue(com.dordavex.power.ui.auth.viewmodel.AuthViewModel value) {
            this.value = value;
            // Returns null for a null view model, so the caller clears the click listener instead
            // of setting one whose target is null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view to the view model's forgotMyPassword.
            this.value.forgotMyPassword(arg0); 
        }
    }
    /**
     * Works like OnClickListenerImpl, but its clicks go to the view model's loginButton.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.dordavex.power.ui.auth.viewmodel.AuthViewModel value;
        public OnClickListenerImpl1 setValue(com.dordavex.power.ui.auth.viewmodel.AuthViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.loginButton(arg0); 
        }
    }
    /**
     * Works like OnClickListenerImpl, but its clicks go to the view model's onBackButton.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.dordavex.power.ui.auth.viewmodel.AuthViewModel value;
        public OnClickListenerImpl2 setValue(com.dordavex.power.ui.auth.viewmodel.AuthViewModel value) {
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
    /* flag mapping
        flag 0 (0x1L): vm.completedForm
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
        flag 3 (0x8L): (!vm.completedForm.get()) ? 0.5f : 1.0f == false
        flag 4 (0x10L): (!vm.completedForm.get()) ? 0.5f : 1.0f == true
    flag mapping end*/
}
