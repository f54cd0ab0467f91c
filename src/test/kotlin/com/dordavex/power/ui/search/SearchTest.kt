/*
 * Tests the search tab against the stub API. openSearch opens the main screen and the search tab.
 * type sets the query, then waits and lays out so results are bound before shown looks for a text.
 * One test follows a result to its news article; the other checks that short queries keep the
 * landing modules and that an unmatched word shows not-found.
 */
package com.dordavex.power.ui.search

import android.widget.EditText
import com.dordavex.power.MainActivity
import com.dordavex.power.R
import com.dordavex.power.start.AppDriver
import com.dordavex.power.ui.Screens
import com.dordavex.power.ui.first
import com.dordavex.power.ui.news.view.NewsViewFragment
import com.dordavex.power.ui.search.main.SearchFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SearchTest {
    /**
     * Started at construction; JUnit creates a new instance per test, so each test gets its own
     * server, stopped in After.
     */
    private val api = AppDriver.startApi()
    @After fun stop() = api.stop()

    /**
     * Both are set only by openSearch, so type and shown must come after it.
     */
    private lateinit var main: MainActivity
    private lateinit var search: SearchFragment

    private fun openSearch() {
        main = Screens.openMain()
        Screens.tab(main, R.id.menu_search)
        search = Screens.await<SearchFragment>(main)!!
        Screens.layout(main)
    }

    private fun type(text: String) {
        search.requireView().first<EditText>()!!.setText(text)
        // The condition never holds, so this waits out the full limit, giving the query time to be
        // sent and answered.
        AppDriver.runUntil(3000) { false }
        Screens.layout(main)
    }

    private fun shown(text: String) = Screens.find(search.requireView(), text) != null

    /** Search tab: landing modules; a word from the stand-in's news lists it under its group; the result opens the article. */
    @Test
    fun aWordListsItsResultsByGroupAndOneOpensItsPage() {
        openSearch()
        assertTrue(shown("Popüler Radyolar"))
        type("bisiklet")
        // The grouped results replace the landing modules.
        assertTrue(shown("News") && !shown("Popüler Radyolar"))
        Screens.tap(search.requireView(), "Şehirde yeni bisiklet yolları açıldı")
        val article = Screens.await<NewsViewFragment>(main)!!
        assertTrue(Screens.find(article.requireView(), "Şehirde yeni bisiklet yolları açıldı") != null)
    }

    /** Under three characters nothing is asked and the landing stays; a word with no match shows the not-found text. */
    @Test
    fun aShortQueryIsNotSentAndNoResultShowsNotFound() {
        openSearch()
        // Two characters: the landing stays and no not-found text appears.
        type("bi")
        assertTrue(shown("Popüler Radyolar") && !shown(main.getString(R.string.txt_not_found)))
        type("zzqxw")
        assertTrue(shown(main.getString(R.string.txt_not_found)) && !shown("Popüler Radyolar"))
    }
}
