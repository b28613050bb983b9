/*
 * Each test drives one class directly, not through a screen, except the history test, which taps
 * rows in TagArticleListActivity. ServerTest supplies the content server and fails any test that
 * lets an exception escape a thread.
 */
package jp.obvavan.reader

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.widget.ListView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.beust.klaxon.JsonObject
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.socdm.d.adgeneration.ADGConsts
import jp.obvavan.library.FillSpace
import jp.obvavan.reader.follow.OnDragStartListener
import jp.obvavan.reader.follow.RecyclerListAdapter
import jp.obvavan.reader.main.Tag
import jp.obvavan.reader.model.Article
import jp.obvavan.reader.parameter.SharedPreferenceStorage
import jp.obvavan.reader.parameter.Variables
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Rules the screens rest on: stored lists, the follow list's arithmetic, FillSpace, the history. */
class RulesTest : ServerTest() {
    /**
     * A getter, so every use fetches the current application.
     */
    private val app get() = RuntimeEnvironment.getApplication() as ReaderApplication

    @Test
    fun storedListsThatAreNotArraysReadEmptyAndTagsWithoutIdAreDropped() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // A single object, an empty object and a lone tag object are all non-arrays, so each of
        // the three lists reads empty.
        prefs.edit().putString("history_items", """{"id":"a01"}""").putString("favorite_items", "{}")
            .putString("follow_tags", """{"id":1,"name":"News"}""").commit()
        val stored = SharedPreferenceStorage(app)
        assertTrue(stored.historyItems.isEmpty())
        assertTrue(stored.favoriteItems.isEmpty())
        assertTrue(stored.followTags.isEmpty())

        // Inside an array, a tag without an id is skipped and the rest are kept.
        prefs.edit().putString("follow_tags", """[{"name":"No id"},{"id":3,"name":"Photos"}]""").commit()
        assertEquals(listOf("Photos"), stored.followTags.map { it.name })
    }

    @Test
    fun followListKeepsItsHeadersAroundBothSections() {
        // Every tag gets id 1, because the checks here go by name only.
        val tag = { name: String -> Tag(JsonObject(mutableMapOf<String, Any?>("id" to 1, "name" to name))) }
        // The listener does nothing: the adapter is tested through its own methods and the data
        // observer.
        val adapter = RecyclerListAdapter(app, object : OnDragStartListener {
            override fun onDragStarted(viewHolder: RecyclerView.ViewHolder) {}
            override fun onRemove(viewHolder: RecyclerView.ViewHolder) {}
            override fun onAdd(viewHolder: RecyclerView.ViewHolder) {}
        })
        adapter.followTags += listOf("A", "B", "C").map(tag)
        adapter.unfollowTags += listOf("D", "E").map(tag)
        val moves = mutableListOf<Pair<Int, Int>>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                moves += fromPosition to toPosition
            }
        })
        // "|" header, "f" followed, "u" unfollowed, then the two lists.
        val state = {
            (0 until adapter.itemCount).joinToString("") { "|fu"[adapter.getItemViewType(it)].toString() } + " " +
                adapter.followTags.joinToString("") { it.name } + " " + adapter.unfollowTags.joinToString("") { it.name }
        }
        // The rows are header, A, B, C, header, D, E. View types 0, 1 and 2 print as "|", "f" and
        // "u".
        assertEquals("|fff|uu ABC DE", state())

        // Position 2 is B. Dismissing it puts B first in the unfollowed section, reported as a
        // move from 2 to 4.
        adapter.onItemDismiss(2)
        assertEquals("|ff|uuu AC BDE", state())
        // Position 6 is E, the last unfollowed row. Adding it appends E to the follows at position
        // 3, a move from 6 to 3.
        adapter.onItemAdd(6)
        assertEquals("|fff|uu ACE BD", state())
        // Moving A from position 1 to position 3 places it after C and E.
        adapter.onItemMove(1, 3)
        assertEquals("|fff|uu CEA BD", state())
        assertEquals(listOf(2 to 4, 6 to 3, 1 to 3), moves)
    }

    @Test
    fun fillSpaceLetterboxesAWiderPictureWithBlackBands() {
        // A 200x100 picture fitted into a 100x100 box: a scale of 0.5 gives 100x50, centred at y
        // 25, which leaves 25-pixel bands above and below.
        val wide = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val out = FillSpace().transform(app, BitmapResource.obtain(wide, BitmapPoolAdapter())!!, 100, 100).get()
        assertEquals(100 to 100, out.width to out.height)
        // Legacy graphics draw nothing but record the drawing: scaled to the width, centred vertically.
        assertTrue(shadowOf(out).description.endsWith("pre=[scale 0.5 0.5], set={}, post=[translate 0.0 25.0]]"))
        // Rows 10 and 90 lie in the top and bottom bands.
        assertEquals(Color.BLACK, out.getPixel(50, 10))
        assertEquals(Color.BLACK, out.getPixel(50, 90))

        val fitting = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        // A picture already at the target size comes back as the same bitmap object.
        assertSame(fitting, FillSpace().transform(app, BitmapResource.obtain(fitting, BitmapPoolAdapter())!!, 100, 100).get())
    }

    @Test
    fun adLoaderRetriesAFailedRequestAFewTimesOnly() {
        val loader = ADGLoader(app, "48547")
        val looper = shadowOf(Looper.getMainLooper())
        // Runs off any tasks queued while the loader was built, so only retries are counted
        // afterwards.
        looper.idle()
        // Ten failures in a row post only three requests to the main looper.
        repeat(10) { loader.onFailedToReceiveAd(ADGConsts.ADGErrorCode.UNKNOWN) }
        var requests = 0
        // Runs the queued tasks one at a time and counts them until the looper is empty.
        while (!looper.isIdle) { looper.runOneTask(); requests++ }
        assertEquals(3, requests)
    }

    @Test
    fun historyKeepsTheNewestHundredWithoutDuplicateUrls() {
        // The history starts full at 100 entries, with h1 first.
        Variables.historyItems = (1..100).map {
            Article(JsonObject(mutableMapOf<String, Any?>("id" to "h$it", "url" to "http://localhost:5500/articles/h$it.html")))
        }.toMutableList()
        val activity = Robolectric.buildActivity(TagArticleListActivity::class.java,
            Intent(app, TagArticleListActivity::class.java).putExtra("id", "2").putExtra("name", "Tech")).setup().get()
        val list = activity.findViewById<ListView>(R.id.list_view)
        waitUntil { list.adapter.count > 0 }
        // Finds the row of a02 wherever the ad row falls.
        val row = (0 until list.adapter.count).first { (list.adapter.getItem(it) as? Article)?.id == "a02" }

        // The first click puts a02 in front and drops h100. The second click leaves a single copy
        // of a02, so the list stays at 100.
        list.adapter.getView(row, null, list).performClick()
        list.adapter.getView(row, null, list).performClick()
        val expected = listOf("a02") + (1..99).map { "h$it" }
        assertEquals(expected, Variables.historyItems.map { it.id })
        // The stored copy holds the same hundred ids in the same order.
        assertEquals(expected, SharedPreferenceStorage(app).historyItems.map { it.id })
    }
}
