/*
 * Fetches one website's articles from a JSON API and shows them in a swipe-to-refresh list, with
 * native ad entries mixed in when an ad location is set. onCreate wires up the views, adapter and
 * optional ad loader, then calls load; pull-to-refresh and the refresh menu item call load again.
 * load requests the list, parses the body on a worker thread, then hands the array to read on the
 * main thread, which rebuilds the adapter. The spinner is switched on at the start of each load
 * and off at the end of both the success and failure paths.
 */
package jp.obvavan.reader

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
import jp.obvavan.reader.databinding.ActivityArticleListBinding
import jp.obvavan.reader.model.ADGArticle
import jp.obvavan.reader.model.Article
import jp.obvavan.reader.parameter.Variables
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class WebsiteArticleListActivity : AppCompatActivity() {

    /**
     * Built again on each access, so it always uses the current Variables.urlApi.
     */
    private val url: String
        get() {
            return Variables.urlApi + "/content/websites"
        }
    private lateinit var arrayAdapter: WebsiteArticleArrayAdapter

    /**
     * Left null when the ad location string is empty, and read then adds only articles.
     */
    private var adgLoader: ADGLoader? = null

    lateinit var binding: ActivityArticleListBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_article_list)
        arrayAdapter = WebsiteArticleArrayAdapter(this, 0)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = intent.getStringExtra("name")
        }

        // 広告ローダー
        if (getString(R.string.adg_location_id_native_articles_new)!="") {
            adgLoader = ADGLoader(this, getString(R.string.adg_location_id_native_articles_new))
        }

        binding.listView.adapter = arrayAdapter
        binding.swipeRefresh.setOnRefreshListener { load() }

        load()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.tag_article_list, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.actionRefresh -> {
                load()
                true
            }
            else -> {
                false
            }
        }
    }

    private fun load() {
        binding.swipeRefresh.setRefreshing(true)

        val id = intent.getStringExtra("id")
        "$url/$id/articles".httpGet().response { _, response, result ->
            when (result) {
                is Result.Success -> {
                    println("成功")
                    // サブスレッド
                    thread {
                        // 一括読み込み
                        val bytes = response.data
                        // 文字列に変換
                        val jsonString = String(bytes, Charsets.UTF_8)
                        // The cast is checked, so a top-level value that is not an array, or a body
                        // that is not JSON, gives null and no list is read.
                        val jsonData = try { Parser.default().parse(StringBuilder(jsonString)) as? JsonArray<JsonObject> } catch (e: Exception) { null }

                        // The adapter and views are touched only on the main thread; the spinner
                        // stops here even when parsing gave null.
                        GlobalScope.launch(Dispatchers.Main) {
                            jsonData?.let { read(jsonData) }
                            binding.swipeRefresh.setRefreshing(false)
                        }
                    }
                }
                is Result.Failure -> {
                    println("失敗")
                    println(response)
                    // On failure the adapter keeps the items it already shows.
                    binding.swipeRefresh.setRefreshing(false)
                }
            }
        }
    }

    /**
     * Clears the adapter and refills it in array order, so the list shows only the latest
     * response.
     */
    fun read(jsonArticles: JsonArray<JsonObject>) {

        arrayAdapter.clear()
        jsonArticles.forEach { jsonObject ->
            if (adgLoader!=null) {
                // 広告フォーマットを作って挿入
                if (arrayAdapter.count % 9 == 8) {
                    val adArticle = ADGArticle(adgLoader!!)
                    arrayAdapter.add(adArticle)
                }
            }

            // 記事フォーマットを作って挿入
            val article = Article(jsonObject)
            arrayAdapter.add(article)
        }
        // Tells the list view to redraw once, after all items are added.
        arrayAdapter.notifyDataSetChanged()
    }

}
