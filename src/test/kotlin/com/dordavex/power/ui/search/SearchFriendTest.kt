/*
 * Drives friend search from the user's own profile against the stub API. findFriends taps "Find
 * friends", types a keyword into the input dialog, confirms, and waits until the search page is
 * the current fragment. One test expects a matching user and opens their profile; the other uses a
 * keyword with no match and expects the not-found text. Each test starts the server and stops it
 * in finally.
 */
package com.dordavex.power.ui.search

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.input.getInputField
import com.dordavex.power.MainActivity
import com.dordavex.power.R
import com.dordavex.power.start.AppDriver
import com.dordavex.power.ui.Screens
import com.dordavex.power.ui.search.friend.SearchFriendFragment
import com.dordavex.power.ui.user.view.UserViewFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SearchFriendTest {

    /** Own profile (toolbar avatar) -> "Find friends" -> a name lists the user -> their profile opens. */
    @Test
    fun aFriendSearchFindsARegisteredUserAndOpensTheirProfile() {
        val api = AppDriver.startApi()
        try {
            val main = Screens.openMain("demo@example.com")
            // The toolbar avatar opens the signed-in user's own profile.
            main.findViewById<View>(R.id.ac_main_iv_login_icon).performClick()
            val own = Screens.await<UserViewFragment>(main)!!
            val friends = findFriends(main, own, "elif")
            // Layout runs inside the wait so rows from the reply are bound before each search for
            // the name.
            assertTrue(AppDriver.runUntil { Screens.layout(main); Screens.find(friends.requireView(), "Elif Yıldız") != null })
            Screens.tap(friends.requireView(), "Elif Yıldız")
            val profile = Screens.await<UserViewFragment>(main)!!
            Screens.layout(main)
            // profile !== own shows a new profile page was opened rather than the own one being
            // found again.
            assertTrue(Screens.find(profile.requireView(), "Elif Yıldız") != null && profile !== own)
        } finally {
            api.stop()
        }
    }

    /** A name that no member has: the reply has no data, and the page says "not found". */
    @Test
    fun aFriendSearchWithoutMatchShowsNotFound() {
        val api = AppDriver.startApi()
        try {
            val main = Screens.openMain("demo@example.com")
            main.findViewById<View>(R.id.ac_main_iv_login_icon).performClick()
            val own = Screens.await<UserViewFragment>(main)!!
            // The stub has no member matching this keyword.
            val friends = findFriends(main, own, "zeynep")
            val notFound = main.getString(R.string.txt_not_found)
            assertTrue(AppDriver.runUntil { Screens.layout(main); Screens.find(friends.requireView(), notFound) != null })
        } finally {
            api.stop()
        }
    }

    private fun findFriends(main: MainActivity, own: UserViewFragment, keyword: String): SearchFriendFragment {
        // Laid out first so the profile's find-friends button exists for the tap.
        Screens.layout(main)
        Screens.tap(own.requireView(), main.getString(R.string.my_profile_btn_txt_find_friends))
        // The keyword dialog is taken as the latest dialog shown after the tap.
        val dialog = AppDriver.latestDialog() as MaterialDialog
        dialog.getInputField().setText(keyword)
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        assertTrue(AppDriver.runUntil { main.multipleStackNavigator.currentFragment is SearchFriendFragment })
        return main.multipleStackNavigator.currentFragment as SearchFriendFragment
    }
}
