/*
 * Runs a JDK HttpServer on the loopback address at a free port and points the request class at it
 * through a system property, which is set before each test and cleared after it. Each test calls
 * an asynchronous request method, waits on a latch for the callback, and checks the status, API
 * code and message in the Result.Error's exception.
 */
package jp.co.renmeto.quiz_kit.model.feature

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The StudyCast API's error path against a StudyCast server on this machine (the calls that go
 * through are StudyCastConnectionTest's, against the stand-in server).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StudyCastConnectionAPIRequestTest {

    private lateinit var server: HttpServer

    @Before
    fun startServer() {
        // Port 0 lets the OS pick a free port, which is read back later from server.address; a
        // backlog of 0 means the system default.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // The server rejects every request with the API's error form.
        server.createContext("/api/v1/studyCasts/") { exchange ->
            val bytes = """{"code":1001,"success":false,"message":"unknown user"}""".toByteArray()
            // Passing the exact body length sets Content-Length, and exactly that many bytes must
            // then be written.
            exchange.sendResponseHeaders(400, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        // Synchronize meets an error page that is not JSON, as a proxy in between may send.
        server.createContext("/api/v1/studyCasts/synchronize") { exchange ->
            val bytes = "<html><body>Bad Gateway</body></html>".toByteArray()
            // HttpServer sends a request to the context with the longest matching path, so
            // synchronize gets this 502 page instead of the JSON error above.
            exchange.sendResponseHeaders(502, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        // The property is set after start so that the chosen port is known.
        System.setProperty(StudyCastConnectionAPIRequest.API_URL_KEY, "http://localhost:${server.address.port}")
    }

    @After
    fun stopServer() {
        // Clearing the property keeps later tests from aiming at a stopped server, and stop(0)
        // closes it without waiting for open exchanges.
        System.clearProperty(StudyCastConnectionAPIRequest.API_URL_KEY)
        server.stop(0)
    }

    private fun request() =
        StudyCastConnectionAPIRequest(true, ApplicationProvider.getApplicationContext<Application>())

    /**
     * Runs the call with a callback that stores the result and releases the latch; the wait is
     * capped at 10 seconds, so a missing callback fails the test instead of hanging it.
     */
    private fun await(call: ((Result<String>) -> Unit) -> Unit): Result<String> {
        val done = CountDownLatch(1)
        var result: Result<String>? = null
        call {
            result = it
            done.countDown()
        }
        assertTrue(done.await(10, TimeUnit.SECONDS))
        // The countdown comes after the assignment, and the latch makes that write visible to this
        // thread, so result is set here.
        return result!!
    }

    @Test
    fun aRejectedRequestCarriesTheApiErrorCode() {
        // The 400 response's JSON code and message must reach the exception together with the HTTP
        // status.
        val result = await { request().requestTimeAdd("key", "nobody", "programming", 20, it) }

        val exception = (result as Result.Error).exception as StudyCastConnectionAPIException
        assertEquals(400, exception.status)
        assertEquals(1001, exception.code)
        assertEquals("unknown user", exception.message)
    }

    @Test
    fun anErrorPageThatIsNotJsonStillEndsInAnError() {
        val result = await { request().requestSynchronize("key", "nobody", it) }

        // Only the status is checked, because the HTML body carries no API code or message.
        assertEquals(502, ((result as Result.Error).exception as StudyCastConnectionAPIException).status)
    }
}
