/*
 * Binds the user settings screen's views to a UserSettingsViewModel: it pushes six
 * ObservableField<String> values from the model into text fields, radio buttons, a hint, an image
 * and a label, and routes clicks and text edits back into the model. Changes are tracked as bits
 * in mDirtyFlags. setVm sets 0x40, each observed field sets one of 0x1 to 0x20 through
 * onFieldChange, and invalidateAll sets 0x80. Each of these schedules a rebind, and
 * executeBindings later takes and clears the bits under the lock, then refreshes only the views
 * whose mask matches. Clicks reach the model through cached OnClickListenerImpl stubs that hold
 * the current model, or through numbered callbacks handled in _internalCallbackOnClick; three text
 * watchers copy typed text back into the matching fields.
 */
package com.dordavex.power.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dordavex.power.R;

/**
 * Implements the numbered callback listener interface, so each of the eight click callbacks built
 * in the constructor comes back to _internalCallbackOnClick with its own source id.
 */
public class FragmentUserSettingsBindingImpl extends FragmentUserSettingsBinding implements com.dordavex.power.generated.callback.OnClickListener.Listener {

    /**
     * Always null here, so mapBindings receives no table of included layouts for this screen.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids that carry no binding expression to their slot in the bindings array,
        // filling slots 17 to 27. The constructor reads these same indexes back; for example, slot
        // 22 becomes the gender title TextView passed to the base class.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fr_user_settings_wrapper, 17);
        sViewsWithIds.put(R.id.fr_user_settings_cv_profile_pic_container, 18);
        sViewsWithIds.put(R.id.fr_user_settings_cv_profile_pic_progress, 19);
        sViewsWithIds.put(R.id.fr_user_settings_user_plan_container, 20);
        sViewsWithIds.put(R.id.fr_user_settings_txtinput_fullname_wrapper, 21);
        sViewsWithIds.put(R.id.activity_register_txt_gender_title, 22);
        sViewsWithIds.put(R.id.fr_user_settings_radio_group_gender, 23);
        sViewsWithIds.put(R.id.fr_user_settings_txt_newsletter_title, 24);
        sViewsWithIds.put(R.id.fr_user_settings_radio_group_newsletter, 25);
        sViewsWithIds.put(R.id.fr_user_settings_txtinput_changeemail_wrapper, 26);
        sViewsWithIds.put(R.id.fr_user_settings_txtinput_changepassword_wrapper, 27);
    }
    // views
    @Nullable
    private final com.dordavex.power.databinding.ProgressLoadingBinding mboundView0;
    /**
     * Label at slot 3 that shows the subscription plan text; a text watcher attached on full
     * refresh also copies its text back into the model.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback15;
    @NonNull
    private final android.view.View.OnClickListener mCallback11;
    @NonNull
    private final android.view.View.OnClickListener mCallback16;
    @NonNull
    private final android.view.View.OnClickListener mCallback12;
    @NonNull
    private final android.view.View.OnClickListener mCallback9;
    @NonNull
    private final android.view.View.OnClickListener mCallback13;
    @NonNull
    private final android.view.View.OnClickListener mCallback14;
    @NonNull
    private final android.view.View.OnClickListener mCallback10;
    /**
     * Click stubs cached across rebinds: executeBindings creates each one the first time and
     * afterwards only swaps the model it holds.
     */
    private OnClickListenerImpl1 mVmBtnOpenProfilePicChooserAndroidViewViewOnClickListener;
    private OnClickListenerImpl mVmBtnUpdateProfileAndroidViewViewOnClickListener;

    /**
     * One bit per reason to rebind: 0x1 profile image, 0x2 gender, 0x4 birthdate, 0x8 subscription
     * plan, 0x10 newsletter, 0x20 full name, 0x40 model replaced and 0x80 full refresh. It starts
     * with every bit set, and the constructor's call to invalidateAll replaces that with 0x80.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentUserSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view into a 28-slot array using the id table above, and the
        // private constructor then unpacks that array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private FragmentUserSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 passed up is the number of observable fields this binding can register, matching
        // local field ids 0 to 5 in onFieldChange; each array slot is cast to the view type the
        // base class expects.
        super(bindingComponent, root, 6
            , (android.widget.TextView) bindings[22]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (com.google.android.material.button.MaterialButton) bindings[15]
            , (com.google.android.material.button.MaterialButton) bindings[14]
            , (android.widget.FrameLayout) bindings[0]
            , (com.mikhaellopez.circularimageview.CircularImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.ProgressBar) bindings[19]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[12]
            , (com.google.android.material.textfield.TextInputEditText) bindings[13]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioGroup) bindings[23]
            , (android.widget.RadioGroup) bindings[25]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.TextView) bindings[24]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[26]
            , (com.google.android.material.textfield.TextInputLayout) bindings[27]
            , (com.google.android.material.textfield.TextInputLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            );
        // Clears the tag on each bound view once mapBindings has located it, so these views start
        // without a tag.
        this.frUserSettingsBtnEditPicture.setTag(null);
        this.frUserSettingsBtnKvkk.setTag(null);
        this.frUserSettingsBtnLogout.setTag(null);
        this.frUserSettingsBtnUpdate.setTag(null);
        this.frUserSettingsContainer.setTag(null);
        this.frUserSettingsCvProfilePic.setTag(null);
        this.frUserSettingsEdittextBirthdate.setTag(null);
        this.frUserSettingsEdittextChangeemail.setTag(null);
        this.frUserSettingsEdittextChangepassword.setTag(null);
        this.frUserSettingsEdittextFullname.setTag(null);
        this.frUserSettingsRadioFemale.setTag(null);
        this.frUserSettingsRadioGroupNewsletterNo.setTag(null);
        this.frUserSettingsRadioGroupNewsletterYes.setTag(null);
        this.frUserSettingsRadioMale.setTag(null);
        this.frUserSettingsTxtinputBirthdateWrapper.setTag(null);
        // Slot 16 holds an included progress layout, which is bound only when that view exists, so
        // mboundView0 may stay null.
        this.mboundView0 = (bindings[16] != null) ? com.dordavex.power.databinding.ProgressLoadingBinding.bind((View) bindings[16]) : null;
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // Registers this binding on the root view. The eight listeners created next carry source
        // ids 1 to 8, and _internalCallbackOnClick switches on those ids. The field number and the
        // id differ: for example, mCallback15 carries id 7 and is attached to the change-password
        // field.
        setRootTag(root);
        // listeners
        mCallback15 = new com.dordavex.power.generated.callback.OnClickListener(this, 7);
        mCallback11 = new com.dordavex.power.generated.callback.OnClickListener(this, 3);
        mCallback16 = new com.dordavex.power.generated.callback.OnClickListener(this, 8);
        mCallback12 = new com.dordavex.power.generated.callback.OnClickListener(this, 4);
        mCallback9 = new com.dordavex.power.generated.callback.OnClickListener(this, 1);
        mCallback13 = new com.dordavex.power.generated.callback.OnClickListener(this, 5);
        mCallback14 = new com.dordavex.power.generated.callback.OnClickListener(this, 6);
        mCallback10 = new com.dordavex.power.generated.callback.OnClickListener(this, 2);
        // Sets the full-refresh bit and schedules the first executeBindings, so every view is
        // filled from the model in one pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, because 0x80 is part of every mask executeBindings
                // tests, so any other pending bits are already covered by it.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change has been recorded that executeBindings has not yet
            // consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the only one this layout accepts. Any other id leaves the binding
        // untouched and returns false, so the caller can tell the variable was not applied.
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
            // Bit 0x40 appears in every mask except the full-refresh-only one, so swapping the
            // model re-reads all six fields and rebuilds the click stubs on the next pass. For
            // example, 0x40 & 0xc4 is nonzero, so the birthdate text and hint are refreshed.
            mDirtyFlags |= 0x40L;
        }
        // Tells observers of this binding that property 1, the model, changed, then schedules
        // executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateRegistration in executeBindings: 0 profile
        // image, 1 gender, 2 birthdate, 3 plan, 4 newsletter and 5 full name. Returning true tells
        // the caller a rebind is needed; an unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmUserProfileImage((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmSelectedGender((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmEditTxtBirthdate((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmTxtUserSubscriptionPlan((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmNewsLetterIsChecked((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmEditTxtNameSurname((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmUserProfileImage(androidx.databinding.ObservableField<java.lang.String> VmUserProfileImage, int fieldId) {
        // Only field id 0, which signals a change of the whole ObservableField value, sets the
        // bit. The five handlers below follow the same rule, each with its own bit from 0x2 to
        // 0x20.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSelectedGender(androidx.databinding.ObservableField<java.lang.String> VmSelectedGender, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmEditTxtBirthdate(androidx.databinding.ObservableField<java.lang.String> VmEditTxtBirthdate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTxtUserSubscriptionPlan(androidx.databinding.ObservableField<java.lang.String> VmTxtUserSubscriptionPlan, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmNewsLetterIsChecked(androidx.databinding.ObservableField<java.lang.String> VmNewsLetterIsChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmEditTxtNameSurname(androidx.databinding.ObservableField<java.lang.String> VmEditTxtNameSurname, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies the bits and clears them in one locked step, so a field change that arrives
        // during this pass sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start at null or false. When the model or one of its fields is null, these
        // defaults reach the views, giving null text, a blank hint and unchecked radio buttons.
        java.lang.String vmUserProfileImageGet = null;
        boolean vmSelectedGenderMaleInVmSelectedGenderGetDo = false;
        boolean vmSelectedGenderFemaleInVmSelectedGenderGetDo = false;
        java.lang.String vmSelectedGenderGet = null;
        java.lang.String vmEditTxtBirthdateGet = null;
        java.lang.String vmEditTxtBirthdateInStringResourcesFrUserSettingsTxtinputBirthdateWrapperGetResourcesGetStringRStringActivityRegisterTxtinputBirthdateHintVmEditTxtBirthdateGetEqualsStringVmTxtUserSubscriptionPlanGet = null;
        boolean vmEditTxtBirthdateEquals = false;
        java.lang.String vmTxtUserSubscriptionPlanGet = null;
        java.lang.String vmNewsLetterIsCheckedGet = null;
        boolean vmNewsLetterIsCheckedEqualsY = false;
        boolean vmNewsLetterIsCheckedEqualsN = false;
        androidx.databinding.ObservableField<java.lang.String> vmUserProfileImage = null;
        OnClickListenerImpl vmBtnUpdateProfileAndroidViewViewOnClickListener = null;
        java.lang.String vmEditTxtNameSurnameGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmSelectedGender = null;
        androidx.databinding.ObservableField<java.lang.String> vmEditTxtBirthdate = null;
        com.dordavex.power.ui.user.settings.UserSettingsViewModel vm = mVm;
        android.view.View.OnClickListener vmOnClickBirthdate = null;
        androidx.databinding.ObservableField<java.lang.String> vmTxtUserSubscriptionPlan = null;
        androidx.databinding.ObservableField<java.lang.String> vmNewsLetterIsChecked = null;
        OnClickListenerImpl1 vmBtnOpenProfilePicChooserAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableField<java.lang.String> vmEditTxtNameSurname = null;

        // 0xff covers all eight bits, so the model is read only when some change is pending.
        if ((dirtyFlags & 0xffL) != 0) {


            // The click stubs and the birthdate click listener depend only on the model reference,
            // so they refresh on a model swap (0x40) or a full refresh (0x80), never on a field
            // change. With a null model they stay null, and the views lose those listeners.
            if ((dirtyFlags & 0xc0L) != 0) {

                    if (vm != null) {
                        // read vm::btnUpdateProfile
                        vmBtnUpdateProfileAndroidViewViewOnClickListener = (((mVmBtnUpdateProfileAndroidViewViewOnClickListener == null) ? (mVmBtnUpdateProfileAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mVmBtnUpdateProfileAndroidViewViewOnClickListener).setValue(vm));
                        // read vm::btnOpenProfilePicChooser
                        vmBtnOpenProfilePicChooserAndroidViewViewOnClickListener = (((mVmBtnOpenProfilePicChooserAndroidViewViewOnClickListener == null) ? (mVmBtnOpenProfilePicChooserAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mVmBtnOpenProfilePicChooserAndroidViewViewOnClickListener).setValue(vm));
                        // read vm.getOnClickBirthdate()
                        vmOnClickBirthdate = vm.getOnClickBirthdate();
                    }
            }
            // Each field section runs in the same order: fetch the ObservableField from the model,
            // register it under its local id so later changes reach onFieldChange, then read its
            // value. The registration runs even with a null model, passing a null field.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (vm != null) {
                        // read vm.getUserProfileImage()
                        vmUserProfileImage = vm.getUserProfileImage();
                    }
                    updateRegistration(0, vmUserProfileImage);


                    if (vmUserProfileImage != null) {
                        // read vm.getUserProfileImage().get()
                        vmUserProfileImageGet = vmUserProfileImage.get();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (vm != null) {
                        // read vm.getSelectedGender()
                        vmSelectedGender = vm.getSelectedGender();
                    }
                    updateRegistration(1, vmSelectedGender);


                    if (vmSelectedGender != null) {
                        // read vm.getSelectedGender().get()
                        vmSelectedGenderGet = vmSelectedGender.get();
                    }


                    // Compares the stored gender with the localized male and female strings from
                    // resources, so the stored value must equal that resource text exactly. A null
                    // value leaves both radio buttons unchecked.
                    if (vmSelectedGenderGet != null) {
                        // read vm.getSelectedGender().get().equals(frUserSettingsRadioMale.getResources().getString(R.string.male))
                        vmSelectedGenderMaleInVmSelectedGenderGetDo = vmSelectedGenderGet.equals(frUserSettingsRadioMale.getResources().getString(R.string.male));
                        // read vm.getSelectedGender().get().equals(frUserSettingsRadioFemale.getResources().getString(R.string.female))
                        vmSelectedGenderFemaleInVmSelectedGenderGetDo = vmSelectedGenderGet.equals(frUserSettingsRadioFemale.getResources().getString(R.string.female));
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (vm != null) {
                        // read vm.getEditTxtBirthdate()
                        vmEditTxtBirthdate = vm.getEditTxtBirthdate();
                    }
                    updateRegistration(2, vmEditTxtBirthdate);


                    if (vmEditTxtBirthdate != null) {
                        // read vm.getEditTxtBirthdate().get()
                        vmEditTxtBirthdateGet = vmEditTxtBirthdate.get();
                    }


                    // A null birthdate leaves the flag false, so null is treated like non-empty
                    // text. For "" the hint becomes the register birthdate hint string; for "12"
                    // or null the hint becomes "".
                    if (vmEditTxtBirthdateGet != null) {
                        // read vm.getEditTxtBirthdate().get().equals("")
                        vmEditTxtBirthdateEquals = vmEditTxtBirthdateGet.equals("");
                    }
                if((dirtyFlags & 0xc4L) != 0) {
                    if(vmEditTxtBirthdateEquals) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                    // read vm.getEditTxtBirthdate().get().equals("") ? R.string.activity_register_txtinput_birthdate_hint : ""
                vmEditTxtBirthdateInStringResourcesFrUserSettingsTxtinputBirthdateWrapperGetResourcesGetStringRStringActivityRegisterTxtinputBirthdateHintVmEditTxtBirthdateGetEqualsStringVmTxtUserSubscriptionPlanGet = ((vmEditTxtBirthdateEquals) ? (frUserSettingsTxtinputBirthdateWrapper.getResources().getString(R.string.activity_register_txtinput_birthdate_hint)) : (""));
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (vm != null) {
                        // read vm.getTxtUserSubscriptionPlan()
                        vmTxtUserSubscriptionPlan = vm.getTxtUserSubscriptionPlan();
                    }
                    updateRegistration(3, vmTxtUserSubscriptionPlan);


                    if (vmTxtUserSubscriptionPlan != null) {
                        // read vm.getTxtUserSubscriptionPlan().get()
                        vmTxtUserSubscriptionPlanGet = vmTxtUserSubscriptionPlan.get();
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (vm != null) {
                        // read vm.getNewsLetterIsChecked()
                        vmNewsLetterIsChecked = vm.getNewsLetterIsChecked();
                    }
                    updateRegistration(4, vmNewsLetterIsChecked);


                    if (vmNewsLetterIsChecked != null) {
                        // read vm.getNewsLetterIsChecked().get()
                        vmNewsLetterIsCheckedGet = vmNewsLetterIsChecked.get();
                    }


                    // Newsletter state is the string "y" or "n": "y" checks the yes button, "n"
                    // checks the no button, and null or any other value leaves both unchecked.
                    if (vmNewsLetterIsCheckedGet != null) {
                        // read vm.getNewsLetterIsChecked().get().equals("y")
                        vmNewsLetterIsCheckedEqualsY = vmNewsLetterIsCheckedGet.equals("y");
                        // read vm.getNewsLetterIsChecked().get().equals("n")
                        vmNewsLetterIsCheckedEqualsN = vmNewsLetterIsCheckedGet.equals("n");
                    }
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (vm != null) {
                        // read vm.getEditTxtNameSurname()
                        vmEditTxtNameSurname = vm.getEditTxtNameSurname();
                    }
                    updateRegistration(5, vmEditTxtNameSurname);


                    if (vmEditTxtNameSurname != null) {
                        // read vm.getEditTxtNameSurname().get()
                        vmEditTxtNameSurnameGet = vmEditTxtNameSurname.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc0L) != 0) {

            // The picture chooser stub is attached both to the edit button and to the circular
            // profile picture, so tapping either one opens the chooser.
            this.frUserSettingsBtnEditPicture.setOnClickListener(vmBtnOpenProfilePicChooserAndroidViewViewOnClickListener);
            this.frUserSettingsBtnUpdate.setOnClickListener(vmBtnUpdateProfileAndroidViewViewOnClickListener);
            this.frUserSettingsCvProfilePic.setOnClickListener(vmBtnOpenProfilePicChooserAndroidViewViewOnClickListener);
            this.frUserSettingsEdittextBirthdate.setOnClickListener(vmOnClickBirthdate);
        }
        if ((dirtyFlags & 0x80L) != 0) {

            // The numbered callbacks and the text watchers are attached only on a full refresh.
            // They read mVm when they fire rather than when they are attached, so a model swap
            // does not need to reattach them.
            this.frUserSettingsBtnKvkk.setOnClickListener(mCallback13);
            this.frUserSettingsBtnLogout.setOnClickListener(mCallback16);
            // After each edit of the birthdate field, this watcher runs
            // frUserSettingsEdittextBirthdateandroidTextAttrChanged, which copies the text back
            // into the model; the same field also gets the model's birthdate click listener above.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.frUserSettingsEdittextBirthdate, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, frUserSettingsEdittextBirthdateandroidTextAttrChanged);
            this.frUserSettingsEdittextChangeemail.setOnClickListener(mCallback14);
            this.frUserSettingsEdittextChangepassword.setOnClickListener(mCallback15);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.frUserSettingsEdittextFullname, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, frUserSettingsEdittextFullnameandroidTextAttrChanged);
            this.frUserSettingsRadioFemale.setOnClickListener(mCallback9);
            this.frUserSettingsRadioGroupNewsletterNo.setOnClickListener(mCallback12);
            this.frUserSettingsRadioGroupNewsletterYes.setOnClickListener(mCallback11);
            this.frUserSettingsRadioMale.setOnClickListener(mCallback10);
            // The plan label also gets a watcher, so text placed on it is copied back into
            // txtUserSubscriptionPlan.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // Image loading is handed to the model's static loadImage with the current image
            // string, which is null when the model or the field is null.
            com.dordavex.power.ui.user.settings.UserSettingsViewModel.loadImage(this.frUserSettingsCvProfilePic, vmUserProfileImageGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.frUserSettingsEdittextBirthdate, vmEditTxtBirthdateGet);
            // The hint follows the empty-text rule computed above and is shown only while the
            // birthdate text is exactly "".
            this.frUserSettingsTxtinputBirthdateWrapper.setHint(vmEditTxtBirthdateInStringResourcesFrUserSettingsTxtinputBirthdateWrapperGetResourcesGetStringRStringActivityRegisterTxtinputBirthdateHintVmEditTxtBirthdateGetEqualsStringVmTxtUserSubscriptionPlanGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.frUserSettingsEdittextFullname, vmEditTxtNameSurnameGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // Both buttons are set on every gender change, so the button that no longer matches is
            // unchecked explicitly rather than left as it was.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.frUserSettingsRadioFemale, vmSelectedGenderFemaleInVmSelectedGenderGetDo);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.frUserSettingsRadioMale, vmSelectedGenderMaleInVmSelectedGenderGetDo);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.frUserSettingsRadioGroupNewsletterNo, vmNewsLetterIsCheckedEqualsN);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.frUserSettingsRadioGroupNewsletterYes, vmNewsLetterIsCheckedEqualsY);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // The label text follows field 3, the subscription plan, and is null when the model or
            // field is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, vmTxtUserSubscriptionPlanGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model that the stub forwards to, replaced by setValue on each rebind that touches
         * the model reference.
         */
        private com.dordavex.power.ui.user.settings.UserSettingsViewModel value;
        public OnClickListenerImpl setValue(com.dordavex.power.ui.user.settings.UserSettingsViewModel value) {
            this.value = value;
            // Returns null instead of itself when the model is null, so setOnClickListener
            // receives null and the view ends up with no listener rather than a stub holding no
            // model.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the model's update-profile handler; this stub is
            // attached to the update button.
            this.value.btnUpdateProfile(arg0); 
        }
    }
    /**
     * Follows the same pattern as OnClickListenerImpl but forwards to btnOpenProfilePicChooser; it
     * is attached to the edit-picture button and to the profile picture.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.dordavex.power.ui.user.settings.UserSettingsViewModel value;
        public OnClickListenerImpl1 setValue(com.dordavex.power.ui.user.settings.UserSettingsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.btnOpenProfilePicChooser(arg0); 
        }
    }
    /**
     * Single entry point for the numbered callbacks. The model is read once into a local, so each
     * case tests and calls the same reference, and each case does nothing when no model is set.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm
        com.dordavex.power.ui.user.settings.UserSettingsViewModel vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // resources.getString(R.string.female) or resources.getString(R.string.male)
        java.lang.String resourcesFrUserSettingsRadioFemaleGetResourcesGetStringRStringFemale = null;



        // Source ids, as wired in the constructor and executeBindings: 1 female radio, 2 male
        // radio, 3 newsletter yes, 4 newsletter no, 5 KVKK button, 6 change-email field, 7
        // change-password field and 8 logout button.
        switch(sourceId) {
            case 7: {
                // vm!=null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    vm.btnChangeMyPassword();
                }
                break;
            }
            case 3: {
                // vm!=null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    // The newsletter choice is passed as "y" here and "n" in case 4, the two
                    // values executeBindings maps back to the yes and no buttons.
                    vm.changeNewsLetterChecked("y");
                }
                break;
            }
            case 8: {
                // vm!=null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    vm.btnLogout();
                }
                break;
            }
            case 4: {
                // vm!=null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    vm.changeNewsLetterChecked("n");
                }
                break;
            }
            case 1: {
                // vm!=null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    // resources.getString(R.string.female)
                    resourcesFrUserSettingsRadioFemaleGetResourcesGetStringRStringFemale = frUserSettingsRadioFemale.getResources().getString(R.string.female);

                    // Gender is passed as the localized resource string, the same text
                    // executeBindings compares against. Once the model's field holds it, the
                    // matching radio button is checked on the next pass.
                    vm.changeGender(resourcesFrUserSettingsRadioFemaleGetResourcesGetStringRStringFemale);
                }
                break;
            }
            case 5: {
                // vm!=null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    vm.showKVKK();
                }
                break;
            }
            case 6: {
                // vm!=null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    vm.btnChangeMyEmail();
                }
                break;
            }
            case 2: {
                // vm!=null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    // resources.getString(R.string.male)
                    resourcesFrUserSettingsRadioFemaleGetResourcesGetStringRStringFemale = frUserSettingsRadioMale.getResources().getString(R.string.male);

                    // The local reused here holds the male string despite its name, so the model
                    // receives R.string.male's text.
                    vm.changeGender(resourcesFrUserSettingsRadioFemaleGetResourcesGetStringRStringFemale);
                }
                break;
            }
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener frUserSettingsEdittextBirthdateandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Reads the birthdate field's text and stores it into vm.editTxtBirthdate, storing nothing
        // when the model or that field is null. When the value changes, the registered field
        // reports back through local id 2, which sets 0x4 and schedules a rebind of the text and
        // hint.
        @Override
        public void onChange() {
            // Inverse of vm.editTxtBirthdate
            //         is vm.getEditTxtBirthdate().set(text)
            // localize variables for thread safety
            // vm.editTxtBirthdate != null
            boolean vmEditTxtBirthdateJavaLangObjectNull = false;
            // vm.editTxtBirthdate
            androidx.databinding.ObservableField<java.lang.String> vmEditTxtBirthdate = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            com.dordavex.power.ui.user.settings.UserSettingsViewModel vm = mVm;
            // frUserSettingsEdittextBirthdate.getText()
            java.lang.String frUserSettingsEdittextBirthdateGetText = null;



            // frUserSettingsEdittextBirthdate.getText()
            frUserSettingsEdittextBirthdateGetText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(frUserSettingsEdittextBirthdate);
            // vm != null
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {




                // vm.editTxtBirthdate
                vmEditTxtBirthdate = vm.getEditTxtBirthdate();
                // vm.editTxtBirthdate != null
                vmEditTxtBirthdateJavaLangObjectNull = (vmEditTxtBirthdate) != (null);
                if (vmEditTxtBirthdateJavaLangObjectNull) {




                    vmEditTxtBirthdate.set(frUserSettingsEdittextBirthdateGetText);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener frUserSettingsEdittextFullnameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Does the same write-back for the full-name field into vm.editTxtNameSurname; a changed
        // value returns through local id 5 and bit 0x20.
        @Override
        public void onChange() {
            // Inverse of vm.editTxtNameSurname
            //         is vm.getEditTxtNameSurname().set(text)
            // localize variables for thread safety
            // vm
            com.dordavex.power.ui.user.settings.UserSettingsViewModel vm = mVm;
            // frUserSettingsEdittextFullname.getText()
            java.lang.String frUserSettingsEdittextFullnameGetText = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.editTxtNameSurname != null
            boolean vmEditTxtNameSurnameJavaLangObjectNull = false;
            // vm.editTxtNameSurname
            androidx.databinding.ObservableField<java.lang.String> vmEditTxtNameSurname = null;



            // frUserSettingsEdittextFullname.getText()
            frUserSettingsEdittextFullnameGetText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(frUserSettingsEdittextFullname);
            // vm != null
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {




                // vm.editTxtNameSurname
                vmEditTxtNameSurname = vm.getEditTxtNameSurname();
                // vm.editTxtNameSurname != null
                vmEditTxtNameSurnameJavaLangObjectNull = (vmEditTxtNameSurname) != (null);
                if (vmEditTxtNameSurnameJavaLangObjectNull) {




                    vmEditTxtNameSurname.set(frUserSettingsEdittextFullnameGetText);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView3androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Does the same write-back for the plan label into vm.txtUserSubscriptionPlan; a changed
        // value returns through local id 3 and bit 0x8.
        @Override
        public void onChange() {
            // Inverse of vm.txtUserSubscriptionPlan
            //         is vm.getTxtUserSubscriptionPlan().set(text)
            // localize variables for thread safety
            // mboundView3.getText()
            java.lang.String mboundView3GetText = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.txtUserSubscriptionPlan
            androidx.databinding.ObservableField<java.lang.String> vmTxtUserSubscriptionPlan = null;
            // vm
            com.dordavex.power.ui.user.settings.UserSettingsViewModel vm = mVm;
            // vm.txtUserSubscriptionPlan != null
            boolean vmTxtUserSubscriptionPlanJavaLangObjectNull = false;



            // mboundView3.getText()
            mboundView3GetText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            // vm != null
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {




                // vm.txtUserSubscriptionPlan
                vmTxtUserSubscriptionPlan = vm.getTxtUserSubscriptionPlan();
                // vm.txtUserSubscriptionPlan != null
                vmTxtUserSubscriptionPlanJavaLangObjectNull = (vmTxtUserSubscriptionPlan) != (null);
                if (vmTxtUserSubscriptionPlanJavaLangObjectNull) {




                    vmTxtUserSubscriptionPlan.set(mboundView3GetText);
                }
            }
        }
    };
}
