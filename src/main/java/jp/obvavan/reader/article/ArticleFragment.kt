/*
 * Shows one article in a WebView and connects the page to the hosting activity. getInstance builds
 * the fragment, or onCreate rebuilds it from its arguments. onCreateView then sets up the WebView
 * and loads either the article's own URL or the app's article.html page, which carries the article
 * JSON. Links the user taps leave the WebView for a Custom Tab, and load progress goes to the
 * Listener. The page answers through the object registered as "native": postMessage dispatches
 * each JSON message by its method field, and some methods act only while the WebView shows a page
 * on the app's own host.
 */
package jp.obvavan.reader.article

import android.annotation.SuppressLint
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.annotation.RequiresApi
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment

import com.beust.klaxon.JsonObject
import com.beust.klaxon.Parser
import com.github.kittinunf.fuel.httpPut
import com.github.kittinunf.result.Result

import java.io.IOException
import java.util.ArrayList

import jp.obvavan.reader.R
import jp.obvavan.reader.databinding.FragmentArticleBinding
import jp.obvavan.reader.model.Article
import jp.obvavan.reader.parameter.Constants
import jp.obvavan.reader.parameter.Parameters
import jp.obvavan.reader.parameter.Variables

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import okhttp3.MediaType
import okhttp3.Request

import org.apache.commons.codec.net.URLCodec
import org.chromium.customtabsclient.shared.CustomTabsHelper

class ArticleFragment : Fragment() {
    /**
     * Set either by getInstance or from the arguments in onCreate; reading any of these lateinit
     * fields before that throws.
     */
    private lateinit var article: Article
    private lateinit var sourceViews: ArrayList<String>
    private lateinit var listener: Listener

    private lateinit var binding: FragmentArticleBinding

    val articleTitle get() = article.title
    val websiteTitle get() = article.websiteTitle

    val jsonArticle get() = article.jsonObject
    /**
     * Compact JSON without pretty printing, so it can be URL-encoded into a single query
     * parameter.
     */
    val stringArticle get() = article.jsonObject.toJsonString(false, false)
    /**
     * Form encoding, so a space in the JSON becomes "+" and a brace becomes "%7B".
     */
    private val stringArticleEncoded get() = java.net.URLEncoder.encode(stringArticle, "UTF-8")

    private val articleUrl get() = article.url

    private val websiteService get() = article.websiteService
    private val viewStyle get() = article.viewStyle

    // region Methods & Override Methods

    override fun onCreate(savedInstanceState: Bundle?) {
        println("ArticleFragment:onCreate")

        // デバッグのときだけWebViewのデバッグを利用可能にする。
        if (context?.applicationInfo?.flags?.and(ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        // A fragment the system recreates has empty fields and only its arguments, so they are
        // parsed back here. One made by getInstance already has its fields and skips this. The
        // activity must implement Listener or the cast throws.
        if (!::article.isInitialized) arguments?.let {
            article = Article(Parser.default().parse(StringBuilder(it.getString("article")!!)) as JsonObject)
            sourceViews = it.getStringArrayList("sourceViews")!!
            listener = activity as Listener
        }

        super.onCreate(savedInstanceState)
    }

    /**
     * Callbacks into the hosting activity: article navigation, the comment screens, and the
     * WebView's load progress.
     */
    interface Listener {
        fun pushArticle(article: Article, sourceViews: ArrayList<String>)
        fun readComment(article: Article)
        fun writeComment(article: Article)

        fun setBarProgress(progress: Int)
    }

    companion object {
        /**
         * Fills the fields directly for immediate use, and also stores the article JSON and
         * sourceViews in the arguments that onCreate reads after a recreation.
         */
        fun getInstance(listener: Listener, article: Article, sourceViews: ArrayList<String>): ArticleFragment {
            val fragment = ArticleFragment()
            fragment.listener = listener
            fragment.article = article
            fragment.sourceViews = sourceViews
            // Kept in the arguments too: a fragment that the system recreates has only these.
            fragment.arguments = Bundle().apply {
                putString("article", article.jsonObject.toJsonString())
                putStringArrayList("sourceViews", sourceViews)
            }
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Everything below needs the binding, so it is inflated first; the later lifecycle methods
        // also rely on it.
        binding = FragmentArticleBinding.inflate(inflater, container, false)

        @SuppressLint("SetJavaScriptEnabled")
        val userAgentString = binding.webView.settings.userAgentString
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.userAgentString = userAgentString + " " + Constants.USER_AGENT_SUFFIX
        // Page scripts reach postMessage as native.postMessage(jsonString).
        binding.webView.addJavascriptInterface(JavaScript(), "native")
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                Log.d("TAG", "onPageStarted(" + url + ")")
            }

            override fun onPageFinished(view: WebView, url: String) {
                Log.d("TAG", "onPageFinished(" + url + ")")
            }

            override fun doUpdateVisitedHistory(view: WebView, url: String, isReload: Boolean) {
                Log.d("TAG", "onLoadResource(${url})")
            }

            override fun onLoadResource(view: WebView, url: String) {
                Log.d("TAG", "onLoadResource(" + url + ")")
            }

            override fun onPageCommitVisible(view: WebView, url: String) {
                Log.d("TAG", "onPageCommitVisible(" + url + ")")
            }

            // Older callback signature, taking the URL as a string; a null URL leaves loading to
            // the WebView.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return if (url != null) {
                    overrideUrlLoading(view, url)
                } else {
                    false
                }
            }

            @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // Guards the request-based overload below its API level, where the WebView loads
                // the URL itself.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    return false
                }

                return request?.let { overrideUrlLoading(view, it.url.toString()) } ?: false
            }

            // Decides whether a navigation stays in the WebView (false) or goes to a Custom Tab
            // (true).
            fun overrideUrlLoading(view: WebView?, url: String): Boolean {
                // タップによらない遷移(ヒットテスト結果が不明)はWebView内でそのまま読み込む
                if (view != null) {
                    // A redirect or script navigation has no tapped element, so its hit test type
                    // is UNKNOWN_TYPE and the page keeps loading in place.
                    val result = view.hitTestResult
                    if (result != null && result.type == WebView.HitTestResult.UNKNOWN_TYPE) {
                        return false
                    }
                }

                val uri = Uri.parse(url)

                val intent = CustomTabsIntent.Builder()
                    .setShowTitle(true)
                    .build()
                // The Custom Tab is pinned to the browser package chosen by CustomTabsHelper.
                val packageName = CustomTabsHelper.getPackageNameToUse(activity)
                intent.intent.setPackage(packageName)
                activity?.let {
                    intent.launchUrl(it, uri)
                }

                // Returning true stops the WebView's own navigation, even when no activity was
                // available to open the tab.
                return true
            }
        }
        binding.webView.webChromeClient = object : WebChromeClient() {
            // State that lets onHideCustomView undo exactly what onShowCustomView changed.
            private var customView: View? = null
            private var customViewCallback: WebChromeClient.CustomViewCallback? = null
            private var originalOrientation: Int = 0
            private var originalSystemUiVisibility: Int = 0

            override fun getDefaultVideoPoster(): Bitmap? {
                // A poster bitmap is returned only while a custom view is shown; otherwise the
                // result is null.
                return customView?.let {
                    BitmapFactory.decodeResource(activity?.applicationContext?.resources, R.drawable.browser_videoposter)
                }
            }

            override fun onProgressChanged(view: WebView, progress: Int) {
                Log.d("TAG", progress.toString())
                // Each progress value (0 to 100) goes straight to the activity's progress bar.
                this@ArticleFragment.listener.setBarProgress(progress)
            }

            override fun onReceivedTitle(view: WebView, title: String) {
                Log.d("TAG", "onReceivedTitle(" + title + ")")
            }

            override fun onShowCustomView(paramView: View, paramCustomViewCallback: CustomViewCallback) {
                // A second show request while a view is already displayed dismisses the current
                // one instead of stacking another.
                if (customView != null) {
                    onHideCustomView()
                    return
                }
                customView = paramView
                activity?.window?.decorView?.let {
                    // The current UI flags and orientation are saved first so that hiding can
                    // restore them.
                    originalSystemUiVisibility = it.systemUiVisibility
                }
                activity?.let {
                    originalOrientation = it.requestedOrientation
                }
                customViewCallback = paramCustomViewCallback
                (activity?.window?.decorView as FrameLayout).addView(customView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                // Immersive full screen hides the status and navigation bars while the video view
                // covers the decor view.
                activity?.window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_IMMERSIVE)
            }

            // Reverses onShowCustomView in order: removes the view, restores the flags and
            // orientation, then tells the WebView through the saved callback.
            override fun onHideCustomView() {
                (activity?.window?.decorView as FrameLayout).removeView(customView)
                customView = null
                activity?.window?.decorView?.systemUiVisibility = originalSystemUiVisibility
                activity?.requestedOrientation = originalOrientation
                customViewCallback?.onCustomViewHidden()
                customViewCallback = null
            }
        }

        // "original" shows the publisher page with a fixed Referer header; any other style renders
        // the article JSON inside the app's own article.html.
        if (viewStyle == "original") {
            binding.webView.loadUrl(articleUrl, mutableMapOf("Referer" to "http://news-app.example/"))
        } else {
            binding.webView.loadUrl(Variables.urlApp + "/html/article.html" +
                    "?os=android" +
                    "&id=" + Parameters.channelId +
                    "&environment=" + Parameters.environment.value +
                    "&article=" + stringArticleEncoded)
        }
        return binding.root
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The WebView's history is written into the fragment's own state bundle and read back in
        // onViewStateRestored.
        binding.webView.saveState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // This runs after onCreateView, so the binding already exists; with no saved state, the
        // load started in onCreateView stands.
        savedInstanceState?.let { binding.webView.restoreState(it) }
    }

    override fun onResume() {
        super.onResume()
        // Resumes the WebView's timers and media together with the fragment.
        binding.webView.onResume()
    }

    override fun onPause() {
        super.onPause()
        // Pauses the WebView together with the fragment.
        binding.webView.onPause()
    }

    private fun isAppPage(url: String?): Boolean {
        if (url == null) return false
        val page = Uri.parse(url)
        val app = Uri.parse(Variables.urlApp)
        return page.scheme != null && page.host != null &&
                page.scheme.equals(app.scheme, ignoreCase = true) &&
                page.host.equals(app.host, ignoreCase = true) &&
                page.port == app.port
    }

    /**
     * Fetches a URL off the main thread and yields its body as Base64 together with its content
     * type. Each call builds a new client.
     */
    fun getAsync(url: String): Deferred<Pair<String, MediaType?>> = GlobalScope.async(Dispatchers.Default) {
        Log.d("TAG", "get(" + url + ")")

        val okHttpClient = okhttp3.OkHttpClient.Builder().build()
        val request = Request.Builder()
            .url(url)
            .header("User-Agent", "Mozilla/5.0 (Linux; Android 8.0; Pixel 2 Build/OPD3.170816.012) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/70.0.3538.77 Mobile Safari/537.36")
            .build()
        // execute blocks the Default dispatcher thread; an IOException from it surfaces at the
        // caller's await.
        val response = okHttpClient.newCall(request).execute()

        Log.d("TAG", "contentType" + response.body?.contentType())

        // NO_WRAP keeps the Base64 on one line with no quote characters, so it can sit inside a
        // quoted JavaScript string argument.
        return@async Pair(
            Base64.encodeToString(response.body?.bytes(), Base64.NO_WRAP),
            response.body?.contentType())
    }

    // endregion

    // region JavaScript Class

    inner class JavaScript {
        // region Methods & Override Methods

        @JavascriptInterface
        fun postMessage(jsonString: String) {
            // The WebView calls this on a background thread, so branches that touch
            // binding.webView switch to Dispatchers.Main first.
            Log.d("TAG", jsonString)

            (Parser.default().parse(StringBuilder(jsonString)) as? JsonObject)?.let { receiveJsonObject ->
                val method = receiveJsonObject.string("method") ?: return

                // A message without a method string returns earlier; unmatched methods and the
                // empty branches do nothing.
                when(method) {
                    "get-html" -> {
                        GlobalScope.launch(Dispatchers.Main) {
                            // Only the app's own page may have the native side fetch arbitrary
                            // URLs, and a missing callback or url drops the request.
                            if (!isAppPage(binding.webView.url)) return@launch
                            val callback = receiveJsonObject.string("callback") ?: return@launch
                            val url = receiveJsonObject.string("url") ?: return@launch
                            val async = getAsync(url)
                            // A network failure ends the coroutine quietly, and the page's
                            // callback is never called.
                            val result = try { async.await() } catch (e: IOException) { return@launch }
                            // Calls callback('<base64>', '<content type>'), for example
                            // callback('PGh0bWw+', 'text/html; charset=utf-8'). It falls back to
                            // 'utf-8' when the response has no content type.
                            binding.webView.evaluateJavascript(callback + "('" + result.first + "', '" + (result.second ?: "utf-8") + "')", null)
                        }
                    }
                    "select-image" -> {
                        // Opens the image URL in a Custom Tab the same way link taps do.
                        GlobalScope.launch(Dispatchers.Main) {
                            val url = receiveJsonObject.string("url") ?: return@launch
                            val uri = Uri.parse(url)

                            val intent = CustomTabsIntent.Builder()
                                .setShowTitle(true)
                                .build()
                            val packageName = CustomTabsHelper.getPackageNameToUse(activity)
                            intent.intent.setPackage(packageName)
                            activity?.let {
                                intent.launchUrl(it, uri)
                            }
                        }
                    }
                    "select-related-article" -> {
                        GlobalScope.launch(Dispatchers.Main) {
                            // A message with no "article" object is ignored.
                            receiveJsonObject.obj("article")?.let {
                                val relatedArticle = Article(it)
                                val uri = Uri.parse(relatedArticle.url)

                                val intent = CustomTabsIntent.Builder()
                                    .setShowTitle(true)
                                    .build()
                                val packageName = CustomTabsHelper.getPackageNameToUse(activity)
                                intent.intent.setPackage(packageName)
                                activity?.let {
                                    intent.launchUrl(it, uri)
                                }
                            }
                        }
                    }
                    "read-comment" -> {
                        // Called directly on the JavaScript bridge thread, without switching to
                        // Main.
                        listener.readComment(article)
                    }
                    "write-comment" -> {
                        listener.writeComment(article)
                    }
                    "select-new-article" -> {
                        GlobalScope.launch(Dispatchers.Main) {
                            // Pushing a new article screen is limited to messages from the app's
                            // own page.
                            if (!isAppPage(binding.webView.url)) return@launch
                            receiveJsonObject.obj("article")?.let {
                                val newArticle = Article(it)
                                // The new screen gets the same sourceViews. A PUT to
                                // /aggregate/<URL-encoded id> follows, and its result is only
                                // logged.
                                listener.pushArticle(newArticle, sourceViews)

                                (Variables.urlApi + "/aggregate/" + URLCodec("UTF-8").encode(newArticle.id)).httpPut()
                                    .response { _, response, result ->
                                        when (result) {
                                            is Result.Success -> {
                                                Log.d("TAG", "成功")
                                            }
                                            is Result.Failure -> {
                                                // On failure the response is logged as well, for
                                                // diagnosis.
                                                Log.d("TAG", "失敗")
                                                Log.d("TAG", response.toString())
                                            }
                                        }
                                    }
                            }
                        }
                    }
                    "done-react-comment" -> {
                    }
                    "set-image-urls" -> {
                        GlobalScope.launch(Dispatchers.Main) {
                            val callback = receiveJsonObject.string("callback") ?: return@launch
                            // Answers with two empty arrays, so the page receives no image URLs.
                            binding.webView.evaluateJavascript(callback + "([], [])", null)
                        }
                    }
                    "alert" -> {
                    }
                    "block" -> {
                    }
                    "unblock" -> {
                    }
                    "load-comment" -> {
                    }
                }
            }
        }

        // endregion

    }

    // endregion

}
