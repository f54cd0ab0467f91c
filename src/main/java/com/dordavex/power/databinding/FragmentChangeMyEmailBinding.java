/*
 * Binds the change-email layout to a UserSettingsViewModel kept in mVm. The layout holds an email
 * input field, its wrapping TextInputLayout and an update button. Instances come only from the
 * static inflate and bind methods, which look up the concrete binding for
 * R.layout.fragment_change_my_email. setVm is left to that subclass, and getVm returns the last
 * stored model, or null before one is set.
 */
package com.dordavex.power.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dordavex.power.R;
import com.dordavex.power.ui.user.settings.UserSettingsViewModel;

public abstract class FragmentChangeMyEmailBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText frChangeMyEmailEdittextEmail;

  @NonNull
  public final TextInputLayout frChangeMyEmailTxtinputEmailWrapper;

  @NonNull
  public final MaterialButton frUserSettingsBtnUpdate;

  @Bindable
  protected UserSettingsViewModel mVm;

  /**
   * The views arrive already located. _localFieldCount sizes the base class's tracking of
   * observable fields.
   */
  protected FragmentChangeMyEmailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText frChangeMyEmailEdittextEmail,
      TextInputLayout frChangeMyEmailTxtinputEmailWrapper, MaterialButton frUserSettingsBtnUpdate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frChangeMyEmailEdittextEmail = frChangeMyEmailEdittextEmail;
    this.frChangeMyEmailTxtinputEmailWrapper = frChangeMyEmailTxtinputEmailWrapper;
    this.frUserSettingsBtnUpdate = frUserSettingsBtnUpdate;
  }

  public abstract void setVm(@Nullable UserSettingsViewModel vm);

  @Nullable
  public UserSettingsViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentChangeMyEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. The overloads that take a component end in
    // inflateInternal with this layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChangeMyEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentChangeMyEmailBinding>inflateInternal(inflater, R.layout.fragment_change_my_email, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChangeMyEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChangeMyEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller must add the returned root to its
    // hierarchy.
    return ViewDataBinding.<FragmentChangeMyEmailBinding>inflateInternal(inflater, R.layout.fragment_change_my_email, null, false, component);
  }

  public static FragmentChangeMyEmailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChangeMyEmailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_change_my_email.
    return (FragmentChangeMyEmailBinding)bind(component, view, R.layout.fragment_change_my_email);
  }
}
