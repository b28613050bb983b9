/*
 * Shows a list of websites fetched from the content API, titled by the caller's "name" extra. Both
 * the swipe gesture and the refresh menu item call load(), which fetches the JSON, parses it on a
 * worker thread and hands the result back to the main thread for read() to refill the adapter.
 * Tapping a row opens WebsiteArticleListActivity for that website.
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
import jp.obvavan.reader.databinding.ActivityWebsiteListBinding
import jp.obvavan.reader.main.Website
import jp.obvavan.reader.main.WebsiteArrayAdapter
import jp.obvavan.reader.parameter.Variables
import kotlin.concurrent.thread
import kotlin.text.Charsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class WebsiteListActivity : AppCompatActivity() {

    /**
     * Rebuilt on every access, so each load uses the current Variables.urlApi.
     */
    private val url: String
        get() = Variables.urlApi + "/content/websites"

    private lateinit var binding: ActivityWebsiteListBinding
    private lateinit var arrayAdapter: WebsiteArrayAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_website_list)
        arrayAdapter = WebsiteArrayAdapter(this, 0)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            title = intent.getStringExtra("name")
        }

        // SwipeRefresh
        binding.swipeRefresh.setOnRefreshListener { load() }

        // ListView
        binding.run {
            listView.adapter = arrayAdapter
            listView.setOnItemClickListener { parent, _, position, _ ->
                val website = parent.getItemAtPosition(position) as Website
                // The id is sent as a String, and sourceViews marks this screen as the origin.
                startActivity( Intent(this@WebsiteListActivity, WebsiteArticleListActivity::class.java).also {
                    it.putStringArrayListExtra("sourceViews", arrayListOf("Websites"))
                    it.putExtra("id", website.id.toString())
                    it.putExtra("name", website.title)
                })
            }
        }

        // Runs after the adapter is attached to the ListView, so the first response has a list to
        // fill.
        load()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.tag_list, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.actionRefresh -> {
                // 表示の更新
                load()
                true
            }
            else -> {
                // Returning false leaves unhandled items to other handlers.
                false
            }
        }
    }

    private fun load() {
        // The spinner is set here for menu refreshes too, and every branch below clears it.
        binding.swipeRefresh.isRefreshing = true

        url.httpGet().response { _, response, result ->
            when( result ){
                is Result.Success -> {
                    println("成功")

                    thread{
                        // A parse error becomes null, and JSON that is not an array fails the safe
                        // cast below; either way the old rows stay and only the spinner stops.
                        val parsed = try { Parser.default().parse(StringBuilder(response.data.toString(Charsets.UTF_8))) } catch (e: Exception) { null }

                        // Adapter and view changes are switched back to the main thread.
                        GlobalScope.launch( Dispatchers.Main ) {
                            @Suppress("UNCHECKED_CAST")
                            (parsed as? JsonArray<JsonObject>)?.let { jsonArray ->
                                read(jsonArray)
                            }

                            binding.swipeRefresh.isRefreshing = false
                        }
                    }
                }
                is Result.Failure -> {
                    println("失敗")
                    println(response)

                    // On failure the list keeps its previous rows.
                    binding.swipeRefresh.isRefreshing = false
                }
            }
        }
    }

    /**
     * Replaces all rows with one Website per entry, and an empty array leaves the list empty.
     */
    fun read( jsonWebsites: JsonArray<JsonObject> ) {
        arrayAdapter.clear()
        for( entry in jsonWebsites ) {
            arrayAdapter.add ( Website(entry) )
        }
        arrayAdapter.notifyDataSetChanged()
    }
}
