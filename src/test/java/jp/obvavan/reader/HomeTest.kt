/*
 * Robolectric tests of the home tab, run against the local content server that ServerTest starts.
 * home() opens MainActivity and waits until the pager has one page for each of the four followed
 * tags. The first test checks the page titles, the stored follow list and the fragment type of
 * each page. The second drives FollowEditActivity through touches and move callbacks. It then
 * hands the result back to MainActivity and waits for the pager to show the new order.
 */
package jp.obvavan.reader

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import jp.obvavan.reader.follow.FollowEditActivity
import jp.obvavan.reader.follow.FollowItemTouchHelperCallback
import jp.obvavan.reader.follow.RecyclerListAdapter
import jp.obvavan.reader.main.ArticleImageListFragment
import jp.obvavan.reader.main.ArticleListFragment
import jp.obvavan.reader.parameter.Variables
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class HomeTest : ServerTest() {
    /**
     * Reads each page title from the adapter in position order.
     */
    private fun titles(pager: ViewPager) = (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it).toString() }

    private fun home(): Pair<MainActivity, ViewPager> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.view_pager)
        // Tags arrive from the server on another thread, so the main looper runs until the adapter
        // reports four pages.
        waitUntil { (pager.adapter?.count ?: 0) == 4 }
        return activity to pager
    }

    @Test
    fun homePagesAreTheFollowedTagsWithTheirArticlesAndTheImageTagIsAGrid() {
        val (activity, pager) = home()
        assertEquals(listOf("News", "Tech", "Photos", "Video"), titles(pager))
        assertEquals(4, Variables.followTags.size)
        // The followed tags are also written as JSON to default preferences under follow_tags, so
        // the quoted name appears in that string.
        val saved = PreferenceManager.getDefaultSharedPreferences(activity).getString("follow_tags", "")!!
        assertTrue(saved.contains("\"Video\""))

        val adapter = pager.adapter!!
        // Page 0 is a plain tag, so its page is the list fragment, not the image grid.
        assertTrue(adapter.instantiateItem(pager, 0) is ArticleListFragment)
        // This first page shows 12 rows. ListScreensTest gets the same count for the News tag:
        // eleven articles plus one ad.
        assertEquals(12, activity.findViewById<ListView>(R.id.list_view).adapter.count)
        pager.currentItem = 2
        // A condition that always holds just idles the main looper, so the page switch settles.
        waitUntil { true }
        val photos = { (adapter.instantiateItem(pager, 2) as ArticleImageListFragment).requireView()
            .findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount }
        assertEquals(4, photos())

        // Swiped away and back, the same fragment builds its grid again with the same articles.
        pager.currentItem = 0
        waitUntil { true }
        pager.currentItem = 2
        waitUntil { true }
        assertEquals(4, photos())
    }

    /**
     * Sends a synthetic motion event at 0,0 with the given action straight to the view, without a
     * full tap sequence.
     */
    private fun touch(view: View, action: Int) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0f, 0f, 0))
    }

    @Test
    fun followEditRemovesAddsBackAndReordersThenDoneSavesAndHomeFollowsTheNewOrder() {
        val (activity, pager) = home()
        // Invoking the menu item records the intent that starts FollowEditActivity, and the test
        // builds the editor from that recorded intent.
        activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.actionEdit, 0)
        val request = shadowOf(activity).nextStartedActivity
        val edit = Robolectric.buildActivity(FollowEditActivity::class.java, request).setup().get()
        val list = edit.findViewById<RecyclerView>(R.id.recycler_view)
        // The layout pass gives the list a size, so RecyclerView creates the view holders that are
        // looked up by position.
        list.layout(0, 0, 1080, 2000)
        val adapter = list.adapter as RecyclerListAdapter

        // News (row 1) goes to the unfollowed section, then comes back at the end of the follows.
        touch(list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById(R.id.remove_view), MotionEvent.ACTION_UP)
        assertEquals(listOf("Tech", "Photos", "Video"), adapter.followTags.map { it.name })
        assertEquals(listOf("News"), adapter.unfollowTags.map { it.name })
        waitUntil { true }
        // After the removal the rows are header, Tech, Photos, Video, header, News, so News sits
        // at position 5.
        touch(list.findViewHolderForAdapterPosition(5)!!.itemView.findViewById(R.id.add_view), MotionEvent.ACTION_UP)
        assertEquals(listOf("Tech", "Photos", "Video", "News"), adapter.followTags.map { it.name })

        // A followed tag moves among the follows only, never onto a header.
        waitUntil { true }
        val callback = FollowItemTouchHelperCallback(adapter)
        val holder = { position: Int -> list.findViewHolderForAdapterPosition(position)!! }
        // Position 0 is the header of the followed section, so a move onto it is refused.
        assertFalse(callback.onMove(list, holder(1), holder(0)))
        // Rows 1 and 2 hold Tech and Photos, and the move swaps them.
        assertTrue(callback.onMove(list, holder(1), holder(2)))
        assertEquals(listOf("Photos", "Tech", "Video", "News"), adapter.followTags.map { it.name })

        // Done already sets Variables.followTags and the stored JSON in the new order before the
        // home screen receives the result.
        shadowOf(edit).clickMenuItem(R.id.actionDone)
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        assertEquals(listOf("Photos", "Tech", "Video", "News"), Variables.followTags.map { it.name })
        val saved = PreferenceManager.getDefaultSharedPreferences(activity).getString("follow_tags", "")!!
        assertTrue(saved.indexOf("\"Photos\"") < saved.indexOf("\"News\""))

        // The recorded result is handed to MainActivity by hand. The page titles then change
        // asynchronously, so the check below waits for them.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shadowOf(edit).resultIntent)
        waitUntil { titles(pager) == listOf("Photos", "Tech", "Video", "News") }
    }
}
