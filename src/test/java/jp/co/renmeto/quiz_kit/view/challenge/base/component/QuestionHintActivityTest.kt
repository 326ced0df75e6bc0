/*
 * Opens the hint screen for tg_kanji questions put into its intent by QuestionIntentHelper, and
 * checks that exactly one of the hint image and the no-hints text is visible.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component

import android.content.Intent
import android.view.View
import extras.QuestionIntentHelper
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.useTestSubject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QuestionHintActivityTest {

    /**
     * setup() takes the activity through create, start and resume before it is returned.
     */
    private fun open(question: Question) = Robolectric.buildActivity(QuestionHintActivity::class.java,
        QuestionIntentHelper.putQuestion(Intent(QuizApplication.self, QuestionHintActivity::class.java), question)).setup().get()

    @Test
    fun theHintShowsItsImageOrElseTheNoHintsText() {
        // single() fails unless the tg_kanji subject has exactly one category; its first question
        // has no hint image and its second has one.
        val questions = useTestSubject("tg_kanji").quizCategories.single().questions
        val withoutImage = open(questions[0])
        assertEquals(View.VISIBLE, withoutImage.findViewById<View>(R.id.qk_challenge_hint_no_hints).visibility)
        assertEquals(View.GONE, withoutImage.findViewById<View>(R.id.qk_challenge_hint_image).visibility)
        val withImage = open(questions[1])
        assertEquals(View.VISIBLE, withImage.findViewById<View>(R.id.qk_challenge_hint_image).visibility)
        assertEquals(View.GONE, withImage.findViewById<View>(R.id.qk_challenge_hint_no_hints).visibility)
    }
}
