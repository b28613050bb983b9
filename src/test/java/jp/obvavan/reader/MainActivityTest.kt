package jp.obvavan.reader

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import contentserver.ContentServer
import jp.obvavan.reader.parameter.Environment
import jp.obvavan.reader.parameter.Parameters
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var server: ContentServer

    @Before
    fun setUp() {
        Parameters.environment = Environment.Local
        server = ContentServer.start()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun startsWithBottomNavigationAndHomeTab() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val nav = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        assertEquals(4, nav.menu.size())
        val host = (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment)
        assertNotNull(host!!.childFragmentManager.primaryNavigationFragment)
    }
}
