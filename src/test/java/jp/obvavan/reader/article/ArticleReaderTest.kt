/*
 * Exercises the article screens: the pager-based reader, the comment list and the comment form,
 * each opened with the article's JSON in the "article" extra. That JSON is fetched from the
 * server's tag 1 article list, so it matches what the lists would hand on, and assertAppPage
 * checks that app pages carry it back unchanged as a query parameter along with os, channel id and
 * environment. Page scripts are simulated by calling the WebView's "native" JavaScript interface
 * directly, and results are read from the shadow WebView's last loaded URL or last evaluated
 * script. Network work runs off the main thread, so tests wait with waitUntil or settle before
 * asserting.
 */
package jp.obvavan.reader.article

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import org.robolectric.RuntimeEnvironment
import androidx.viewpager.widget.ViewPager
import com.beust.klaxon.JsonArray
import com.beust.klaxon.JsonObject
import com.beust.klaxon.Parser
import jp.obvavan.reader.R
import jp.obvavan.reader.ServerTest
import jp.obvavan.reader.parameter.SharedPreferenceStorage
import jp.obvavan.reader.parameter.Variables
import java.net.URL
import java.net.URLEncoder
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWebView

/** Article reader, comments and comment form. */
class ArticleReaderTest : ServerTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    /** The article as the lists get it from the stand-in and hand it on (Article.jsonObject.toJsonString()). */
    private fun articleJson(id: String): String =
        (Parser.default().parse(StringBuilder(URL("${Variables.urlApi}/content/tags/1/articles").readText())) as JsonArray<*>)
            .map { it as JsonObject }.first { it.string("id") == id }.toJsonString()

    /**
     * articleJson throws NoSuchElementException when the id is not among tag 1's articles, so only
     * such ids can be opened this way.
     */
    private fun reader(id: String) = Robolectric.buildActivity(ArticleActivity::class.java,
        Intent(app, ArticleActivity::class.java).putExtra("article", articleJson(id))).setup().get()

    /** The article pages the pager shows, in order. */
    private fun shownPages(activity: ArticleActivity) = activity.supportFragmentManager.fragments
        .filterIsInstance<ArticleFragment>().filter { it.isAdded && !it.isDetached }

    /**
     * requireView fails if the fragment has no view yet, so call this only on pages the pager has
     * created.
     */
    private fun web(fragment: ArticleFragment) = shadowOf(fragment.requireView().findViewById<WebView>(R.id.web_view))

    /**
     * Hands the JSON to the bridge exactly as a page script would, with no page script running.
     */
    private fun bridge(web: ShadowWebView, json: String) =
        (web.getJavascriptInterface("native") as ArticleFragment.JavaScript).postMessage(json)

    /**
     * Waits about half a second of wall time; it is used where the expected result is that nothing
     * happens, so there is no event to wait for.
     */
    private fun settle() {
        val until = System.currentTimeMillis() + 500
        waitUntil { System.currentTimeMillis() > until }
    }

    /**
     * Uri.getQueryParameter decodes each value, so the article JSON is compared in plain form
     * against the exact string that was passed in.
     */
    private fun assertAppPage(url: String, page: String, articleJson: String) {
        val uri = Uri.parse(url)
        assertEquals("http://localhost:5500/app/1/html/$page", url.substringBefore('?'))
        assertEquals("android", uri.getQueryParameter("os"))
        assertEquals("soccer", uri.getQueryParameter("id"))
        assertEquals("local", uri.getQueryParameter("environment"))
        assertEquals(articleJson, uri.getQueryParameter("article"))
    }

    @Test
    fun readerLoadsTheOriginalPageWithRefererOrTheAppPage() {
        // For a01 the reader loads the article's own URL with a Referer header; for a02 it loads
        // the app's article.html and puts the website name and title into the toolbar.
        val original = web(shownPages(reader("a01")).single())
        assertEquals("http://localhost:5500/articles/a01.html", original.lastLoadedUrl)
        assertEquals(mapOf("Referer" to "http://news-app.example/"), original.lastAdditionalHttpHeaders)

        val activity = reader("a02")
        assertAppPage(web(shownPages(activity).single()).lastLoadedUrl, "article.html", articleJson("a02"))
        assertEquals("Example News", activity.supportActionBar!!.title)
        assertEquals("New phone released with longer battery life", activity.supportActionBar!!.subtitle)
    }

    @Test
    fun readerRecreatedByTheSystemShowsItsPageAgain() {
        val controller = Robolectric.buildActivity(ArticleActivity::class.java,
            Intent(app, ArticleActivity::class.java).putExtra("article", articleJson("a02"))).setup()
        // recreate() tears the activity down and rebuilds it from saved state as the system would;
        // the rebuilt reader must still show one page with the same URL.
        controller.recreate()
        val page = shownPages(controller.get()).single()
        assertAppPage(web(page).lastLoadedUrl, "article.html", articleJson("a02"))
        // Progress the page's WebChromeClient reports is mirrored into the activity's progress
        // bar, here 40.
        web(page).webChromeClient.onProgressChanged(page.requireView().findViewById(R.id.web_view), 40)
        assertEquals(40, controller.get().findViewById<android.widget.ProgressBar>(R.id.progress_bar).progress)
    }

    @Test
    fun favouriteStarAddsRemovesAndSaves() {
        val activity = reader("a02")
        // A lambda, so the icon is looked up afresh after each change instead of being held from
        // before it.
        val star = { activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.actionFavorite).icon }

        // The same action toggles: the first tap adds a02 and shows a dialog, the second removes
        // it; the idle lets the menu refresh before the icon is read.
        activity.onOptionsItemSelected(RoboMenuItem(R.id.actionFavorite))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("a02"), Variables.favoriteItems.map { it.id })
        assertEquals(listOf("a02"), SharedPreferenceStorage(app).favoriteItems.map { it.id })
        assertEquals(R.drawable.ic_round_star, shadowOf(star()).createdFromResId)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        activity.onOptionsItemSelected(RoboMenuItem(R.id.actionFavorite))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(Variables.favoriteItems.isEmpty())
        assertTrue(SharedPreferenceStorage(app).favoriteItems.isEmpty())
        assertEquals(R.drawable.ic_round_star_border, shadowOf(star()).createdFromResId)
    }

    @Test
    fun selectedArticleIsPushedAfterTheCurrentPageDroppingLaterOnes() {
        val activity = reader("a01")
        val pager = activity.findViewById<ViewPager>(R.id.view_pager)
        // select-new-article from the current page inserts the chosen article right after it and
        // moves there; waiting for a02's view count lets that page load first.
        bridge(web(shownPages(activity).single()), """{"method":"select-new-article","article":${articleJson("a02")}}""")
        waitUntil { server.views("a02") == 1 }
        assertEquals(2, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)
        assertEquals(listOf("a01", "a02"), shownPages(activity).map { it.jsonArticle.string("id") })

        // From the first page again: the second page gives way to the new one.
        pager.currentItem = 0
        // Picking again from page 0 shows the rule: every page after the current one is dropped,
        // so a04 replaces a02 and the count stays 2.
        shadowOf(Looper.getMainLooper()).idle()
        bridge(web(shownPages(activity).first()), """{"method":"select-new-article","article":${articleJson("a04")}}""")
        waitUntil { server.views("a04") == 1 }
        assertEquals(2, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)
        assertEquals(listOf("a01", "a04"), shownPages(activity).map { it.jsonArticle.string("id") })
    }

    @Test
    fun bridgeTakesGetHtmlAndNewArticlesOnlyFromTheAppPageAndAnswersImageUrlsWithEmptyLists() {
        val activity = reader("a02")
        val webView = shownPages(activity).single().requireView().findViewById<WebView>(R.id.web_view)
        val web = shadowOf(webView)
        val appPage = web.lastLoadedUrl
        val url = "${Variables.urlApi}/content/tags"
        val getHtml = """{"method":"get-html","callback":"gotHtml","url":"$url"}"""

        // On a page from another origin the bridge ignores get-html and select-new-article, shown
        // by no evaluated script, still one page and no view counted for a04.
        webView.loadUrl("https://elsewhere.example/page.html")
        bridge(web, getHtml)
        bridge(web, """{"method":"select-new-article","article":${articleJson("a04")}}""")
        settle()
        assertNull(web.lastEvaluatedJavascript)
        assertEquals(1, activity.findViewById<ViewPager>(R.id.view_pager).adapter!!.count)
        assertEquals(0, server.views("a04"))

        // Back on the app page, get-html fetches the URL and calls the named callback with the
        // body in Base64 and the response's content type.
        webView.loadUrl(appPage)
        bridge(web, getHtml)
        waitUntil { web.lastEvaluatedJavascript != null }
        // The expected body is fetched from the same URL directly, so the check does not depend on
        // the data file's content.
        val body = Base64.getEncoder().encodeToString(URL(url).readBytes())
        assertEquals("gotHtml('$body', 'application/json; charset=utf-8')", web.lastEvaluatedJavascript)

        // set-image-urls is answered with two empty arrays.
        bridge(web, """{"method":"set-image-urls","callback":"gotImages"}""")
        waitUntil { web.lastEvaluatedJavascript == "gotImages([], [])" }

        // The server out of reach: no answer, and the app goes on.
        server.stop()
        // The failed fetch calls no callback, so the last script is still the image answer from
        // before.
        bridge(web, getHtml)
        settle()
        assertEquals("gotImages([], [])", web.lastEvaluatedJavascript)
    }

    @Test
    fun commentsPageTakesNativeLinksAndWriteOpensTheForm() {
        val reader = reader("a02")
        // Robolectric records the started intent without starting the activity, so the comment
        // list is built from that intent by hand.
        shadowOf(reader).clickMenuItem(R.id.actionReadComment)
        val listIntent = shadowOf(reader).nextStartedActivity
        val activity = Robolectric.buildActivity(CommentListActivity::class.java, listIntent).setup().get()
        val webView = activity.findViewById<WebView>(R.id.web_view)
        val web = shadowOf(webView)
        assertAppPage(web.lastLoadedUrl, "comment-list.html", articleJson("a02"))

        @Suppress("DEPRECATION")
        val taken = web.webViewClient.shouldOverrideUrlLoading(webView,
            "native://" + URLEncoder.encode("""{"method":"write"}""", "UTF-8"))
        assertTrue(taken)
        assertEquals("console.log('write')", web.lastEvaluatedJavascript)
        // Broken native links are taken and dropped; a link that only mentions the scheme is no native link.
        @Suppress("DEPRECATION")
        val override = { link: String -> web.webViewClient.shouldOverrideUrlLoading(webView, link) }
        assertTrue(override("native://%zz") && override("native://not-json"))
        assertFalse(override("https://elsewhere.example/?next=native://x"))

        // The form is opened with the list's article JSON passed on unchanged.
        shadowOf(activity).clickMenuItem(R.id.actionWriteComment)
        val form = shadowOf(activity).nextStartedActivity
        assertEquals(CommentFormActivity::class.java.name, form.component!!.className)
        assertEquals(listIntent.getStringExtra("article"), form.getStringExtra("article"))
    }

    @Test
    fun commentFormPostsCompleteCommentsOnlyAndShowsDonePost() {
        val intent = Intent(app, CommentFormActivity::class.java).putExtra("article", articleJson("a02"))
        val activity = Robolectric.buildActivity(CommentFormActivity::class.java, intent).setup().get()
        val web = shadowOf(activity.findViewById<WebView>(R.id.web_view))
        val js = web.getJavascriptInterface("native") as CommentFormActivity.JavaScript
        val post = """{"method":"post-comment","callback":"%s","url":"${Variables.urlApi}/comments",""" +
            """"query":{"charset":"utf-8","item_id":"a02","author":"Ken"%s}}"""

        // The first %s is the callback name and the second adds query fields; without body the
        // comment is incomplete, so nothing is posted and no callback runs.
        js.postMessage(post.format("posted", ""))
        settle()
        assertNull(web.lastEvaluatedJavascript)

        // With all four fields the form posts them to /comments, and the callback gets the
        // server's JSON answer in Base64 together with its content type.
        js.postMessage(post.format("posted", ""","body":"Nice read""""))
        waitUntil { web.lastEvaluatedJavascript != null }
        val comment = server.comments().single()
        assertEquals(listOf("utf-8", "a02", "Ken", "Nice read"),
            listOf(comment["charset"], comment["item_id"], comment["author"], comment["body"]))
        // The Base64 payload is pulled out by the regex and decoded to check that the posted body
        // came back.
        val answer = Regex("posted\\('(.*)', 'application/json; charset=utf-8'\\)").matchEntire(web.lastEvaluatedJavascript)!!
        assertTrue(String(Base64.getDecoder().decode(answer.groupValues[1])).contains("\"body\":\"Nice read\""))

        // done-post shows its message in a dialog once the looper runs.
        js.postMessage("""{"method":"done-post","title":"Thanks","message":"Your comment is posted"}""")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Your comment is posted",
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())

        // The server out of reach: no answer, and the form stays.
        server.stop()
        js.postMessage("""{"method":"load","callback":"loaded","url":"${Variables.urlApi}/content/tags"}""")
        settle()
        // The last script before this is the posted answer, so any new callback would begin with
        // loaded; none may come while the server is down.
        assertFalse(web.lastEvaluatedJavascript.startsWith("loaded"))
    }
}
