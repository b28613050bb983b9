/*
 * Gives typed access to the app's default SharedPreferences through property delegates, with one
 * key constant per property. The history and favorite lists use ItemsPreference, so each read
 * re-parses the stored JSON and each assignment rewrites the whole list.
 */
package jp.obvavan.reader.parameter

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import jp.obvavan.reader.main.Tag
import jp.obvavan.reader.model.Article

class SharedPreferenceStorage(context: Context) {

    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)
    var channelId by StringPreference(prefs, CHANNEL_ID)
    var isDarkTheme by BooleanPreference(prefs, IS_DARK_THEME)
    /**
     * Lets callers tell a saved false apart from a theme choice that was never saved.
     */
    val isDarkThemeSaved get() = prefs.contains(IS_DARK_THEME)
    var followTags by TagsPreference(prefs, FOLLOW_TAGS)
    var historyItems by ItemsPreference(prefs, HISTORY_ITEMS)
    var favoriteItems by ItemsPreference(prefs, FAVORITE_ITEMS)

    companion object {
        private const val CHANNEL_ID = "channel_id"
        private const val IS_DARK_THEME = "is_dark_theme"
        private const val FOLLOW_TAGS = "follow_tags"
        private const val HISTORY_ITEMS = "history_items"
        private const val FAVORITE_ITEMS = "favorite_items"
    }
}
