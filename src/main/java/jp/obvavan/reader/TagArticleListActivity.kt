/*
 * Shows the articles for one tag, whose id and name come from the launching intent. load fetches
 * the tag's articles as JSON and parses them off the main thread. It then hands the array to read
 * on the main thread, which rebuilds the adapter and mixes in ADGArticle rows when an ADGLoader
 * exists. The swipe spinner is turned on at the start of every load and turned off on each
 * outcome.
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

class TagArticleListActivity : AppCompatActivity() {

    private lateinit var binding: ActivityArticleListBinding
    private lateinit var arrayAdapter: TagArticleArrayAdapter;
    private var adgLoader: ADGLoader? = null

    /**
     * Recomputed on each access, so a change to Variables.urlApi applies to the next load.
     */
    private val url get() = Variables.urlApi + "/content/tags"


    // 生成
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // binding
        binding = DataBindingUtil.setContentView(this, R.layout.activity_article_list)

        // article
        arrayAdapter = TagArticleArrayAdapter(this, 0)

        // タイトル
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = intent.getStringExtra("name")
        }

        // ADG
        if (getString(R.string.adg_location_id_native_articles_new) != "")
            // Left null when the location id resource is empty, which turns off inserting
            // ADGArticle rows.
            adgLoader = ADGLoader(this, getString(R.string.adg_location_id_native_articles_new))

        // リストビュー
        binding.listView.adapter = arrayAdapter

        // 更新
        binding.swipeRefresh.setOnRefreshListener { load() }

        // 読み込み
        load()
    }

    // オプションメニュー作成
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.tag_article_list, menu)
        return super.onCreateOptionsMenu(menu)
    }

    // オプションメニュー選択
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> { onBackPressed(); true }
            R.id.actionRefresh -> { load(); true }
            else -> false
        }
    }

    // 読み込み
    private fun load() {
        binding.swipeRefresh.isRefreshing = true

        // ID
        val id = intent.getStringExtra("id")

        // GET
        "$url/$id/articles".httpGet().response { _, response, result ->
            // 成功
            if (result is Result.Success) {
                // On success the body is parsed on a separate thread. A parse failure or a
                // non-array result gives nothing to read, so the list stays as it was while the
                // spinner still stops.
                println("成功")

                // 読み込み
                thread {
                    // JSON作成
                    var obj = try { Parser.default().parse(StringBuilder(String(response.data))) } catch (e: Exception) { null }

                    // 一覧
                    GlobalScope.launch(Dispatchers.Main) {
                        (obj as? JsonArray<JsonObject>)?.also { jsonResult ->
                            read(jsonResult) // 一覧読み込み
                        }
                        binding.swipeRefresh.isRefreshing = false
                    }
                }
            }

            // 失敗
            else if (result is Result.Failure) {
                println("失敗")
                println(response)
                // Failure only stops the spinner; the list keeps its old contents.
                binding.swipeRefresh.isRefreshing = false
            }
        }
    }

    // JSON一覧
    fun read(jsonArticles: JsonArray<JsonObject>) {
        // Clearing first means each load replaces the list rather than appending to it.
        arrayAdapter.clear()    // 一度クリア

        // 一覧
        for (jsonArticle: JsonObject in jsonArticles) {
            // ADGを加える
            val adgLoader = this.adgLoader
            // Checked before each article, so ADGArticle fills every ninth row: eight articles
            // take rows 0 to 7, one sits at row 8, articles take rows 9 to 16, and the next one
            // goes at row 17. It is never the last row.
            if ((adgLoader != null) && (arrayAdapter.count % 9 == 8))
                arrayAdapter.add(ADGArticle(adgLoader))

            // 記事を加える
            arrayAdapter.add(Article(jsonArticle))
        }

        arrayAdapter.notifyDataSetChanged() // 描き換え
    }
}
