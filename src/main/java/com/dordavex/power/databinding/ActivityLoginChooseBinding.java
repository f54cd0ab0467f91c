/*
 * Declares typed handles for the login-choice screen's views and its single bindable
 * AuthViewModel, plus static factories that build an instance from that layout. Each inflate and
 * bind overload ends in the base library's inflateInternal or bind with
 * R.layout.activity_login_choose, using the default binding component when none is given. The
 * concrete subclass passes the views through the constructor and implements setVm, which stores
 * into mVm and schedules a rebind; getVm only reads that field.
 */
package com.dordavex.power.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.dordavex.power.R;
import com.dordavex.power.ui.auth.viewmodel.AuthViewModel;

public abstract class ActivityLoginChooseBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout acLoginChooseContainer;

  @NonNull
  public final TextView acLoginChooseTxtMotto;

  @NonNull
  public final MaterialButton activityLoginChooseBtnLinkToContinueNotLogin;

  @NonNull
  public final MaterialButton activityLoginChooseBtnLogin;

  @NonNull
  public final MaterialButton activityLoginChooseBtnLoginWithFacebook;

  @NonNull
  public final MaterialButton activityLoginChooseBtnRegister;

  @NonNull
  public final ImageView activityLoginChooseIvBg;

  @NonNull
  public final ImageView activityLoginChooseIvPowerapplogo;

  @NonNull
  public final ConstraintLayout centerWrapper;

  /**
   * Holds the screen's view model. It stays null until setVm is called, and while it is null the
   * subclass clears the listeners that depend on it. It is marked bindable so property-change
   * notifications can refer to it.
   */
  @Bindable
  protected AuthViewModel mVm;

  /**
   * Receives each view already located by the subclass. _localFieldCount is the number of
   * observable fields the binding watches, and it is passed straight to the base class.
   */
  protected ActivityLoginChooseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout acLoginChooseContainer, TextView acLoginChooseTxtMotto,
      MaterialButton activityLoginChooseBtnLinkToContinueNotLogin,
      MaterialButton activityLoginChooseBtnLogin,
      MaterialButton activityLoginChooseBtnLoginWithFacebook,
      MaterialButton activityLoginChooseBtnRegister, ImageView activityLoginChooseIvBg,
      ImageView activityLoginChooseIvPowerapplogo, ConstraintLayout centerWrapper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acLoginChooseContainer = acLoginChooseContainer;
    this.acLoginChooseTxtMotto = acLoginChooseTxtMotto;
    this.activityLoginChooseBtnLinkToContinueNotLogin = activityLoginChooseBtnLinkToContinueNotLogin;
    this.activityLoginChooseBtnLogin = activityLoginChooseBtnLogin;
    this.activityLoginChooseBtnLoginWithFacebook = activityLoginChooseBtnLoginWithFacebook;
    this.activityLoginChooseBtnRegister = activityLoginChooseBtnRegister;
    this.activityLoginChooseIvBg = activityLoginChooseIvBg;
    this.activityLoginChooseIvPowerapplogo = activityLoginChooseIvPowerapplogo;
    this.centerWrapper = centerWrapper;
  }

  /**
   * Implementations must store the model in mVm and request a rebind, so that click listeners are
   * rewired to the new model.
   */
  public abstract void setVm(@Nullable AuthViewModel vm);

  @Nullable
  public AuthViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityLoginChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityLoginChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false gives a detached root view, which the caller must set
    // as content or add to a container.
    return ViewDataBinding.<ActivityLoginChooseBinding>inflateInternal(inflater, R.layout.activity_login_choose, null, false, component);
  }

  @NonNull
  public static ActivityLoginChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityLoginChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Here the parent supplies layout parameters, and the root is added to it only when
    // attachToRoot is true.
    return ViewDataBinding.<ActivityLoginChooseBinding>inflateInternal(inflater, R.layout.activity_login_choose, root, attachToRoot, component);
  }

  public static ActivityLoginChooseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @Deprecated
  public static ActivityLoginChooseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_login_choose, so that the library
    // returns this binding type.
    return (ActivityLoginChooseBinding)bind(component, view, R.layout.activity_login_choose);
  }
}
