/*
 * Abstract base for the change-password screen's data binding: it holds the three password edit
 * texts, their three TextInputLayout wrappers, the update button and the bindable view model,
 * while a subclass supplies setVm. The static inflate and bind overloads all end in
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_change_my_password; when no
 * component is given they use DataBindingUtil.getDefaultComponent(), and the result is cast to
 * this type.
 */
package com.dordavex.power.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dordavex.power.R;

public abstract class FragmentChangeMyPasswordBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText frChangeMyPasswordEdittextCurrentPassword;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText frChangeMyPasswordEdittextNewPassword;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText frChangeMyPasswordEdittextNewPasswordAgain;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout frChangeMyPasswordTxtinputCurrentPasswordWrapper;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout frChangeMyPasswordTxtinputNewPasswordAgainWrapper;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout frChangeMyPasswordTxtinputNewPasswordWrapper;
    @NonNull
    public final com.google.android.material.button.MaterialButton frUserSettingsBtnUpdate;
    /**
     * Written by the subclass's setVm and read by getVm; null until a view model is set.
     */
    @Bindable
    protected com.dordavex.power.ui.user.settings.UserSettingsViewModel mVm;

    /**
     * _localFieldCount goes to ViewDataBinding and sets how many observable slots the subclass can
     * register.
     */
    protected FragmentChangeMyPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.textfield.TextInputEditText frChangeMyPasswordEdittextCurrentPassword
        , com.google.android.material.textfield.TextInputEditText frChangeMyPasswordEdittextNewPassword
        , com.google.android.material.textfield.TextInputEditText frChangeMyPasswordEdittextNewPasswordAgain
        , com.google.android.material.textfield.TextInputLayout frChangeMyPasswordTxtinputCurrentPasswordWrapper
        , com.google.android.material.textfield.TextInputLayout frChangeMyPasswordTxtinputNewPasswordAgainWrapper
        , com.google.android.material.textfield.TextInputLayout frChangeMyPasswordTxtinputNewPasswordWrapper
        , com.google.android.material.button.MaterialButton frUserSettingsBtnUpdate
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frChangeMyPasswordEdittextCurrentPassword = frChangeMyPasswordEdittextCurrentPassword;
        this.frChangeMyPasswordEdittextNewPassword = frChangeMyPasswordEdittextNewPassword;
        this.frChangeMyPasswordEdittextNewPasswordAgain = frChangeMyPasswordEdittextNewPasswordAgain;
        this.frChangeMyPasswordTxtinputCurrentPasswordWrapper = frChangeMyPasswordTxtinputCurrentPasswordWrapper;
        this.frChangeMyPasswordTxtinputNewPasswordAgainWrapper = frChangeMyPasswordTxtinputNewPasswordAgainWrapper;
        this.frChangeMyPasswordTxtinputNewPasswordWrapper = frChangeMyPasswordTxtinputNewPasswordWrapper;
        this.frUserSettingsBtnUpdate = frUserSettingsBtnUpdate;
    }
    public abstract void setVm(@Nullable com.dordavex.power.ui.user.settings.UserSettingsViewModel Vm);
    @Nullable
    public com.dordavex.power.ui.user.settings.UserSettingsViewModel getVm() {
        return mVm;
    }
    @NonNull
    public static FragmentChangeMyPasswordBinding inflate(@NonNull android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default binding component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentChangeMyPasswordBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns its binding; the cast assumes this
        // layout produces a binding of this type.
        return (FragmentChangeMyPasswordBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_change_my_password, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static FragmentChangeMyPasswordBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the root view
        // somewhere itself.
        return (FragmentChangeMyPasswordBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_change_my_password, null, false, component);
    }
    @NonNull
    public static FragmentChangeMyPasswordBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Uses the default component and, through the overload below, no parent.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentChangeMyPasswordBinding bind(@NonNull View view) {
        // Binds a view that is already inflated, using the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentChangeMyPasswordBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id is passed along with the view so the base class can build the binding for
        // that layout.
        return (FragmentChangeMyPasswordBinding)bind(component, view, R.layout.fragment_change_my_password);
    }
}
