/*
 * Hosts a WebView that loads the comment-form page from the app's own web origin, passing the
 * channel id, environment and URL-encoded article extra as query parameters. The page talks back
 * through a bridge named "native" by posting JSON messages whose "method" field picks an action.
 * Fetch and post actions run OkHttp on a background dispatcher and hand the response body back
 * Base64-encoded, with its content type, by calling a JavaScript function the page named. Every
 * bridge action first checks, through isAppPage, that the WebView still shows a page from the same
 * scheme, host and port as Variables.urlApp. Link taps inside the page are opened in a Custom Tab
 * rather than inside the WebView.
 */
package jp.obvavan.reader.article

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.databinding.DataBindingUtil

import com.beust.klaxon.JsonObject
import com.beust.klaxon.Parser

import java.io.IOException

import jp.obvavan.reader.R
import jp.obvavan.reader.databinding.ActivityCommentFormBinding
import jp.obvavan.reader.parameter.Parameters
import jp.obvavan.reader.parameter.Variables

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request

import org.apache.commons.codec.net.URLCodec
import org.chromium.customtabsclient.shared.CustomTabsHelper

class CommentFormActivity: AppCompatActivity() {
    /**
     * Assigned in onCreate before the page loads; isAppPage and every bridge action read the
     * WebView through it.
     */
    private lateinit var binding: ActivityCommentFormBinding

    override fun onCreate(savedInstanceBundle: Bundle?) {
        super.onCreate(savedInstanceBundle)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_comment_form)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = "コメントを書く"
        }

        // Needed both for the page to call native.postMessage and for the evaluateJavascript
        // callbacks to run.
        binding.webView.settings.javaScriptEnabled = true
        // The page reaches postMessage as window.native.postMessage(jsonString).
        binding.webView.addJavascriptInterface(JavaScript(), "native")
        binding.webView.webViewClient = object: WebViewClient() {
            /* API 21 以前 */
            @Suppress("OverridingDeprecatedMember")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // With no URL to hand off, returning false lets the WebView load normally.
                return if (url != null) {
                    overrideUrlLoading(view, url)
                } else {
                    false
                }
            }

            /* API 21 以上 */
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // The request overload only carries a URL from Lollipop on; otherwise false leaves
                // loading to the WebView.
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && request != null) {
                    overrideUrlLoading(view, request.url.toString())
                } else {
                    false
                }
            }

            // When the last touch hit no recognized element, the hit type is UNKNOWN_TYPE and the
            // WebView loads the URL itself. Otherwise the URL goes to a Custom Tab and true is
            // returned, so the WebView does not also load it.
            fun overrideUrlLoading(view: WebView?, url: String): Boolean {
                view?.let {
                    it.hitTestResult?.let { hitTest ->
                        if (WebView.HitTestResult.UNKNOWN_TYPE == hitTest.type) {
                            return false
                        }
                    }
                }

                val uri = Uri.parse(url)
                val customTabsIntent = CustomTabsIntent.Builder().setShowTitle(true).build()
                // アプリがTabsをサポートする場合にのみ Custom Tabs を使用
                // 一番優先度が高いパッケージを取得
                val packageName = CustomTabsHelper.getPackageNameToUse(this@CommentFormActivity)
                // インテントにパッケージを設定
                customTabsIntent.intent.setPackage(packageName)
                // カスタムタブを起動
                customTabsIntent.launchUrl(this@CommentFormActivity, uri)

                // True cancels the WebView's own navigation, so the form page stays on screen.
                return true
            }
        }
        binding.webView.webChromeClient = WebChromeClient()

        // The article extra is form-encoded so reserved characters cannot break the query string;
        // for example "a b&c" becomes "a+b%26c".
        val article = intent.getStringExtra("article")
        binding.webView.loadUrl("${Variables.urlApp}/html/comment-form.html?os=android&id=${Parameters.channelId}&environment=${Parameters.environment.value}&article=${URLCodec("UTF-8").encode(article)}")
    }

    /**
     * Runs the blocking execute on Dispatchers.Default and returns at once. An IOException from
     * the call surfaces only when the caller awaits the Deferred.
     */
    private fun getAsync(url: String): Deferred<Pair<String, MediaType?>> = GlobalScope.async(Dispatchers.Default) {
        Log.d("TAG", "get($url)")

        // A fresh client is built for each request, so no connection pool or cache is shared
        // between calls.
        val client = OkHttpClient.Builder().build()
        val request = Request.Builder()
                .url(url)
                .header("User-Agent", "Mozilla/5.0 (Linux; Android 8.0; Pixel 2 Build/OPD3.170816.012) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/70.0.3538.77 Mobile Safari/537.36")
                .build()
        val response = client.newCall(request).execute()
        Log.d("TAG", "contentType${response.body?.contentType()}")
        // NO_WRAP output holds only letters, digits, '+', '/' and '=', with no line breaks or
        // quotes, so it can be placed inside a single-quoted JavaScript string. The content type
        // may be null; callers then send "utf-8".
        Pair(android.util.Base64.encodeToString(response.body?.bytes(), android.util.Base64.NO_WRAP), response.body?.contentType())
    }

    /**
     * Yields null, before any request is made, if the query lacks any of charset, item_id, author
     * or body.
     */
    private fun postAsync(url: String, query: JsonObject): Deferred<Pair<String, MediaType?>?> = GlobalScope.async(Dispatchers.Default) {
        Log.d("TAG", "get($url, $query)")

        // FORM sets the body type to multipart/form-data, with one part per field added below.
        val formDataBuilder = MultipartBody.Builder().apply { setType(MultipartBody.FORM) }
        formDataBuilder.run {
            // return@async ends the whole coroutine with a null result, not just the run block.
            val charset = query.string("charset") ?: return@async null
            val itemId = query.string("item_id") ?: return@async null
            val author = query.string("author") ?: return@async null
            val body = query.string("body") ?: return@async null
            addFormDataPart("charset", charset)
            addFormDataPart("item_id", itemId)
            addFormDataPart("author", author)
            addFormDataPart("body", body)
        }
        val formData = formDataBuilder.build()

        val client = OkHttpClient.Builder()
            .build()
        val request = Request.Builder()
            .url(url)
            .post(formData)
            .header("User-Agent", "Mozilla/5.0 (Linux; Android 8.0; Pixel 2 Build/OPD3.170816.012) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/70.0.3538.77 Mobile Safari/537.36")
            .build()
        val response = client.newCall(request).execute()
        Log.d("TAG", "contentType${response.body?.contentType()}")
        Pair(android.util.Base64.encodeToString(response.body?.bytes(), android.util.Base64.NO_WRAP), response.body?.contentType())
    }

    private fun isAppPage(): Boolean {
        val current = binding.webView.url?.let { Uri.parse(it) } ?: return false
        val base = Uri.parse(Variables.urlApp)
        return current.scheme != null &&
                current.scheme.equals(base.scheme, ignoreCase = true) &&
                current.host.equals(base.host, ignoreCase = true) &&
                current.port == base.port
    }

    /**
     * WebView calls postMessage on a background thread, which is why each action switches to
     * Dispatchers.Main before touching the WebView.
     */
    inner class JavaScript {
        @JavascriptInterface
        fun postMessage(jsonString: String) {
            Log.d("TAG", jsonString)

            // Input that parses to anything other than a JSON object is ignored.
            val jsonObject = Parser.default().parse(StringBuilder(jsonString)) as? JsonObject ?: return
            // A missing or unknown method matches no branch and nothing happens.
            when (jsonObject.string("method")) {
                "load" -> {
                    GlobalScope.launch(Dispatchers.Main) {
                        // Reading webView.url must happen on the main thread, so the origin check
                        // runs inside the Main coroutine.
                        if (!isAppPage()) return@launch
                        val callbackName = jsonObject.string("callback") ?: return@launch
                        val url = jsonObject.string("url") ?: return@launch
                        val deferred = getAsync(url)
                        // On IOException the coroutine ends without calling back, so the page
                        // receives no response for this request.
                        val pair = try { deferred.await() } catch (e: IOException) { return@launch }
                        // For example, a body "hi" served as text/plain calls callback('aGk=',
                        // 'text/plain'); the page must decode the Base64 itself.
                        binding.webView.evaluateJavascript("${callbackName}('${pair.first}', '${pair.second ?: "utf-8"}')", null)
                    }
                }
                "load-html" -> {
                    // Handled exactly like "load": same fetch, same callback shape.
                    GlobalScope.launch(Dispatchers.Main) {
                        if (!isAppPage()) return@launch
                        val callbackName = jsonObject.string("callback") ?: return@launch
                        val url = jsonObject.string("url") ?: return@launch
                        val deferred = getAsync(url)
                        val pair = try { deferred.await() } catch (e: IOException) { return@launch }
                        binding.webView.evaluateJavascript("${callbackName}('${pair.first}', '${pair.second ?: "utf-8"}')", null)
                    }
                }
                "post-comment" -> {
                    GlobalScope.launch(Dispatchers.Main) {
                        if (!isAppPage()) return@launch
                        val callbackName = jsonObject.string("callback") ?: return@launch
                        val url = jsonObject.string("url") ?: return@launch
                        val query = jsonObject.obj("query") ?: return@launch
                        val deferred = postAsync(url, query)
                        val pair = try { deferred.await() } catch (e: IOException) { return@launch }
                        // A null pair means the query was incomplete; no callback is made in that
                        // case.
                        if (pair != null) binding.webView.evaluateJavascript("${callbackName}('${pair.first}', '${pair.second ?: "utf-8"}')", null)
                    }
                }

                "done-post" -> {
                    // Shows a dialog with a title and message supplied by the page; if either is
                    // missing, no dialog appears.
                    GlobalScope.launch(Dispatchers.Main) {
                        if (!isAppPage()) return@launch
                        val title = jsonObject.string("title") ?: return@launch
                        val body = jsonObject.string("message") ?: return@launch
                        AlertDialog.Builder(this@CommentFormActivity)
                                .setTitle(title)
                                .setMessage(body)
                                .setPositiveButton("ok", null)
                                .show()
                    }
                }
                "failed-post" -> {
                    // Same dialog as "done-post", used when the page reports a failed post.
                    GlobalScope.launch(Dispatchers.Main) {
                        if (!isAppPage()) return@launch
                        val title = jsonObject.string("title") ?: return@launch
                        val body = jsonObject.string("message") ?: return@launch
                        AlertDialog.Builder(this@CommentFormActivity)
                                .setTitle(title)
                                .setMessage(body)
                                .setPositiveButton("ok", null)
                                .show()
                    }
                }
            }

        }

    }

    /* ActionButtonのメソッドハンドリング */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow acts like the back button; other items are left unhandled.
            android.R.id.home -> { onBackPressed(); true }
            else -> false
        }
    }
}
