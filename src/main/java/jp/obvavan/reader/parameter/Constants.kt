/*
 * Holds compile-time constants for the server endpoints and referrer, plus app-wide values such as
 * the date pattern used by Article.date and a user agent suffix.
 */
package jp.obvavan.reader.parameter

class Constants
{
    companion object
    {
        // MARK: - Url, Params

        const val REFERRER = "http://reader-site.example/"
        const val SERVER_URL_PRODUCTION = "https://reader-app.example"
        const val SERVER_URL_STAGING = "https://staging.reader-app.example"
        const val SERVER_URL_SANDBOX = "https://reader-cache.example"
        const val SERVER_URL_LOCAL = "http://localhost:5500"

        // MARK: - Application

        const val DATETIME_FORMAT = "MM月dd日 kk:mm"
        const val USER_AGENT_SUFFIX = "MFAndroid"
        const val HTML_VERSION = 1
    }
}
