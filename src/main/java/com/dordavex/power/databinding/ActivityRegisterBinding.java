/*
 * Data-binding class for the activity_register layout. It keeps final references to the form's
 * views: name-surname, e-mail, password and password-again inputs, the terms checkbox, a
 * newsletter radio group with yes and no buttons, and the register, terms, Kvkk and back controls.
 * It also holds an AuthViewModel in mVm for the layout's expressions. The static inflate overloads
 * inflate R.layout.activity_register, and bind wraps a view already inflated from it. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent() to the deprecated ones
 * that take it as Object. setVm is abstract, so the concrete subclass these factories return
 * decides how the model reaches the views.
 */
package com.dordavex.power.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

public abstract class ActivityRegisterBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout acRegisterContainer;

  /**
   * Typed as a TextView, although its name says Btn.
   */
  @NonNull
  public final TextView activityRegisterBtnKvkk;

  @NonNull
  public final MaterialButton activityRegisterBtnRegister;

  /**
   * Also a plain TextView despite the Btn in its name, like the Kvkk field above.
   */
  @NonNull
  public final TextView activityRegisterBtnTerms;

  /**
   * As a CheckBox it exposes isChecked, so callers can read whether the terms box is ticked.
   */
  @NonNull
  public final CheckBox activityRegisterCheckboxTerms;

  @NonNull
  public final MaterialButton activityRegisterChooseBtnLinkToContinueNotLogin;

  @NonNull
  public final ImageView activityRegisterIvBg;

  /**
   * As a RadioGroup it keeps at most one of its RadioButton children checked.
   * getCheckedRadioButtonId returns which one is checked, or -1 when none is.
   */
  @NonNull
  public final RadioGroup activityRegisterRadioGroupNewsletter;

  @NonNull
  public final RadioButton activityRegisterRadioGroupNewsletterNo;

  @NonNull
  public final RadioButton activityRegisterRadioGroupNewsletterYes;

  @NonNull
  public final TextInputEditText activityRegisterTxtEditNameSurname;

  @NonNull
  public final TextView activityRegisterTxtNewsletterTitle;

  @NonNull
  public final TextInputEditText activityRegisterTxteditEmail;

  @NonNull
  public final TextInputEditText activityRegisterTxteditPassword;

  @NonNull
  public final TextInputEditText activityRegisterTxteditPasswordAgain;

  /**
   * The TextInputLayout containers are separate from the TextInputEditText fields above. They are
   * the views that carry the hint and any setError message for each input.
   */
  @NonNull
  public final TextInputLayout activityRegisterTxtinputEmail;

  @NonNull
  public final TextInputLayout activityRegisterTxtinputNameSurname;

  @NonNull
  public final TextInputLayout activityRegisterTxtinputPassword;

  @NonNull
  public final TextInputLayout activityRegisterTxtinputPasswordAgain;

  @NonNull
  public final ImageButton authBackButton;

  /**
   * Bindable marks vm as observable. getVm returns this field as it stands, so it is null until a
   * model is set.
   */
  @Bindable
  protected AuthViewModel mVm;

  /**
   * _localFieldCount is passed to ViewDataBinding, which uses it to size its tracking of observed
   * fields. The twenty view arguments arrive in field-declaration order and are stored as given.
   */
  protected ActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout acRegisterContainer, TextView activityRegisterBtnKvkk,
      MaterialButton activityRegisterBtnRegister, TextView activityRegisterBtnTerms,
      CheckBox activityRegisterCheckboxTerms,
      MaterialButton activityRegisterChooseBtnLinkToContinueNotLogin,
      ImageView activityRegisterIvBg, RadioGroup activityRegisterRadioGroupNewsletter,
      RadioButton activityRegisterRadioGroupNewsletterNo,
      RadioButton activityRegisterRadioGroupNewsletterYes,
      TextInputEditText activityRegisterTxtEditNameSurname,
      TextView activityRegisterTxtNewsletterTitle, TextInputEditText activityRegisterTxteditEmail,
      TextInputEditText activityRegisterTxteditPassword,
      TextInputEditText activityRegisterTxteditPasswordAgain,
      TextInputLayout activityRegisterTxtinputEmail,
      TextInputLayout activityRegisterTxtinputNameSurname,
      TextInputLayout activityRegisterTxtinputPassword,
      TextInputLayout activityRegisterTxtinputPasswordAgain, ImageButton authBackButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acRegisterContainer = acRegisterContainer;
    this.activityRegisterBtnKvkk = activityRegisterBtnKvkk;
    this.activityRegisterBtnRegister = activityRegisterBtnRegister;
    this.activityRegisterBtnTerms = activityRegisterBtnTerms;
    this.activityRegisterCheckboxTerms = activityRegisterCheckboxTerms;
    this.activityRegisterChooseBtnLinkToContinueNotLogin = activityRegisterChooseBtnLinkToContinueNotLogin;
    this.activityRegisterIvBg = activityRegisterIvBg;
    this.activityRegisterRadioGroupNewsletter = activityRegisterRadioGroupNewsletter;
    this.activityRegisterRadioGroupNewsletterNo = activityRegisterRadioGroupNewsletterNo;
    this.activityRegisterRadioGroupNewsletterYes = activityRegisterRadioGroupNewsletterYes;
    this.activityRegisterTxtEditNameSurname = activityRegisterTxtEditNameSurname;
    this.activityRegisterTxtNewsletterTitle = activityRegisterTxtNewsletterTitle;
    this.activityRegisterTxteditEmail = activityRegisterTxteditEmail;
    this.activityRegisterTxteditPassword = activityRegisterTxteditPassword;
    this.activityRegisterTxteditPasswordAgain = activityRegisterTxteditPasswordAgain;
    this.activityRegisterTxtinputEmail = activityRegisterTxtinputEmail;
    this.activityRegisterTxtinputNameSurname = activityRegisterTxtinputNameSurname;
    this.activityRegisterTxtinputPassword = activityRegisterTxtinputPassword;
    this.activityRegisterTxtinputPasswordAgain = activityRegisterTxtinputPasswordAgain;
    this.authBackButton = authBackButton;
  }

  public abstract void setVm(@Nullable AuthViewModel vm);

  @Nullable
  public AuthViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and with the default component, which may be null if none was ever
    // set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Because root is null and attachToRoot is false, the form is created detached. The caller
    // must attach getRoot() itself, for example through setContentView.
    return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, null, false, component);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component. When attachToRoot is
    // true, the inflated form is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, root, attachToRoot, component);
  }

  public static ActivityRegisterBinding bind(@NonNull View view) {
    // Used for a view that already came from activity_register; nothing is inflated here.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   *  type DataBindingComponent.
   */
  @Deprecated
  public static ActivityRegisterBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind builds the binding from the view under the activity_register layout id,
    // and the result is cast down to this class.
    return (ActivityRegisterBinding)bind(component, view, R.layout.activity_register);
  }
}
