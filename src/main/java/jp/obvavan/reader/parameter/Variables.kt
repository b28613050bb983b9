/*
 * Holds process-wide mutable state in a companion object and derives server addresses from
 * Parameters. url follows the environment, and urlApp extends url unless the debug type points at
 * the local server. urlApi adds the channel id to url. createIntent maps a MenuItem to an Intent:
 * it launches settings and debug screens directly, and it gives WebActivity a title and a page
 * address for the other items. The getters are evaluated on each access, so intents reflect
 * Parameters as they are at call time.
 */
package jp.obvavan.reader.parameter

import android.content.Context
import android.content.Intent

import jp.obvavan.reader.WebActivity
import jp.obvavan.reader.debug.ChannelActivity
import jp.obvavan.reader.main.Tag
import jp.obvavan.reader.model.Article
import jp.obvavan.reader.setting.DisplayActivity

class Variables {
    companion object {
        /**
         * These are plain in-memory values that start as false and an empty list each time the
         * process starts. Nothing shown here saves them.
         */
        var isDarkTheme = false
        var followTags = listOf<Tag>()
        /**
         * Computed on every read, so a change to Parameters.environment takes effect at the next
         * access.
         */
        val url: String
            get() = when (Parameters.environment) {
                Environment.Production -> "https://reader.example"
                Environment.Staging -> "https://staging.reader.example"
                Environment.Sandbox -> "https://cache.reader.example"
                Environment.Local -> "http://localhost:5500"
            }
        val urlApp: String
            get() = when (Parameters.debugType) {
                DebugType.Local -> "http://localhost:5500"
                else -> "$url/app/1"
            }
        val urlApi: String
            get() = "$url/api/channels/${Parameters.channelId}"

        // History
        var historyItems = mutableListOf<Article>()
        /**
         * These lists live in the singleton companion, so any holder of a reference sees edits
         * made in place. Both start empty.
         */
        var favoriteItems = mutableListOf<Article>()

        /**
         * The nullable context is passed straight to each Intent. Items with no branch return
         * null, so callers must check the result before starting an activity.
         */
        fun createIntent(menuItem: MenuItem, context: Context?): Intent? {
            return when (menuItem) {
                MenuItem.DebugChannel -> Intent(context, ChannelActivity::class.java)

                // Settings and debug screens are plain explicit intents with no extras.
                MenuItem.SettingDisplay -> Intent(context, DisplayActivity::class.java)

                // In-app pages go through urlApp and carry os=android and the channel id, so they
                // follow both the environment and DebugType.Local. For channel 7 the terms page
                // ends in ?os=android&id=7.
                MenuItem.InformationTermsOfService -> {
                    Intent(context, WebActivity::class.java).apply {
                        putExtra("title", menuItem.title)
                        putExtra("url", "$urlApp/html/terms-of-service.html?os=android&id=${Parameters.channelId}")
                    }
                }
                MenuItem.InformationPrivacyPolicy -> {
                    Intent(context, WebActivity::class.java).apply {
                        putExtra("title", menuItem.title)
                        putExtra("url", "$urlApp/html/privacy-policy.html?os=android&id=${Parameters.channelId}")
                    }
                }

                // The contact and defect-report pages use the same path and query pattern as the
                // legal pages.
                MenuItem.SupportContact -> {
                    Intent(context, WebActivity::class.java).apply {
                        putExtra("title", menuItem.title)
                        putExtra("url", "$urlApp/html/contact.html?os=android&id=${Parameters.channelId}")
                    }
                }
                MenuItem.SupportDefectReport -> {
                    Intent(context, WebActivity::class.java).apply {
                        putExtra("title", menuItem.title)
                        putExtra("url", "$urlApp/html/defect-report.html?os=android&id=${Parameters.channelId}")
                    }
                }

                // Store listings are fixed addresses, unaffected by environment or channel. They
                // still open inside WebActivity with the item's title.
                MenuItem.AppGirlsReport -> {
                    Intent(context, WebActivity::class.java).apply {
                        putExtra("title", menuItem.title)
                        putExtra("url", "https://play.google.com/store/apps/details?id=com.example.app01")
                    }
                }

                MenuItem.AppGirlsMatome -> {
                    Intent(context, WebActivity::class.java).apply {
                        putExtra("title", menuItem.title)
                        putExtra("url", "https://play.google.com/store/apps/details?id=com.example.app02")
                    }
                }

                MenuItem.AppGentlemanMatome -> {
                    Intent(context, WebActivity::class.java).apply {
                        putExtra("title", menuItem.title)
                        putExtra("url", "https://play.google.com/store/apps/details?id=com.example.app03")
                    }
                }

                MenuItem.AppAnimeGameMatome -> {
                    Intent(context, WebActivity::class.java).apply {
                        putExtra("title", menuItem.title)
                        putExtra("url", "https://play.google.com/store/apps/details?id=com.example.app04")
                    }
                }

                MenuItem.AppCryptoCurrency -> {
                    Intent(context, WebActivity::class.java).apply {
                        putExtra("title", menuItem.title)
                        putExtra("url", "https://play.google.com/store/apps/details?id=com.example.app05")
                    }
                }

                MenuItem.AppLifeMatome -> {
                    Intent(context, WebActivity::class.java).apply {
                        putExtra("title", menuItem.title)
                        putExtra("url", "https://play.google.com/store/apps/details?id=com.example.app06")
                    }
                }

                MenuItem.AppBaseball -> {
                    Intent(context, WebActivity::class.java).apply {
                        putExtra("title", menuItem.title)
                        putExtra("url", "https://play.google.com/store/apps/details?id=com.example.app07")
                    }
                }

                MenuItem.AppCar -> {
                    Intent(context, WebActivity::class.java).apply {
                        putExtra("title", menuItem.title)
                        putExtra("url", "https://play.google.com/store/apps/details?id=com.example.app08")
                    }
                }

                // This is the last mapped item. Any MenuItem not listed falls to the else branch
                // and gets null.
                MenuItem.AppSoccer -> {
                    Intent(context, WebActivity::class.java).apply {
                        putExtra("title", menuItem.title)
                        putExtra("url", "https://play.google.com/store/apps/details?id=com.example.app09")
                    }
                }

                else -> null
            }
        }
    }
}
