/*
 * Wraps one tag JSON object and reads each field from it on every access. Missing keys fall back
 * to 0 or an empty string, and a missing contentsUpdated is formatted as time 0 using
 * Constants.DATETIME_FORMAT.
 */
package jp.obvavan.reader.main

import android.text.format.DateFormat
import com.beust.klaxon.JsonObject
import jp.obvavan.reader.parameter.Constants

class Tag(val jsonObject: JsonObject) {
    // id
    val id: Int
        get() {
            return jsonObject.int("id") ?: 0
        }

    // 名前
    val name: String
        get() {
            return jsonObject.string("name") ?: ""
        }

    // 日付
    val date: CharSequence
        get() {
            return DateFormat.format(Constants.DATETIME_FORMAT, jsonObject.long("contentsUpdated") ?: 0L)
        }

    override fun toString(): String {
        return jsonObject.string("name") ?: ""
    }
}
