/*
 * Runs the screen where a user types an activation code after registering and reacts to the
 * verification result. getBundle reads the member token and title from the extras, sets the code
 * length and token on the AuthViewModel, and binds that view model to the layout. It then observes
 * the view model's status map: loading shows a spinner on the verify button, and success shows a
 * dialog that logs a login event and opens MainActivity. Timeout, network and API errors restore
 * the button and show the message. Continue-without-login closes the screen.
 */
package com.dordavex.power.ui.auth

import android.graphics.Color
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.afollestad.materialdialogs.MaterialDialog
import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.google.firebase.analytics.FirebaseAnalytics
import com.dordavex.power.MainActivity
import com.dordavex.power.R
import com.dordavex.power.base.BaseActivity
import com.dordavex.power.databinding.ActivityCodeForRegisterBinding
import com.dordavex.power.sendEvent
import com.dordavex.power.ui.auth.viewmodel.AuthViewModel
import com.dordavex.power.ui.auth.viewmodel.AuthViewModelFactory
import com.dordavex.power.utils.AuthStatus
import com.dordavex.power.utils.Status
import com.dordavex.power.utils.changeNavigationBarColor
import com.dordavex.power.utils.focusAndShowKeyboard
import com.dordavex.power.utils.makeStatusBarTransparent
import com.dordavex.power.utils.showDialog
import org.kodein.di.generic.instance

class RegisterCodeActivity : BaseActivity() {

    /**
     * The view model comes from a Kodein-injected factory and is scoped to this activity through
     * ViewModelProvider, so it is created on first use in getBundle.
     */
    private val authViewModel: AuthViewModel by lazy {
        val factory: AuthViewModelFactory by instance()
        ViewModelProvider(this, factory).get(AuthViewModel::class.java)
    }

    /**
     * The length is read from appConfig once, on first access, so the view model and the OTP view
     * get the same number of fields.
     */
    private val activationCodeLength: Int by lazy { appConfig.read().activationCodeLength }

    override fun getLayoutId(): ViewBinding = ActivityCodeForRegisterBinding.inflate(layoutInflater)

    public override val binding: ActivityCodeForRegisterBinding
        get() = super.binding as ActivityCodeForRegisterBinding

    override fun getBundle(bundle: Bundle) {
        super.getBundle(bundle)
        makeStatusBarTransparent()
        window.changeNavigationBarColor(Color.BLACK)

        // A missing extra becomes an empty string rather than null.
        val memberIDToken = bundle.getString("memberIDToken", "")
        val title = bundle.getString("title", "")

        // These are set before the view model is bound to the layout below.
        authViewModel.registerCodeNumberOfFields = activationCodeLength
        authViewModel.memberIDToken = memberIDToken

        binding.vm = authViewModel

        binding.otpView.numberOfFields = activationCodeLength
        binding.otpView.focusAndShowKeyboard()

        binding.activityCodeTxtTitle.text = title
        bindProgressButton(binding.activityCodeVerityBtn)

        // Statuses are compared with ===, so only those exact instances match, and any other
        // status leaves the screen unchanged.
        authViewModel.status.observe(this, { map ->

            if (map["status"] === AuthStatus.CONTINUE_WITHOUT_LOGIN) {
                finish()
            } else if (map["status"] === Status.LOADING) {
                binding.activityCodeVerityBtn.showProgress {
                    progressColor = Color.WHITE
                }
            } else if (map["status"] === Status.SUCCESS) {
                MaterialDialog(this).show {
                    title(text = resources.getString(R.string.txt_register_code_activation_complete))
                    message(text = resources.getString(R.string.txt_register_code_activation_complete_spot))
                    // Because the dialog cannot be dismissed, pressing OK is the only way forward
                    // from a successful verification.
                    cancelable(false)
                    positiveButton(text = resources.getString(R.string.txt_okey)) {
                        this@RegisterCodeActivity.sendEvent(
                            FirebaseAnalytics.Event.LOGIN,
                            bundleOf(
                                FirebaseAnalytics.Param.ITEM_ID to sessionManager.getUserId(),
                                FirebaseAnalytics.Param.CONTENT_TYPE to "PowerLogin"
                            )
                        )
                        // This reuses the activity's own intent and adds the landing URL bundle
                        // under coming_bundle_data before handing it to openActivity.
                        intent.putExtra(
                            "coming_bundle_data",
                            bundleOf(sessionManager.keyUserLandingUrl to sessionManager.getUserLandingUrl())
                        )
                        openActivity(MainActivity::class.java, intent)
                        finish()
                    }
                }
            } else if (map["status"] === Status.TIMEOUT || map["status"] === Status.NO_NETWORK || map["status"] === Status.API_ERROR) {
                // Restores the button label. Confirming the error dialog puts focus and the
                // keyboard back on the OTP field so the user can retry.
                binding.activityCodeVerityBtn.hideProgress(getString(R.string.txt_verify_the_code))
                showDialog(this, map["message"].toString()) {
                    it.positiveButton(text = resources.getString(R.string.txt_okey)) {
                        binding.otpView.focusAndShowKeyboard()
                    }
                }
            }
        })

    }

}
