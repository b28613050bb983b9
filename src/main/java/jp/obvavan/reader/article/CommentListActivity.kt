package jp.obvavan.reader.article

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.databinding.DataBindingUtil
import com.beust.klaxon.JsonObject
import com.beust.klaxon.Parser
import jp.obvavan.reader.R
import jp.obvavan.reader.databinding.ActivityCommentListBinding
import jp.obvavan.reader.parameter.Parameters
import jp.obvavan.reader.parameter.Variables
import org.apache.commons.codec.net.URLCodec
import org.chromium.customtabsclient.shared.CustomTabsHelper

class CommentListActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any page loads, because the WebView client later reads
     * binding.webView for its hit test.
     */
    private lateinit var binding: ActivityCommentListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_comment_list)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = "コメント"
        }

        // JavaScript is enabled so the loaded page's scripts run and so the evaluateJavascript
        // call for the write command has an effect.
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            // On platforms before Lollipop the system calls this String overload; a null URL
            // returns false, so the WebView loads it itself.
            @Suppress("OverridingDeprecatedMember")
            override fun shouldOverrideUrlLoading(webView: WebView?, urlNew: String?): Boolean {
                return if (urlNew != null) {
                    overrideUrlLoading(webView, urlNew)
                } else {
                    false
                }
            }

            // On Lollipop and later the request's URL goes to the same handler; with no request
            // the WebView goes ahead as usual.
            @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
            override fun shouldOverrideUrlLoading(webView: WebView?, request: WebResourceRequest?): Boolean {
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && request != null) {
                    overrideUrlLoading(webView, request.url.toString())
                } else {
                    false
                }
            }

            /**
             * Webviewでリンクを開く時にChromeCustom Tabs上で開かれるようにする
             */
            fun overrideUrlLoading(view: WebView?, url: String): Boolean {
                // ネイティブ連携のURLスキームならメソッド実行
                if (url.startsWith("native://")) {
                    Log.d("TAG", url)

                    val parsedMethod = try {
                        val innerUrl = URLCodec("UTF-8").decode(url)
                        val innerMethod = innerUrl.substring(9)

                        Parser.default().parse(StringBuilder(innerMethod))
                    } catch (e: Exception) {
                        null
                    }
                    // Anything that is not a JSON object (a broken link too), or has an unknown
                    // method, is silently ignored.
                    if (parsedMethod is JsonObject) {
                        when (parsedMethod.string("method")) {
                            "write" -> {
                                view?.evaluateJavascript("console.log('write')", null)
                            }
                        }
                    }

                    return true
                }

                // リンクからタップしたときのみカスタムタブで開く
                val result = binding.webView.hitTestResult
                // UNKNOWN_TYPE means no link was touched, for example a redirect or a load started
                // by script. Returning false lets the WebView load such URLs in place.
                if (result.type == WebView.HitTestResult.UNKNOWN_TYPE) {
                    return false
                }

                val uri = Uri.parse(url)
                val intent = CustomTabsIntent.Builder()
                    .setShowTitle(true)
                    .build()
                // Picks a browser package that supports Custom Tabs; setting it on the intent pins
                // the tab to that package.
                val packageName = CustomTabsHelper.getPackageNameToUse(this@CommentListActivity)
                intent.intent.setPackage(packageName)
                intent.launchUrl(this@CommentListActivity, uri)
                // True tells the WebView not to load the URL itself, because the Custom Tab now
                // shows it.
                return true
            }
        }
        binding.webView.webChromeClient = WebChromeClient()

        val article = intent.getStringExtra("article")
        // The article key is percent-encoded so characters such as & or spaces can't break the
        // query string built below.
        val encodedArticle = URLCodec("UTF-8").encode(article)

        val url = "${Variables.urlApp}/html/comment-list.html?os=android&id=${Parameters.channelId}&environment=${Parameters.environment.value}&article=$encodedArticle"

        binding.webView.loadUrl(url)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.comment_list, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }

            // Passes on the same article extra this screen received, so the form gets the key of
            // the article whose comments are shown.
            R.id.actionWriteComment -> {
                val articleKey = intent.getStringExtra("article")
                val intent = Intent(this, CommentFormActivity::class.java).apply {
                    putExtra("article", articleKey)
                }
                startActivity(intent)
                true
            }

            else -> false
        }
    }
}
