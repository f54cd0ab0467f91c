/*
 * Login screen that drives the shared auth view model and routes the user from the status map it
 * publishes. Loading shows a spinner on the login button. A link status opens the forgot-password
 * screen. Errors restore the button label and show the message. On success a Firebase login event
 * is logged first. The Session payload then decides the route: RegisterCodeActivity when a member
 * ID token is present, otherwise MainActivity with the user's landing URL. Both success routes
 * finish this activity.
 */
package com.dordavex.power.ui.auth

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.google.firebase.analytics.FirebaseAnalytics
import com.dordavex.power.MainActivity
import com.dordavex.power.R
import com.dordavex.power.base.BaseActivity
import com.dordavex.power.data.network.response.auth.Session
import com.dordavex.power.databinding.ActivityLoginBinding
import com.dordavex.power.sendEvent
import com.dordavex.power.ui.auth.viewmodel.AuthViewModel
import com.dordavex.power.ui.auth.viewmodel.AuthViewModelFactory
import com.dordavex.power.utils.AuthStatus
import com.dordavex.power.utils.Status
import com.dordavex.power.utils.changeNavigationBarColor
import com.dordavex.power.utils.makeStatusBarTransparent
import com.dordavex.power.utils.showDialog
import org.kodein.di.generic.instance

class LoginActivity : BaseActivity() {

    /**
     * Created lazily through the Kodein-supplied factory, so the first access must come after
     * super.onCreate.
     */
    private val authViewModel by lazy {
        val factory: AuthViewModelFactory by instance()
        ViewModelProvider(this, factory).get(AuthViewModel::class.java)
    }

    override fun getLayoutId(): ViewBinding = ActivityLoginBinding.inflate(layoutInflater)

    override val binding: ActivityLoginBinding
        get() = super.binding as ActivityLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        makeStatusBarTransparent()
        window.changeNavigationBarColor(Color.BLACK)
        binding.vm = authViewModel
        bindProgressButton(binding.activityLoginBtnLogin)
        authViewModel.status.observe(this, Observer {
            when (it["status"]) {
                AuthStatus.CONTINUE_WITHOUT_LOGIN -> finish()
                // Opened on top without finishing, so Back returns to this login screen.
                AuthStatus.LINK_TO_FORGOT_PASSWORD -> openActivity(
                    ForgotMyPasswordActivity::class.java
                )
                // Success never hides this spinner, because both success branches finish the
                // activity.
                Status.LOADING -> binding.activityLoginBtnLogin.showProgress {
                    progressColor = Color.WHITE
                }
                Status.SUCCESS -> {
                    // The event's item ID is whatever user ID the session manager holds at the
                    // moment of success.
                    sendEvent(
                        FirebaseAnalytics.Event.LOGIN, bundleOf(
                            FirebaseAnalytics.Param.ITEM_ID to this.sessionManager.getUserId(),
                            FirebaseAnalytics.Param.CONTENT_TYPE to "PowerLogin"
                        )
                    )

                    // A SUCCESS payload is a Session, or "" when the reply had no data.
                    val item = it["message"] as? Session
                    // If the payload is "", the safe cast gives null, so message and token are
                    // both null and the code takes the MainActivity branch.
                    val message = item?.message
                    val memberIDToken = item?.memberIDToken
                    // A member ID token means the code verification step is still pending
                    if (memberIDToken.isNullOrEmpty().not()) {
                        // This intent's extras (the feed's menu, social and pre-roll) go along.
                        startActivity(
                            Intent(intent).setClass(this, RegisterCodeActivity::class.java).putExtra("bundle", bundleOf(
                                "memberIDToken" to memberIDToken,
                                "title" to message
                            ))
                        )
                        // Finishing keeps this login screen off the back stack behind the code
                        // screen.
                        finish()
                    } else {
                        // The landing URL is stored in this activity's own intent under the
                        // session manager's key, so it goes with the intent handed over next.
                        intent.putExtra(
                            "coming_bundle_data",
                            bundleOf(sessionManager.keyUserLandingUrl to sessionManager.getUserLandingUrl())
                        )
                        // The updated intent is passed to openActivity in place of a fresh one.
                        openActivity(MainActivity::class.java, intent)
                        finish()
                    }
                }
                // Each failure restores the login label before the dialog opens, so the button can
                // be used again once the dialog is dismissed.
                Status.TIMEOUT -> {
                    binding.activityLoginBtnLogin.hideProgress(R.string.txt_giris_yap)
                    showDialog(this, "${it["message"]}") {
                        it.positiveButton(text = resources.getString(R.string.txt_okey))
                    }
                }
                Status.NO_NETWORK -> {
                    binding.activityLoginBtnLogin.hideProgress(R.string.txt_giris_yap)
                    showDialog(this, "${it["message"]}") {
                        it.positiveButton(text = resources.getString(R.string.txt_okey))
                    }
                }
                Status.API_ERROR -> {
                    binding.activityLoginBtnLogin.hideProgress(R.string.txt_giris_yap)
                    showDialog(this, "${it["message"]}") {
                        it.positiveButton(text = resources.getString(R.string.txt_okey))
                    }
                }
            }
        })
    }
}
