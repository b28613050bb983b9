/*
 * Hosts navigation with KeepStateNavigator in place of the default fragment navigator, bound to
 * this fragment's child manager and container id.
 */
package jp.obvavan.library

import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment

class KeepStateNavHostFragment: NavHostFragment() {
    override fun createFragmentNavigator(): Navigator<out FragmentNavigator.Destination> {
        return KeepStateNavigator(requireContext(), childFragmentManager, id)
    }
}
