package jp.obvavan.reader.parameter

import android.content.SharedPreferences

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A flag kept under its own key; a missing key reads as false.
 */
class BooleanPreference(private val preferences: SharedPreferences, private val name: String) :
    ReadWriteProperty<Any, Boolean> {

    override fun getValue(thisRef: Any, property: KProperty<*>): Boolean {
        return preferences.getBoolean(this.name, false)
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
        preferences.edit()
            .putBoolean(this.name, value)
            .apply()
    }
}
