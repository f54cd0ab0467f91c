/*
 * Declares the typed view fields and the vm variable for the register code screen, with factory
 * methods that inflate or bind that layout through the data binding runtime. Each inflate overload
 * funnels into inflateInternal with the layout resource, and each bind into the runtime's bind.
 * Both use the default binding component unless one is passed. setVm is abstract, so storing the
 * model and scheduling a rebind belong to a subclass; getVm only reads the stored field.
 */
package com.dordavex.power.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.poovam.pinedittextfield.LinePinField;
import com.dordavex.power.R;
import com.dordavex.power.ui.auth.viewmodel.AuthViewModel;

public abstract class ActivityCodeForRegisterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView activityBg;

  @NonNull
  public final TextView activityCodeTxtTitle;

  @NonNull
  public final MaterialButton activityCodeVerityBtn;

  @NonNull
  public final ImageButton authBackButton;

  @NonNull
  public final LinePinField otpView;

  /**
   * Current view model. It stays null until setVm stores one, and it is read by getVm and by the
   * subclass when it rebinds.
   */
  @Bindable
  protected AuthViewModel mVm;

  /**
   * Views arrive already resolved by the runtime's layout mapping; _localFieldCount is how many
   * observables the binding may track.
   */
  protected ActivityCodeForRegisterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView activityBg, TextView activityCodeTxtTitle,
      MaterialButton activityCodeVerityBtn, ImageButton authBackButton, LinePinField otpView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityBg = activityBg;
    this.activityCodeTxtTitle = activityCodeTxtTitle;
    this.activityCodeVerityBtn = activityCodeVerityBtn;
    this.authBackButton = authBackButton;
    this.otpView = otpView;
  }

  public abstract void setVm(@Nullable AuthViewModel vm);

  @Nullable
  public AuthViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityCodeForRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCodeForRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding the runtime builds for it, typed
    // as this class.
    return ViewDataBinding.<ActivityCodeForRegisterBinding>inflateInternal(inflater, R.layout.activity_code_for_register, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCodeForRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCodeForRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCodeForRegisterBinding>inflateInternal(inflater, R.layout.activity_code_for_register, null, false, component);
  }

  public static ActivityCodeForRegisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCodeForRegisterBinding bind(@NonNull View view, @Nullable Object component) {
    // The runtime picks the binding registered for this layout ID, and the result is cast to this
    // type.
    return (ActivityCodeForRegisterBinding)bind(component, view, R.layout.activity_code_for_register);
  }
}
