package com.dordavex.power.ui.auth

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import apistub.ApiServer
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.dordavex.power.MainActivity
import com.dordavex.power.start.AppDriver
import com.dordavex.power.ui.generic_ui.OpenCustomFragmentOnActivity
import com.dordavex.power.ui.splash.SplashActivity
import com.dordavex.power.ui.user.settings.UserSettingsFragment
import com.dordavex.power.ui.webview.WebViewActivity
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphRequestAsyncTask
import com.facebook.GraphResponse
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AuthTest {
    private lateinit var api: ApiServer
    private var lastDialog: Dialog? = null

    @Before fun setUp() { api = AppDriver.startApi(); AppDriver.prepareDevice() }
    @After fun tearDown() { api.stop() }

    /** The README's start: the splash, then the activity it opens (its controller). */
    private fun start(): ActivityController<out Activity> {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(AppDriver.runUntil { splash.isFinishing })
        val intent = shadowOf(splash).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
    }

    private fun forcedChooser(): LoginChooseActivity { api.config("forceAuth", true); return start().get() as LoginChooseActivity }

    /** The next activity of class T the app starts (others started meanwhile, e.g. the first-run guide, are passed by). */
    private inline fun <reified T : Activity> startedIntent(): Intent {
        var found: Intent? = null
        assertTrue(AppDriver.runUntil {
            while (found == null) found = (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: break)
                .takeIf { it.component?.className == T::class.java.name }
            found != null
        })
        return found!!
    }

    /** That activity, created from its intent as Android would. */
    private inline fun <reified T : Activity> next(): T = Robolectric.buildActivity(T::class.java, startedIntent<T>()).setup().get()

    /** The next dialog shown, and the texts on it. */
    private fun dialog(): Pair<MaterialDialog, List<String>> {
        assertTrue(AppDriver.runUntil { AppDriver.latestDialog().let { it !== lastDialog && it?.isShowing == true } })
        val d = AppDriver.latestDialog() as MaterialDialog
        lastDialog = d
        return d to texts(d.window!!.decorView)
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun MaterialDialog.ok() = getActionButton(WhichButton.POSITIVE).performClick()

    private fun logIn(login: LoginActivity, email: String, password: String) {
        login.binding.activityLoginTxtEditEmail.setText(email)
        login.binding.activityLoginTxtEditPassword.setText(password)
        login.binding.activityLoginBtnLogin.performClick()
    }

    /** A sign-up made on the server (e.g. on the web site); the activation code goes to [email]. Gives its memberIDToken. */
    private fun signUpElsewhere(email: String): String =
        post("v3/User/register", "email" to email, "password" to PASS, "password_again" to PASS, "fullname" to "Deniz Kaya", "termsRead" to "1")
            .getJSONObject("data").getString("memberIDToken")

    private fun post(path: String, vararg fields: Pair<String, String>): JSONObject {
        val body = FormBody.Builder().apply { fields.forEach { add(it.first, it.second) } }.build()
        val reply = OkHttpClient().newCall(Request.Builder().url(api.baseUrl() + path).post(body).build()).execute()
        return JSONObject(reply.body()!!.string())
    }

    @Test
    fun forcedLoginChooserLeadsToSignInAndSignUpAndBackLeavesTheApp() {
        val choose = forcedChooser()
        assertFalse(choose.binding.activityLoginChooseBtnLinkToContinueNotLogin.isShown)
        choose.binding.activityLoginChooseBtnLogin.performClick()
        next<LoginActivity>()
        choose.binding.activityLoginChooseBtnRegister.performClick()
        next<RegisterActivity>()
        choose.onBackPressed()
        assertTrue(shadowOf(choose).isTaskMovedToBack)
        assertFalse(choose.isFinishing)
    }

    @Test
    fun withoutForcedLoginSkipClosesTheChooser() {
        val main = start().get() as MainActivity
        main.binding.acMainIvLoginIcon.performClick()
        val choose = next<LoginChooseActivity>()
        choose.binding.activityLoginChooseBtnLinkToContinueNotLogin.performClick()
        assertTrue(AppDriver.runUntil { choose.isFinishing })
    }

    /** The "done when": from the README's start with forced login. */
    @Test
    fun newMemberRegistersActivatesLogsOutAndLogsInAgain() {
        val choose = forcedChooser()
        choose.binding.activityLoginChooseBtnRegister.performClick()
        val reg = next<RegisterActivity>()
        with(reg.binding) {
            activityRegisterTxtEditNameSurname.setText("Deniz Kaya")
            activityRegisterTxteditEmail.setText(EMAIL)
            activityRegisterTxteditPassword.setText(PASS)
            activityRegisterTxteditPasswordAgain.setText(PASS)
            activityRegisterRadioGroupNewsletterYes.performClick()
            activityRegisterCheckboxTerms.performClick()
            activityRegisterBtnRegister.performClick()
        }
        val code = next<RegisterCodeActivity>()
        code.binding.otpView.setText(api.lastMailCode(EMAIL))
        dialog().first.ok()
        val main = next<MainActivity>()
        assertTrue(main.sessionManager.isLoggedIn())

        main.binding.acMainIvLoginSettingsIcon.performClick()
        assertTrue(AppDriver.runUntil { (main.multipleStackNavigator.currentFragment as? UserSettingsFragment)?.view != null })
        (main.multipleStackNavigator.currentFragment as UserSettingsFragment).binding.frUserSettingsBtnLogout.performClick()
        dialog().first.ok()
        assertFalse(main.sessionManager.isLoggedIn())

        val choose2 = next<LoginChooseActivity>()
        choose2.binding.activityLoginChooseBtnLogin.performClick()
        val login = next<LoginActivity>()
        logIn(login, EMAIL, PASS)
        val main2 = next<MainActivity>()
        assertTrue(main2.sessionManager.isLoggedIn())
    }

    @Test
    fun loginStoresTheSessionAndTheRunningMainScreenOpensTheLandingPage() {
        post("v3/User/activationByCode", "mmb_id_token" to signUpElsewhere(EMAIL), "activationCode" to api.lastMailCode(EMAIL)!!)

        val mainController = start()
        val main = mainController.get() as MainActivity
        main.binding.acMainIvLoginIcon.performClick()
        val choose = next<LoginChooseActivity>()
        choose.binding.activityLoginChooseBtnLogin.performClick()
        val login = next<LoginActivity>()
        logIn(login, EMAIL, PASS)
        assertTrue(AppDriver.runUntil { login.isFinishing })
        assertTrue(main.sessionManager.getToken().isNotEmpty())
        assertEquals(main.sessionManager.getToken(), main.postParams.getPostParams()["token"])

        // MainActivity is singleTask: Android hands the intent to the running one
        mainController.newIntent(startedIntent<MainActivity>())
        val landing = startedIntent<OpenCustomFragmentOnActivity>()
        assertEquals("v3/Route/get?url=/radyo-tercihi", landing.getBundleExtra("bundle")!!.getString("serviceUrl"))
    }

    @Test
    fun anEmptyFieldIsRefusedAndAWrongPasswordShowsTheServersMessage() {
        val choose = forcedChooser()
        choose.binding.activityLoginChooseBtnLogin.performClick()
        val login = next<LoginActivity>()
        logIn(login, "demo@example.com", "   ")
        assertFalse(login.binding.activityLoginBtnLogin.isEnabled)
        assertFalse(AppDriver.runUntil(1000) { AppDriver.latestDialog() != null || login.isFinishing })

        logIn(login, "demo@example.com", "wrong-password")
        assertTrue(dialog().second.contains("Wrong e-mail address or password."))
        assertEquals("Log in", login.binding.activityLoginBtnLogin.text.toString())
        assertFalse(login.sessionManager.isLoggedIn())
    }

    @Test
    fun registerOpensTheCodeScreenAndTheTermsLinksOpenTheWebPage() {
        val choose = forcedChooser()
        choose.binding.activityLoginChooseBtnRegister.performClick()
        val reg = next<RegisterActivity>()
        reg.binding.activityRegisterBtnTerms.performClick()
        val terms = startedIntent<WebViewActivity>()
        assertEquals(WebViewActivity::class.java.name, terms.component!!.className)
        assertEquals("https://www.radio-app.example/sayfalar/privacy-user-agreement.html?wpopup=1&colorbox=1&lang=en",
            terms.getBundleExtra("bundle")!!.getString("openURL"))
        reg.binding.activityRegisterBtnKvkk.performClick()
        assertEquals("https://www.radio-app.example/sayfalar/kvkk-sozlesmesi.html?wpopup=1&colorbox=1",
            startedIntent<WebViewActivity>().getBundleExtra("bundle")!!.getString("openURL"))

        with(reg.binding) {
            activityRegisterTxtEditNameSurname.setText("Deniz Kaya")
            activityRegisterTxteditEmail.setText("demo@example.com")
            activityRegisterTxteditPassword.setText(PASS)
            activityRegisterTxteditPasswordAgain.setText(PASS)
            activityRegisterRadioGroupNewsletterNo.performClick()
            activityRegisterCheckboxTerms.performClick()
            activityRegisterBtnRegister.performClick()
            assertTrue(dialog().second.contains("A member with this e-mail address already exists."))
            activityRegisterTxteditEmail.setText(EMAIL)
            activityRegisterBtnRegister.performClick()
        }
        val code = next<RegisterCodeActivity>()
        assertEquals("Your activation code was sent to $EMAIL.", code.binding.activityCodeTxtTitle.text.toString())
        assertTrue(code.intent.hasExtra("menu_list")) // the feed's data travels on to the main screen
    }

    @Test
    fun anAccountAwaitingActivationLogsInThroughTheCodeScreen() {
        signUpElsewhere(EMAIL)
        val choose = forcedChooser()
        choose.binding.activityLoginChooseBtnLogin.performClick()
        val login = next<LoginActivity>()
        logIn(login, EMAIL, PASS)
        val code = next<RegisterCodeActivity>()
        assertEquals("Your membership is not active yet. Enter the code sent to $EMAIL.", code.binding.activityCodeTxtTitle.text.toString())

        val right = api.lastMailCode(EMAIL)!!
        code.binding.otpView.setText(right.dropLast(1))
        assertFalse(AppDriver.runUntil(1000) { AppDriver.latestDialog() != null })
        code.binding.otpView.setText(if (right == "000000") "111111" else "000000")
        val (error, errorTexts) = dialog()
        assertTrue(errorTexts.contains("The activation code is wrong."))
        error.ok()
        code.binding.otpView.setText(right)
        dialog().first.ok()
        val main = next<MainActivity>()
        assertTrue(main.sessionManager.isLoggedIn())
    }

    @Test
    fun forgotPasswordShowsTheServersMessageThenTheLoginChooser() {
        val choose = forcedChooser()
        choose.binding.activityLoginChooseBtnLogin.performClick()
        val login = next<LoginActivity>()
        login.binding.activityLoginButtonForgotMyPassword.performClick()
        val forgot = next<ForgotMyPasswordActivity>()
        forgot.binding.activityForgotMyPasswordTxtEditEmail.setText("nobody@example.com")
        forgot.binding.activityForgotMyPasswordBtnSendReminderEmail.performClick()
        assertTrue(dialog().second.contains("No member found with this e-mail address."))

        forgot.binding.activityForgotMyPasswordTxtEditEmail.setText("demo@example.com")
        forgot.binding.activityForgotMyPasswordBtnSendReminderEmail.performClick()
        val (sent, sentTexts) = dialog()
        assertTrue(sentTexts.contains("Your new password was sent to demo@example.com."))
        sent.ok()
        val back = startedIntent<LoginChooseActivity>()
        assertTrue(back.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
    }

    /** Facebook's side stands in the test: the login activity's result and the Graph "me" reply. */
    @Test
    @Config(shadows = [GraphMeReply::class])
    fun facebookLoginSendsTheFacebookTokenToTheServerAndOpensTheMainScreen() {
        val choose = forcedChooser()
        choose.binding.activityLoginChooseBtnLoginWithFacebook.performClick()
        assertTrue(AppDriver.runUntil { shadowOf(choose).peekNextStartedActivityForResult() != null })
        val started = shadowOf(choose).nextStartedActivityForResult
        assertFalse(choose.binding.activityLoginChooseBtnLogin.isEnabled)

        val request = started.intent.getBundleExtra("com.facebook.LoginFragment:Request")!!.getParcelable<Parcelable>("request")!!
        val token = AccessToken("fb-token-77", FacebookSdk.getApplicationId(), "7700", listOf("public_profile", "email"),
            null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null)
        val result = Class.forName("com.facebook.login.LoginClient\$Result")
            .getDeclaredMethod("createTokenResult", request.javaClass, AccessToken::class.java)
            .apply { isAccessible = true }.invoke(null, request, token) as Parcelable
        shadowOf(choose).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("com.facebook.LoginFragment:Result", result))

        val main = next<MainActivity>()
        assertTrue(main.sessionManager.isLoggedIn())
        // the session is the member the server made from what Facebook gave
        val me = post("v3/User/profile", "token" to main.sessionManager.getToken()).getJSONObject("data")
        assertEquals(GraphMeReply.EMAIL, me.getString("emailAddress"))
        assertEquals(main.sessionManager.getUserId(), me.getInt("ID"))
    }

    @Test
    fun anEndedSessionLogsOutToTheChooserAndALoggedOutUserIsAskedToLogIn() {
        val mainController = start()
        val main = mainController.get() as MainActivity
        main.binding.acMainIvLoginIcon.performClick()
        val choose = next<LoginChooseActivity>()
        choose.binding.activityLoginChooseBtnLogin.performClick()
        val login = next<LoginActivity>()
        logIn(login, "demo@example.com", "demo1234")
        assertTrue(AppDriver.runUntil { login.isFinishing })
        assertTrue(main.sessionManager.isLoggedIn())

        // the server restarts and forgets its sessions
        val port = api.port()
        api.stop()
        api = ApiServer.start(port)
        main.binding.acMainIvLoginIcon.performClick()
        next<LoginChooseActivity>()
        assertFalse(main.sessionManager.isLoggedIn())

        // logged out: sorting the radios asks to log in first
        val drawer = main.binding.acMainRvNavItem
        drawer.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        drawer.layout(0, 0, 1080, drawer.measuredHeight)
        (0 until drawer.childCount).map { drawer.getChildAt(it) }.first { texts(it).contains("Radyolar") }.performClick()
        assertTrue(AppDriver.runUntil { shadowOf(main).clickMenuItem(0); AppDriver.latestDialog().let { it !== lastDialog && it?.isShowing == true } })
        val (ask, askTexts) = dialog()
        assertTrue(askTexts.contains("You need to log in for this."))
        ask.ok()
        next<LoginChooseActivity>()
    }

    /** Facebook's Graph API answering the app's "me" request, as the SDK hands a reply to its callback. */
    @Implements(GraphRequest::class)
    class GraphMeReply {
        @RealObject lateinit var request: GraphRequest

        @Implementation
        fun executeAsync(): GraphRequestAsyncTask? {
            if (request.graphPath == "me") {
                val me = JSONObject().put("id", "7700").put("name", "Deniz Facebook").put("email", EMAIL)
                    .put("picture", JSONObject().put("data", JSONObject().put("url", "https://graph.example/7700.jpg")))
                Handler(Looper.getMainLooper()).post { request.callback?.onCompleted(GraphResponse(request, null, me.toString(), me)) }
            }
            return null
        }

        companion object { const val EMAIL = "deniz.fb@example.com" }
    }

    companion object {
        const val EMAIL = "deniz@example.com"
        const val PASS = "secret12"
    }
}
