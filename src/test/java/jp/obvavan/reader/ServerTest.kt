package jp.obvavan.reader

import android.os.Looper
import contentserver.ContentServer
import jp.obvavan.reader.parameter.Environment
import jp.obvavan.reader.parameter.Parameters
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Points the app at the content server stand-in, which runs for each test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class ServerTest {
    protected lateinit var server: ContentServer

    @Before
    fun startServer() {
        // Each test has a server of its own: a connection kept alive from an earlier one is dead.
        System.setProperty("http.keepAlive", "false")
        Parameters.environment = Environment.Local
        Parameters.channelId = "soccer"
        server = ContentServer.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /** Runs the main looper until [done] holds: the app's requests answer from other threads. */
    protected fun waitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
