/*
 * Wraps one website JSON object and reads each field from it on every access. A missing key
 * becomes 0, an empty string or the epoch start, while only visualUrl stays null.
 */
package jp.obvavan.reader.main

import android.text.format.DateFormat
import com.beust.klaxon.JsonObject
import jp.obvavan.reader.parameter.Constants

class Website(val jsonObject: JsonObject) {

    val id: Int
        get() = jsonObject.int("id") ?: 0

    val title: String
        get() = jsonObject.string("title") ?: ""

    val date: CharSequence
        get() {
            return DateFormat.format(Constants.DATETIME_FORMAT, jsonObject.long("contentsUpdated") ?: 0L)
        }

    val visualUrl: String?
        get() = jsonObject.string("visualUrl")

    override fun toString(): String {
        return jsonObject.string("title") ?: ""
    }
}
