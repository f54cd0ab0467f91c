package com.dordavex.power.channels

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dordavex.power.MainActivity
import com.dordavex.power.R
import com.dordavex.power.start.AppDriver
import com.dordavex.power.ui.auth.LoginActivity
import com.dordavex.power.ui.router.RouterController
import com.dordavex.power.ui.splash.SplashActivity
import java.time.Duration
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The user's way to the channel pages: the README's start, the login form, the drawer, the routed page. */
object ChannelScreens {

    /** Logs [email] in through the login form (password = name + "1234"); returns the intent it opens. */
    fun logIn(email: String): android.content.Intent {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<TextView>(R.id.activity_login_txt_edit_email).text = email
        login.findViewById<TextView>(R.id.activity_login_txt_edit_password).text = email.substringBefore("@") + "1234"
        login.findViewById<View>(R.id.activity_login_btn_login).performClick()
        check(AppDriver.runUntil { login.isFinishing }) { "login did not finish" }
        return shadowOf(login).nextStartedActivity
    }

    /** Splash loads the feed and starts MainActivity, created from that intent. */
    fun openMain(): ActivityController<MainActivity> {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        check(AppDriver.runUntil { splash.isFinishing }) { "splash did not finish" }
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup()
    }

    /** Taps the drawer menu item named [name]. */
    fun drawer(main: MainActivity, name: String) {
        layout(main)
        main.findViewById<View>(R.id.ac_main_iv_hamburger_icon).performClick()
        val drawer = main.findViewById<androidx.drawerlayout.widget.DrawerLayout>(R.id.drawer_layout)
        AppDriver.runUntil(2000) { drawer.isDrawerOpen(androidx.core.view.GravityCompat.START) }
        layout(main)
        val menu = main.findViewById<RecyclerView>(R.id.ac_main_rv_nav_item)
        tap(row(menu, name))
    }

    /** Lets [seconds] of the app's clock pass (its handlers' timers), then runs the looper a little. */
    fun idle(seconds: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        AppDriver.runUntil(500) { false }
    }

    /** The page the RouterController on top shows. */
    fun page(main: MainActivity): Fragment? =
        (main.multipleStackNavigator.currentFragment as? RouterController)?.childFragmentManager?.fragments?.lastOrNull()

    inline fun <reified T : Fragment> await(main: MainActivity): T {
        check(AppDriver.runUntil { (page(main) as? T)?.view != null }) { "page is ${page(main)?.javaClass?.simpleName}" }
        layout(main)
        return page(main) as T
    }

    /** Lays out the window so lists bind their rows. */
    fun layout(activity: android.app.Activity) = relayout(activity.window.decorView)

    private fun relayout(v: View) {
        val root = v.rootView
        val dm = v.resources.displayMetrics
        root.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, dm.widthPixels, dm.heightPixels)
    }

    /** The list of [page]. */
    fun list(page: Fragment): RecyclerView = page.requireView().findViewById(R.id.fr_category_and_list_rv)

    /** Shown texts under [v], depth first. */
    fun texts(v: View, shownOnly: Boolean = true): List<String> {
        val out = ArrayList<String>()
        fun walk(x: View) {
            if (shownOnly && !x.isShown) return
            if (x is TextView && x.text.isNotBlank()) out.add(x.text.toString())
            if (x is ViewGroup) for (i in 0 until x.childCount) walk(x.getChildAt(i))
        }
        walk(v)
        return out
    }

    /** The row of [rv] showing [text]. */
    fun row(rv: RecyclerView, text: String): View {
        for (p in 0 until rv.adapter!!.itemCount) {
            rv.scrollToPosition(p)
            relayout(rv)
            val v = rv.findViewHolderForAdapterPosition(p)?.itemView ?: continue
            if (text in texts(v, false)) return v
        }
        throw AssertionError("no row \"$text\"")
    }

    /** The texts of each row of [rv], first to last (with [shownOnly] false, hidden ones too). */
    fun rows(rv: RecyclerView, shownOnly: Boolean = true): List<List<String>> = (0 until rv.adapter!!.itemCount).map { p ->
        rv.scrollToPosition(p)
        relayout(rv)
        texts(rv.findViewHolderForAdapterPosition(p)!!.itemView, shownOnly)
    }

    /** The nearest view from [v] up that reacts to a tap, tapped. */
    fun tap(v: View) {
        var x: View? = v
        while (x != null && !x.hasOnClickListeners()) x = x.parent as? View
        (x ?: throw AssertionError("not clickable")).performClick()
    }

    /** A POST to the stand-in, as another client would send it. */
    fun post(baseUrl: String, path: String, vararg fields: Pair<String, String>): JSONObject {
        val body = FormBody.Builder().apply { fields.forEach { add(it.first, it.second) } }.build()
        val reply = OkHttpClient().newCall(Request.Builder().url(baseUrl + path).post(body).build()).execute()
        return JSONObject(reply.body()!!.string())
    }
}
