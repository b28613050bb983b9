/*
 * Settings screen with a single dark-theme switch. The switch starts from Variables.isDarkTheme,
 * and each toggle updates that value, the stored preference and AppCompat's default night mode.
 */
package jp.obvavan.reader.setting

import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.databinding.DataBindingUtil

import jp.obvavan.reader.R
import jp.obvavan.reader.databinding.ActivityDisplayBinding
import jp.obvavan.reader.parameter.SharedPreferenceStorage
import jp.obvavan.reader.parameter.Variables

/**
 * Display settings: one switch for the dark theme, saved and applied at once.
 */
class DisplayActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivityDisplayBinding>(this, R.layout.activity_display)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            // The title comes from jp.obvavan.reader.parameter.MenuItem, written out in full
            // because its name clashes with the imported android.view.MenuItem.
            title = jp.obvavan.reader.parameter.MenuItem.SettingDisplay.title
        }

        // The switch is set before the listener is attached, so showing the initial state neither
        // saves nor reapplies the theme.
        binding.switchDarkTheme.isChecked = Variables.isDarkTheme
        binding.switchDarkTheme.setOnCheckedChangeListener { _, isChecked ->
            Variables.isDarkTheme = isChecked
            SharedPreferenceStorage(this).isDarkTheme = isChecked
            // Changing the default night mode recreates the running AppCompat activities, this one
            // included.
            AppCompatDelegate.setDefaultNightMode(
                if (isChecked) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow behaves like back and closes this screen.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> false
        }
    }
}
