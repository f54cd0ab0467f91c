/*
 * Runs the registration screen: it gives the layout the auth view model and reacts to each status
 * the view model posts. Each update is a map whose "status" entry picks the branch and whose
 * "message" entry carries the payload, which is a URL, a registration reply or an error text.
 * Loading turns the register button into a spinner. Success and each error status restore the
 * button's label, then move on to code verification, show a dialog, or leave the screen open.
 */
package com.dordavex.power.ui.auth

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.afollestad.materialdialogs.MaterialDialog
import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.dordavex.power.R
import com.dordavex.power.base.BaseActivity
import com.dordavex.power.data.network.response.auth.register.RegisterUserData
import com.dordavex.power.databinding.ActivityRegisterBinding
import com.dordavex.power.sendEvent
import com.dordavex.power.ui.auth.viewmodel.AuthViewModel
import com.dordavex.power.ui.auth.viewmodel.AuthViewModelFactory
import com.dordavex.power.utils.AuthStatus
import com.dordavex.power.utils.Status
import com.dordavex.power.utils.changeNavigationBarColor
import com.dordavex.power.utils.hide
import com.dordavex.power.utils.makeStatusBarTransparent
import com.dordavex.power.utils.show
import com.dordavex.power.utils.showDialog
import org.kodein.di.generic.instance

class RegisterActivity : BaseActivity() {
    /**
     * Built lazily, so the factory is fetched from the Kodein container only on first use.
     * ViewModelProvider keyed on this activity returns the same instance across configuration
     * changes.
     */
    private val authViewModel: AuthViewModel by lazy {
        val factory: AuthViewModelFactory by instance()
        ViewModelProvider(this, factory).get(AuthViewModel::class.java)
    }

    override fun getLayoutId(): ViewBinding = ActivityRegisterBinding.inflate(layoutInflater)
    override val binding get() = super.binding as ActivityRegisterBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        makeStatusBarTransparent()
        window.changeNavigationBarColor(Color.BLACK)
        binding.vm = authViewModel
        // Registers the button with the progress library before showProgress and hideProgress are
        // called on it below.
        bindProgressButton(binding.activityRegisterBtnRegister)
        // When forceAuth holds, the link for continuing without an account is hidden.
        if (appConfig.forceAuth()) {
            binding.activityRegisterChooseBtnLinkToContinueNotLogin.hide()
        } else {
            binding.activityRegisterChooseBtnLinkToContinueNotLogin.show()
        }
        // With this activity as owner, updates arrive only while it is at least started, and the
        // observer is dropped on destroy.
        authViewModel.status.observe(this) {
            when (it["status"]) {
                AuthStatus.CONTINUE_WITHOUT_LOGIN -> {
                    finish()
                }
                AuthStatus.SHOW_URL -> {
                    // The message entry is turned into a string and opened as a URL in a web view.
                    if (it["message"] != null)
                        (it["message"])?.let { url ->
                            openWebView(
                                url.toString()
                            )
                        }
                }
                Status.LOADING -> binding.activityRegisterBtnRegister.showProgress {
                    progressColor = Color.WHITE
                }
                Status.SUCCESS -> {
                    sendEvent("sign_up", null)
                    // Replaces the spinner with the button's label from the string resource.
                    binding.activityRegisterBtnRegister.hideProgress(R.string.btn_hemen_uye_ol)
                    // On SUCCESS the message entry holds a RegisterUserData, or "" when the reply
                    // had no data.
                    val data = it["message"] as? RegisterUserData
                    val title = data?.message ?: ""
                    val idToken = data?.memberIDToken ?: ""
                    // A member token means the code verification step follows; otherwise only show the message
                    if (idToken.isNotEmpty()) run {
                        val bundle = bundleOf("memberIDToken" to idToken, "title" to title)
                        // This intent's extras (the feed's menu, social and pre-roll) go along.
                        startActivity(Intent(intent).setClass(this, RegisterCodeActivity::class.java).putExtra("bundle", bundle))
                        // Finishing right after the start keeps this screen off the back stack, so
                        // back from verification does not return here.
                        finish()
                    } else run {
                        MaterialDialog(this).show {
                            title(text = resources.getString(R.string.app_name))
                            message(text = title)
                            // Back and outside taps cannot dismiss the dialog, so the positive
                            // button is the only way out, and it closes the screen.
                            cancelable(false)
                            positiveButton(text = resources.getString(R.string.txt_okey)) {
                                finish()
                            }
                        }
                    }
                }
                // All three failures share one path: the spinner stops and the message entry's
                // text is shown, and the screen stays open for another try.
                Status.TIMEOUT, Status.NO_NETWORK, Status.API_ERROR -> {
                    binding.activityRegisterBtnRegister.hideProgress(R.string.btn_hemen_uye_ol)
                    showDialog(this, it["message"].toString()) { dialog ->
                        dialog.positiveButton(text = resources.getString(R.string.txt_okey))
                    }
                }
            }
        }
    }
}
