/*
 * Data-binding class for the activity_login layout. It holds final references to the layout's
 * views, which the constructor receives once, and an AuthViewModel in mVm that the layout's
 * expressions use. The static inflate overloads inflate R.layout.activity_login, and bind wraps a
 * view that is already inflated. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated ones that take it as Object. setVm is
 * abstract, so the concrete subclass these factories return decides how a new model reaches the
 * views.
 */
package com.dordavex.power.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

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

public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout acLoginContainer;

  @NonNull
  public final MaterialButton activityLoginBtnLogin;

  @NonNull
  public final MaterialButton activityLoginButtonForgotMyPassword;

  @NonNull
  public final ImageView activityLoginIvBg;

  @NonNull
  public final TextInputEditText activityLoginTxtEditEmail;

  @NonNull
  public final TextInputEditText activityLoginTxtEditPassword;

  @NonNull
  public final TextInputLayout activityLoginTxtInputlayoutEmailContainer;

  @NonNull
  public final TextInputLayout activityLoginTxtInputlayoutPasswordContainer;

  @NonNull
  public final ImageButton authBackButton;

  /**
   * Bindable marks vm as an observable property. getVm only returns this field, so it is null
   * until a model is set.
   */
  @Bindable
  protected AuthViewModel mVm;

  /**
   * _localFieldCount goes to ViewDataBinding, which sizes its tracking of observed fields from it.
   * The view arguments arrive in the order of the field declarations and are stored as given.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout acLoginContainer, MaterialButton activityLoginBtnLogin,
      MaterialButton activityLoginButtonForgotMyPassword, ImageView activityLoginIvBg,
      TextInputEditText activityLoginTxtEditEmail, TextInputEditText activityLoginTxtEditPassword,
      TextInputLayout activityLoginTxtInputlayoutEmailContainer,
      TextInputLayout activityLoginTxtInputlayoutPasswordContainer, ImageButton authBackButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acLoginContainer = acLoginContainer;
    this.activityLoginBtnLogin = activityLoginBtnLogin;
    this.activityLoginButtonForgotMyPassword = activityLoginButtonForgotMyPassword;
    this.activityLoginIvBg = activityLoginIvBg;
    this.activityLoginTxtEditEmail = activityLoginTxtEditEmail;
    this.activityLoginTxtEditPassword = activityLoginTxtEditPassword;
    this.activityLoginTxtInputlayoutEmailContainer = activityLoginTxtInputlayoutEmailContainer;
    this.activityLoginTxtInputlayoutPasswordContainer = activityLoginTxtInputlayoutPasswordContainer;
    this.authBackButton = authBackButton;
  }

  public abstract void setVm(@Nullable AuthViewModel vm);

  @Nullable
  public AuthViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and with the default binding component, which is null when none has
    // been set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Because root is null and attachToRoot is false, the view is created detached. The caller
    // must add getRoot() to a parent or pass it to setContentView.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload with the default component. When attachToRoot is true,
    // the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  public static ActivityLoginBinding bind(@NonNull View view) {
    // Used for a view that was already inflated from activity_login; no inflation happens here.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind builds the binding for the given view under the activity_login layout
    // id, and the result is cast down to this class.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
