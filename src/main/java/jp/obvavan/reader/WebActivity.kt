/*
 * Shows the page named by the "url" extra in a WebView with JavaScript and DOM storage turned on,
 * titled from the "title" extra. The page can talk back through an object registered as "native".
 * Page script calls native.postMessage with a JSON string, and the bridge acts on its "method"
 * field. "load" shows the progress indicator, while "alert" hides it and shows a dialog with the
 * given title and message. Bridge calls do not arrive on the UI thread, so each view change is
 * launched on the main dispatcher.
 */
package jp.obvavan.reader

import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.webkit.JavascriptInterface
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.beust.klaxon.JsonObject
import com.beust.klaxon.Parser
import jp.obvavan.reader.databinding.ActivityWebBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class WebActivity : AppCompatActivity() {
    lateinit var binding: ActivityWebBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_web)
        binding.webView.settings?.javaScriptEnabled = true
        // The bridge is added before loadUrl below, so it is in place for the first page load.
        binding.webView.addJavascriptInterface(JavaScript(), "native")

        setSupportActionBar(binding.toolbar)
        supportActionBar?.let { actionBar ->
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.title = intent.getStringExtra("title")
        }

        with(binding.webView.settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
        }

        val url: String = intent.getStringExtra("url")
        binding.webView.loadUrl(url)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the home button is handled; every other item returns false.
        var res = false

        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                res = true
            }
        }

        return res
    }

    // Bridge exposed to the page as "native"; messages are JSON with a "method" field
    inner class JavaScript {
        /**
         * Without this annotation the method is not visible to page script.
         */
        @JavascriptInterface
        fun postMessage(jsonString: String) {
            Log.d("TAG", jsonString)
            val result: Any? = Parser.default().parse(StringBuilder(jsonString))
            // Anything that is not a JSON object, or that lacks a string "method", is ignored.
            val jsonObject: JsonObject? = result as? JsonObject

            jsonObject?.let {
                it.string("method")?.let {
                    when (it) {
                        "alert" -> {
                            GlobalScope.launch(Dispatchers.Main) {
                                binding.progress.visibility = View.GONE
                                // The dialog needs both strings; for example
                                // {"method":"alert","title":"Error"} only hides the progress
                                // indicator and shows nothing.
                                jsonObject.string("title")?.let { title ->
                                    jsonObject.string("message")?.let { message ->
                                        AlertDialog.Builder(this@WebActivity)
                                            .setTitle(title)
                                            .setMessage(message)
                                            .setPositiveButton("OK", null)
                                            .show()
                                    }
                                }
                            }

                        }
                        "load" -> {
                            // Only "alert" hides the indicator again, and unknown method names do
                            // nothing.
                            GlobalScope.launch(Dispatchers.Main) {
                                binding.progress.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
        }
    }
}
