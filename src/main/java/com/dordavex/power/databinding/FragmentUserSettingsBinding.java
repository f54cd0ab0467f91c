/*
 * Declares the data-binding class for the user settings screen, R.layout.fragment_user_settings:
 * final references to twenty-six views plus a bindable UserSettingsViewModel slot. The class is
 * abstract and setVm has no body here, so a concrete subclass holds the binding logic. The static
 * inflate and bind methods obtain that subclass through ViewDataBinding, which matches the layout
 * id to its binding implementation. Overloads without a component argument all pass
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads, which do the
 * actual work. A caller normally inflates or binds, calls setVm, and then uses getRoot() and the
 * view fields.
 */
package com.dordavex.power.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.dordavex.power.R;
import com.dordavex.power.ui.user.settings.UserSettingsViewModel;

/**
 * Abstract with a protected constructor, so callers get instances only from the static inflate and
 * bind methods below.
 */
public abstract class FragmentUserSettingsBinding extends ViewDataBinding {
  @NonNull
  public final TextView activityRegisterTxtGenderTitle;

  @NonNull
  public final MaterialButton frUserSettingsBtnEditPicture;

  @NonNull
  public final TextView frUserSettingsBtnKvkk;

  @NonNull
  public final MaterialButton frUserSettingsBtnLogout;

  @NonNull
  public final MaterialButton frUserSettingsBtnUpdate;

  @NonNull
  public final FrameLayout frUserSettingsContainer;

  @NonNull
  public final CircularImageView frUserSettingsCvProfilePic;

  @NonNull
  public final RelativeLayout frUserSettingsCvProfilePicContainer;

  @NonNull
  public final ProgressBar frUserSettingsCvProfilePicProgress;

  @NonNull
  public final TextInputEditText frUserSettingsEdittextBirthdate;

  @NonNull
  public final TextInputEditText frUserSettingsEdittextChangeemail;

  @NonNull
  public final TextInputEditText frUserSettingsEdittextChangepassword;

  @NonNull
  public final TextInputEditText frUserSettingsEdittextFullname;

  @NonNull
  public final RadioButton frUserSettingsRadioFemale;

  @NonNull
  public final RadioGroup frUserSettingsRadioGroupGender;

  @NonNull
  public final RadioGroup frUserSettingsRadioGroupNewsletter;

  @NonNull
  public final RadioButton frUserSettingsRadioGroupNewsletterNo;

  @NonNull
  public final RadioButton frUserSettingsRadioGroupNewsletterYes;

  @NonNull
  public final RadioButton frUserSettingsRadioMale;

  @NonNull
  public final TextView frUserSettingsTxtNewsletterTitle;

  @NonNull
  public final TextInputLayout frUserSettingsTxtinputBirthdateWrapper;

  @NonNull
  public final TextInputLayout frUserSettingsTxtinputChangeemailWrapper;

  @NonNull
  public final TextInputLayout frUserSettingsTxtinputChangepasswordWrapper;

  @NonNull
  public final TextInputLayout frUserSettingsTxtinputFullnameWrapper;

  @NonNull
  public final LinearLayout frUserSettingsUserPlanContainer;

  @NonNull
  public final ConstraintLayout frUserSettingsWrapper;

  @Bindable
  protected UserSettingsViewModel mVm;

  /**
   * _bindingComponent and _localFieldCount go to the ViewDataBinding base, where _localFieldCount
   * is the number of observable fields it tracks for this layout; the remaining arguments are the
   * views found in the inflated tree.
   */
  protected FragmentUserSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView activityRegisterTxtGenderTitle, MaterialButton frUserSettingsBtnEditPicture,
      TextView frUserSettingsBtnKvkk, MaterialButton frUserSettingsBtnLogout,
      MaterialButton frUserSettingsBtnUpdate, FrameLayout frUserSettingsContainer,
      CircularImageView frUserSettingsCvProfilePic,
      RelativeLayout frUserSettingsCvProfilePicContainer,
      ProgressBar frUserSettingsCvProfilePicProgress,
      TextInputEditText frUserSettingsEdittextBirthdate,
      TextInputEditText frUserSettingsEdittextChangeemail,
      TextInputEditText frUserSettingsEdittextChangepassword,
      TextInputEditText frUserSettingsEdittextFullname, RadioButton frUserSettingsRadioFemale,
      RadioGroup frUserSettingsRadioGroupGender, RadioGroup frUserSettingsRadioGroupNewsletter,
      RadioButton frUserSettingsRadioGroupNewsletterNo,
      RadioButton frUserSettingsRadioGroupNewsletterYes, RadioButton frUserSettingsRadioMale,
      TextView frUserSettingsTxtNewsletterTitle,
      TextInputLayout frUserSettingsTxtinputBirthdateWrapper,
      TextInputLayout frUserSettingsTxtinputChangeemailWrapper,
      TextInputLayout frUserSettingsTxtinputChangepasswordWrapper,
      TextInputLayout frUserSettingsTxtinputFullnameWrapper,
      LinearLayout frUserSettingsUserPlanContainer, ConstraintLayout frUserSettingsWrapper) {
    // Java requires the base constructor to run before any field is assigned, and it ties this
    // binding to _root.
    super(_bindingComponent, _root, _localFieldCount);
    this.activityRegisterTxtGenderTitle = activityRegisterTxtGenderTitle;
    this.frUserSettingsBtnEditPicture = frUserSettingsBtnEditPicture;
    this.frUserSettingsBtnKvkk = frUserSettingsBtnKvkk;
    this.frUserSettingsBtnLogout = frUserSettingsBtnLogout;
    this.frUserSettingsBtnUpdate = frUserSettingsBtnUpdate;
    this.frUserSettingsContainer = frUserSettingsContainer;
    this.frUserSettingsCvProfilePic = frUserSettingsCvProfilePic;
    this.frUserSettingsCvProfilePicContainer = frUserSettingsCvProfilePicContainer;
    this.frUserSettingsCvProfilePicProgress = frUserSettingsCvProfilePicProgress;
    this.frUserSettingsEdittextBirthdate = frUserSettingsEdittextBirthdate;
    this.frUserSettingsEdittextChangeemail = frUserSettingsEdittextChangeemail;
    this.frUserSettingsEdittextChangepassword = frUserSettingsEdittextChangepassword;
    this.frUserSettingsEdittextFullname = frUserSettingsEdittextFullname;
    this.frUserSettingsRadioFemale = frUserSettingsRadioFemale;
    this.frUserSettingsRadioGroupGender = frUserSettingsRadioGroupGender;
    this.frUserSettingsRadioGroupNewsletter = frUserSettingsRadioGroupNewsletter;
    this.frUserSettingsRadioGroupNewsletterNo = frUserSettingsRadioGroupNewsletterNo;
    this.frUserSettingsRadioGroupNewsletterYes = frUserSettingsRadioGroupNewsletterYes;
    this.frUserSettingsRadioMale = frUserSettingsRadioMale;
    this.frUserSettingsTxtNewsletterTitle = frUserSettingsTxtNewsletterTitle;
    this.frUserSettingsTxtinputBirthdateWrapper = frUserSettingsTxtinputBirthdateWrapper;
    this.frUserSettingsTxtinputChangeemailWrapper = frUserSettingsTxtinputChangeemailWrapper;
    this.frUserSettingsTxtinputChangepasswordWrapper = frUserSettingsTxtinputChangepasswordWrapper;
    this.frUserSettingsTxtinputFullnameWrapper = frUserSettingsTxtinputFullnameWrapper;
    this.frUserSettingsUserPlanContainer = frUserSettingsUserPlanContainer;
    this.frUserSettingsWrapper = frUserSettingsWrapper;
  }

  /**
   * Every subclass must supply this; getVm returns only what that implementation stores in mVm.
   */
  public abstract void setVm(@Nullable UserSettingsViewModel vm);

  @Nullable
  public UserSettingsViewModel getVm() {
    // Returns null before setVm has been called or after it was called with null.
    return mVm;
  }

  @NonNull
  public static FragmentUserSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns whatever was last passed to DataBindingUtil.setDefaultComponent,
    // and null if that was never called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike a hand-written addView, attachToRoot goes straight to the inflater through
    // inflateInternal, so attaching and inflating happen in one step.
    return ViewDataBinding.<FragmentUserSettingsBinding>inflateInternal(inflater, R.layout.fragment_user_settings, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUserSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the layout root gets no LayoutParams from a container, so its layout_*
    // attributes are ignored until it is added to one.
    return ViewDataBinding.<FragmentUserSettingsBinding>inflateInternal(inflater, R.layout.fragment_user_settings, null, false, component);
  }

  @NonNull
  public static FragmentUserSettingsBinding bind(@NonNull View view) {
    // Use this when the view tree already exists; the view passed must be the root of
    // fragment_user_settings.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base ViewDataBinding.bind returns the general ViewDataBinding
    // type, and it selects the implementation using the layout id passed with the view.
    return (FragmentUserSettingsBinding)bind(component, view, R.layout.fragment_user_settings);
  }
}
