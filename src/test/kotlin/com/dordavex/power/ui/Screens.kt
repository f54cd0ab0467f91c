package com.dordavex.power.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dordavex.power.MainActivity
import com.dordavex.power.R
import com.dordavex.power.ui.auth.LoginActivity
import com.dordavex.power.start.AppDriver
import com.dordavex.power.ui.router.RouterController
import com.dordavex.power.ui.splash.SplashActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** What a user does on the main screen, for the content-screen tests: tabs, taps by text, the routed page. */
object Screens {

    /**
     * From the launcher (splash) to MainActivity, against the API stand-in; signed in on the login
     * screen first when [email] is given (the stand-in's members use the password name + "1234").
     * The first-run guide MainActivity opens over itself is left unopened.
     */
    fun openMain(email: String? = null): MainActivity {
        AppDriver.prepareDevice()
        if (email != null) {
            val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
            login.findViewById<TextView>(R.id.activity_login_txt_edit_email).text = email
            login.findViewById<TextView>(R.id.activity_login_txt_edit_password).text = email.substringBefore("@") + "1234"
            login.findViewById<View>(R.id.activity_login_btn_login).performClick()
            if (!AppDriver.runUntil { login.isFinishing }) throw AssertionError("login failed")
        }
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        AppDriver.runUntil { splash.isFinishing }
        val main = AppDriver.follow<MainActivity>(splash) as MainActivity
        AppDriver.runUntil(500) { false }
        while (shadowOf(main).nextStartedActivity != null) continue
        return main
    }

    /** Taps a bottom tab (menu item id) and waits for its routed page. */
    fun tab(main: MainActivity, itemId: Int) {
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = itemId
        AppDriver.runUntil { page(main) != null }
    }

    /** The screen the RouterController on top of the current stack shows. */
    fun page(main: MainActivity): Fragment? =
        (main.multipleStackNavigator.currentFragment as? RouterController)?.childFragmentManager?.fragments?.lastOrNull()

    /** Waits for the router on top to show a page of type [T]. */
    inline fun <reified T : Fragment> await(main: MainActivity, timeoutMs: Long = 10000): T? {
        AppDriver.runUntil(timeoutMs) { page(main) is T && (page(main) as T).view != null }
        return page(main) as? T
    }

    /** Lays out the window so lists bind their rows. */
    fun layout(main: MainActivity) {
        val root = main.window.decorView
        val dm = main.resources.displayMetrics
        root.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, dm.widthPixels, dm.heightPixels)
    }

    /** The first shown TextView under [root] whose text is [text]. */
    fun find(root: View, text: String): TextView? {
        if (!root.isShown) return null
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** The row of list [rv] that shows [text]. */
    fun row(rv: RecyclerView, text: String): View {
        for (i in 0 until rv.childCount) if (find(rv.getChildAt(i), text) != null) return rv.getChildAt(i)
        throw AssertionError("no row \"$text\"")
    }

    /** The bottom sheet (or dialog) just opened, once its window is laid out, as it is before a user can tap it. */
    fun sheet(): View {
        val dialog = AppDriver.latestDialog()!!
        AppDriver.runUntil(2000) { dialog.window!!.decorView.height > 0 }
        AppDriver.runUntil(300) { false }
        return dialog.window!!.decorView
    }

    /** Taps the text as a user would: the nearest view holding it that reacts to clicks. */
    fun tap(root: View, text: String) {
        var v: View? = find(root, text) ?: throw AssertionError("no \"$text\" shown")
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        (v ?: throw AssertionError("\"$text\" is not clickable")).performClick()
    }
}

/** The first view of type [T] under this one. */
inline fun <reified T : View> View.first(): T? = firstOf(this, T::class.java)

fun <T : View> firstOf(v: View, cls: Class<T>): T? {
    if (cls.isInstance(v)) return cls.cast(v)
    if (v is ViewGroup) for (i in 0 until v.childCount) firstOf(v.getChildAt(i), cls)?.let { return it }
    return null
}
