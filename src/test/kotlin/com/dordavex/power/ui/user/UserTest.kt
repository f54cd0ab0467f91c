/*
 * Tests the member profile, the follow lists, profile settings, picture upload and delete, and
 * changes of e-mail and password. They run against a stub ApiServer that setUp starts with a
 * prepared device and tearDown stops. loggedIn runs the splash screen and builds MainActivity from
 * the intent it started, then logIn goes through the avatar, the chooser and the login form.
 * startedIntent and next take started intents off the application's shadow and build the matching
 * activity. page waits for the fragment on top of a RouterController and screen for one the
 * navigator shows directly; both lay out the whole window again on each poll. dialog remembers
 * lastDialog, so each call waits for a new dialog, and post and profileOf read the server's data
 * over OkHttp to check what the app saved.
 */
package com.dordavex.power.ui.user

import android.app.Activity
import android.Manifest
import android.app.Dialog
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.widget.Button
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.dordavex.power.ui.user.settings.ChangeEmailFragment
import com.dordavex.power.ui.user.settings.ChangePasswordFragment
import com.dordavex.power.ui.user.settings.UserSettingsFragment
import com.dordavex.power.ui.webview.WebViewActivity
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputLayout
import com.theartofdev.edmodo.cropper.CropImageActivity
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.Assert.fail
import java.io.File
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import apistub.ApiServer
import com.dordavex.power.MainActivity
import com.dordavex.power.R
import com.dordavex.power.start.AppDriver
import com.dordavex.power.ui.auth.LoginActivity
import com.dordavex.power.ui.auth.LoginChooseActivity
import com.dordavex.power.ui.router.RouterController
import com.dordavex.power.ui.splash.SplashActivity
import com.dordavex.power.ui.user.list.UserListFragment
import com.dordavex.power.ui.user.view.UserViewFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class UserTest {
    /**
     * This is lateinit because setUp assigns it. The failed-follow tests replace it with a new
     * server, so tearDown still stops a running one.
     */
    private lateinit var api: ApiServer

    @Before fun setUp() { api = AppDriver.startApi(); AppDriver.prepareDevice() }
    @After fun tearDown() { api.stop() }

    /** The README's start, then a login through the toolbar avatar, the chooser and the form (as AuthTest does). */
    private fun loggedIn(email: String, password: String): MainActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        until("line 70") { splash.isFinishing }
        // Main is built from the exact intent the splash started, so any extras it carries reach
        // MainActivity.
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
            .also { logIn(it, email, password) }
    }

    private fun logIn(main: MainActivity, email: String, password: String) {
        main.binding.acMainIvLoginIcon.performClick()
        // The chooser and the login screen are built from the intents the app started, one after
        // the other.
        next<LoginChooseActivity>().binding.activityLoginChooseBtnLogin.performClick()
        val login = next<LoginActivity>()
        login.binding.activityLoginTxtEditEmail.setText(email)
        login.binding.activityLoginTxtEditPassword.setText(password)
        login.binding.activityLoginBtnLogin.performClick()
        until("line 82") { login.isFinishing }
        // Login must leave main, the same instance as before, logged in.
        assertTrue(main.sessionManager.isLoggedIn())
    }

    /** The next activity of class T the app starts (others started meanwhile are passed by). */
    private inline fun <reified T : Activity> startedIntent(): Intent {
        var found: Intent? = null
        until("started ${T::class.simpleName}") {
            // Takes started intents off the queue until one is for T; the others are thrown away
            // for good. break leaves the loop when the queue is empty, so the next poll tries
            // again.
            while (found == null) found = (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: break)
                .takeIf { it.component?.className == T::class.java.name }
            found != null
        }
        return found!!
    }

    /**
     * The activity is built and taken through setup from the intent the app itself started.
     */
    private inline fun <reified T : Activity> next(): T = Robolectric.buildActivity(T::class.java, startedIntent<T>()).setup().get()

    /** The page the RouterController on top of the navigator shows, once its view is there (laid out). */
    private inline fun <reified T : Fragment> page(main: MainActivity, crossinline cond: (T) -> Boolean = { true }): T {
        // Lays out the window on each poll, since a new fragment's views only get a size after
        // layout. cond lets a caller wait for loaded data, not just for the view to exist.
        if (!AppDriver.runUntil { layout(main); (top(main) as? T)?.let { it.view != null && cond(it) } == true })
            // On timeout, the failure names the fragment that is shown and every text visible on
            // the screen.
            fail("wanted ${T::class.simpleName}, shown ${top(main)}: " + AppDriver.visibleText(main))
        return top(main) as T
    }

    /**
     * Null when the navigator's current fragment is not a RouterController or has no children; the
     * last child added counts as the page shown.
     */
    fun top(main: MainActivity): Fragment? =
        (main.multipleStackNavigator.currentFragment as? RouterController)?.childFragmentManager?.fragments?.lastOrNull()

    /**
     * Fails with the label what when cond does not hold within ms milliseconds, 10 s by default.
     */
    private fun until(what: String, ms: Long = 10000, cond: () -> Boolean) = assertTrue(what, AppDriver.runUntil(ms, cond))

    private fun layout(a: Activity) {
        val root = a.window.decorView
        // A fixed 1080 x 1920 window, so rows and fragment views get real sizes.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
    }

    /**
     * Hidden views and everything under them are skipped, so only texts on screen count. A
     * TextView's own children are not walked.
     */
    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }


    /** A fragment the navigator shows itself (not through a RouterController), once its view is there. */
    private inline fun <reified T : Fragment> screen(main: MainActivity, crossinline cond: (T) -> Boolean = { true }): T {
        // Same wait as page, but for a fragment held directly by the navigator.
        if (!AppDriver.runUntil { layout(main); (main.multipleStackNavigator.currentFragment as? T)?.let { it.view != null && cond(it) } == true })
            fail("wanted ${T::class.simpleName}, shown ${main.multipleStackNavigator.currentFragment}: " + AppDriver.visibleText(main))
        return main.multipleStackNavigator.currentFragment as T
    }

    /** Profile settings from the toolbar's settings icon, once the profile is loaded. */
    private fun settings(main: MainActivity): UserSettingsFragment {
        main.binding.acMainIvLoginSettingsIcon.performClick()
        // Waits until the form is shown and the full name is filled in, that is, until the profile
        // has loaded.
        return screen(main) { it.binding.frUserSettingsWrapper.isShown && it.binding.frUserSettingsEdittextFullname.text!!.isNotEmpty() }
    }

    private var lastDialog: Dialog? = null

    /** The next dialog shown, and the texts on it. */
    private fun dialog(): Pair<MaterialDialog, List<String>> {
        // The dialog must be a different object from the one returned last time, as well as
        // showing. Otherwise a previous dialog that is still open would end the wait.
        until("line 141") { AppDriver.latestDialog().let { it !== lastDialog && it?.isShowing == true } }
        val d = AppDriver.latestDialog() as MaterialDialog
        lastDialog = d
        // The texts come from the dialog's whole window, and only the visible ones.
        return d to texts(d.window!!.decorView)
    }

    private fun MaterialDialog.ok() = getActionButton(WhichButton.POSITIVE).performClick()

    private fun post(path: String, vararg fields: Pair<String, String>): JSONObject {
        // Each pair becomes one form field, in the given order.
        val body = FormBody.Builder().apply { fields.forEach { add(it.first, it.second) } }.build()
        // Runs synchronously on the test thread and parses the reply body as JSON.
        val reply = OkHttpClient().newCall(Request.Builder().url(api.baseUrl() + path).post(body).build()).execute()
        return JSONObject(reply.body()!!.string())
    }

    /** The member's profile as the server has it. */
    private fun profileOf(main: MainActivity): JSONObject = post("v3/User/profile", "token" to main.sessionManager.getToken()).getJSONObject("data")

    /** The next activity started for a result from [main], with its intent. */
    private fun startedForResult(main: MainActivity): Intent {
        // peek does not take the intent off the queue, so the next line takes the same one.
        until("line 160") { shadowOf(main).peekNextStartedActivityForResult() != null }
        return shadowOf(main).nextStartedActivityForResult.intent
    }

    private fun list(f: Fragment): RecyclerView = f.requireView().findViewById(R.id.fr_category_and_list_rv)
    /**
     * Only laid-out rows are searched, and first throws when no row shows this text.
     */
    private fun row(f: Fragment, text: String): View = list(f).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) }.first { text in texts(it) } }
    private fun Fragment.text(id: Int): String = requireView().findViewById<TextView>(id).text.toString()

    @Test
    fun ownProfileShowsCountsAndRadarAndAFollowFromAnotherProfileShowsInBothCountsAndLists() {
        val main = loggedIn("mert@example.com", "mert1234")
        // When logged in, the avatar opens the member's own profile.
        main.binding.acMainIvLoginIcon.performClick()
        val me = page<UserViewFragment>(main)
        assertEquals("Mert Can", me.text(R.id.fr_my_profile_txt_user_name))
        assertEquals("1", me.text(R.id.fr_my_profile_btn_following_count))
        assertEquals("1", me.text(R.id.fr_my_profile_btn_followers_count))
        // On the member's own profile this button reads "Find friends", not Follow or Unfollow.
        assertEquals("Find friends", me.text(R.id.fr_my_profile_btn_follow_unfollow))
        // The radar box appears only on the member's own profile, as the check on the other
        // profile below shows.
        assertTrue(me.requireView().findViewById<View>(R.id.fr_my_profile_btn_myradar_box).isShown)

        me.requireView().findViewById<View>(R.id.fr_my_profile_btn_followers_box).performClick()
        row(page<UserListFragment>(main), "Demo Kullanıcı").performClick()
        val demo = page<UserViewFragment>(main) { it.text(R.id.fr_my_profile_txt_user_name) == "Demo Kullanıcı" }
        assertEquals("1", demo.text(R.id.fr_my_profile_btn_followers_count))
        assertTrue(!demo.requireView().findViewById<View>(R.id.fr_my_profile_btn_myradar_box).isShown)
        demo.requireView().findViewById<View>(R.id.fr_my_profile_btn_follow_unfollow).performClick()
        // Following raises this profile's follower count from 1 to 2, and the button then reads
        // Unfollow.
        until("line 185") { demo.text(R.id.fr_my_profile_btn_followers_count) == "2" }
        assertEquals("Unfollow", demo.text(R.id.fr_my_profile_btn_follow_unfollow))

        // back on the list and the own profile, both reload
        main.onBackPressed()
        page<UserListFragment>(main) { "Unfollow" in texts(row(it, "Demo Kullanıcı")) }
        main.onBackPressed()
        page<UserViewFragment>(main) { it.text(R.id.fr_my_profile_btn_following_count) == "2" }
    }

    @Test
    fun followButtonsInTheFollowingListUnfollowAndTheProfileCountsFollowOnReturn() {
        val main = loggedIn("mert@example.com", "mert1234")
        main.binding.acMainIvLoginIcon.performClick()
        page<UserViewFragment>(main).requireView().findViewById<View>(R.id.fr_my_profile_btn_following_box).performClick()
        val following = page<UserListFragment>(main)
        val elif = row(following, "Elif Yıldız").findViewById<TextView>(R.id.item_row_user_list_btn_follow_unfollow)
        assertEquals("Unfollow", elif.text.toString())
        elif.performClick()
        // Both the text and the enabled state must settle after the request.
        until("line 204") { elif.text.toString() == "Follow" && elif.isEnabled }
        main.onBackPressed()
        // The following count drops from 1 to 0 once the profile reloads.
        page<UserViewFragment>(main) { it.text(R.id.fr_my_profile_btn_following_count) == "0" }
    }

    /** A follow that fails (the server can't be reached) gives the button back, in a list as on a profile. */
    @Test
    fun aFailedFollowInAListLeavesTheButtonUsable() {
        val main = loggedIn("mert@example.com", "mert1234")
        main.binding.acMainIvLoginIcon.performClick()
        page<UserViewFragment>(main).requireView().findViewById<View>(R.id.fr_my_profile_btn_followers_box).performClick()
        val follow = row(page<UserListFragment>(main), "Demo Kullanıcı").findViewById<TextView>(R.id.item_row_user_list_btn_follow_unfollow)
        // With the server stopped, the follow request cannot reach it and fails.
        api.stop()
        follow.performClick()
        // After the failure the button must be enabled again and still read Follow.
        until("line 212") { follow.isEnabled && follow.text.toString() == "Follow" }
        // A new server on a free port replaces the stopped one, so tearDown has a running server
        // to stop.
        api = ApiServer.start(0)
    }

    @Test
    fun aFailedFollowOnAProfileLeavesTheButtonUsable() {
        val main = loggedIn("mert@example.com", "mert1234")
        main.binding.acMainIvLoginIcon.performClick()
        page<UserViewFragment>(main).requireView().findViewById<View>(R.id.fr_my_profile_btn_followers_box).performClick()
        row(page<UserListFragment>(main), "Demo Kullanıcı").performClick()
        val demo = page<UserViewFragment>(main) { it.text(R.id.fr_my_profile_txt_user_name) == "Demo Kullanıcı" }
        val follow = demo.requireView().findViewById<TextView>(R.id.fr_my_profile_btn_follow_unfollow)
        api.stop()
        follow.performClick()
        until("line 220") { follow.isEnabled && follow.text.toString() == "Follow" }
        api = ApiServer.start(0)
    }

    @Test
    fun profileSettingsShowTheProfileAndSaveNameBirthdateGenderAndNewsletter() {
        val main = loggedIn("demo@example.com", "demo1234")
        val s = settings(main)
        with(s.binding) {
            assertEquals("Demo Kullanıcı", frUserSettingsEdittextFullname.text.toString())
            assertEquals("1990-05-17", frUserSettingsEdittextBirthdate.text.toString())
            assertTrue(frUserSettingsRadioMale.isChecked && frUserSettingsRadioGroupNewsletterYes.isChecked)
            // listOf("") means the plan container holds exactly one visible TextView, with empty
            // text.
            assertEquals(listOf(""), texts(frUserSettingsUserPlanContainer)) // no subscription: no plan name

            frUserSettingsEdittextFullname.setText("Demo Yeni")
            frUserSettingsEdittextBirthdate.performClick()
            // The date picker is a child fragment of the settings fragment, added after the click.
            until("date picker") { s.childFragmentManager.fragments.any { it is MaterialDatePicker<*> } }
            val picker = s.childFragmentManager.fragments.filterIsInstance<MaterialDatePicker<*>>().single()
            until("line 237") { picker.view != null }
            // The header toggle switches the picker from the calendar to text input.
            picker.requireView().findViewById<View>(com.google.android.material.R.id.mtrl_picker_header_toggle).performClick()
            until("line 239") { picker.view?.findViewById<TextInputLayout>(com.google.android.material.R.id.mtrl_picker_text_input_date) != null }
            // Typed as month/day/year. After confirming, the field shows the same date as
            // 1991-03-09.
            picker.requireView().findViewById<TextInputLayout>(com.google.android.material.R.id.mtrl_picker_text_input_date).editText!!.setText("03/09/1991")
            picker.requireView().findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
            assertEquals("1991-03-09", frUserSettingsEdittextBirthdate.text.toString())
            frUserSettingsRadioFemale.performClick()
            frUserSettingsRadioGroupNewsletterNo.performClick()
            frUserSettingsBtnUpdate.performClick()
        }
        val (saved, savedTexts) = dialog()
        assertTrue(savedTexts.contains("Your details were updated."))
        saved.ok()

        s.binding.frUserSettingsBtnKvkk.performClick()
        // The link is passed in the "bundle" extra under the key "openURL".
        assertEquals("https://www.radio-app.example/sayfalar/kvkk-sozlesmesi.html?wpopup=1&colorbox=1&lang=en",
            startedIntent<WebViewActivity>().getBundleExtra("bundle")!!.getString("openURL"))

        // Going back and opening settings again reloads the profile, which must show the saved
        // values.
        main.onBackPressed()
        with(settings(main).binding) {
            assertEquals("Demo Yeni", frUserSettingsEdittextFullname.text.toString())
            assertEquals("1991-03-09", frUserSettingsEdittextBirthdate.text.toString())
            assertTrue(frUserSettingsRadioFemale.isChecked && frUserSettingsRadioGroupNewsletterNo.isChecked)
        }
    }

    /** The gallery is a device app: its pick (an image file) is handed to the result handler. */
    @Test
    fun aPickedImageIsCroppedUploadedAndDeleted() {
        val app = RuntimeEnvironment.getApplication()
        // The storage permission is granted up front, so the chooser goes on to the gallery.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // Gives ACTION_PICK on external images an activity that resolves, so the app's pick intent
        // can be started.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.gallery"; name = "com.example.gallery.Pick" } })
        // A 640 x 480 solid red PNG in the cache directory, returned below as the gallery's pick.
        val picked = File(app.cacheDir, "picked.png").apply {
            outputStream().use { Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val main = loggedIn("mert@example.com", "mert1234")
        val s = settings(main)

        s.binding.frUserSettingsBtnEditPicture.performClick()
        val sheet = dialog().first
        // The delete entry stays hidden while the member has no picture.
        assertFalse(sheet.findViewById<View>(R.id.bottom_sheet_image_chooser_container_delete_pic).isShown)
        sheet.findViewById<View>(R.id.bottom_sheet_image_chooser_container_choose_pic).performClick()
        val gallery = startedForResult(main)
        assertEquals(Intent.ACTION_PICK, gallery.action)
        // Returns the file's URI to main as the gallery's result.
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))

        // The crop screen is the next activity started for a result after the pick.
        val cropIntent = startedForResult(main)
        val crop = Robolectric.buildActivity(CropImageActivity::class.java, cropIntent).setup().get()
        // single() requires that the crop screen shows exactly one Button.
        val cropButton = buttons(crop.window.decorView).single()
        until("line 287") { cropButton.isEnabled }
        cropButton.performClick()
        until("line 289") { crop.isFinishing }
        // Passes the crop screen's own result code and intent back to main, as if it had returned.
        shadowOf(main).receiveResult(cropIntent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)

        // The upload is done once the session holds a picture ID and the picture view is shown.
        until("line 292") { main.sessionManager.getUserProfilePic().ID != null && s.binding.frUserSettingsCvProfilePic.isShown }
        val image = profileOf(main).getJSONObject("image")
        assertEquals(image.getString("ID"), main.sessionManager.getUserProfilePic().ID)
        // The image URL is built from the prefix, the size 200x200 and the suffix.
        val served = OkHttpClient().newCall(Request.Builder().url(image.getString("prefix") + "200x200" + image.getString("suffix")).build()).execute()
        assertEquals("image/jpeg", served.header("Content-Type"))

        s.binding.frUserSettingsBtnEditPicture.performClick()
        // The delete entry opens a confirmation, and confirming it removes the picture.
        dialog().first.findViewById<View>(R.id.bottom_sheet_image_chooser_container_delete_pic).performClick()
        dialog().first.ok()
        until("line 301") { main.sessionManager.getUserProfilePic().ID == null }
        // Both the session and the server must have no picture afterwards.
        assertTrue(profileOf(main).isNull("image"))
    }

    @Test
    fun aChangedEmailLogsOutAndIsTheOneLoginAccepts() {
        val main = loggedIn("mert@example.com", "mert1234")
        settings(main).binding.frUserSettingsEdittextChangeemail.performClick()
        val change = screen<ChangeEmailFragment>(main)
        assertEquals("mert@example.com", change.binding.frChangeMyEmailEdittextEmail.text.toString())
        change.binding.frChangeMyEmailEdittextEmail.setText("mert.can@example.com")
        change.binding.frUserSettingsBtnUpdate.performClick()
        val (done, doneTexts) = dialog()
        assertTrue(doneTexts.contains("Your e-mail address was changed. Please sign in again."))
        done.ok()
        // Confirming the notice logs the member out and leaves the change e-mail screen.
        assertFalse(main.sessionManager.isLoggedIn())
        assertFalse(main.multipleStackNavigator.currentFragment is ChangeEmailFragment)

        // Only the new address is used, and logIn asserts that the session is logged in.
        logIn(main, "mert.can@example.com", "mert1234")
    }

    @Test
    fun changePasswordShowsTheChecksMessagesAndTheNewPasswordLogsIn() {
        val main = loggedIn("mert@example.com", "mert1234")
        settings(main).binding.frUserSettingsEdittextChangepassword.performClick()
        val change = screen<ChangePasswordFragment>(main)
        // Fills the three fields, presses update and returns the dialog that follows; its texts go
        // into lastTexts.
        fun send(old: String, new: String, again: String): MaterialDialog {
            change.binding.frChangeMyPasswordEdittextCurrentPassword.setText(old)
            change.binding.frChangeMyPasswordEdittextNewPassword.setText(new)
            change.binding.frChangeMyPasswordEdittextNewPasswordAgain.setText(again)
            change.binding.frUserSettingsBtnUpdate.performClick()
            return dialog().also { lastTexts = it.second }.first
        }
        // an empty field turns the button off
        with(change.binding) {
            // Filling all three fields enables the button.
            listOf(frChangeMyPasswordEdittextCurrentPassword, frChangeMyPasswordEdittextNewPassword, frChangeMyPasswordEdittextNewPasswordAgain).forEach { it.setText("x") }
            until("line 337") { frUserSettingsBtnUpdate.isEnabled }
            // A new password made only of a space counts as empty and turns the button off.
            frChangeMyPasswordEdittextNewPassword.setText(" ")
            until("line 339") { !frUserSettingsBtnUpdate.isEnabled }
        }
        // A new password and a repeat that differ must give the mismatch message.
        send("mert1234", "yeni5678", "yeni0000").ok()
        assertTrue(lastTexts.contains("Passwords do not match."))
        send("mert1234", "yeni5678", "yeni5678").ok()
        assertTrue(lastTexts.contains("Your password was changed."))
        // The logout confirmation must end the session, so the login below goes through the whole
        // form with the new password.
        screen<UserSettingsFragment>(main).binding.frUserSettingsBtnLogout.performClick()
        dialog().first.ok()
        logIn(main, "mert@example.com", "yeni5678")
    }

    /**
     * Collects every Button under v, depth first, with no visibility check.
     */
    private fun buttons(v: View): List<Button> = if (v is Button) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { buttons(g.getChildAt(it)) } } ?: emptyList()

    /**
     * Holds the texts of the dialog from the last send() call in the password test.
     */
    private var lastTexts: List<String> = emptyList()
}
