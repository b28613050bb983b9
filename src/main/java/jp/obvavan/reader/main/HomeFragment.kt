/*
 * Home tab fragment that fetches the tag list and then each followed tag's articles from the API,
 * and hands the resulting pages to the pager adapter. load runs when the view is created, when a
 * page asks for refresh, and after the follow edit returns OK. It makes the blocking HTTP calls on
 * the IO dispatcher and switches back to the main thread to publish tags. Pages read their tag,
 * with its articles, through getTag by index. allTags is what the toolbar's edit action sends to
 * the follow edit screen.
 */
package jp.obvavan.reader.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.beust.klaxon.JsonArray
import com.beust.klaxon.JsonObject
import com.beust.klaxon.Parser
import com.github.kittinunf.fuel.httpGet
import com.github.kittinunf.result.Result

import jp.obvavan.reader.ADGLoader
import jp.obvavan.reader.R
import jp.obvavan.reader.databinding.FragmentHomeBinding
import jp.obvavan.reader.follow.FollowEditActivity
import jp.obvavan.reader.parameter.SharedPreferenceStorage
import jp.obvavan.reader.parameter.Variables

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The home tab: one page of articles for each followed tag, in the followed order.
 */
class HomeFragment : Fragment(), AArticleListFragment.Listener {
    private lateinit var binding: FragmentHomeBinding
    private lateinit var pagerAdapter: ArticleListFragmentPagerAdapter

    // Every tag of the channel, as the server lists it, for the follow edit.
    private var allTags = JsonArray<JsonObject>()

    // The followed tags, each carrying its "articles"; a page's index points into this list.
    private var tags = listOf<JsonObject>()

    /**
     * Stays null unless the native-articles location id resource holds a value; the pages reach it
     * through the listener interface.
     */
    override var adgLoader: ADGLoader? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHomeBinding.inflate(inflater, container, false)

        // 広告ローダー
        if (getString(R.string.adg_location_id_native_articles_new) != "") {
            adgLoader = ADGLoader(requireContext(), getString(R.string.adg_location_id_native_articles_new))
        }

        // Created before load, so the pager and tabs are wired while the first requests are still
        // running.
        pagerAdapter = ArticleListFragmentPagerAdapter(childFragmentManager, arrayListOf("Home"))
        binding.viewPager.adapter = pagerAdapter
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        binding.toolbar.inflateMenu(R.menu.edit)
        binding.toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.actionEdit -> {
                    val intent = Intent(context, FollowEditActivity::class.java)
                    // Sends whatever list the last successful load stored; until one finishes,
                    // this is the empty array allTags starts with.
                    intent.putExtra("tags", allTags.toJsonString())
                    startActivityForResult(intent, REQUEST_FOLLOW_EDIT)
                    true
                }
                else -> false
            }
        }

        load()
        return binding.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled edit keeps the current pages; only an OK result from this request triggers a
        // reload.
        if (requestCode == REQUEST_FOLLOW_EDIT && resultCode == Activity.RESULT_OK) {
            load()
        }
    }

    /**
     * An out-of-range index gives null instead of throwing, e.g. index 3 when there are three
     * tags.
     */
    override fun getTag(index: Int): JsonObject? = tags.getOrNull(index)

    override fun refresh() {
        load()
    }

    /**
     * Loads all tags (following all of them when nothing is followed yet), then the articles of
     * each followed tag in order, and hands the pages over on the main thread.
     */
    private fun load() {
        // Taken on the main thread before launching, where requireContext throws if the fragment
        // is detached. The application context is what the background storage write uses.
        val context = requireContext().applicationContext
        GlobalScope.launch(Dispatchers.Main) {
            val pages = withContext(Dispatchers.IO) {
                // A failed or unparsable tag list ends the IO block with null, and the elvis after
                // it abandons the whole load, leaving tags as they were.
                val jsonTags = getArray("${Variables.urlApi}/content/tags") ?: return@withContext null
                allTags = jsonTags
                // With nothing followed, every tag becomes followed and the choice is saved, so
                // later loads skip this branch.
                if (Variables.followTags.isEmpty()) {
                    Variables.followTags = jsonTags.map { Tag(it) }
                    SharedPreferenceStorage(context).followTags = Variables.followTags
                }
                // One request per followed tag, run one after another, so pages keep the followed
                // order: three tags cost one list request plus three article requests. A failed
                // article fetch gives that page an empty array instead of dropping it.
                Variables.followTags.map { tag ->
                    val articles = getArray("${Variables.urlApi}/content/tags/${tag.id}/articles") ?: JsonArray()
                    // toMutableMap copies the tag's map, so adding articles leaves tag.jsonObject
                    // itself unchanged.
                    JsonObject(tag.jsonObject.toMutableMap()).also { it["articles"] = articles }
                }
            } ?: return@launch
            tags = pages
            // The fragment may have been detached while the requests ran; in that case the adapter
            // is left alone.
            if (isAdded) {
                pagerAdapter.refresh(this@HomeFragment, tags)
            }
        }
    }

    private fun getArray(url: String): JsonArray<JsonObject>? {
        // Fuel's response() blocks until the request completes, which is why load calls this only
        // inside the IO context.
        val (_, response, result) = url.httpGet().response()
        if (result is Result.Failure) {
            println("失敗")
            println(response)
            return null
        }
        // Gives null on a parse exception, or when the body parses to something other than an
        // array.
        @Suppress("UNCHECKED_CAST")
        return try { Parser.default().parse(StringBuilder(String(response.data))) as? JsonArray<JsonObject> } catch (e: Exception) { null }
    }

    companion object {
        /**
         * Lets onActivityResult tell the follow edit's result apart from others.
         */
        private const val REQUEST_FOLLOW_EDIT = 1
    }
}
