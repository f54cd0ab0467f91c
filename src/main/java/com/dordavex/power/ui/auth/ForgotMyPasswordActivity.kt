/*
 * Sends a password-reminder request through the shared auth view model and turns each status it
 * reports into button or dialog changes. The view model is handed to the layout binding, and the
 * activity then observes the view model's status map, switching on its "status" entry and showing
 * its "message" entry. A loading status puts a spinner on the send button. Success, timeout, no
 * network and API errors each restore the button label and show the message in a dialog. Only
 * success also leads on to LoginChooseActivity.
 */
package com.dordavex.power.ui.auth

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.afollestad.materialdialogs.MaterialDialog
import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.dordavex.power.R
import com.dordavex.power.base.BaseActivity
import com.dordavex.power.databinding.ActivityForgotMyPasswordBinding
import com.dordavex.power.ui.auth.viewmodel.AuthViewModel
import com.dordavex.power.ui.auth.viewmodel.AuthViewModelFactory
import com.dordavex.power.utils.AuthStatus
import com.dordavex.power.utils.Status
import com.dordavex.power.utils.changeNavigationBarColor
import com.dordavex.power.utils.makeStatusBarTransparent
import com.dordavex.power.utils.showDialog
import org.kodein.di.generic.instance

class ForgotMyPasswordActivity : BaseActivity() {

    /**
     * Lazy, so the factory is pulled from Kodein and the provider is built only on first use,
     * which is after super.onCreate.
     */
    private val authViewModel by lazy {
        val factory: AuthViewModelFactory by instance()
        ViewModelProvider(this, factory).get(AuthViewModel::class.java)
    }

    override fun getLayoutId(): ViewBinding = ActivityForgotMyPasswordBinding.inflate(layoutInflater)

    /**
     * The cast throws ClassCastException if the base binding is anything but
     * ActivityForgotMyPasswordBinding.
     */
    override val binding: ActivityForgotMyPasswordBinding
        get() = super.binding as ActivityForgotMyPasswordBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        makeStatusBarTransparent()
        window.changeNavigationBarColor(Color.BLACK)
        binding.vm = authViewModel
        // The button must be bound before showProgress or hideProgress is called on it below.
        bindProgressButton(binding.activityForgotMyPasswordBtnSendReminderEmail)
        authViewModel.status.observe(this, Observer {
            // A status value that matches no branch is ignored and leaves the button unchanged.
            when (it["status"]) {
                AuthStatus.CONTINUE_WITHOUT_LOGIN -> finish()
                // The spinner stays until a later status calls hideProgress.
                Status.LOADING -> binding.activityForgotMyPasswordBtnSendReminderEmail.showProgress {
                    progressColor = Color.WHITE
                }
                Status.SUCCESS -> {
                    binding.activityForgotMyPasswordBtnSendReminderEmail.hideProgress(R.string.activity_forgot_my_password_btn_txt_send_reminder_me)

                    MaterialDialog(this).show {
                        title(text = resources.getString(R.string.app_name))
                        // The message is built with a string template, so a null entry is shown as
                        // the text "null".
                        message(text = "${it["message"]}")
                        // With cancelling turned off, the OK button is the only way to leave the
                        // dialog, so every exit goes to the next screen.
                        cancelable(false)
                        positiveButton(text = resources.getString(R.string.txt_okey)) {
                            // CLEAR_TOP removes any activities above an existing
                            // LoginChooseActivity in the back stack, so this screen does not stay
                            // reachable.
                            openActivity(
                                LoginChooseActivity::class.java,
                                flags = listOf(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            )
                        }
                    }
                }
                // Timeout, no network and API errors share the same handling: restore the label,
                // then show the message with an OK button that has no action of its own.
                Status.TIMEOUT -> {
                    binding.activityForgotMyPasswordBtnSendReminderEmail.hideProgress(R.string.activity_forgot_my_password_btn_txt_send_reminder_me)
                    showDialog(this, "${it["message"]}") {
                        it.positiveButton(text = resources.getString(R.string.txt_okey))
                    }
                }
                Status.NO_NETWORK -> {
                    binding.activityForgotMyPasswordBtnSendReminderEmail.hideProgress(R.string.activity_forgot_my_password_btn_txt_send_reminder_me)
                    showDialog(this, "${it["message"]}") {
                        it.positiveButton(text = resources.getString(R.string.txt_okey))
                    }
                }
                Status.API_ERROR -> {
                    binding.activityForgotMyPasswordBtnSendReminderEmail.hideProgress(R.string.activity_forgot_my_password_btn_txt_send_reminder_me)
                    showDialog(this, "${it["message"]}") {
                        it.positiveButton(text = resources.getString(R.string.txt_okey))
                    }
                }
            }
        })
    }
}
