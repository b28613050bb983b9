/*
 * A fragment navigator that switches destinations by hiding the current primary fragment and
 * showing the target instead of replacing it, so visited fragments stay alive with their view
 * state. Each destination's fragment is found again through a tag made from its destination id and
 * is created only on the first visit.
 */
package jp.obvavan.library

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator

@Navigator.Name("keep_state_fragment")
class KeepStateNavigator(
    private val context: Context,
    private val manager: FragmentManager,
    private val containerId: Int
) : FragmentNavigator(context, manager, containerId) {

    override fun navigate(
        destination: Destination,
        args: Bundle?,
        navOptions: NavOptions?,
        navigatorExtras: Navigator.Extras?
    ): NavDestination? {
        // Once the manager has saved its state no transaction can be committed, so navigation is
        // skipped and null is returned.
        if (manager.isStateSaved) return null
        val className = destination.className.let {
            // A class name that begins with a dot is relative to the app package.
            if (it[0] == '.') context.packageName + it else it
        }
        val tag = destination.id.toString()
        val ft = manager.beginTransaction()

        val currentFragment = manager.primaryNavigationFragment
        if (currentFragment != null) {
            ft.hide(currentFragment)
        }

        var fragment = manager.findFragmentByTag(tag)
        if (fragment == null) {
            fragment = instantiateFragment(context, manager, className, args)
            ft.add(containerId, fragment, tag)
        }

        // A reused fragment also receives the new arguments.
        fragment.arguments = args

        ft.show(fragment)
        ft.setPrimaryNavigationFragment(fragment)

        ft.commit()
        return destination
    }
}
