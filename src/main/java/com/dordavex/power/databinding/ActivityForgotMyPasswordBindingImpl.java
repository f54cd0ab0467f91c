/*
 * Binds the forgot-password screen's views to an AuthViewModel. The send button's alpha and
 * enabled state follow the view model's completedForm flag, the email field shows the view model's
 * email text and writes typed text back to it, and two buttons forward clicks to the view model.
 * Pending work is kept as bits in mDirtyFlags: 0x1 means the completedForm value changed, 0x2
 * means a new view model was set, and 0x4 means full invalidation. setVm, onFieldChange and
 * invalidateAll set bits and ask for a rebind. executeBindings later takes and clears the bits
 * under the object's lock and updates only the views those bits cover.
 */
package com.dordavex.power.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dordavex.power.R;

public class ActivityForgotMyPasswordBindingImpl extends ActivityForgotMyPasswordBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with no binding expression are found by id and stored in slots 4 to 6 of the bindings
     * array; slots 0 to 3 hold the views that carry binding tags in the layout.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.activity_forgot_my_password_iv_bg, 4);
        sViewsWithIds.put(R.id.activity_forgot_my_password_txt_inputlayout_email_container, 5);
        sViewsWithIds.put(R.id.activity_forgot_my_password_txt_spot, 6);
    }
    // listeners
    @Nullable
    private com.dordavex.power.databinding.ActivityForgotMyPasswordBindingImpl.OnClickListenerImpl mVmSendReminderEmailAndroidViewViewOnClickListener;
    /**
     * Click listener objects are created on the first bind with a non-null view model and reused
     * afterwards, with setValue swapping in the current view model.
     */
    @Nullable
    private com.dordavex.power.databinding.ActivityForgotMyPasswordBindingImpl.OnClickListenerImpl1 mVmOnBackButtonAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener activityForgotMyPasswordTxtEditEmailandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the email field's text changes, through the watcher installed in
        // executeBindings under flag 0x4, and copies the text into the view model to complete the
        // two-way binding.
        @Override
        public void onChange() {
            // Inverse of vm.editTxtEmailAddress
            //         is vm.setEditTxtEmailAddress((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(activityForgotMyPasswordTxtEditEmail);
            // mVm is read once into a local so that the null check and the call use the same
            // reference; with no view model yet, typed text is dropped.
            com.dordavex.power.ui.auth.viewmodel.AuthViewModel viewmodel = mVm;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;

            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {

                viewmodel.setEditTxtEmailAddress(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    public ActivityForgotMyPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the four tagged views plus the three id-only views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityForgotMyPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots this binding can watch at once, matching the
        // single slot 0 that executeBindings registers vm.completedForm in.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageButton) bindings[2]
            );
        // The binding tags that mapBindings used to find these views are cleared once mapped, and
        // setRootTag then records this binding on the root view.
        this.acForgotMyPasswordContainer.setTag(null);
        this.activityForgotMyPasswordBtnSendReminderEmail.setTag(null);
        this.activityForgotMyPasswordTxtEditEmail.setTag(null);
        this.authBackButton.setTag(null);
        setRootTag(root);
        // The field initializer has already set mDirtyFlags to all ones; this call replaces that
        // with 0x4, so the first executeBindings writes every view and installs the inverse text
        // watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than ORing drops any pending 0x1 or 0x2 bit, which loses
                // nothing, because 0x4 passes both the 0x7 and 0x6 masks in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do; the read takes the same lock
            // the setters use when writing the field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the vm variable. Any other id returns false so that the caller can tell
        // the variable does not belong to this layout.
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
            // Bit 0x2 makes the next executeBindings re-read every value that comes from the view
            // model, since 0x2 passes both the 0x7 and 0x6 masks.
            mDirtyFlags |= 0x2L;
        }
        // Observers of this binding are told that property 1 changed before the rebind is
        // scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the slot where executeBindings registers vm.completedForm through
                // updateRegistration(0, ...).
                return onChangeVmCompletedForm((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmCompletedForm(androidx.databinding.ObservableField<java.lang.Boolean> VmCompletedForm, int fieldId) {
        // An ObservableField reports a change of its held value with field id 0. Only that case
        // marks 0x1, and returning true tells the base class that a rebind is needed.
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
            // The pending bits are taken and cleared under the lock in one step. A change that
            // arrives while views are being written then sets fresh bits and causes another pass
            // instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.Boolean> vmCompletedFormGet = null;
        java.lang.Boolean vmCompletedFormGetValue = null;
        boolean vmCompletedFormGetBoolean = false;
        boolean vmCompletedFormGetBooleanNot = false;
        java.lang.String vmEditTxtEmailAddress = null;
        float vmCompletedFormGetBooleanFloat = 0.0f;
        com.dordavex.power.ui.auth.viewmodel.AuthViewModel vm = mVm;
        android.text.TextWatcher vmEditTextWatcherForReminderEmail = null;
        com.dordavex.power.databinding.ActivityForgotMyPasswordBindingImpl.OnClickListenerImpl vmSendReminderEmailAndroidViewViewOnClickListener = null;
        com.dordavex.power.databinding.ActivityForgotMyPasswordBindingImpl.OnClickListenerImpl1 vmOnBackButtonAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x7L) != 0) {



                // With a null view model, completedForm stays null, updateRegistration(0, null)
                // drops any earlier registration, and the button ends up disabled at half alpha.
                if (vm != null) {
                    // read vm.completedForm
                    vmCompletedFormGet = vm.getCompletedForm();
                }
                // Registering the field in slot 0 is what routes its later changes to
                // onFieldChange; a different field object replaces the earlier registration in
                // that slot.
                updateRegistration(0, vmCompletedFormGet);


                if (vmCompletedFormGet != null) {
                    // read vm.completedForm.get()
                    vmCompletedFormGetValue = vmCompletedFormGet.get();
                }
                // A null Boolean counts as false. For example, completedForm holding true gives
                // enabled true and alpha 1.0, while false or null gives enabled false and alpha
                // 0.5.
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
            // The listeners, email text and text watcher depend only on the view model reference.
            // They are re-read on 0x2 or 0x4, but not when only completedForm changed, because 0x1
            // on its own fails this mask.
            if ((dirtyFlags & 0x6L) != 0) {
                if(vm != null) {
                    // read (vm::sendReminderEmail)
                    vmSendReminderEmailAndroidViewViewOnClickListener = ((mVmSendReminderEmailAndroidViewViewOnClickListener == null) ? (mVmSendReminderEmailAndroidViewViewOnClickListener = new com.dordavex.power.databinding.ActivityForgotMyPasswordBindingImpl.OnClickListenerImpl()) : mVmSendReminderEmailAndroidViewViewOnClickListener).setValue(vm);
                    // read vm.editTxtEmailAddress
                    vmEditTxtEmailAddress = vm.getEditTxtEmailAddress();
                    // read (vm::onBackButton)
                    vmOnBackButtonAndroidViewViewOnClickListener = ((mVmOnBackButtonAndroidViewViewOnClickListener == null) ? (mVmOnBackButtonAndroidViewViewOnClickListener = new com.dordavex.power.databinding.ActivityForgotMyPasswordBindingImpl.OnClickListenerImpl1()) : mVmOnBackButtonAndroidViewViewOnClickListener).setValue(vm);
                    // read vm.editTextWatcherForReminderEmail
                    vmEditTextWatcherForReminderEmail = vm.getEditTextWatcherForReminderEmail();
                }
            }
        }

        if ((dirtyFlags & 0x7L) != 0) {

            // View.setAlpha exists only from API level 11, so older builds keep just the enabled
            // state.
            if(getBuildSdkInt() >= 11) {

                this.activityForgotMyPasswordBtnSendReminderEmail.setAlpha(vmCompletedFormGetBooleanFloat);
            }
            this.activityForgotMyPasswordBtnSendReminderEmail.setEnabled(vmCompletedFormGetBoolean);
        }
        // For example, a completedForm change on its own leaves dirtyFlags at 0x1, so this block
        // is skipped. When vm is null the listener locals stay null, and the click listeners are
        // removed.
        if ((dirtyFlags & 0x6L) != 0) {

            this.activityForgotMyPasswordBtnSendReminderEmail.setOnClickListener(vmSendReminderEmailAndroidViewViewOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.activityForgotMyPasswordTxtEditEmail, vmEditTxtEmailAddress);
            this.activityForgotMyPasswordTxtEditEmail.addTextChangedListener(vmEditTextWatcherForReminderEmail);
            this.authBackButton.setOnClickListener(vmOnBackButtonAndroidViewViewOnClickListener);
        }
        // The inverse listener is one fixed object, so it is installed only on a full invalidation
        // (bit 0x4), the first of which comes from the constructor.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.activityForgotMyPasswordTxtEditEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, activityForgotMyPasswordTxtEditEmailandroidTextAttrChanged);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.dordavex.power.ui.auth.viewmodel.AuthViewModel value;
        /**
         * Returns null for a null view model, so the caller sets no click listener at all rather
         * than one whose target is null.
         */
        public OnClickListenerImpl setValue(com.dordavex.power.ui.auth.viewmodel.AuthViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click, with the clicked view, to the view model given to setValue.
            this.value.sendReminderEmail(arg0); 
        }
    }
    /**
     * Works the same way as OnClickListenerImpl, but forwards clicks to the view model's
     * onBackButton.
     */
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
    /* flag mapping
        flag 0 (0x1L): vm.completedForm
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
        flag 3 (0x8L): (!vm.completedForm.get()) ? 0.5f : 1.0f == false
        flag 4 (0x10L): (!vm.completedForm.get()) ? 0.5f : 1.0f == true
    flag mapping end*/
}
