/*
 * Shows a swipe-refreshable list of tags fetched as a JSON array from the API, and opens an
 * article list for a tapped tag. onCreate wires up the toolbar, the refresh gesture, the adapter
 * and the click handler, then calls load once. The swipe gesture and the menu's refresh action
 * also call load. load sends the GET request, parses the body on a worker thread and hands the
 * array to read on the main thread, which replaces the adapter's contents. The spinner is switched
 * on at the start of each load and off on both the success and the failure path.
 */
package jp.obvavan.reader

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.beust.klaxon.JsonArray
import com.beust.klaxon.JsonObject
import com.beust.klaxon.Parser
import com.github.kittinunf.fuel.httpGet
import com.github.kittinunf.result.Result
import jp.obvavan.reader.databinding.ActivityTagListBinding
import jp.obvavan.reader.main.Tag
import jp.obvavan.reader.main.TagArrayAdapter
import jp.obvavan.reader.parameter.Variables
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TagListActivity : AppCompatActivity() {
    lateinit var binding: ActivityTagListBinding

    /**
     * A getter rather than a stored value, so each load builds the address from whatever
     * Variables.urlApi holds at that moment.
     */
    private val url: String
        get() = "${Variables.urlApi}/content/tags"

    private lateinit var arrayAdapter: TagArrayAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_tag_list)
        arrayAdapter = TagArrayAdapter(this, 0)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.let { actionBar ->
            actionBar.setDisplayHomeAsUpEnabled(true)
            // The title comes from the "name" extra; if the caller left it out, getStringExtra
            // gives null.
            actionBar.title = intent.getStringExtra("name")
        }

        binding.swipeRefresh.setOnRefreshListener {
            load()
        }
        binding.listView.adapter = arrayAdapter

        binding.listView.setOnItemClickListener {
            parent, view, position, id ->

            val tag = parent.getItemAtPosition(position) as Tag
            // The tag id is sent as a String, not a number, and "sourceViews" starts as a
            // one-element list naming this screen.
            val intent = Intent(this, TagArticleListActivity::class.java)
            intent.putStringArrayListExtra("sourceViews", arrayListOf("Tags"))
            intent.putExtra("id", tag.id.toString())
            intent.putExtra("name", tag.name)
            startActivity(intent)
        }

        load()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.tag_list, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            R.id.actionRefresh -> {
                load()
                return true
            }
        }

        // Returning false for items not handled above lets the usual menu handling go on.
        return false
    }

    private fun load() {
        binding.swipeRefresh.isRefreshing = true
        url.httpGet().response { _, response, result ->
            when (result) {
                is Result.Success -> {
                    println("成功")
                    // Parse off the main thread, then update the list on the main thread
                    thread(start = true) {
                        val text = String(response.data)
                        // Any parse exception becomes null, so a malformed body leaves the current
                        // list unchanged and only clears the spinner.
                        val result: Any? = try { Parser.default().parse(StringBuilder(text)) } catch (e: Exception) { null }
                        // A top-level JSON object, rather than an array, also gives null here; the
                        // element type is not checked by the cast.
                        val jsonArray: JsonArray<JsonObject>? = result as? JsonArray<JsonObject>

                        // The adapter and the views are touched only on the main dispatcher; the
                        // spinner is cleared even when nothing was parsed.
                        GlobalScope.launch(Dispatchers.Main) {
                            jsonArray?.let { read(it) }
                            binding.swipeRefresh.isRefreshing = false
                        }
                    }
                }
                is Result.Failure -> {
                    println("失敗")
                    println(response)
                    binding.swipeRefresh.isRefreshing = false
                }
            }
        }
    }

    internal fun read(jsonTags: JsonArray<JsonObject>) {
        // The list is replaced wholesale: an empty array leaves it empty, and duplicate entries
        // each get their own row.
        arrayAdapter.clear()

        jsonTags.forEach {
            arrayAdapter.add(Tag(it))
        }

        arrayAdapter.notifyDataSetChanged()
    }
}
