/*
 * Lets the user choose between sign-in, sign-up, Facebook login or going on without an account,
 * and routes each choice from the status map that AuthViewModel publishes. The view model's
 * mIntent is the shared state: it keeps the launching intent, collects pending data from
 * prepareComingIntent, and is handed to the login, register or main screen. A Facebook login runs
 * in steps: the status-click starts LoginManager, the result comes back through onActivityResult
 * to the registered callback, getFacebookResponse reads the profile, and userLoginWithFacebook
 * then reports LOADING, SUCCESS or an error status. The entry buttons stay disabled from the click
 * until a cancel, error or failed profile read turns them back on.
 */
package com.dordavex.power.ui.auth

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.facebook.AccessToken
import com.facebook.AccessTokenTracker
import com.facebook.CallbackManager
import com.facebook.FacebookAuthorizationException
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.dordavex.power.MainActivity
import com.dordavex.power.R
import com.dordavex.power.base.BaseActivity
import com.dordavex.power.databinding.ActivityLoginChooseBinding
import com.dordavex.power.sendEvent
import com.dordavex.power.ui.auth.viewmodel.AuthViewModel
import com.dordavex.power.ui.auth.viewmodel.AuthViewModelFactory
import com.dordavex.power.utils.AuthStatus
import com.dordavex.power.utils.Status
import com.dordavex.power.utils.changeNavigationBarColor
import com.dordavex.power.utils.hide
import com.dordavex.power.utils.logOutFacebook
import com.dordavex.power.utils.makeStatusBarTransparent
import com.dordavex.power.utils.show
import com.dordavex.power.utils.showDialog
import org.json.JSONObject
import org.kodein.di.generic.instance

@Suppress("unused", "DEPRECATION")
class LoginChooseActivity : BaseActivity() {

    /**
     * Narrows the base binding to this screen's type; the cast throws if the base holds any other
     * binding.
     */
    override val binding: ActivityLoginChooseBinding
        get() = super.binding as ActivityLoginChooseBinding
    override fun getLayoutId(): ViewBinding = ActivityLoginChooseBinding.inflate(layoutInflater)

    /**
     * Created once in onCreate and only started while the screen is resumed; the isInitialized
     * checks in onResume and onPause guard against a tracker that was never built.
     */
    private lateinit var fbAccessTokenTracker: AccessTokenTracker

    /**
     * One instance per activity is needed, because the same manager is registered in onCreate and
     * fed results in onActivityResult.
     */
    private val fbCallbackManager: CallbackManager by lazy {
        CallbackManager.Factory.create()
    }

    private val fbLoginManager: LoginManager by lazy {
        LoginManager.getInstance()
    }
    /**
     * Built through ViewModelProvider with a factory from Kodein, so the same view model and its
     * mIntent outlive a configuration change.
     */
    private val authViewModel: AuthViewModel by lazy {
        val factory: AuthViewModelFactory by instance()
        ViewModelProvider(this, factory).get(AuthViewModel::class.java)
    }


    /**
     * With forced auth, back sends the whole task to the background instead of returning to a
     * screen that needs a login.
     */
    override fun onBackPressed() {
        when (appConfig.forceAuth()) {
            true -> {
                // Do not allow to back in app with back button
                moveTaskToBack(true)
            }
            else -> {
                super.onBackPressed()
            }
        }
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keep the launching intent in the view model if none is stored yet
        if (authViewModel.mIntent == null) {
            // This has to happen before prepareComingIntent, which writes into mIntent through
            // safe calls and would silently drop its extras while mIntent is null; after
            // recreation the kept intent wins over the new one.
            authViewModel.mIntent = intent
        }

        // Prepare coming intent
        prepareComingIntent(intent)

        // Make status bar transparent
        makeStatusBarTransparent()

        // Change navigation bar color
        window.changeNavigationBarColor(Color.BLACK)

        // Set view model
        binding.vm = authViewModel

        // Bind facebook login progress button
        bindProgressButton(binding.activityLoginChooseBtnLoginWithFacebook)

        // If force auth is enabled >> Hide link to continue not login
        if (appConfig.forceAuth()) {
            // Without the skip link the only ways out are to sign in or sign up.
            binding.activityLoginChooseBtnLinkToContinueNotLogin.hide()
        } else {
            binding.activityLoginChooseBtnLinkToContinueNotLogin.show()
        }

        // View-Model status observer
        authViewModel.status.observe(this) { status ->
            when (status["status"]) {
                // Each emitted map carries its kind under "status" and, for errors, text under
                // "message".
                AuthStatus.LINK_TO_SIGN_IN -> {
                    // Sign-in and sign-up receive the stored intent so the pending data can
                    // travel on.
                    openActivity(LoginActivity::class.java, authViewModel.mIntent)
                }
                AuthStatus.LINK_TO_SIGN_UP -> {
                    openActivity(RegisterActivity::class.java, authViewModel.mIntent)
                }
                AuthStatus.CONTINUE_WITHOUT_LOGIN -> {
                    finish()
                }
                // Buttons are disabled first so a second tap cannot start another login while
                // Facebook's screen is open.
                AuthStatus.CLICK_TO_FACEBOOK_BUTTON -> {
                    disableEnableButtons(false)
                    fbLoginManager.logInWithReadPermissions(this, listOf("public_profile", "email"))
                }
                // Alpha 0 hides the Facebook icon so the spinner shows alone; the error branch
                // sets it back.
                Status.LOADING -> {
                    binding.activityLoginChooseBtnLoginWithFacebook.icon.alpha = 0
                    binding.activityLoginChooseBtnLoginWithFacebook.showProgress {
                        progressColor = Color.WHITE
                    }
                }
                Status.SUCCESS -> {
                    // Send login event
                    this.sendEvent(
                        "login", bundleOf(
                            "item_id" to sessionManager.getUserId(),
                            "content_type" to "FacebookLogin"
                        )
                    )
                    // This replaces any "coming_bundle_data" copied in by prepareComingIntent, so
                    // the main screen gets the landing URL bundle instead.
                    authViewModel.mIntent?.putExtra(
                        "coming_bundle_data",
                        bundleOf(sessionManager.keyUserLandingUrl to sessionManager.getUserLandingUrl())
                    )
                    openActivity(MainActivity::class.java, authViewModel.mIntent)
                    // Finishing keeps back navigation from returning to the chooser after a login.
                    finish()
                }
                // Restores the icon, the label and the buttons, then shows the message from the
                // status map.
                Status.TIMEOUT, Status.NO_NETWORK, Status.API_ERROR -> {
                    binding.activityLoginChooseBtnLoginWithFacebook.icon.alpha = 1
                    binding.activityLoginChooseBtnLoginWithFacebook.setIconResource(R.drawable.ic_facebook)
                    binding.activityLoginChooseBtnLoginWithFacebook.hideProgress(R.string.txt_login_with_facebook)
                    disableEnableButtons(true)
                    showDialog(this, "${status["message"]}") { dialog ->
                        dialog.positiveButton(
                            text = resources.getString(R.string.txt_okey)
                        )
                    }
                }
                else -> {}
            }
        }

        // Set access token tracker: log out and close when the Facebook token is gone
        if (!::fbAccessTokenTracker.isInitialized) {
            // When the current token turns null, the local session is cleared and the screen
            // closes.
            fbAccessTokenTracker = object : AccessTokenTracker() {
                override fun onCurrentAccessTokenChanged(oldAccessToken: AccessToken?, currentAccessToken: AccessToken?) {
                    if (currentAccessToken == null) {
                        sessionManager.logOut()
                        finish()
                    }
                }

            }
        }

        // Register login manager with callback
        fbLoginManager.registerCallback(fbCallbackManager, object : FacebookCallback<LoginResult> {
            // The buttons stay disabled here; the view model's LOADING and later statuses take
            // over from this point.
            override fun onSuccess(result: LoginResult) {
                getFacebookResponse(result.accessToken)
            }

            override fun onCancel() {
                disableEnableButtons(true)
            }

            // Both branches end by enabling the buttons again at the bottom of this method.
            override fun onError(error: FacebookException) {
                when (error) {
                    is FacebookAuthorizationException -> {
                        // An authorization error first clears the Facebook session, and the dialog
                        // then offers a fresh login attempt.
                        logOutFacebook()
                        showDialog(this@LoginChooseActivity, "${error.message}") { dialog ->
                            dialog.negativeButton(
                                text = resources.getString(R.string.txt_cancel)
                            )
                            dialog.positiveButton(
                                text = resources.getString(R.string.txt_try_again),
                                click = {
                                    fbLoginManager.logInWithReadPermissions(
                                        this@LoginChooseActivity,
                                        listOf("public_profile", "email")
                                    )
                                }
                            )
                        }
                    }
                    else -> {
                        showDialog(this@LoginChooseActivity, "${error.message}") { dialog ->
                            dialog.positiveButton(
                                text = resources.getString(R.string.txt_okey)
                            )
                        }
                    }
                }
                disableEnableButtons(true)
            }

        })

    }

    /**
     * Treats all four entry buttons as one group: true enables them and false disables them.
     */
    fun disableEnableButtons(status: Boolean) {
        binding.activityLoginChooseBtnLinkToContinueNotLogin.isEnabled = status
        binding.activityLoginChooseBtnLogin.isEnabled = status
        binding.activityLoginChooseBtnRegister.isEnabled = status
        binding.activityLoginChooseBtnLoginWithFacebook.isEnabled = status
    }

    private fun getFacebookResponse(accessToken: AccessToken?) {
        // A null token makes the whole call do nothing.
        accessToken?.let {
            val request = GraphRequest.newMeRequest(accessToken) { _object, _ ->
                if (null != _object) {
                    var pictureUrl = ""
                    // Each level of picture.data.url is checked for presence and type, so a
                    // missing or odd shape leaves pictureUrl empty. For example,
                    // {"id":"1","name":"A","picture":{"data":{"url":"u"}}} yields pictureUrl "u"
                    // and email "".
                    if (_object.has("picture")) {
                        if (_object.get("picture") is JSONObject) {
                            val _picture: JSONObject = _object.getJSONObject("picture")
                            if (_picture.has("data") && _picture.get("data") is JSONObject) {
                                val _data: JSONObject = _picture.getJSONObject("data")
                                if (_data.has("url") && _data.get("url") is String) {
                                    pictureUrl = _data.getString("url")
                                }
                            }
                        }
                    }

                    // A missing field becomes an empty string rather than failing the login.
                    val id = if (_object.has("id")) _object.getString("id") else ""
                    val name = if (_object.has("name")) _object.getString("name") else ""
                    val email = if (_object.has("email")) _object.getString("email") else ""
                    authViewModel.userLoginWithFacebook(id, name, email, pictureUrl, accessToken.token)
                } else {
                    // A null profile means the Graph request failed, so the buttons come back and
                    // a generic message is shown.
                    disableEnableButtons(true)
                    showDialog(this, resources.getString(R.string.txt_technical_problem)) { dialog ->
                        dialog.positiveButton(
                            text = resources.getString(R.string.txt_okey)
                        )
                    }
                }
            }
            val parameters = Bundle()
            // The sized picture request is what nests the image under picture.data.url as parsed
            // above; gender is requested but not read.
            parameters.putString("fields", "id,name,email,gender,picture.width(500).height(500)")
            request.parameters = parameters
            request.executeAsync()
        }
    }

    override fun onResume() {
        super.onResume()
        // Token changes are only observed while this screen is in the foreground.
        if (::fbAccessTokenTracker.isInitialized) fbAccessTokenTracker.startTracking()
    }

    override fun onPause() {
        super.onPause()
        if (::fbAccessTokenTracker.isInitialized) fbAccessTokenTracker.stopTracking()
    }

    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Without this forwarding the Facebook login result never reaches the callback registered
        // in onCreate.
        fbCallbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun prepareComingIntent(newIntent: Intent?) {
        if (newIntent != null) {
            // Pending data is kept only when a login is forced and nobody is signed in. The intent
            // is stored as a JSON string under "coming_intent_data", and any "bundle" extra is
            // copied under "coming_bundle_data". On first launch newIntent and mIntent can be the
            // same object.
            if (appConfig.forceAuth() && !sessionManager.isLoggedIn()) {
                val intentData = convertIntentToJsonObject(newIntent)
                authViewModel.mIntent?.putExtra("coming_intent_data", intentData.toString())

                // Put bundle to intent
                if (newIntent.hasExtra("bundle") && newIntent.getBundleExtra("bundle") != null) {
                    val bundle = newIntent.getBundleExtra("bundle")
                    bundle?.let {
                        authViewModel.mIntent?.putExtra("coming_bundle_data", it)
                    }
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        // A later intent overwrites the same keys in mIntent, while the activity's own intent
        // stays the old one.
        prepareComingIntent(intent)
        if (appConfig.forceAuth() && !sessionManager.isLoggedIn()) {
            // Tells the user that the newly delivered content needs a login first.
            showDialog(this, resources.getString(R.string.txt_have_to_login_to_see_message)) {
                it.positiveButton(
                    text = resources.getString(R.string.txt_okey)
                )
            }
        }
        super.onNewIntent(intent)
    }
}
