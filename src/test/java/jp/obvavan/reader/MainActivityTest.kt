/*
 * Checks how MainActivity starts: four bottom navigation items, the navigation host showing
 * HomeFragment first, and a home pager that fills to four pages once the server's tags arrive.
 */
package jp.obvavan.reader

import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import jp.obvavan.reader.main.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class MainActivityTest : ServerTest() {
    @Test
    fun startsOnTheHomeTabUnderTheBottomNavigation() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        assertEquals(4, nav.menu.size())
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment)!!
        assertTrue(host.childFragmentManager.primaryNavigationFragment is HomeFragment)
        val pager = activity.findViewById<ViewPager>(R.id.view_pager)
        // There is no assert here, because waitUntil throws after ten seconds if the count never
        // reaches four.
        waitUntil { (pager.adapter?.count ?: 0) == 4 }
    }
}
