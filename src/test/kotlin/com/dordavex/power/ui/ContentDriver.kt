package com.dordavex.power.ui

import android.support.v4.media.session.MediaControllerCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.dordavex.power.MainActivity
import com.dordavex.power.R
import com.dordavex.power.services.media.MediaUIActions
import com.dordavex.power.services.media.PLAYER_STATE_KEY
import com.dordavex.power.start.AppDriver
import com.dordavex.power.ui.auth.LoginActivity
import com.dordavex.power.ui.router.RouterController
import com.dordavex.power.ui.splash.SplashActivity
import com.dordavex.power.utils.eventBus
import org.greenrobot.eventbus.Subscribe
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A user on the content screens (podcasts, radar, videocast, charts): drawer, routed pages, rows, sheets. */
object ContentDriver {
    lateinit var main: MainActivity

    /** The README's start, after logging in as the seed member through the login screen when [login]. */
    fun start(login: Boolean = false): MainActivity {
        AppDriver.prepareDevice()
        if (login) {
            val l = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
            l.findViewById<TextView>(R.id.activity_login_txt_edit_email).text = "demo@example.com"
            l.findViewById<TextView>(R.id.activity_login_txt_edit_password).text = "demo1234"
            l.findViewById<View>(R.id.activity_login_btn_login).performClick()
            check(AppDriver.runUntil { l.sessionManager.isLoggedIn() }) { "login failed" }
        }
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        check(AppDriver.runUntil { splash.isFinishing }) { "splash did not finish" }
        main = AppDriver.follow<MainActivity>(splash) as MainActivity
        while (shadowOf(main).nextStartedActivity != null) Unit // the how-to guide the start opens
        check(AppDriver.runUntil { layout(); page()?.view?.findViewById<RecyclerView>(R.id.fr_category_and_list_rv)?.findViewHolderForAdapterPosition(0) != null }) { "no home page" }
        return main
    }

    /** The page the RouterController on top shows. */
    fun page(): Fragment? = (main.multipleStackNavigator.currentFragment as? RouterController)?.childFragmentManager?.fragments?.lastOrNull()

    /** Waits for a page of type [T] with its first row bound. */
    inline fun <reified T : Fragment> await(): T {
        check(AppDriver.runUntil { layout(); (page() as? T)?.view?.findViewById<RecyclerView>(R.id.fr_category_and_list_rv)?.findViewHolderForAdapterPosition(0) != null }) { "page is ${page()}" }
        return page() as T
    }

    fun list(): RecyclerView = page()!!.requireView().findViewById(R.id.fr_category_and_list_rv)

    fun layout() = Screens.layout(main)

    /** Row [pos] of [rv], scrolled into view. */
    fun row(pos: Int, rv: RecyclerView = list()): View {
        rv.scrollToPosition(pos)
        check(AppDriver.runUntil { layout(); rv.findViewHolderForAdapterPosition(pos) != null }) { "no row $pos" }
        return rv.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    /** The texts of view [id] in the bound rows of the current list. */
    fun texts(id: Int): List<String> {
        layout()
        val rv = page()?.view?.findViewById<RecyclerView>(R.id.fr_category_and_list_rv) ?: return emptyList()
        return (0 until rv.childCount).mapNotNull { rv.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
    }

    /** Taps the drawer item named [name]. */
    fun drawer(name: String) {
        main.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        val rv = main.findViewById<RecyclerView>(R.id.ac_main_rv_nav_item)
        AppDriver.runUntil { rv.isShown }
        for (i in 0 until rv.adapter!!.itemCount) if (Screens.find(row(i, rv), name) != null) { Screens.tap(row(i, rv), name); return }
        throw AssertionError("no drawer item $name")
    }

    /** In the scrolling list [rv], taps the first row that shows [text] (nested lists included). */
    fun tapInList(text: String, rv: RecyclerView = list()) {
        for (i in 0 until rv.adapter!!.itemCount) if (Screens.find(row(i, rv), text) != null) { Screens.tap(row(i, rv), text); return }
        throw AssertionError("no row \"$text\"")
    }

    /** Clicks [view] and returns the next dialog it shows. */
    fun dialogAfter(view: View?): MaterialDialog = dialogFrom { view!!.performClick() }

    /** Runs [action] and returns the next dialog it shows. */
    fun dialogFrom(action: () -> Unit): MaterialDialog {
        val before = AppDriver.latestDialog()
        action()
        // A message dialog closes itself after 1.5 s, so a dialog that was shown counts.
        check(AppDriver.runUntil { AppDriver.latestDialog() !== before }) { "no dialog" }
        return AppDriver.latestDialog() as MaterialDialog
    }

    fun MaterialDialog.view(id: Int): View = window!!.decorView.findViewById(id)

    fun MaterialDialog.text(id: Int): String = window!!.decorView.findViewById<TextView>(id).text.toString()

    /** The media session's playback state (PlaybackStateCompat.STATE_*). */
    fun playbackState(): Int? = MediaControllerCompat.getMediaController(main)?.playbackState?.state

    fun drawableOf(v: ImageView): Int = shadowOf(v.drawable).createdFromResId

    /**
     * Runs [action], then waits for the playback service to report PLAY and runs [atPlay] right then.
     * Here the stand-in's short clips play out faster than real time, so what plays is checked at
     * that moment rather than later.
     */
    fun <R> atFirstPlay(action: () -> Unit, atPlay: () -> R): R {
        val recorder = PlayRecorder(atPlay)
        eventBus.register(recorder)
        try {
            action()
            check(AppDriver.runUntil(30000) { recorder.done }) { "nothing played" }
            @Suppress("UNCHECKED_CAST")
            return recorder.result as R
        } finally {
            eventBus.unregister(recorder)
        }
    }

    class PlayRecorder<R>(private val atPlay: () -> R) {
        var done = false
        var result: R? = null

        @Subscribe
        fun onPlayerState(state: HashMap<String, Any>) {
            if (!done && state[PLAYER_STATE_KEY] == MediaUIActions.PLAY) {
                done = true
                result = atPlay()
            }
        }
    }
}
