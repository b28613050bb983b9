/*
 * Shows a search screen with two sections fetched from the API: a wrapping list of up to 30 tags
 * and a three-column grid of up to 12 websites. load and loadWebsites each send a GET, parse the
 * body on a separate thread, then switch to the main thread to refill the backing list and notify
 * its adapter. Both loaders share one swipe-refresh spinner and set it on and off independently,
 * so the first to finish hides it while the other may still be running. Tapping either header
 * opens the matching full list screen.
 */
package jp.obvavan.reader.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beust.klaxon.JsonArray
import com.beust.klaxon.JsonObject
import com.beust.klaxon.Parser
import com.github.kittinunf.fuel.httpGet
import com.github.kittinunf.result.Result
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import jp.obvavan.reader.R
import jp.obvavan.reader.TagListActivity
import jp.obvavan.reader.WebsiteListActivity
import jp.obvavan.reader.databinding.FragmentSearchBinding
import jp.obvavan.reader.parameter.Variables
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SearchFragment : Fragment() {
    private lateinit var binding: FragmentSearchBinding
    /**
     * Filled only by read and readWebsites on the main thread; the adapters below wrap these same
     * instances, so the lists are cleared and refilled in place rather than rebuilt.
     */
    private val itemsKeyword = ArrayList<Tag>()
    private val itemsWebsite = ArrayList<Website>()
    private val adapterKeyword = FlexboxListAdapter(itemsKeyword)
    private val adapterWebsite = GridListAdapter(itemsWebsite)

    // URL
    private val url: String
        get() {
            // Built in a getter, so Variables.urlApi is read again on every load rather than once
            // at construction.
            return "${Variables.urlApi}/content/tags"
        }
    private val urlWebsites: String
        get() {
            return "${Variables.urlApi}/content/websites"
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentSearchBinding.inflate(inflater, container, false)

        // Keyword
        binding.headerKeyword.linearLayout.setOnClickListener {
            val intent = Intent(context, TagListActivity::class.java)
            // Both header taps send the same sourceViews and id extras; only the target activity
            // and the name differ.
            intent.putStringArrayListExtra("sourceViews", arrayListOf("Tags"))
            intent.putExtra("id", "0")
            intent.putExtra("name", "キーワード")
            startActivity(intent)
        }
        // Website
        binding.headerWebsite.linearLayout.setOnClickListener {
            val intent = Intent(context, WebsiteListActivity::class.java)
            intent.putStringArrayListExtra("sourceViews", arrayListOf("Tags"))
            intent.putExtra("id", "0")
            intent.putExtra("name", "サイト")
            startActivity(intent)
        }

        // SwipeRefreshLayout
        binding.swipeRefresh.setOnRefreshListener {
            // Both sections are refreshed together, and each loader manages the spinner on its
            // own.
            load()
            loadWebsites()
        }

        // ツールバー
        binding.toolbar.inflateMenu(R.menu.tag_list)
        binding.toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.actionRefresh -> {
                    load()
                    loadWebsites()
                    // Returning true marks the refresh item as handled; any other item id falls
                    // through to false.
                    true
                }
                else -> false
            }
        }

        // RecyclerView
        // Keyword
        binding.recyclerViewKeyword.isNestedScrollingEnabled = false
        // Tags are laid out left to right and wrap onto a new row when the width runs out.
        binding.recyclerViewKeyword.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
        binding.recyclerViewKeyword.adapter = adapterKeyword
        // Website
        binding.recyclerViewWebsite.isNestedScrollingEnabled = false
        binding.recyclerViewWebsite.setHasFixedSize(true)
        // Three columns, so the 12 websites kept by readWebsites fill four rows (12 / 3).
        binding.recyclerViewWebsite.layoutManager = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
        binding.recyclerViewWebsite.adapter = adapterWebsite

        // データ読み込み
        load()
        loadWebsites()

        return binding.root
    }

    /**
     * Turns the spinner on here; it is turned off on failure, or once the body has been read,
     * whether or not it was a JSON array.
     */
    private fun load() {
        binding.swipeRefresh.isRefreshing = true
        url.httpGet()
            .response { _, response, result ->
                when (result) {
                    is Result.Success -> {
                        println("成功")
                        // Parsing runs on its own thread. The list, adapter and spinner are
                        // touched only after switching to Dispatchers.Main, because views must be
                        // updated on the UI thread.
                        thread {
                            val string = String(response.data)
                            val builder = StringBuilder(string)
                            // The cast yields null for any top-level value other than an array, as
                            // does a body that is not JSON, and the list is then left unchanged.
                            val jsonTagList = try { Parser.default().parse(builder) as? JsonArray<JsonObject> } catch (e: Exception) { null }
                            GlobalScope.launch(Dispatchers.Main) {
                                if (jsonTagList != null) {
                                    read(jsonTagList)
                                }
                                binding.swipeRefresh.isRefreshing = false
                            }
                        }
                    }

                    is Result.Failure -> {
                        println("失敗")
                        println(response)
                        // On failure the spinner is cleared and the tags from the previous
                        // successful load stay on screen.
                        binding.swipeRefresh.isRefreshing = false
                    }
                }
            }
    }

    /**
     * Keeps at most the first 30 tags. The pre-increment stops the loop right after the 30th add,
     * so a 50-item array yields 30 and a 5-item array yields 5. An empty array empties the list,
     * and the adapter is still notified.
     */
    fun read(jsonTags: JsonArray<JsonObject>) {
        itemsKeyword.clear()
        var i = 0
        for (jsonObject in jsonTags) {
            val tag = Tag(jsonObject)
            itemsKeyword.add(tag)
            if (++i == 30) break
        }
        adapterKeyword.notifyDataSetChanged()
    }

    private fun loadWebsites() {
        binding.swipeRefresh.isRefreshing = true
        urlWebsites.httpGet()
            .response { _, response, result ->
                when (result) {
                    is Result.Success -> {
                        println("成功")
                        thread {
                            val string = String(response.data)
                            val builder = StringBuilder(string)
                            // Same parse rule as in load: any body that is not a JSON array leaves
                            // the website grid unchanged.
                            val jsonWebsites = try { Parser.default().parse(builder) as? JsonArray<JsonObject> } catch (e: Exception) { null }
                            GlobalScope.launch(Dispatchers.Main) {
                                if (jsonWebsites != null) {
                                    readWebsites(jsonWebsites)
                                }
                                binding.swipeRefresh.isRefreshing = false
                            }
                        }
                    }

                    is Result.Failure -> {
                        println("失敗")
                        println(response)
                        // The spinner is cleared here even if the tag load is still in progress.
                        binding.swipeRefresh.isRefreshing = false
                    }
                }
            }
    }

    /**
     * Works like read but is capped at 12, which fills four full rows of the three-column grid.
     */
    fun readWebsites(jsonWebsites: JsonArray<JsonObject>) {
        itemsWebsite.clear()
        var i = 0
        for (jsonObject in jsonWebsites) {
            val website = Website(jsonObject)
            itemsWebsite.add(website)
            if (++i == 12) break
        }
        adapterWebsite.notifyDataSetChanged()
    }
}
