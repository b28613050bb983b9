/*
 * Loads saved settings from SharedPreferenceStorage into the shared Variables and Parameters
 * before any screen starts. It picks a default night mode when nothing has been chosen yet,
 * applies it, and then sets up WebView debugging and MobileAds.
 */
package jp.obvavan.reader

import android.app.Application
import android.content.pm.ApplicationInfo
import android.webkit.WebView
import androidx.appcompat.app.AppCompatDelegate
import com.google.android.gms.ads.MobileAds
import jp.obvavan.reader.parameter.DebugType
import jp.obvavan.reader.parameter.Parameters
import jp.obvavan.reader.parameter.SharedPreferenceStorage
import jp.obvavan.reader.parameter.Variables

class ReaderApplication : Application() {

    override fun onCreate() {
        // チャンネルID
        if (Parameters.debugType != DebugType.None)
            // The stored channel ID replaces the one in Parameters only when debugType is not
            // None.
            Parameters.channelId = SharedPreferenceStorage(this).channelId

        // ダークテーマ
        Variables.isDarkTheme = SharedPreferenceStorage(this).isDarkTheme

        // フォロー
        Variables.followTags = SharedPreferenceStorage(this).followTags
        Variables.historyItems = SharedPreferenceStorage(this).historyItems
        Variables.favoriteItems = SharedPreferenceStorage(this).favoriteItems

        // デフォルトにする
        if (Variables.followTags.size == 0 && !SharedPreferenceStorage(this).isDarkThemeSaved) {
            // The resource value yes selects dark and any other value selects light; the result is
            // then saved to storage.
            when (getString(R.string.mode_night)) {
                "yes" -> Variables.isDarkTheme = true
                else -> Variables.isDarkTheme = false
            }
            SharedPreferenceStorage(this).isDarkTheme = Variables.isDarkTheme
        }

        // ダークテーマ
        if (Variables.isDarkTheme)
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        else if (!Variables.isDarkTheme)
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        // WebViewデバッグ
        if (0 != (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE))
            // Enabled only when the app is flagged debuggable.
            WebView.setWebContentsDebuggingEnabled(true)

        // アドモブ
        MobileAds.initialize(this) {}

        // Called last, after all the globals are filled.
        super.onCreate()
    }
}
