/*
 * Fetches a list of websites from the API, shows it in a list, and opens the article list for the
 * tapped site. onCreateView sets up the toolbar refresh item, pull-to-refresh and list taps, then
 * runs one first load. load sends an HTTP GET, parses the body on a worker thread, and passes the
 * array to read on the main thread, which replaces the adapter's items. binding and arrayAdapter
 * are set in onCreateView, so they must exist before load or read runs.
 */
package jp.obvavan.reader.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.fragment.app.Fragment
import com.beust.klaxon.JsonArray
import com.beust.klaxon.JsonObject
import com.beust.klaxon.Parser
import com.github.kittinunf.fuel.httpGet
import com.github.kittinunf.result.Result
import jp.obvavan.reader.R
import jp.obvavan.reader.WebsiteArticleListActivity
import jp.obvavan.reader.databinding.FragmentWebsiteListBinding
import jp.obvavan.reader.parameter.Variables
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.concurrent.thread

class WebsiteListFragment : Fragment() {

    private fun getUrl(): String {
        // The shared API base from Variables, with the websites path appended.
        return Variables.urlApi + "/content/websites"
    }

    private lateinit var arrayAdapter: WebsiteArrayAdapter

    private lateinit var binding: FragmentWebsiteListBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWebsiteListBinding.inflate(inflater, container, false)

        // アダプター
        arrayAdapter = WebsiteArrayAdapter(requireContext(), 0)

        // ツールバー
        binding.toolbar.inflateMenu(R.menu.tag_list) // リフレッシュボタン
        // Returning true marks the refresh item as handled; any other item id returns false, so
        // that item is not consumed here.
        binding.toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.actionRefresh -> {
                    load()
                    true
                }
                else -> false
            }
        }

        // リフレッシュ
        binding.swipeRefresh.setOnRefreshListener {
            // 引っ張って更新したときに実行されるリスナー
            load() // サイト一覧を取得しに行く
        }

        // リスト
        binding.listView.adapter = arrayAdapter
        binding.listView.onItemClickListener = // タップしたときに実行されるリスナー
            AdapterView.OnItemClickListener { parent, view, pos, _ ->
                val website = parent.getItemAtPosition(pos) as Website
                val intent = Intent(
                    this@WebsiteListFragment.context,
                    WebsiteArticleListActivity::class.java
                )
                // The article list screen receives a caller marker, the site id as a string, and
                // the site title under these keys.
                intent.putStringArrayListExtra("sourceViews", arrayListOf<String>("Websites")) // 呼び出し元
                intent.putExtra("id", website.id.toString()) // id
                intent.putExtra("name", website.title) // 名前
                startActivity(intent)
            }

        // 初期ロード
        load()

        return binding.root
    }

    private fun load() {
        // The indicator is switched on for every load, including the first one, and is switched
        // off on both the success and failure paths.
        binding.swipeRefresh.isRefreshing = true // 更新中の状態にする

        getUrl().httpGet().response { _, resp, result ->
            when (result) {
                is Result.Success -> {
                    println("成功")
                    // Decoding and parsing run on a separate thread, off the thread that delivers
                    // the response callback.
                    thread {
                        // 値の取り出し
                        val jsonString = String(resp.data) // 返ってきたJson文字列
                        // A parse exception, or a top-level value that is not an array, gives null
                        // here instead of throwing.
                        val jsonToken = try { Parser.default().parse(StringBuilder(jsonString)) as? JsonArray<JsonObject> } catch (e: Exception) { null } // Jsonのトークンを取得
                        // Adapter and refresh indicator may only be touched on the main
                        // thread. If the body is not an array, no list is read and the
                        // refresh indicator still stops.
                        GlobalScope.launch(Dispatchers.Main) {
                            // 配列でなければ何もしない
                            if (jsonToken != null) {
                                read(jsonToken)
                            }
                            // 読み込み後
                            binding.swipeRefresh.isRefreshing = false
                        }
                    }
                }
                is Result.Failure -> {
                    println("失敗") // エラー
                    println(resp)
                    // On failure the current items stay in the list, and only the indicator stops.
                    binding.swipeRefresh.isRefreshing = false
                }
            }
        }
    }

    /**
     * Clearing first means a repeated load replaces the list instead of appending to it, and an
     * empty array leaves the list empty.
     */
    internal fun read(jsonWebsites: JsonArray<JsonObject>) {
        // 一旦消す
        arrayAdapter.clear()

        // 1つずつ読み込む
        for (jsonWebsite in jsonWebsites) {
            // Each JSON object is turned into a Website by its constructor, in the order the array
            // gives.
            val website = Website(jsonWebsite)
            arrayAdapter.add(website)
        }

        // リフレッシュ
        arrayAdapter.notifyDataSetChanged()
    }
}
