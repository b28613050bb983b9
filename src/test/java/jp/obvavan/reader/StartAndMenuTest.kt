/*
 * Drives the reader app under Robolectric through start-up and the screens reached from its menu,
 * checking both what is shown and the shared state in Variables, Parameters and
 * SharedPreferenceStorage. Each test builds its activity with
 * Robolectric.buildActivity(...).setup(), acts through views or the page's JavaScript bridge, then
 * idles the main looper so that posted work such as dialogs and fragment changes has run before
 * asserting. Saved settings are seeded through the default SharedPreferences or
 * SharedPreferenceStorage, and calling app.onCreate() again reruns start-up, which reads them back
 * into Variables.
 */
package jp.obvavan.reader

import android.content.DialogInterface
import android.os.Looper
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import com.google.android.material.bottomnavigation.BottomNavigationView
import jp.obvavan.reader.debug.ChannelActivity
import jp.obvavan.reader.main.MenuFragment
import jp.obvavan.reader.main.Tag
import jp.obvavan.reader.parameter.MenuItem
import jp.obvavan.reader.parameter.Parameters
import jp.obvavan.reader.parameter.SharedPreferenceStorage
import jp.obvavan.reader.parameter.Variables
import jp.obvavan.reader.setting.DisplayActivity
import com.beust.klaxon.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Start, menu, web page, channel and display settings. */
class StartAndMenuTest : ServerTest() {
    /**
     * A getter rather than a stored value, so each access returns the application Robolectric
     * created for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as ReaderApplication

    /**
     * Reads the message view of the most recently shown dialog; it fails if no dialog has been
     * shown yet.
     */
    private fun dialogMessage() =
        ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()

    @Test
    fun startLoadsSavedSettingsAndBackAsksBeforeLeaving() {
        // commit() writes synchronously, so every value is in place when onCreate reads the
        // preferences a few lines below.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putBoolean("is_dark_theme", true)
            .putString("follow_tags", """[{"id":2,"name":"Tech"}]""")
            .putString("history_items", """[{"id":"a01","url":"http://localhost:5500/articles/a01.html"}]""")
            .putString("favorite_items", """[{"id":"a02","url":"http://localhost:5500/articles/a02.html"}]""")
            .commit()
        // A second onCreate reruns the application's start-up, which is where the saved theme,
        // followed tags, history and favorites are loaded.
        app.onCreate()
        assertTrue(Variables.isDarkTheme)
        // The saved flag is not only kept in Variables but applied globally: is_dark_theme true
        // becomes night mode YES.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(listOf(2), Variables.followTags.map { it.id })
        assertEquals(listOf("a01"), Variables.historyItems.map { it.id })
        assertEquals(listOf("a02"), Variables.favoriteItems.map { it.id })

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Back on the main screen does not finish the activity at once; it first asks for
        // confirmation in a dialog.
        activity.onBackPressed()
        assertEquals(activity.getString(R.string.message_confirm_terminate), dialogMessage())
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The negative button takes effect only once the looper has run, after which the dialog is
        // gone and the activity is still running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun menuItemOpensItsWebPageAndHeaderOpensNothing() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Selecting the menu tab makes the navigation host swap fragments; the idle lets that
        // transaction run before the fragment is looked up.
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_menu
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment)!!
        // The shown tab lives in the host's child fragment manager as its primary navigation
        // fragment, not in the activity's own manager.
        val menu = host.childFragmentManager.primaryNavigationFragment as MenuFragment
        val list = menu.requireView().findViewById<ListView>(R.id.list_view)

        list.performItemClick(list.getChildAt(0), 0, 0) // header "アプリについて"
        // A header row starts no activity at all.
        assertNull(shadowOf(activity).nextStartedActivity)

        // The first real row opens WebActivity with the item's title and a URL carrying the os and
        // channel id query parameters.
        list.performItemClick(list.getChildAt(1), 1, 1)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, intent.component!!.className)
        assertEquals("利用規約", intent.getStringExtra("title"))
        assertEquals("http://localhost:5500/app/1/html/terms-of-service.html?os=android&id=soccer",
            intent.getStringExtra("url"))
    }

    @Test
    fun webPageShowsTitleAndUrlAndAlertsFromThePage() {
        // createIntent builds the intent the menu would start for this item, so the screen is
        // opened without going through the list.
        val intent = Variables.createIntent(MenuItem.InformationPrivacyPolicy, app)!!
        val activity = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        assertEquals("プライバシーポリシー", activity.supportActionBar!!.title)
        val web = shadowOf(activity.findViewById<WebView>(R.id.web_view))
        assertEquals("http://localhost:5500/app/1/html/privacy-policy.html?os=android&id=soccer", web.lastLoadedUrl)

        (web.getJavascriptInterface("native") as WebActivity.JavaScript)
            .postMessage("""{"method":"alert","title":"Notice","message":"Sent"}""")
        // The page script's alert request is shown through the main looper, hence the idle before
        // the dialog text is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Sent", dialogMessage())
    }

    @Test
    fun pickedChannelIsSavedAndFollowsCleared() {
        // Starts from channel baseball with one followed tag, both in memory and saved, so the
        // pick can be seen to replace the one and clear the other.
        Parameters.channelId = "baseball"
        Variables.followTags = listOf(Tag(JsonObject(mutableMapOf<String, Any?>("id" to 1, "name" to "News"))))
        SharedPreferenceStorage(app).followTags = Variables.followTags
        val intent = Variables.createIntent(MenuItem.DebugChannel, app)!!
        val activity = Robolectric.buildActivity(ChannelActivity::class.java, intent).setup().get()

        val list = activity.findViewById<ListView>(R.id.list_view)
        list.performItemClick(list.getChildAt(0), 0, 0) // "soccer"
        // Picking a channel updates Parameters, empties the followed tags in memory and in
        // storage, then closes the screen.
        assertEquals("soccer", Parameters.channelId)
        assertTrue(Variables.followTags.isEmpty())
        val saved = SharedPreferenceStorage(app)
        assertEquals("soccer", saved.channelId)
        assertTrue(saved.followTags.isEmpty())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun displaySwitchSavesAndAppliesTheDarkTheme() {
        val intent = Variables.createIntent(MenuItem.SettingDisplay, app)!!
        val activity = Robolectric.buildActivity(DisplayActivity::class.java, intent).setup().get()
        val switch = activity.findViewById<CompoundButton>(R.id.switch_dark_theme)
        // Off at first because nothing in this test has turned the dark theme on.
        assertFalse(switch.isChecked)

        // One click toggles the switch; the new choice is kept in Variables, written to storage
        // and applied as night mode straight away.
        switch.performClick()
        assertTrue(Variables.isDarkTheme)
        assertTrue(SharedPreferenceStorage(app).isDarkTheme)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())

        // With no tag followed yet, a restart keeps the saved choice.
        SharedPreferenceStorage(app).followTags = emptyList()
        // Rerunning start-up must read the saved true back rather than fall back to the light
        // theme.
        app.onCreate()
        assertTrue(Variables.isDarkTheme)
        assertTrue(SharedPreferenceStorage(app).isDarkTheme)
    }
}
