/*
 * Exposes one JSON item as an ALArticle by reading each field from jsonObject on every property
 * access rather than copying it. Top-level keys supply the article fields, and the nested
 * "website" object supplies the source metadata, with missing strings falling back to empty text,
 * "url" or null. websiteTitle combines the site's isAuthor flag with the global
 * Parameters.isOneWebsite switch.
 */
package jp.obvavan.reader.model

import android.text.format.DateFormat
import com.beust.klaxon.JsonArray
import com.beust.klaxon.JsonObject
import jp.obvavan.library.ALArticle
import jp.obvavan.reader.parameter.Constants
import jp.obvavan.reader.parameter.Parameters

class Article(val jsonObject: JsonObject) : ALArticle
{
    override var isRead: Boolean = false

    // Read from the nested website object, and false when either that object or its flag is
    // absent.
    private val isAuthor: Boolean
        get () {
            return jsonObject.obj("website")?.boolean("isAuthor") ?: false
        }

    // MARK: - Item

    override val title: String
        get() = jsonObject.string("title") ?: ""
    // When the site is author-based, the author name is used and the website title is the
    // fallback; for example, isAuthor true with no "author" key gives the website title.
    override val websiteTitle: String
        get() {
            var text = ""

            if (isAuthor) {         // 著者名を表示する
                jsonObject.string("author")?.let {
                    text = it
                } ?: run {
                    jsonObject.obj("website")?.string("title")?.let {
                        text = it
                    }
                }
            } else {
                jsonObject.obj("website")?.string("title")?.let {
                    text = it
                }
            }

            // In multi-site mode the source name is returned as is; in single-site mode it is
            // replaced by the tag names whenever at least one tag has a name.
            if (!Parameters.isOneWebsite) {
                return text
            }

            // タグ名を空白区切りで連結する
            var tagBuilder: StringBuilder? = null
            // Tags [{name:"A"},{},{name:"B"}] give "A B": nameless tags are skipped, and the first
            // name starts the builder, so no leading space appears.
            jsonObject.array<JsonObject>("tags")?.let { tags ->
                for (tag in tags) {
                    tag.string("name")?.let { name ->
                        tagBuilder?.let {
                            tagBuilder!!.append(" ${name}")
                        } ?: run {
                            tagBuilder = StringBuilder(name)
                        }
                    }
                }
            }
            tagBuilder?.let {
                text = tagBuilder!!.toString()
            }
            return text
        }
    override val date: CharSequence
        get() = DateFormat.format(Constants.DATETIME_FORMAT, (jsonObject.long("published") ?: 0))
    override val url: String
        get() = jsonObject.string("url") ?: "url"
    override val visualUrl: String?
        get() = jsonObject.string("imageCache")
    override val visualUrlOriginal: String?
        get() = jsonObject.string("image")

    // MARK: - Website

    override val websiteVisualUrl: String?
        get() = jsonObject.obj("website")?.string("visualUrl")
    override val websiteContentType: String?
        get() = jsonObject.obj("website")?.string("contentType")
    override val websiteService: String?
        get() = jsonObject.obj("website")?.string("service")
    override val viewStyle: String?
        get() = jsonObject.obj("website")?.string("viewStyle")

    val id: String?
        get() = jsonObject.string("id")
    val displayView: String?
        get() = jsonObject.obj("website")?.string("displayView")
}
