/*
 * Robolectric tests of the search tab and the list screens it opens, against ServerTest's content
 * server. They cover the tag and website chips, the all-tags and all-websites lists, the article
 * lists for a tag and a website, what tapping an article does, and how every list handles a body
 * that is not a JSON array. A click only records the intent for the next screen, so each test
 * builds the next activity from that intent. waitUntil covers the network replies that arrive on
 * other threads.
 */
package jp.obvavan.reader

import android.content.Intent
import android.widget.ListView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import jp.obvavan.reader.article.ArticleActivity
import jp.obvavan.reader.main.Tag
import jp.obvavan.reader.main.TagListFragment
import jp.obvavan.reader.main.Website
import jp.obvavan.reader.main.WebsiteListFragment
import jp.obvavan.reader.model.ADGArticle
import jp.obvavan.reader.model.Article
import jp.obvavan.reader.parameter.Variables
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class ListScreensTest : ServerTest() {
    /**
     * Selecting the search item makes the navigation host swap fragments, and the keyword
     * RecyclerView exists only once that fragment has its view.
     */
    private fun searchTab(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_search
        waitUntil { activity.findViewById<RecyclerView>(R.id.recycler_view_keyword) != null }
        return activity
    }

    /**
     * Only children already laid out are read, so callers lay out the RecyclerView first.
     */
    private fun texts(recyclerView: RecyclerView) = (0 until recyclerView.childCount).map {
        recyclerView.getChildAt(it).findViewById<TextView>(R.id.text_view).text.toString()
    }

    /**
     * Casts each adapter item to T without a check, so a wrong T fails only where an element is
     * used.
     */
    private fun <T> items(listView: ListView) = (0 until listView.adapter.count).map {
        @Suppress("UNCHECKED_CAST")
        listView.adapter.getItem(it) as T
    }

    @Test
    fun searchTabShowsTheServersTagsAsChipsAndItsWebsitesInTheGrid() {
        val activity = searchTab()
        val keywords = activity.findViewById<RecyclerView>(R.id.recycler_view_keyword)
        val websites = activity.findViewById<RecyclerView>(R.id.recycler_view_website)
        // The server supplies four tags and two websites, and the two lists fill independently.
        waitUntil { keywords.adapter!!.itemCount == 4 && websites.adapter!!.itemCount == 2 }
        // The layout pass gives both RecyclerViews a size, so their child views exist for texts().
        keywords.layout(0, 0, 1080, 2000)
        websites.layout(0, 0, 1080, 2000)
        assertEquals(listOf("News", "Tech", "Photos", "Video"), texts(keywords))
        assertEquals(listOf("Example News", "Example Tube"), texts(websites))
        val headers = listOf(R.id.header_keyword, R.id.header_website)
        // Both headers contain a title_view, so each one is looked up within its own header rather
        // than in the activity.
        assertEquals(listOf("キーワード", "サイト"), headers.map { activity.findViewById<android.view.View>(it).findViewById<TextView>(R.id.title_view).text })
    }

    @Test
    fun allTagsListsTheServersTagsAndATagListsItsArticlesWithAnAdBeforeTheNinthRow() {
        val search = searchTab()
        search.findViewById<android.view.View>(R.id.header_keyword).performClick()
        // The header click only records an intent, and TagListActivity is built from it.
        val tagList = Robolectric.buildActivity(TagListActivity::class.java, shadowOf(search).nextStartedActivity).setup().get()
        val tags = tagList.findViewById<ListView>(R.id.list_view)
        waitUntil { tags.adapter.count == 4 }
        assertEquals(listOf("News", "Tech", "Photos", "Video"), items<Tag>(tags).map { it.name })

        shadowOf(tags).performItemClick(0)
        val started = shadowOf(tagList).nextStartedActivity
        val articles = Robolectric.buildActivity(TagArticleListActivity::class.java, started).setup().get()
            .findViewById<ListView>(R.id.list_view)
        waitUntil { articles.adapter.count > 0 }
        val rows = items<Any>(articles)
        assertEquals(12, rows.size)
        // Eleven articles plus one ad make 12 rows. The ad sits at index 8, the ninth row, and the
        // articles keep their order a01 to a11 around it.
        assertTrue(rows[8] is ADGArticle)
        assertEquals((1..11).map { "a%02d".format(it) }, rows.filterIsInstance<Article>().map { it.id })
    }

    @Test
    fun allWebsitesListsTheServersWebsitesAndAWebsiteListsItsArticles() {
        val search = searchTab()
        search.findViewById<android.view.View>(R.id.header_website).performClick()
        val websiteList = Robolectric.buildActivity(WebsiteListActivity::class.java, shadowOf(search).nextStartedActivity).setup().get()
        val websites = websiteList.findViewById<ListView>(R.id.list_view)
        waitUntil { websites.adapter.count == 2 }
        assertEquals(listOf("Example News", "Example Tube"), items<Website>(websites).map { it.title })

        // Position 1 is Example Tube, and its list holds only four of the articles.
        shadowOf(websites).performItemClick(1)
        val started = shadowOf(websiteList).nextStartedActivity
        val articles = Robolectric.buildActivity(WebsiteArticleListActivity::class.java, started).setup().get()
            .findViewById<ListView>(R.id.list_view)
        waitUntil { articles.adapter.count > 0 }
        assertEquals(listOf("a04", "a05", "a08", "a11"), items<Article>(articles).map { it.id })
    }

    @Test
    fun tappingAnArticleMarksItReadCountsAViewAndPutsItFirstInTheSavedHistory() {
        // Started directly with the News tag's id and name, skipping the screens before it.
        val intent = Intent().putExtra("id", "1").putExtra("name", "News")
        val activity = Robolectric.buildActivity(TagArticleListActivity::class.java, intent).setup().get()
        val list = activity.findViewById<ListView>(R.id.list_view)
        waitUntil { list.adapter.count > 0 }
        // Under Robolectric the ListView has no child rows until populateItems, so this is what
        // creates row 1 for the click.
        shadowOf(list).populateItems()
        val row = list.getChildAt(1)
        row.performClick()

        // The title takes the read colour at once, and an ArticleActivity launch is recorded.
        assertEquals(ContextCompat.getColor(activity, R.color.textColorItemRead), row.findViewById<TextView>(R.id.title).currentTextColor)
        assertEquals(ArticleActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The view count reaches the server in the background, so the test waits until that count
        // is one.
        waitUntil { server.views("a02") == 1 }
        // The tapped article is first in the in-memory history, and its id appears in the JSON
        // stored under history_items.
        assertEquals("a02", Variables.historyItems[0].id)
        val saved = PreferenceManager.getDefaultSharedPreferences(activity).getString("history_items", "")!!
        assertTrue(saved.contains("\"a02\""))
    }

    @Test
    fun everyListStopsItsSpinnerWhenTheBodyIsNotAJsonArray() {
        // One HTML page and one JSON object: neither is an array.
        for (body in listOf("<html>Server error</html>", "{\"error\":\"busy\"}")) {
            // From here on, every request gets this body with status 200.
            serveOnly(body)
            val intent = Intent().putExtra("id", "1")
            val screens = listOf(TagListActivity::class.java, TagArticleListActivity::class.java,
                WebsiteListActivity::class.java, WebsiteArticleListActivity::class.java)
                .map { Robolectric.buildActivity(it, intent).setup().get() }
            val search = searchTab()
            val host = search.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment)!!
            // The search tab's own fragment, plus a new TagListFragment and WebsiteListFragment
            // added without a container. They still build their views, so each spinner can be
            // read.
            val fragments = listOf(host.childFragmentManager.primaryNavigationFragment!!, TagListFragment(), WebsiteListFragment())
            fragments.drop(1).forEach { search.supportFragmentManager.beginTransaction().add(it, null).commitNow() }
            val spinners = screens.map { it.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh) } +
                fragments.map { it.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh) }
            // Passes only once every spinner has stopped. A list that leaves its spinner running
            // fails when waitUntil times out after ten seconds.
            waitUntil { spinners.none { it.isRefreshing } }
        }
    }
}
