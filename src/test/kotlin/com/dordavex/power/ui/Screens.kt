package com.dordavex.power.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dordavex.power.MainActivity
import com.dordavex.power.start.AppDriver
import com.dordavex.power.ui.router.RouterController
import com.dordavex.power.ui.splash.SplashActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.robolectric.Robolectric

/** What a user does on the main screen, for the content-screen tests: tabs, taps by text, the routed page. */
object Screens {

    /** From the launcher (splash) to MainActivity, against the API stand-in. */
    fun openMain(): MainActivity {
        AppDriver.prepareDevice()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        AppDriver.runUntil { splash.isFinishing }
        return AppDriver.follow<MainActivity>(splash) as MainActivity
    }

    /** Taps a bottom tab (menu item id) and waits for its routed page. */
    fun tab(main: MainActivity, itemId: Int): Fragment? {
        main.findViewById<BottomNavigationView>(com.dordavex.power.R.id.bottom_nav).selectedItemId = itemId
        AppDriver.runUntil { page(main) != null }
        return page(main)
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
