/*
 * Serves as a property delegate that stores a list of Article items in SharedPreferences as one
 * JSON array string under a single key. Each read parses the stored text into new Article objects.
 * Each write serializes every article's jsonObject back into an array and saves it asynchronously
 * with apply(), replacing the whole previous list.
 */
package jp.obvavan.reader.parameter

import android.content.SharedPreferences
import com.beust.klaxon.JsonArray
import com.beust.klaxon.JsonObject
import com.beust.klaxon.Parser
import jp.obvavan.reader.model.Article
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ItemsPreference (
        private val preferences: SharedPreferences,
        private val name: String)
    : ReadWriteProperty<Any, MutableList<Article>>
{
    override fun getValue(thisRef: Any, property: KProperty<*>): MutableList<Article> {
        // A missing key defaults to "[]", so nothing saved yet reads as an empty list.
        val string = preferences.getString(name, "[]") ?: return mutableListOf()
        val anyJson = Parser.default().parse(StringBuilder(string))

        (anyJson as? JsonArray<JsonObject>)?.let { jsonArray ->
            val list = mutableListOf<Article>()
            for (it in jsonArray) {
                list.add(Article(it))
            }
            return list
        }
        return mutableListOf<Article>()
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: MutableList<Article>) {
        val array = JsonArray<JsonObject>()
        for (item in value) {
            array.add(item.jsonObject)
        }
        preferences.edit()
            .putString(name, array.toJsonString())
            .apply()
    }
}
