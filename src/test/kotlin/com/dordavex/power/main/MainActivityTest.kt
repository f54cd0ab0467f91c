/*
 * Exercises the main screen's navigation for a logged-out visitor and, in one test, for a member.
 * Before each test the server and device are prepared and the main screen is opened. The setup
 * then waits until the dashboard route is shown and clears the started-activity queue. The tests
 * drive the bottom navigation, the drawer list, the social row and the toolbar icons through the
 * view binding. Each checks which fragment or activity opens, and with which route or URL.
 */
package com.dordavex.power.main

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import apistub.ApiServer
import com.dordavex.power.MainActivity
import com.dordavex.power.R
import com.dordavex.power.start.AppDriver
import com.dordavex.power.ui.alarm.list.AlarmListFragment
import com.dordavex.power.ui.auth.LoginActivity
import com.dordavex.power.ui.auth.LoginChooseActivity
import com.dordavex.power.ui.channels.list.ChannelListFragment
import com.dordavex.power.ui.dashboard.DashboardFragment
import com.dordavex.power.ui.generic_ui.category.GenericCategoryBoxFragment
import com.dordavex.power.ui.generic_ui.category.GenericCategoryFragment
import com.dordavex.power.ui.generic_ui.list.GenericListFragment
import com.dordavex.power.ui.freqs.FreqsViewFragment
import com.dordavex.power.ui.news.category.NewsCategoryFragment
import com.dordavex.power.ui.search.main.SearchFragment
import com.dordavex.power.ui.settings.SettingsFragment
import com.dordavex.power.ui.user.settings.UserSettingsFragment
import com.dordavex.power.ui.user.view.UserViewFragment
import com.dordavex.power.ui.webview.WebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MainActivityTest {

    private lateinit var api: ApiServer
    private lateinit var main: MainActivity

    @Before
    fun start() {
        api = AppDriver.startApi()
        AppDriver.prepareDevice()
        main = MainScreen.open().get()
        MainScreen.awaitPage<DashboardFragment>(main, "v3/Route/get?url=/")
        // Drops the activities started while opening, so each nextStarted call below reads the
        // first one started by a test's own tap.
        shadowOf(main).clearNextStartedActivities()
    }

    @After
    fun stop() = api.stop()

    /**
     * Finds a tab's view inside the bottom navigation by its menu item id.
     */
    private fun tab(id: Int): View = main.binding.bottomNav.findViewById(id)

    /**
     * The icon's current drawable is cast to GradientDrawable, and the cast throws if it is
     * anything else; its color shows whether the tab is drawn as selected.
     */
    private fun iconColor(id: Int): Int = ((tab(id).findViewById<ImageView>(
        com.google.android.material.R.id.navigation_bar_item_icon_view).drawable.current) as GradientDrawable).color!!.defaultColor

    private fun drawerRow(position: Int) = MainScreen.row(main.binding.acMainRvNavItem, position)

    private fun nextStarted() = shadowOf(main).nextStartedActivity

    @Test
    fun startsOnTheHomeTabAndShowsItSelected() {
        assertEquals(R.id.menu_dashboard, main.binding.bottomNav.selectedItemId)
        // The dashboard icon's color differs from an unselected tab's, so the selection is drawn
        // on screen, not only recorded.
        assertNotEquals(iconColor(R.id.menu_search), iconColor(R.id.menu_dashboard))
    }

    @Test
    fun eachTabOpensItsRoute() {
        val tabs = listOf(
            Triple(R.id.menu_search, SearchFragment::class.java, "v3/Route/get?url=/search/landing/"),
            Triple(R.id.menu_news, NewsCategoryFragment::class.java, "v3/Route/get?url=/haberler"),
            Triple(R.id.menu_agenda, GenericCategoryBoxFragment::class.java, "v3/Route/get?url=/agenda"),
            Triple(R.id.menu_powermoji, GenericCategoryBoxFragment::class.java, "v3/PowerMoji/list"),
            Triple(R.id.menu_dashboard, DashboardFragment::class.java, "v3/Route/get?url=/"))
        for ((id, page, route) in tabs) {
            tab(id).performClick()
            // A page counts as opened only when both its class and its tag, the route it loaded,
            // match; two tabs share GenericCategoryBoxFragment and differ only by route.
            assertTrue(route, AppDriver.runUntil { MainScreen.page(main).let { it?.javaClass == page && it.tag == route } })
            // The selected tab follows each click, including the final return to the dashboard.
            assertEquals(id, main.binding.bottomNav.selectedItemId)
        }
    }

    @Test
    fun drawerItemsOpenTheirScreens() {
        // Thirteen drawer rows; the positions clicked below depend on this order.
        assertEquals(13, main.binding.acMainRvNavItem.adapter!!.itemCount)
        drawerRow(6).performClick() // Listeler: a category page
        MainScreen.awaitPage<GenericCategoryFragment>(main, "v3/Route/get?url=/listeler")
        drawerRow(7).performClick() // Yayın Akışı: a list of an appClass without its own screen
        MainScreen.awaitPage<GenericListFragment>(main, "v3/Route/get?url=/yayin-akisi")
        drawerRow(8).performClick() // Frekanslar: a view page
        MainScreen.awaitPage<FreqsViewFragment>(main, "v3/Route/get?url=/frekanslar")
        drawerRow(10).performClick()
        // Checked right after the click without waiting, so the alarm list and, below, the
        // settings must be on the stack as soon as their rows are clicked.
        assertTrue(main.multipleStackNavigator.currentFragment is AlarmListFragment)
        drawerRow(11).performClick()
        assertTrue(main.multipleStackNavigator.currentFragment is SettingsFragment)
        drawerRow(9).performClick() // Radarım needs a login
        // While logged out, this row starts the login chooser instead of opening a page.
        assertEquals(LoginChooseActivity::class.java.name, nextStarted().component!!.className)
        drawerRow(12).performClick() // the web site, an external item
        val web = nextStarted()
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        // The external item hands its URL to WebViewActivity in the bundle extra under openURL.
        assertEquals("https://www.radio-app.example/", web.getBundleExtra("bundle")!!.getString("openURL"))
    }

    @Test
    fun theFirstDrawerRowIsHighlightedOnceOpened() {
        drawerRow(0).performClick()
        MainScreen.awaitPage<ChannelListFragment>(main, "v3/Route/get?url=/kanallar/radyolar")
        // Once its page has loaded, the first drawer row's background is the selected_item color.
        assertEquals(ContextCompat.getColor(main, R.color.selected_item), (drawerRow(0).background as ColorDrawable).color)
    }

    @Test
    fun socialIconsOpenTheirPages() {
        assertEquals("Bizi takip edin", main.binding.acMainTxtSocialTitle.text)
        val instagram = MainScreen.row(main.binding.acMainRvSocialItem, 0)
        val icon = instagram.findViewById<ImageView>(R.id.row_social_item_image).drawable
        // Robolectric's drawable shadow records the resource the icon was created from.
        assertEquals(R.drawable.ic_instagram, shadowOf(icon).createdFromResId)
        instagram.performClick()
        // The first social row starts an activity whose bundle carries that network's page URL
        // under openURL.
        assertEquals("https://social.example/instagram/radioapp", nextStarted().getBundleExtra("bundle")!!.getString("openURL"))
    }

    @Test
    fun toolbarLoginIconOpensLoginChooseWhileLoggedOut() {
        // While logged out, the settings icon is gone and the login icon leads to the login
        // chooser.
        assertEquals(View.GONE, main.binding.acMainIvLoginSettingsIcon.visibility)
        main.binding.acMainIvLoginIcon.performClick()
        assertEquals(LoginChooseActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun toolbarIconsOpenTheOwnProfileAndItsSettingsWhenLoggedIn() {
        // Logs in through a separate LoginActivity; the next click on the running main screen's
        // login icon opens the member's own profile.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding.activityLoginTxtEditEmail.setText("demo@example.com")
        login.binding.activityLoginTxtEditPassword.setText("demo1234")
        login.binding.activityLoginBtnLogin.performClick()
        assertTrue(AppDriver.runUntil { login.isFinishing })
        main.binding.acMainIvLoginIcon.performClick()
        MainScreen.awaitPage<UserViewFragment>(main, "v3/User/view")
        // The settings icon appears only after the profile page is shown, so the test waits for
        // it.
        assertTrue(AppDriver.runUntil { main.binding.acMainIvLoginSettingsIcon.visibility == View.VISIBLE })
        // The avatar is hidden on the own profile; the settings icon takes its place at the end, clear of the back arrow.
        assertTrue(AppDriver.runUntil { main.binding.acMainBtnBack.isShown && main.binding.acMainBtnBack.right in 1..main.binding.acMainIvLoginSettingsIcon.left })
        main.binding.acMainIvLoginSettingsIcon.performClick()
        // Checked right after the click, so UserSettingsFragment must be on the stack as soon as
        // the icon is clicked.
        assertTrue(main.multipleStackNavigator.currentFragment is UserSettingsFragment)
    }

    @Test
    fun backClosesThePageThenTheTabThenSendsTheAppBack() {
        drawerRow(6).performClick()
        MainScreen.awaitPage<GenericCategoryFragment>(main)
        // The toolbar back button pops the category page and shows the dashboard again.
        main.binding.acMainBtnBack.performClick()
        MainScreen.awaitPage<DashboardFragment>(main)
        tab(R.id.menu_news).performClick()
        MainScreen.awaitPage<NewsCategoryFragment>(main)
        // System back on the news tab returns to the dashboard tab and selects it.
        main.onBackPressed()
        MainScreen.awaitPage<DashboardFragment>(main)
        assertEquals(R.id.menu_dashboard, main.binding.bottomNav.selectedItemId)
        main.onBackPressed()
        // Back on the dashboard's root leaves the activity running rather than finishing it.
        assertFalse(main.isFinishing)
    }
}
