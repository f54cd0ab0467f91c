/*
 * Connects the register screen's views to an AuthViewModel in both directions. Text edits flow
 * back through four inverse listeners, clicks and the terms checkbox reach the view model through
 * numbered callback objects, and executeBindings pushes view-model values into the views. Bits in
 * mDirtyFlags record what changed: setVm, invalidateAll and the three observed ObservableField
 * values set bits under the object lock, and executeBindings takes and clears them, then reads
 * only the values those bits cover. The register button is enabled at full alpha only when the
 * form is complete, the terms are accepted and the newsletter answer is not empty.
 */
package com.dordavex.power.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dordavex.power.BR;
import com.dordavex.power.R;

/**
 * Implementing both callback Listener interfaces lets each small listener object built in the
 * constructor hand its event back here with its numeric source id, which the two _internalCallback
 * methods switch on.
 */
public class ActivityRegisterBindingImpl extends ActivityRegisterBinding implements com.dordavex.power.generated.callback.OnClickListener.Listener, com.dordavex.power.generated.callback.OnCheckedChangeListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry an id but no binding expression are found by id and placed in slots 13
        // to 19 of the twenty-slot array that mapBindings fills; slots 0 to 12 hold the root and
        // the views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.activity_register_iv_bg, 13);
        sViewsWithIds.put(R.id.activity_register_txt_newsletter_title, 14);
        sViewsWithIds.put(R.id.activity_register_radio_group_newsletter, 15);
        sViewsWithIds.put(R.id.activity_register_txtinput_name_surname, 16);
        sViewsWithIds.put(R.id.activity_register_txtinput_email, 17);
        sViewsWithIds.put(R.id.activity_register_txtinput_password, 18);
        sViewsWithIds.put(R.id.activity_register_txtinput_password_again, 19);
    }
    /**
     * Each callback field wraps this object with a fixed source id, and the digit in the field
     * name is one higher than that id. mCallback2 carries id 1 for the register button, mCallback3
     * and mCallback4 carry ids 2 and 3 for the yes and no radios, mCallback5 carries id 4 for the
     * terms checkbox, mCallback6 carries id 5 for continuing without login, and mCallback7 and
     * mCallback8 carry ids 6 and 7 for the activityRegisterBtnKvkk and terms buttons.
     */
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    // listeners
    private OnClickListenerImpl mVmOnBackButtonAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener activityRegisterTxtEditNameSurnameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of activityRegisterTxtEditNameSurname.getText()
            //         is vm.setEditTxtNameSurname((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(activityRegisterTxtEditNameSurname);
            // vm
            com.dordavex.power.ui.auth.viewmodel.AuthViewModel vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;

            // An edit made while no view model is set is dropped; with one, the view's current
            // text, read by getTextString, goes straight to the matching setter. The three
            // listeners below do the same for email, password and repeated password.
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                vm.setEditTxtNameSurname(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener activityRegisterTxteditEmailandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of activityRegisterTxteditEmail.getText()
            //         is vm.setEditTxtEmailAddress((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(activityRegisterTxteditEmail);
            // vm
            com.dordavex.power.ui.auth.viewmodel.AuthViewModel vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                vm.setEditTxtEmailAddress(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener activityRegisterTxteditPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of activityRegisterTxteditPassword.getText()
            //         is vm.setEditTxtPassword((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(activityRegisterTxteditPassword);
            // vm
            com.dordavex.power.ui.auth.viewmodel.AuthViewModel vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                vm.setEditTxtPassword(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener activityRegisterTxteditPasswordAgainandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of activityRegisterTxteditPasswordAgain.getText()
            //         is vm.setEditTxtPasswordAgain((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(activityRegisterTxteditPasswordAgain);
            // vm
            com.dordavex.power.ui.auth.viewmodel.AuthViewModel vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                vm.setEditTxtPasswordAgain(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    /**
     * Bits 0x1, 0x2 and 0x4 mark the terms, newsletter and completed-form observables as changed,
     * 0x8 marks a new view model and 0x10 a full rebind. Bits 0x20 to 0x400 are set only on
     * executeBindings' local copy, to record which branch a derived value took. Starting at -1
     * sets every bit, and the constructor's invalidateAll then replaces that with 0x10.
     */
    private long mDirtyFlags = -1L;
    public ActivityRegisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and returns the twenty views that the private
        // constructor casts into the superclass fields by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 passed here matches the three local field ids, 0 to 2, that onFieldChange and
        // updateRegistration use.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[11]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.CheckBox) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.RadioGroup) bindings[15]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[17]
            , (com.google.android.material.textfield.TextInputLayout) bindings[16]
            , (com.google.android.material.textfield.TextInputLayout) bindings[18]
            , (com.google.android.material.textfield.TextInputLayout) bindings[19]
            , (android.widget.ImageButton) bindings[1]
            );
        this.acRegisterContainer.setTag(null);
        this.activityRegisterBtnKvkk.setTag(null);
        this.activityRegisterBtnRegister.setTag(null);
        this.activityRegisterBtnTerms.setTag(null);
        this.activityRegisterCheckboxTerms.setTag(null);
        this.activityRegisterChooseBtnLinkToContinueNotLogin.setTag(null);
        this.activityRegisterRadioGroupNewsletterNo.setTag(null);
        this.activityRegisterRadioGroupNewsletterYes.setTag(null);
        this.activityRegisterTxtEditNameSurname.setTag(null);
        this.activityRegisterTxteditEmail.setTag(null);
        this.activityRegisterTxteditPassword.setTag(null);
        this.activityRegisterTxteditPasswordAgain.setTag(null);
        this.authBackButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new com.dordavex.power.generated.callback.OnClickListener(this, 5);
        mCallback2 = new com.dordavex.power.generated.callback.OnClickListener(this, 1);
        mCallback5 = new com.dordavex.power.generated.callback.OnCheckedChangeListener(this, 4);
        mCallback8 = new com.dordavex.power.generated.callback.OnClickListener(this, 7);
        mCallback4 = new com.dordavex.power.generated.callback.OnClickListener(this, 3);
        mCallback7 = new com.dordavex.power.generated.callback.OnClickListener(this, 6);
        mCallback3 = new com.dordavex.power.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x10 is set, yet every block in executeBindings tests a mask that includes
                // 0x10 (0x1f, 0x18, 0x1a or 0x10 itself). This one bit therefore refreshes all
                // views and attaches the listeners, and assigning rather than or-ing loses nothing
                // because the full pass covers any bits it replaces.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including one set by an observable after the last
            // pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 1, the vm variable, is accepted; other ids leave the binding untouched and
        // return false, so the caller knows the variable was not applied.
        if (1 == variableId) {
            setVm((com.dordavex.power.ui.auth.viewmodel.AuthViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.dordavex.power.ui.auth.viewmodel.AuthViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x8 falls inside masks 0x18, 0x1a and 0x1f, so the text fields, back listener,
            // newsletter radios and register button state are all refreshed.
            mDirtyFlags |= 0x8L;
        }
        // Property id 1 is the same id setVariable accepts, so observers of this binding learn the
        // vm changed before the rebind is requested.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the updateRegistration calls in executeBindings: 0 is
        // isAcceptUserTerms, 1 is getSelectedNewsletter and 2 is getCompletedForm. Any other id
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsAcceptUserTerms((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmSelectedNewsletter((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmCompletedForm((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsAcceptUserTerms(androidx.databinding.ObservableField<java.lang.Boolean> VmIsAcceptUserTerms, int fieldId) {
        // Only a change reported for BR._all marks the terms bit; other field ids return false and
        // leave the flags as they were. The two handlers below work the same way with bits 0x2 and
        // 0x4.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSelectedNewsletter(androidx.databinding.ObservableField<java.lang.String> VmSelectedNewsletter, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCompletedForm(androidx.databinding.ObservableField<java.lang.Boolean> VmCompletedForm, int fieldId) {
        if (fieldId == BR._all) {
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
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives while the views are
            // being updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // vm
        com.dordavex.power.ui.auth.viewmodel.AuthViewModel vm = mVm;
        // vm.getEditTxtPassword()
        java.lang.String vmEditTxtPassword = null;
        // vm.getEditTextWatcherForRegister()
        android.text.TextWatcher vmEditTextWatcherForRegister = null;
        // vm::onBackButton
        OnClickListenerImpl vmOnBackButtonAndroidViewViewOnClickListener = null;
        // vm.getEditTxtEmailAddress()
        java.lang.String vmEditTxtEmailAddress = null;
        // vm.getEditTxtNameSurname()
        java.lang.String vmEditTxtNameSurname = null;
        // vm.getEditTxtPasswordAgain()
        java.lang.String vmEditTxtPasswordAgain = null;
        // vm.getSelectedNewsletter()
        androidx.databinding.ObservableField<java.lang.String> vmSelectedNewsletter = null;
        // vm.getSelectedNewsletter().get()
        java.lang.String vmSelectedNewsletterGet = null;
        // vmSelectedNewsletterGet.equals("n")
        boolean vmSelectedNewsletterGetEqualsN = false;
        // vmSelectedNewsletterGet.equals("y")
        boolean vmSelectedNewsletterGetEqualsY = false;
        // vm.getCompletedForm()
        androidx.databinding.ObservableField<java.lang.Boolean> vmCompletedForm = null;
        // vm.getCompletedForm().get(), false when missing
        boolean vmCompletedFormGet = false;
        // vm.isAcceptUserTerms()
        androidx.databinding.ObservableField<java.lang.Boolean> vmIsAcceptUserTerms = null;
        // vm.isAcceptUserTerms().get(), false when missing
        boolean vmIsAcceptUserTermsGet = false;
        // form completed and terms accepted
        boolean vmCompletedFormAndTerms = false;
        // newsletter answer is not empty
        boolean vmSelectedNewsletterNotEmpty = false;
        // register button enabled
        boolean registerEnabled = false;
        // register button alpha
        float registerAlpha = 0.0f;

        // Whenever any of the five input bits is set, the completed-form value is read and the
        // register button state is recomputed, because that state depends on every input.
        if ((dirtyFlags & 0x1fL) != 0) {

            // The four texts, the shared text watcher and the back-button listener change only
            // with the view model, so they are read only on 0x8 or 0x10; a null vm leaves them
            // null.
            if ((dirtyFlags & 0x18L) != 0) {
                if (vm != null) {
                    // read vm.getEditTxtPassword()
                    vmEditTxtPassword = vm.getEditTxtPassword();
                    // read vm.getEditTextWatcherForRegister()
                    vmEditTextWatcherForRegister = vm.getEditTextWatcherForRegister();
                    // read vm.getEditTxtEmailAddress()
                    vmEditTxtEmailAddress = vm.getEditTxtEmailAddress();
                    // read vm.getEditTxtNameSurname()
                    vmEditTxtNameSurname = vm.getEditTxtNameSurname();
                    // read vm.getEditTxtPasswordAgain()
                    vmEditTxtPasswordAgain = vm.getEditTxtPasswordAgain();
                    // read vm::onBackButton
                    if (mVmOnBackButtonAndroidViewViewOnClickListener == null) {
                        mVmOnBackButtonAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // One OnClickListenerImpl is kept and repointed at the current vm instead of a
                    // new one being made on every pass.
                    vmOnBackButtonAndroidViewViewOnClickListener = mVmOnBackButtonAndroidViewViewOnClickListener.setValue(vm);
                }
            }

            // The newsletter answer is read here for the two radio buttons on 0x2, 0x8 or 0x10.
            // "y" checks only the yes radio, "n" checks only the no radio, and null or any other
            // value unchecks both.
            if ((dirtyFlags & 0x1aL) != 0) {
                if (vm != null) {
                    // read vm.getSelectedNewsletter()
                    vmSelectedNewsletter = vm.getSelectedNewsletter();
                }
                // Registering under local id 1 makes a later set on this ObservableField arrive in
                // onFieldChange case 1, which sets bit 0x2.
                updateRegistration(1, vmSelectedNewsletter);
                if (vmSelectedNewsletter != null) {
                    // read vm.getSelectedNewsletter().get()
                    vmSelectedNewsletterGet = vmSelectedNewsletter.get();
                }
                if (vmSelectedNewsletterGet != null) {
                    vmSelectedNewsletterGetEqualsN = vmSelectedNewsletterGet.equals("n");
                    vmSelectedNewsletterGetEqualsY = vmSelectedNewsletterGet.equals("y");
                }
            }

            if (vm != null) {
                // read vm.getCompletedForm()
                vmCompletedForm = vm.getCompletedForm();
            }
            updateRegistration(2, vmCompletedForm);
            java.lang.Boolean vmCompletedFormValue = null;
            if (vmCompletedForm != null) {
                // read vm.getCompletedForm().get()
                vmCompletedFormValue = vmCompletedForm.get();
            }
            if (vmCompletedFormValue != null) {
                vmCompletedFormGet = vmCompletedFormValue;
            }
            // Bit 0x400 records that the form is complete, so the terms block below runs; a null
            // field or null value counts as false and sets 0x200 instead.
            if (vmCompletedFormGet) {
                dirtyFlags |= 0x400L;
            }
            else {
                dirtyFlags |= 0x200L;
            }
        }

        // terms are only read while the form is complete
        if ((dirtyFlags & 0x400L) != 0) {
            if (vm != null) {
                // read vm.isAcceptUserTerms()
                vmIsAcceptUserTerms = vm.isAcceptUserTerms();
            }
            updateRegistration(0, vmIsAcceptUserTerms);
            java.lang.Boolean vmIsAcceptUserTermsValue = null;
            if (vmIsAcceptUserTerms != null) {
                // read vm.isAcceptUserTerms().get()
                vmIsAcceptUserTermsValue = vmIsAcceptUserTerms.get();
            }
            if (vmIsAcceptUserTermsValue != null) {
                vmIsAcceptUserTermsGet = vmIsAcceptUserTermsValue;
            }
        }

        if ((dirtyFlags & 0x1fL) != 0) {
            // Example: a completed form with terms accepted gives true and bit 0x100; an
            // incomplete form short-circuits to false and bit 0x80 without consulting the terms.
            vmCompletedFormAndTerms = vmCompletedFormGet ? vmIsAcceptUserTermsGet : false;
            if (vmCompletedFormAndTerms) {
                dirtyFlags |= 0x100L;
            }
            else {
                dirtyFlags |= 0x80L;
            }
        }

        // newsletter is only read while form and terms are done
        if ((dirtyFlags & 0x100L) != 0) {
            if (vm != null) {
                // read vm.getSelectedNewsletter()
                vmSelectedNewsletter = vm.getSelectedNewsletter();
            }
            updateRegistration(1, vmSelectedNewsletter);
            if (vmSelectedNewsletter != null) {
                // read vm.getSelectedNewsletter().get()
                vmSelectedNewsletterGet = vmSelectedNewsletter.get();
            }
            // The flag is false only when the answer is present and equal to the empty string; a
            // null answer leaves it true.
            vmSelectedNewsletterNotEmpty = !(vmSelectedNewsletterGet != null ? vmSelectedNewsletterGet.equals("") : false);
        }

        if ((dirtyFlags & 0x1fL) != 0) {
            if (!vmCompletedFormAndTerms) {
                // Forcing false here covers the path where the block above did not run, so an
                // incomplete form or unaccepted terms always disables the button.
                vmSelectedNewsletterNotEmpty = false;
            }
            if (vmSelectedNewsletterNotEmpty) {
                dirtyFlags |= 0x40L;
            }
            else {
                dirtyFlags |= 0x20L;
            }
            registerEnabled = vmSelectedNewsletterNotEmpty;
            // Example: a complete form, accepted terms and answer "y" give an enabled button at
            // alpha 1.0. Unchecking the terms then sets bit 0x1, the next pass takes the 0x80
            // path, and the button becomes disabled at 0.5.
            registerAlpha = vmSelectedNewsletterNotEmpty ? 1.0f : 0.5f;
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {
            // Click listeners and inverse text watchers are attached only on the full 0x10 pass.
            // They read mVm when they fire, so a vm set later needs no reattachment.
            this.activityRegisterBtnKvkk.setOnClickListener(mCallback7);
            this.activityRegisterBtnRegister.setOnClickListener(mCallback2);
            this.activityRegisterBtnTerms.setOnClickListener(mCallback8);
            // The checkbox gets only the checked-change callback; with null as the inverse
            // listener, checking it reaches the view model solely through
            // userTermsCheckedListener.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.activityRegisterCheckboxTerms, mCallback5, (androidx.databinding.InverseBindingListener)null);
            this.activityRegisterChooseBtnLinkToContinueNotLogin.setOnClickListener(mCallback6);
            this.activityRegisterRadioGroupNewsletterNo.setOnClickListener(mCallback4);
            this.activityRegisterRadioGroupNewsletterYes.setOnClickListener(mCallback3);
            // Each edit field gets its inverse listener as the attribute-changed argument, so
            // typing pushes the text into the view model's matching setter.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.activityRegisterTxtEditNameSurname, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, activityRegisterTxtEditNameSurnameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.activityRegisterTxteditEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, activityRegisterTxteditEmailandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.activityRegisterTxteditPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, activityRegisterTxteditPasswordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.activityRegisterTxteditPasswordAgain, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, activityRegisterTxteditPasswordAgainandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1fL) != 0) {
            // api target 11
            if (getBuildSdkInt() >= 11) {
                this.activityRegisterBtnRegister.setAlpha(registerAlpha);
            }
            this.activityRegisterBtnRegister.setEnabled(registerEnabled);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.activityRegisterRadioGroupNewsletterNo, vmSelectedNewsletterGetEqualsN);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.activityRegisterRadioGroupNewsletterYes, vmSelectedNewsletterGetEqualsY);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.activityRegisterTxtEditNameSurname, vmEditTxtNameSurname);
            // All four fields share the single TextWatcher returned by
            // getEditTextWatcherForRegister.
            this.activityRegisterTxtEditNameSurname.addTextChangedListener(vmEditTextWatcherForRegister);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.activityRegisterTxteditEmail, vmEditTxtEmailAddress);
            this.activityRegisterTxteditEmail.addTextChangedListener(vmEditTextWatcherForRegister);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.activityRegisterTxteditPassword, vmEditTxtPassword);
            this.activityRegisterTxteditPassword.addTextChangedListener(vmEditTextWatcherForRegister);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.activityRegisterTxteditPasswordAgain, vmEditTxtPasswordAgain);
            this.activityRegisterTxteditPasswordAgain.addTextChangedListener(vmEditTextWatcherForRegister);
            // A null vm gives a null listener from setValue, which clears the back button's click
            // handler.
            this.authBackButton.setOnClickListener(vmOnBackButtonAndroidViewViewOnClickListener);
        }
        // batch finished
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm
        com.dordavex.power.ui.auth.viewmodel.AuthViewModel vm = mVm;


        // Every case does nothing while mVm is null. Ids 2 and 3 pass fixed answers, "y" for the
        // yes radio and "n" for the no radio, which are the same values executeBindings compares
        // when checking them.
        vmJavaLangObjectNull = (vm) != (null);
        switch(sourceId) {
            case 5: {
                if (vmJavaLangObjectNull) {
                    vm.continuteWithoutLogin();
                }
                break;
            }
            case 1: {
                if (vmJavaLangObjectNull) {
                    vm.signUp(callbackArg_0);
                }
                break;
            }
            case 6: {
                if (vmJavaLangObjectNull) {
                    vm.showKVKK();
                }
                break;
            }
            case 2: {
                if (vmJavaLangObjectNull) {
                    vm.changeNewsletter("y");
                }
                break;
            }
            case 3: {
                if (vmJavaLangObjectNull) {
                    vm.changeNewsletter("n");
                }
                break;
            }
            case 7: {
                if (vmJavaLangObjectNull) {
                    vm.showTerms();
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm
        com.dordavex.power.ui.auth.viewmodel.AuthViewModel vm = mVm;


        vmJavaLangObjectNull = (vm) != (null);
        // Source id 4 is the only checked-change callback, so no switch is needed; the button and
        // its new checked state go straight to the view model.
        if (vmJavaLangObjectNull) {
            vm.userTermsCheckedListener(callbackArg_0, callbackArg_1);
        }
    }
    /**
     * Forwards a back-button click, with the clicked view, to the stored view model's
     * onBackButton.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.dordavex.power.ui.auth.viewmodel.AuthViewModel value;
        public OnClickListenerImpl setValue(com.dordavex.power.ui.auth.viewmodel.AuthViewModel value) {
            this.value = value;
            // Returning null for a null vm lets the caller clear the listener instead of attaching
            // one with nothing to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onBackButton(arg0); 
        }
    }
}
