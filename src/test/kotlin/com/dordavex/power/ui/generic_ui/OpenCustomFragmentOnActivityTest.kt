/*
 * Logs in a member who was registered and activated on the server, then checks that the running
 * main screen opens the landing page in its own activity, with a radio-preference choice that Back
 * cannot skip. The account is prepared before the device and the main screen, and the main
 * screen's earlier launches are cleared. That way, what the test follows after the login's intent
 * is handed to the main screen comes from the login alone.
 */
package com.dordavex.power.ui.generic_ui

import com.dordavex.power.main.MainScreen
import com.dordavex.power.start.AppDriver
import com.dordavex.power.ui.auth.LoginActivity
import com.dordavex.power.ui.dashboard.DashboardFragment
import com.dordavex.power.ui.radio_pref.RadioPrefViewFragment
import com.dordavex.power.ui.router.RouterController
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class OpenCustomFragmentOnActivityTest {

    @Test
    fun aNewMembersLoginOpensTheLandingPageOnItsOwnScreen() {
        val api = AppDriver.startApi()
        // post() sends form fields synchronously to the test's server and parses the reply as
        // JSON.
        fun post(path: String, vararg fields: Pair<String, String>): JSONObject {
            val body = FormBody.Builder().apply { fields.forEach { add(it.first, it.second) } }.build()
            return JSONObject(OkHttpClient().newCall(Request.Builder().url(api.baseUrl() + path).post(body).build()).execute().body()!!.string())
        }
        try {
            // A member who signed up on the web site and has no radio preference yet
            val token = post("v3/User/register", "fullname" to "Deniz Kaya", "email" to "deniz@example.com",
                "password" to "deniz1234", "password_again" to "deniz1234", "termsRead" to "1").getJSONObject("data").getString("memberIDToken")
            // Activating the account with the mailed code lets the login below succeed without the
            // code screen.
            post("v3/User/activationByCode", "mmb_id_token" to token, "activationCode" to api.lastMailCode("deniz@example.com")!!)
            AppDriver.prepareDevice()
            val controller = MainScreen.open()
            MainScreen.awaitPage<DashboardFragment>(controller.get())
            // The launches left over from starting the main screen are discarded before the login
            // is performed.
            shadowOf(controller.get()).clearNextStartedActivities()

            // The login screen is built on its own here, not through the chooser.
            val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
            login.binding.activityLoginTxtEditEmail.setText("deniz@example.com")
            login.binding.activityLoginTxtEditPassword.setText("deniz1234")
            login.binding.activityLoginBtnLogin.performClick()
            assertTrue(AppDriver.runUntil { login.isFinishing })
            // The intent that the login started is given to the already running main screen, as a
            // singleTask activity would receive it.
            controller.newIntent(shadowOf(login).nextStartedActivity) // to the running main screen

            val landing = AppDriver.follow<OpenCustomFragmentOnActivity>(controller.get()) as OpenCustomFragmentOnActivity
            // The landing activity's content is a RouterController added with the tag
            // "OpenCustomFragmentOnActivity".
            val router = landing.supportFragmentManager.findFragmentByTag("OpenCustomFragmentOnActivity") as RouterController
            // This waits until the router's first child fragment is the radio-preference page.
            assertTrue(AppDriver.runUntil { router.childFragmentManager.fragments.firstOrNull() is RadioPrefViewFragment })
            landing.onBackPressed() // the choice cannot be skipped by Back
            assertFalse(landing.isFinishing)
        } finally {
            api.stop()
        }
    }
}
