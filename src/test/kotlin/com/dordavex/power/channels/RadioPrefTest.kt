/*
 * Covers the radio preference page that a new member lands on after logging in. The setup
 * registers and activates a fresh account directly against the API server. It then logs in through
 * the form while the main screen is running and hands the resulting intent to that screen, which
 * opens OpenCustomFragmentOnActivity holding a RadioPrefViewFragment. Each test then either saves
 * a choice or skips, and asks the server, with the member's token, what is stored.
 */
package com.dordavex.power.channels

import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.dordavex.power.R
import com.dordavex.power.channels.ChannelScreens.list
import com.dordavex.power.channels.ChannelScreens.post
import com.dordavex.power.channels.ChannelScreens.row
import com.dordavex.power.channels.ChannelScreens.tap
import com.dordavex.power.start.AppDriver
import com.dordavex.power.ui.generic_ui.OpenCustomFragmentOnActivity
import com.dordavex.power.ui.radio_pref.RadioPrefViewFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RadioPrefTest {
    private val api = AppDriver.startApi()
    @After fun stop() = api.stop()

    private lateinit var page: OpenCustomFragmentOnActivity
    private lateinit var token: String

    /** A new member logs in on the running main screen, which opens the landing page (the radio preference). */
    @Before fun newMemberLogsIn() {
        AppDriver.prepareDevice()
        val email = "deniz@example.com"
        // The account is made by direct posts. The activation code is read from the mail the
        // server recorded for this address, so the login below is made by an active member.
        val signUp = post(api.baseUrl(), "v3/User/register", "email" to email, "password" to "deniz1234", "password_again" to "deniz1234",
            "fullname" to "Deniz Kaya", "termsRead" to "1")
        post(api.baseUrl(), "v3/User/activationByCode", "mmb_id_token" to signUp.getJSONObject("data").getString("memberIDToken"),
            "activationCode" to api.lastMailCode(email)!!)
        val main = ChannelScreens.openMain()
        // The login intent goes to the already running main screen through newIntent rather than a
        // new activity.
        main.newIntent(ChannelScreens.logIn(email))
        page = AppDriver.follow<OpenCustomFragmentOnActivity>(main.get()) as OpenCustomFragmentOnActivity
        token = main.get().sessionManager.getToken()
        assertTrue(AppDriver.runUntil { prefs()?.view != null })
        ChannelScreens.layout(page)
    }

    /**
     * The preference fragment is the last child of the page's first fragment; this is null until
     * it is attached.
     */
    private fun prefs() = page.supportFragmentManager.fragments.firstOrNull()?.childFragmentManager?.fragments?.lastOrNull() as? RadioPrefViewFragment

    /** The server's choice for this member, or null. */
    private fun saved(): String? {
        val items = post(api.baseUrl(), "v3/Route/get?url=/radyo-tercihi", "token" to token).getJSONArray("data")
        // Returns the name of the first item marked selected, or null when none is, which is the
        // state of a member who has not saved.
        return (0 until items.length()).map { items.getJSONObject(it) }.firstOrNull { it.getBoolean("selected") }?.getString("name")
    }

    @Test
    fun choosingARadioAndSavingStoresItAndClosesThePage() {
        tap(row(list(prefs()!!), "Romantik"))
        val save = page.findViewById<TextView>(R.id.txt_skip)
        // Once a radio is chosen, the skip button shows the add label, and clicking it saves
        // instead of skipping.
        assertEquals(page.getString(R.string.menu_txt_add), save.text)
        save.performClick()
        assertTrue(AppDriver.runUntil { page.isFinishing })
        assertEquals("Romantik", saved())
    }

    @Test
    fun skippingAsksThenClosesThePageWithoutSaving() {
        page.findViewById<TextView>(R.id.txt_skip).performClick()
        (AppDriver.latestDialog() as MaterialDialog).getActionButton(WhichButton.NEGATIVE).performClick()
        assertTrue(page.isFinishing)
        assertEquals(null, saved())
    }
}
