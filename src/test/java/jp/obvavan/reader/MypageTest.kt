/*
 * Robolectric tests of the my page tab: the stored history and favourites appear on its two pages,
 * and an edit in MypageEditActivity comes back into Variables, the preferences and the page.
 * myPage() writes both lists to default preferences, runs the application's onCreate again so they
 * are loaded, then opens the tab. pageList() switches the pager and returns the list view of that
 * page's fragment.
 */
package jp.obvavan.reader

import android.app.Activity
import android.view.MotionEvent
import android.widget.ListView
import androidx.appcompat.widget.Toolbar
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import jp.obvavan.reader.follow.MypageEditActivity
import jp.obvavan.reader.follow.MypageItemTouchHelperCallback
import jp.obvavan.reader.follow.MypageRecyclerListAdapter
import jp.obvavan.reader.model.Article
import jp.obvavan.reader.parameter.Variables
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class MypageTest : ServerTest() {
    /**
     * Builds a stored JSON array. For example, saved("a01", "a02") gives two objects with id, url
     * and title, separated by a comma inside square brackets.
     */
    private fun saved(vararg ids: String) = ids.joinToString(",", "[", "]") { """{"id":"$it","url":"http://localhost:5500/articles/$it.html","title":"T$it"}""" }

    /**
     * Reads the article ids in adapter order.
     */
    private fun ids(list: ListView) = (0 until list.adapter.count).map { (list.adapter.getItem(it) as Article).id }

    private fun myPage(): Pair<MainActivity, ViewPager> {
        val app = RuntimeEnvironment.getApplication() as ReaderApplication
        // commit, unlike apply, writes synchronously, so the lists are in place before onCreate
        // reads them.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("history_items", saved("a01", "a02", "a03"))
            .putString("favorite_items", saved("a04"))
            .commit()
        // The application was created before the test wrote the lists, so onCreate runs again to
        // pick them up.
        app.onCreate()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_mypage
        // Once the bottom item is selected, the my page fragment becomes the host's primary
        // navigation fragment. Waiting for its view keeps the pager from being read too early.
        waitUntil { activity.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment?.view != null }
        val page = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!.requireView()
        return activity to page.findViewById(R.id.view_pager)
    }

    private fun pageList(pager: ViewPager, position: Int): ListView {
        pager.currentItem = position
        // Idles the looper once, so the pager creates the selected page.
        waitUntil { true }
        // instantiateItem returns the fragment the pager already holds for that position.
        return (pager.adapter!!.instantiateItem(pager, position) as androidx.fragment.app.Fragment).requireView().findViewById(R.id.list_view)
    }

    @Test
    fun myPageListsTheSavedHistoryAndFavourites() {
        val (_, pager) = myPage()
        assertEquals(listOf("a01", "a02", "a03"), ids(pageList(pager, 0)))
        assertEquals(listOf("a04"), ids(pageList(pager, 1)))
    }

    @Test
    fun editRemovesAndMovesThenDoneSavesTheListAndThePageShowsIt() {
        val (activity, pager) = myPage()
        // The history page is opened first, so the edit request code is 0.
        pageList(pager, 0)
        val toolbar = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment)!!.childFragmentManager
            .primaryNavigationFragment!!.requireView().findViewById<Toolbar>(R.id.toolbar)
        toolbar.menu.performIdentifierAction(R.id.actionEdit, 0)
        val request = shadowOf(activity).nextStartedActivity
        val edit = Robolectric.buildActivity(MypageEditActivity::class.java, request).setup().get()
        val list = edit.findViewById<RecyclerView>(R.id.recycler_view)
        list.layout(0, 0, 1080, 2000)

        // Row 1 is a02, and its remove control takes it out, leaving a01, a03.
        val remove = list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.remove_view)
        remove.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        waitUntil { true }
        val adapter = list.adapter as MypageRecyclerListAdapter
        // Moving row 1 (a03) onto row 0 (a01) swaps them.
        MypageItemTouchHelperCallback(adapter).onMove(list, list.findViewHolderForAdapterPosition(1)!!, list.findViewHolderForAdapterPosition(0)!!)
        assertEquals(listOf("a03", "a01"), adapter.items.map { it.id })

        shadowOf(edit).clickMenuItem(R.id.actionDone)
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        // The result is delivered to MainActivity by hand and reaches the fragment, which replaces
        // and saves the history.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shadowOf(edit).resultIntent)
        assertEquals(listOf("a03", "a01"), Variables.historyItems.map { it.id })
        val stored = PreferenceManager.getDefaultSharedPreferences(activity).getString("history_items", "")!!
        // The regex pulls each stored id out in order and allows spaces around the colon.
        assertEquals(listOf("a03", "a01"), Regex("\"id\" *: *\"(a\\d+)\"").findAll(stored).map { it.groupValues[1] }.toList())
        // The recreated history page reads the replaced list.
        assertEquals(listOf("a03", "a01"), ids(pageList(pager, 0)))
    }
}
