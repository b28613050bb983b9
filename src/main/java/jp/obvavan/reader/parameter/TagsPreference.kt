/*
 * Exposes one SharedPreferences string entry as a delegated List<Tag> property. The tags are
 * stored as a JSON array of their JSON objects. Every read parses the stored string again and
 * every write replaces it, with nothing cached between calls.
 */
package jp.obvavan.reader.parameter

import android.content.SharedPreferences

import com.beust.klaxon.JsonArray
import com.beust.klaxon.JsonObject
import com.beust.klaxon.Parser

import jp.obvavan.reader.main.Tag

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class TagsPreference(private val preferences: SharedPreferences, private val name: String) :
    ReadWriteProperty<Any, List<Tag>> {

    override fun getValue(thisRef: Any, property: KProperty<*>): List<Tag> {
        val jsonString = preferences.getString(this.name, "[]") ?: return emptyList()
        // A parsed value that is not a JSON array of objects gives an empty list instead of a cast
        // failure.
        val json = Parser.default().parse(StringBuilder(jsonString)) as? JsonArray<JsonObject> ?: return emptyList()

        val items = mutableListOf<Tag>()
        for (jsonObject in json) {
            val id = jsonObject.int("id")
            // Objects without an integer id are dropped. A stored array of three objects where one
            // lacks an id reads back as two tags.
            if (id != null) {
                items.add(Tag(jsonObject))
            }
        }

        return items
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: List<Tag>) {
        val array = JsonArray<JsonObject>()
        for (tag in value) {
            array.add(tag.jsonObject)
        }

        preferences.edit()
            .putString(this.name, array.toJsonString())
            .apply()
    }
}
