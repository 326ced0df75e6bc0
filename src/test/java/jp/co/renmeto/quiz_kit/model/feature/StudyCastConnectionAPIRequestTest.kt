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
 * The StudyCast API calls against a StudyCast server on this machine.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StudyCastConnectionAPIRequestTest {

    private lateinit var server: HttpServer
    private var status = 200
    private var reply = """{"success":true}"""
    private val requests = mutableListOf<String>()

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/api/v1/studyCasts/") { exchange ->
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            requests.add("${exchange.requestMethod} ${exchange.requestURI.path} " +
                "${exchange.requestHeaders.getFirst("Authorization")} $body")
            val bytes = reply.toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        System.setProperty(StudyCastConnectionAPIRequest.API_URL_KEY, "http://localhost:${server.address.port}")
    }

    @After
    fun stopServer() {
        System.clearProperty(StudyCastConnectionAPIRequest.API_URL_KEY)
        server.stop(0)
    }

    private fun request() =
        StudyCastConnectionAPIRequest(true, ApplicationProvider.getApplicationContext<Application>())

    private fun await(call: ((Result<String>) -> Unit) -> Unit): Result<String> {
        val done = CountDownLatch(1)
        var result: Result<String>? = null
        call {
            result = it
            done.countDown()
        }
        assertTrue(done.await(10, TimeUnit.SECONDS))
        return result!!
    }

    @Test
    fun timeAddPostsTheStudyTime() {
        val result = await { request().requestTimeAdd("key", "user1", "programming", 42, it) }

        assertTrue(result is Result.Success)
        val sent = requests.single()
        assertTrue(sent, sent.startsWith("POST /api/v1/studyCasts/timeAdd Bearer key "))
        assertTrue(sent, sent.contains("\"time\":42") && sent.contains("\"userKey\":\"user1\""))
    }

    @Test
    fun synchronizePatchesTheUserKey() {
        val result = await { request().requestSynchronize("key", "user1", it) }

        assertTrue(result is Result.Success)
        assertTrue(requests.single().startsWith("PATCH /api/v1/studyCasts/synchronize"))
    }

    @Test
    fun aRejectedRequestCarriesTheApiErrorCode() {
        status = 400
        reply = """{"code":1001,"success":false,"message":"unknown user"}"""

        val result = await { request().requestTimeAdd("key", "nobody", "programming", 20, it) }

        val exception = (result as Result.Error).exception as StudyCastConnectionAPIException
        assertEquals(400, exception.status)
        assertEquals(1001, exception.code)
        assertEquals("unknown user", exception.message)
    }
}
