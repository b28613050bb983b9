package jp.obvavan.reader

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import contentserver.ContentServer
import jp.obvavan.reader.parameter.Environment
import jp.obvavan.reader.parameter.Parameters
import java.net.InetSocketAddress
import java.util.Collections
import org.junit.After
import org.junit.Assert.assertEquals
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
    private var stand: HttpServer? = null
    // What the app's threads and coroutines let escape: on a device each of these ends the app.
    private val uncaught = Collections.synchronizedList(mutableListOf<Throwable>())

    @Before
    fun startServer() {
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught += e }
        // Each test has a server of its own: a connection kept alive from an earlier one is dead.
        System.setProperty("http.keepAlive", "false")
        Parameters.environment = Environment.Local
        Parameters.channelId = "soccer"
        server = ContentServer.start()
    }

    @After
    fun stopServer() {
        server.stop()
        stand?.stop(0)
        Thread.setDefaultUncaughtExceptionHandler(null)
        assertEquals(emptyList<Throwable>(), uncaught.toList())
    }

    /** In place of the stand-in, a server that answers every request with 200 and [body]. */
    protected fun serveOnly(body: String) {
        server.stop()
        stand?.stop(0)
        stand = HttpServer.create(InetSocketAddress("127.0.0.1", 5500), 0).apply {
            createContext("/") { it.sendResponseHeaders(200, body.length.toLong()); it.responseBody.use { out -> out.write(body.toByteArray()) } }
            start()
        }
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
