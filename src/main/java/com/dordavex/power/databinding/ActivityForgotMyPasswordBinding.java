/*
 * Declares the typed view references and the vm variable for the forgot password screen. Inflating
 * and binding both go through the data binding runtime with the layout
 * activity_forgot_my_password, using the default binding component unless a caller supplies one.
 * The public overloads without a component delegate to the deprecated ones that take it. setVm is
 * abstract, so storing the model and scheduling a rebind belong to a subclass, while getVm returns
 * the stored field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dordavex.power.R;
import com.dordavex.power.ui.auth.viewmodel.AuthViewModel;

public abstract class ActivityForgotMyPasswordBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout acForgotMyPasswordContainer;

  @NonNull
  public final MaterialButton activityForgotMyPasswordBtnSendReminderEmail;

  @NonNull
  public final ImageView activityForgotMyPasswordIvBg;

  @NonNull
  public final TextInputEditText activityForgotMyPasswordTxtEditEmail;

  @NonNull
  public final TextInputLayout activityForgotMyPasswordTxtInputlayoutEmailContainer;

  @NonNull
  public final TextView activityForgotMyPasswordTxtSpot;

  @NonNull
  public final ImageButton authBackButton;

  /**
   * The model the layout expressions read; it stays null until setVm stores one.
   */
  @Bindable
  protected AuthViewModel mVm;

  /**
   * Receives views already resolved by the runtime; _localFieldCount sets how many observables the
   * binding can register.
   */
  protected ActivityForgotMyPasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout acForgotMyPasswordContainer,
      MaterialButton activityForgotMyPasswordBtnSendReminderEmail,
      ImageView activityForgotMyPasswordIvBg, TextInputEditText activityForgotMyPasswordTxtEditEmail,
      TextInputLayout activityForgotMyPasswordTxtInputlayoutEmailContainer,
      TextView activityForgotMyPasswordTxtSpot, ImageButton authBackButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acForgotMyPasswordContainer = acForgotMyPasswordContainer;
    this.activityForgotMyPasswordBtnSendReminderEmail = activityForgotMyPasswordBtnSendReminderEmail;
    this.activityForgotMyPasswordIvBg = activityForgotMyPasswordIvBg;
    this.activityForgotMyPasswordTxtEditEmail = activityForgotMyPasswordTxtEditEmail;
    this.activityForgotMyPasswordTxtInputlayoutEmailContainer = activityForgotMyPasswordTxtInputlayoutEmailContainer;
    this.activityForgotMyPasswordTxtSpot = activityForgotMyPasswordTxtSpot;
    this.authBackButton = authBackButton;
  }

  public abstract void setVm(@Nullable AuthViewModel vm);

  @Nullable
  public AuthViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityForgotMyPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which is null unless the app installed one through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityForgotMyPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns its binding; with attachToRoot true, the inflated view is
    // also added to root.
    return ViewDataBinding.<ActivityForgotMyPasswordBinding>inflateInternal(inflater, R.layout.activity_forgot_my_password, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityForgotMyPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityForgotMyPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the binding's root stands alone until the caller places it,
    // for example with setContentView.
    return ViewDataBinding.<ActivityForgotMyPasswordBinding>inflateInternal(inflater, R.layout.activity_forgot_my_password, null, false, component);
  }

  public static ActivityForgotMyPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityForgotMyPasswordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // bind maps an already inflated view onto its binding by layout ID; the cast narrows the
    // runtime's general result to this type.
    return (ActivityForgotMyPasswordBinding)bind(component, view, R.layout.activity_forgot_my_password);
  }
}
