/*
 * Hosts the bottom-navigation screens. After applying the app theme and inflating the layout, it
 * binds the bottom bar to the nav host's controller, and it replaces back handling with a confirm
 * dialog.
 */
package jp.obvavan.reader

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.navigation.findNavController
import androidx.navigation.ui.NavigationUI
import com.google.android.material.bottomnavigation.BottomNavigationView

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set before the layout is inflated so that the views pick up this theme.
        setTheme(R.style.App_Theme)

        DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_main)

        val navController = findNavController(R.id.main_nav_host_fragment)

        NavigationUI.setupWithNavController(findViewById<BottomNavigationView>(R.id.bottom_navigation), navController)
    }

    /**
     * Never calls super, so back never pops navigation; Yes only moves the task behind and keeps
     * the activity alive.
     */
    override fun onBackPressed() {
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.title_confirm))
            .setMessage(getString(R.string.message_confirm_terminate))

            .setPositiveButton(getString(R.string.action_yes), { _, _ ->
                moveTaskToBack(true)
            })

            .setNegativeButton(getString(R.string.action_no), null)

            .show()
    }

}
