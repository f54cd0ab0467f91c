/*
 * Tests the main screen's routing against the stub API. Before each test the server is started,
 * the main screen opened to its dashboard and already started activities cleared, so each test
 * only sees what it starts. After stops whatever server api then holds. Two tests stop the server
 * through failingPageDialog and check the error dialog's try-again and go-back buttons, and two
 * deliver app links through openLink. One checks that routed pages' response objects survive a
 * parcel round trip.
 */
package com.dordavex.power.ui.router

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.view.View
import apistub.ApiServer
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.dordavex.power.AppLinkActivity
import com.dordavex.power.MainActivity
import com.dordavex.power.R
import com.dordavex.power.data.network.response.modules.custom.playlist.DataResponse
import com.dordavex.power.data.network.response.modules.custom.playlist.PlaylistViewResponse
import com.dordavex.power.data.network.response.modules.custom.radiopref.RadioPrefItem
import com.dordavex.power.data.network.response.modules.custom.radiopref.RadioPrefResponse
import com.dordavex.power.data.network.response.modules.custom.videocast.ModuleItemsForVideocastView
import com.dordavex.power.data.network.response.modules.custom.videocast.VideocastViewResponse
import com.dordavex.power.data.network.response.modules.custom.videocast.Data as VideocastData
import com.dordavex.power.data.network.response.modules.generic.category.CategoryResponse
import com.dordavex.power.data.network.response.modules.generic.category.Modules
import com.dordavex.power.main.MainScreen
import com.dordavex.power.start.AppDriver
import com.dordavex.power.ui.auth.LoginChooseActivity
import com.dordavex.power.ui.dashboard.DashboardFragment
import com.dordavex.power.ui.generic_ui.OpenDeepLinkOnFragment
import com.dordavex.power.ui.generic_ui.category.GenericCategoryBoxFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RouterControllerTest {

    /**
     * Nullable and var because tests replace it with a restarted server or clear it once it is
     * stopped.
     */
    private var api: ApiServer? = null
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * Read through the controller each time, so it is the same activity that newIntent delivers
     * to.
     */
    private val main get() = controller.get()

    @Before
    fun start() {
        api = AppDriver.startApi()
        AppDriver.prepareDevice()
        controller = MainScreen.open()
        MainScreen.awaitPage<DashboardFragment>(main)
        // Drops activities started during launch so later peeks only see those the test causes.
        shadowOf(main).clearNextStartedActivities()
    }

    @After
    fun stop() {
        api?.stop()
    }

    /** Routed pages' responses (a category, radio prefs, a playlist, a videocast) come back from their arguments' parcel, as when Android restores a page. */
    @Test
    fun aRoutedPagesResponseComesBackFromAParcel() {
        val sent = CategoryResponse(data = arrayListOf(Modules<Any?>(name = "Öne Çıkanlar"), Modules(name = "Podcastler")))
        val videocastItem = ModuleItemsForVideocastView("Bölüm 1", "12 Aralık", listOf("bolum1.m3u8"))
        val args = Bundle().apply {
            putParcelable("categoryResponse", sent)
            putParcelable("radioPrefs", RadioPrefResponse(data = listOf(RadioPrefItem(3, "Pop", true))))
            putParcelable("playlist", PlaylistViewResponse(null, DataResponse(isPublic = true, itemCount = 4)))
            putParcelable("videocast", VideocastViewResponse(data = VideocastData(videocastItem)))
        }
        // The read position must be rewound to 0 after writing, or readBundle would start at the
        // end.
        val parcel = Parcel.obtain().apply { writeBundle(args); setDataPosition(0) }
        // The test class loader is passed so the app's Parcelable classes can be found when
        // unparceling.
        val bundle = parcel.readBundle(javaClass.classLoader)!!
        val back = bundle.getParcelable<CategoryResponse<*>>("categoryResponse")!!
        // Only the module names are compared, each item cast to Modules<*>.
        assertEquals(sent.data!!.map { (it as Modules<*>).name }, back.data!!.map { (it as Modules<*>).name })
        assertEquals(listOf(RadioPrefItem(3, "Pop", true)), bundle.getParcelable<RadioPrefResponse>("radioPrefs")!!.data)
        assertEquals(DataResponse<Any?>(isPublic = true, itemCount = 4), bundle.getParcelable<PlaylistViewResponse>("playlist")!!.data)
        // The videocast item passed as the first constructor argument comes back as autoPlayItem.
        assertEquals(videocastItem, bundle.getParcelable<VideocastViewResponse>("videocast")!!.data!!.autoPlayItem)
    }

    /** Stops the server; the page asked for next fails and shows the error dialog. */
    private fun failingPageDialog(open: () -> Unit): MaterialDialog {
        // Stopping the server first means the next page request cannot connect.
        api!!.stop()
        open()
        assertTrue(AppDriver.runUntil { AppDriver.latestDialog()?.isShowing == true })
        // The cast assumes the error dialog is a MaterialDialog, whose action buttons the tests
        // read.
        return AppDriver.latestDialog() as MaterialDialog
    }

    /** An app link, as the system delivers it to the running main screen. */
    private fun openLink(url: String) {
        // AppLinkActivity receives the view intent and starts the main screen; that started intent
        // is forwarded through newIntent to the running main activity.
        val link = Robolectric.buildActivity(AppLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get()
        controller.newIntent(shadowOf(link).nextStartedActivity)
    }

    @Test
    fun failedPageOffersTryAgainWhichLoadsIt() {
        // The port is kept so the restarted server listens where the app already sends requests.
        val port = api!!.port()
        val dialog = failingPageDialog { main.binding.bottomNav.findViewById<View>(R.id.menu_agenda).performClick() }
        assertEquals(main.getString(R.string.txt_try_again), dialog.getActionButton(WhichButton.POSITIVE).text)
        // Restarted before try-again is pressed, so the retried agenda request succeeds; After
        // stops this new server.
        api = ApiServer.start(port)
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        MainScreen.awaitPage<GenericCategoryBoxFragment>(main, "v3/Route/get?url=/agenda")
    }

    @Test
    fun failedPageOffersGoBack() {
        val dialog = failingPageDialog { MainScreen.row(main.binding.acMainRvNavItem, 6).performClick() }
        // Already stopped by failingPageDialog, so After has nothing to stop.
        api = null
        dialog.getActionButton(WhichButton.NEGATIVE).performClick()
        MainScreen.awaitPage<DashboardFragment>(main)
        // Going back leaves no page on the navigator's back stack.
        assertFalse(main.multipleStackNavigator.canGoBack())
    }

    @Test
    fun loginRequiredPageOpensLoginChoose() {
        // This route must start LoginChooseActivity here instead of opening a page.
        openLink("https://www.radio-app.example/radar/list/")
        assertTrue(AppDriver.runUntil { shadowOf(main).peekNextStartedActivity() != null })
        assertEquals(LoginChooseActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun failedDeepLinkFallsBackToItsWebPage() {
        // A path with no app page falls back to a web view that loads the same link.
        openLink("https://www.radio-app.example/sayfa-yok")
        val page = MainScreen.awaitPage<OpenDeepLinkOnFragment>(main)
        assertEquals("https://www.radio-app.example/sayfa-yok", shadowOf(page.binding.frDeepLinkWv).lastLoadedUrl)
    }
}
