/*
 * Connects the login-choice buttons to the current AuthViewModel through a two-bit dirty mask: 0x1
 * means the model was replaced and 0x2 means a full refresh. setVm and invalidateAll set bits and
 * ask the base class for a rebind. executeBindings later takes and clears the mask under the
 * instance lock and reapplies click listeners. The login, Facebook and register buttons get cached
 * listener objects pointed at the model, while the continue-without-login button gets one fixed
 * callback that looks the model up at click time.
 */
package com.dordavex.power.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dordavex.power.R;

public class ActivityLoginChooseBindingImpl extends ActivityLoginChooseBinding implements com.dordavex.power.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression are mapped to slots 5 to 8 of the
        // bindings array. The root and the four buttons fill slots 0 to 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.activity_login_choose_iv_bg, 5);
        sViewsWithIds.put(R.id.centerWrapper, 6);
        sViewsWithIds.put(R.id.activity_login_choose_iv_powerapplogo, 7);
        sViewsWithIds.put(R.id.ac_login_choose_txt_motto, 8);
    }
    /**
     * These listener objects are created lazily in executeBindings and reused on every later pass,
     * with only their model reference replaced.
     */
    private OnClickListenerImpl mVmLinkToSignUpAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mVmLinkToSignInAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mVmClickToFacebookButtonAndroidViewViewOnClickListener;
    /**
     * Starts with every bit set. The constructor's invalidateAll then narrows it to 0x2, which
     * still passes both masks in executeBindings, so the first pass applies all listeners.
     */
    private long mDirtyFlags = -1L;
    /**
     * The single fixed listener for the continue-without-login button, which routes to
     * _internalCallbackOnClick with source id 1.
     */
    private final View.OnClickListener mCallback1;

    public ActivityLoginChooseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityLoginChooseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is 0 container, 1 login, 2 Facebook, 3 register, 4 continue-without-login, 5
        // background, 6 center wrapper, 7 logo, 8 motto. The third argument 0 means no observable
        // fields are watched, which matches onFieldChange returning false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[8]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            );
        // Clears the views' tags once they are mapped; setRootTag then records this binding on the
        // root view.
        this.acLoginChooseContainer.setTag(null);
        this.activityLoginChooseBtnLinkToContinueNotLogin.setTag(null);
        this.activityLoginChooseBtnLogin.setTag(null);
        this.activityLoginChooseBtnLoginWithFacebook.setTag(null);
        this.activityLoginChooseBtnRegister.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.dordavex.power.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, but 0x2 alone already satisfies both masks in
                // executeBindings, so every listener is reapplied.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only variable this binding accepts, and it is the same id setVm notifies.
        // Any other id returns false, so the caller can tell the variable was ignored.
        if (1 == variableId) {
            setVm((com.dordavex.power.ui.auth.viewmodel.AuthViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.dordavex.power.ui.auth.viewmodel.AuthViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x1 marks the model as changed. It rewires the three model-backed listeners but
            // not mCallback1.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the mask under the lock, so a setVm arriving during a pass sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dordavex.power.ui.auth.viewmodel.AuthViewModel vm = mVm;
        OnClickListenerImpl vmLinkToSignUpAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 vmLinkToSignInAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 vmClickToFacebookButtonAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // When the model is null the three locals stay null, so the buttons below have
                // their listeners removed.
                if (vm != null) {
                    // read (vm::linkToSignUp).setValue(vm)
                    vmLinkToSignUpAndroidViewViewOnClickListener = (((mVmLinkToSignUpAndroidViewViewOnClickListener == null) ? (mVmLinkToSignUpAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mVmLinkToSignUpAndroidViewViewOnClickListener).setValue(vm));
                    // read (vm::linkToSignIn).setValue(vm)
                    vmLinkToSignInAndroidViewViewOnClickListener = (((mVmLinkToSignInAndroidViewViewOnClickListener == null) ? (mVmLinkToSignInAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mVmLinkToSignInAndroidViewViewOnClickListener).setValue(vm));
                    // read (vm::clickToFacebookButton).setValue(vm)
                    vmClickToFacebookButtonAndroidViewViewOnClickListener = (((mVmClickToFacebookButtonAndroidViewViewOnClickListener == null) ? (mVmClickToFacebookButtonAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mVmClickToFacebookButtonAndroidViewViewOnClickListener).setValue(vm));
                }
        }
        // Only a full refresh rewires the continue button, because its callback does not change
        // with the model.
        if ((dirtyFlags & 0x2L) != 0) {

            this.activityLoginChooseBtnLinkToContinueNotLogin.setOnClickListener(mCallback1);
        }
        // Example: setVm(null) gives mask 0x1, the null branch above is skipped, and login,
        // Facebook and register each get setOnClickListener(null).
        if ((dirtyFlags & 0x3L) != 0) {

            this.activityLoginChooseBtnLogin.setOnClickListener(vmLinkToSignInAndroidViewViewOnClickListener);
            this.activityLoginChooseBtnLoginWithFacebook.setOnClickListener(vmClickToFacebookButtonAndroidViewViewOnClickListener);
            this.activityLoginChooseBtnRegister.setOnClickListener(vmLinkToSignUpAndroidViewViewOnClickListener);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm
        com.dordavex.power.ui.auth.viewmodel.AuthViewModel vm = mVm;



        // The model is read at click time, not at bind time, so this button follows setVm without
        // a rebind, and with no model the click does nothing. sourceId is not checked because 1 is
        // the only callback id.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {




            vm.continuteWithoutLogin();
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.dordavex.power.ui.auth.viewmodel.AuthViewModel value;
        /**
         * Returns null for a null model, so the caller clears the button's listener instead of
         * installing one that would dereference null.
         */
        public OnClickListenerImpl setValue(com.dordavex.power.ui.auth.viewmodel.AuthViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.linkToSignUp(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.dordavex.power.ui.auth.viewmodel.AuthViewModel value;
        public OnClickListenerImpl1 setValue(com.dordavex.power.ui.auth.viewmodel.AuthViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.linkToSignIn(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.dordavex.power.ui.auth.viewmodel.AuthViewModel value;
        public OnClickListenerImpl2 setValue(com.dordavex.power.ui.auth.viewmodel.AuthViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickToFacebookButton(arg0); 
        }
    }
}
