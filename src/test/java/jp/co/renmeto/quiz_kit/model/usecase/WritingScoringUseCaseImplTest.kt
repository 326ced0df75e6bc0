/*
 * Starts an HTTP server on the loopback address and points WritingScoringUseCaseImpl at it through
 * a system property, so scoring goes to this server. Each test sets the reply before calling
 * score; the handler records the request body and answers with the reply as JSON. @Before sets up
 * the server and the property before any use case is built, and @After clears the property and
 * stops the server. The test then checks the parsed judge and scores, the model answer, the totals
 * derived from them, and the inquiry text.
 */
package jp.co.renmeto.quiz_kit.model.usecase

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import jp.co.renmeto.quiz_kit.model.entity.protocol.IQuestion
import jp.co.renmeto.quiz_kit.model.question.QuestionType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The writing scoring client against a scoring server on this machine: what a scored answer gives
 * beyond the writing result screen (ComposeChallengeScreenTest), the judge and the inquiry text.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WritingScoringUseCaseImplTest {

    private lateinit var server: HttpServer
    /**
     * The JSON body the handler sends back, set by each test before scoring.
     */
    private var reply = ""
    /**
     * The body of the last request, recorded on the server's handler thread.
     */
    private var received = ""

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port, which the property below reads back from the
        // server address.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/score") { exchange ->
            received = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val bytes = reply.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            // The content length is the byte count of the encoded reply, not its character count.
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        System.setProperty(
            WritingScoringUseCaseImpl.API_URL_KEY,
            "http://localhost:${server.address.port}/score"
        )
    }

    @After
    fun stopServer() {
        System.clearProperty(WritingScoringUseCaseImpl.API_URL_KEY)
        server.stop(0)
    }

    /**
     * Stub writing question whose descriptionAnswer is the model answer and whose word range is
     * 5..50; the answer scored below has 8 words.
     */
    private val question = object : IQuestion {
        override val questionType = QuestionType.WRITING
        override val id = "q1"
        override val description = "Write about your town."
        override val extraDescription = ""
        override val descriptionAnswer = "My town is small but lively."
        override val hintDescription = ""
        override val choices = listOf<String>()
        override val plainAnswer = ""
        override val wordCountRange: IntRange? = 5..50
        override val answerExplanation = ""
        override val hasSound = false
        override val soundPath = ""
    }

    private fun useCase() =
        WritingScoringUseCaseImpl(ApplicationProvider.getApplicationContext<Application>())

    @Test
    fun aScoredAnswerGivesTheJudgeAndTheScores() = runBlocking {
        reply = """{"judge":"A","preScoring":"Well done.","scores":[
            {"title":"Content","description":"Ideas","score":3,"total":4,"comment":"Clear."},
            {"title":"Grammar","description":"Accuracy","score":4,"total":4,"comment":"No errors."}]}"""
        val useCase = useCase()

        useCase.score("My town has a river and a park.", question)

        // The request must carry the user's answer text.
        assertTrue(received.contains("My town has a river and a park."))
        val result = useCase.result!!
        assertEquals("A", result.judge)
        assertEquals("Well done.", result.preScoring)
        // The model answer comes from the question's descriptionAnswer, not from the reply.
        assertEquals("My town is small but lively.", result.modelAnswer)
        assertEquals(listOf("Content", "Grammar"), result.scores.map { it.title })
        // Scores add up as 3 + 4 = 7 and totals as 4 + 4 = 8, which gives "7/8".
        assertEquals(7, useCase.score)
        assertEquals(8, useCase.total)
        assertEquals("7/8", useCase.totalScore)
        // The inquiry text carries the judge after the "評価: " label.
        assertTrue(useCase.makeInquiryString().contains("評価: A"))
    }
}
