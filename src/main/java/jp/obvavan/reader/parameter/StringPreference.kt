/*
 * Property delegate that keeps one string in the given SharedPreferences under a fixed key. Writes
 * use apply, so they show in memory at once and are written to disk in the background.
 */
package jp.obvavan.reader.parameter

import android.content.SharedPreferences

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A string kept under its own key; a missing key reads as "".
 */
class StringPreference(private val preferences: SharedPreferences, private val name: String) :
    ReadWriteProperty<Any, String> {

    override fun getValue(thisRef: Any, property: KProperty<*>): String {
        return preferences.getString(this.name, "") ?: ""
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: String) {
        preferences.edit()
            .putString(this.name, value)
            .apply()
    }
}
