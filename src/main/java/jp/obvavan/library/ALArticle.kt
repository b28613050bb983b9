/*
 * Defines the article data a list row shows, all read-only except the writable read flag.
 */
package jp.obvavan.library

interface ALArticle {
    val url: String?

    val date: CharSequence

    val title: String

    var isRead: Boolean

    val websiteTitle: String

    val visualUrl: String?

    val visualUrlOriginal: String?

    val websiteVisualUrl: String?

    val websiteService: String?

    val viewStyle: String?

    val websiteContentType: String?
}
