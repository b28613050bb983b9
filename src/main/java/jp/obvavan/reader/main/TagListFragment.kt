/*
 * Shows the tags fetched from the API's /content/tags endpoint and opens TagArticleListActivity
 * for a tapped tag. onCreateView must run first because it creates the binding and adapter that
 * load and read use, and it starts the first load itself. Each load, whether from creation, the
 * toolbar refresh item or a swipe, shows the spinner and fetches over HTTP. On success it parses
 * off the main thread, then hands the array to read on the main thread, which replaces the
 * adapter's contents.
 */
package jp.obvavan.reader.main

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
import jp.obvavan.reader.R
import jp.obvavan.reader.TagArticleListActivity
import jp.obvavan.reader.databinding.FragmentTagListBinding
import jp.obvavan.reader.parameter.Variables
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TagListFragment: Fragment() {

    private lateinit var binding: FragmentTagListBinding

    private lateinit var arrayAdapter: TagArrayAdapter

    /**
     * Rebuilt on each access, so a change to Variables.urlApi takes effect on the next load.
     */
    private val url: String
        get() = Variables.urlApi + "/content/tags"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTagListBinding.inflate(inflater, container, false)
        // The resource id is 0 because TagArrayAdapter inflates its own row binding in getView, so
        // the adapter never inflates this resource.
        arrayAdapter = TagArrayAdapter(requireContext(), 0)

        binding.toolbar.apply {
            inflateMenu(R.menu.tag_list)
            setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    // Returning true marks the refresh item as handled, while any other item is
                    // reported as unhandled.
                    R.id.actionRefresh -> {
                        load()
                        true
                    }
                    else -> false
                }
            }
        }

        binding.swipeRefresh.apply {
            setOnRefreshListener {
                load()
            }
        }

        binding.listView.apply {
            adapter = arrayAdapter
            setOnItemClickListener { parent, _, position, _ ->
                val tag = parent.getItemAtPosition(position) as Tag
                val intent = Intent(this@TagListFragment.context, TagArticleListActivity::class.java)
                // The receiving activity gets the tag id as a string, the tag's name and a source
                // trail that starts with "Tags".
                intent.putStringArrayListExtra("sourceViews", arrayListOf("Tags"))
                intent.putExtra("id", tag.id.toString())
                intent.putExtra("name", tag.name)
                startActivity(intent)
            }
        }

        load()
        return binding.root
    }

    private fun load() {
        binding.swipeRefresh.isRefreshing = true

        url.httpGet().response { _, response, result ->
            when (result) {
                // 成功時
                is Result.Success -> {
                    println("成功")

                    thread {
                        // The body is decoded as UTF-8 and parsed off the main thread; if it is not
                        // JSON or the top level is not an array of objects, json is null, nothing
                        // is shown and the spinner stops.
                        val json = try { Parser.default().parse(StringBuilder(String(response.data, Charsets.UTF_8))) as? JsonArray<JsonObject> } catch (e: Exception) { null }
                        // Adapter and views may only be changed on the main thread, so the parsed
                        // result is posted back there before read runs.
                        GlobalScope.launch(Dispatchers.Main) {
                            json?.let { read(it) }
                            binding.swipeRefresh.isRefreshing = false
                        }
                    }
                }
                // 失敗時
                is Result.Failure -> {
                    println("失敗")
                    println(response)
                    // On failure the current list stays as it was, and only the spinner is
                    // stopped.
                    binding.swipeRefresh.isRefreshing = false
                }
            }
        }
    }

    fun read(jsonTags: JsonArray<JsonObject>) {
        // Clearing first makes a refresh replace the list rather than append duplicates, and an
        // empty array leaves the list empty.
        arrayAdapter.clear()
        for (jsonTag in jsonTags) {
            val tag = Tag(jsonTag)
            arrayAdapter.add(tag)
        }
        arrayAdapter.notifyDataSetChanged()
    }
}
