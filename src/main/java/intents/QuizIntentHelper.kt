/*
 * Passes a question gallery's data to another screen by keeping it in an in-memory map under a
 * random key and putting only that key in the intent. addCategoryExtras builds the source from a
 * category's loaded questions, and addChallengeExtras builds it from a challenge's user answers;
 * both then store it through put. On the receiving side, galleryDataSourceFrom looks the key up
 * again. The map is shared by all callers and is only touched inside synchronized(dataSources),
 * and the receiver has to run in the same process, since only the key travels.
 */
package intents

import android.app.Activity
import android.content.Intent
import java.util.UUID
import jp.co.renmeto.quiz_kit.model.common.GalleryDataSource
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.style.QKStyle
import jp.co.renmeto.quiz_kit.service.common.ChallengeService

/**
 * Hands the question gallery its questions: a category's questions, or the questions of a
 * challenge with the user's answers, opened at the given question. The data source stays here
 * under a key that the intent carries.
 */
object QuizIntentHelper {
    /**
     * Name of the string extra that carries the map key.
     */
    private const val GALLERY_KEY = "jp.co.renmeto.quiz_kit.gallery_key"

    private val dataSources = HashMap<String, GalleryDataSource>()

    @JvmStatic
    fun addCategoryExtras(intent: Intent, category: QuizCategory, question: Question): Intent {
        val questions = category.questions.loadedQuestions
        // No answer kinds are passed, so the gallery hides answer marks; if the question is not in
        // the list, indexOf gives -1.
        return put(intent, QuestionsGalleryDataSource(category.name, category.qkStyle, questions, null, questions.indexOf(question)))
    }

    @JvmStatic
    fun addChallengeExtras(activity: Activity, intent: Intent, service: ChallengeService, question: Question): Intent {
        val challenge = service.challenge
        val answers = challenge.userAnswers
        // Questions and answer kinds both come from the same answers list, so index i of each
        // refers to the same answer.
        val questions = answers.map { it.question }
        return put(intent, QuestionsGalleryDataSource(challenge.getName(activity), null, questions,
            answers.map { it.answerKind }, questions.indexOf(question)))
    }

    @JvmStatic
    fun galleryDataSourceFrom(intent: Intent): GalleryDataSource =
        intent.getStringExtra(GALLERY_KEY)?.let { key -> synchronized(dataSources) { dataSources[key] } }
            ?: error("No gallery data in the intent")

    private fun put(intent: Intent, dataSource: GalleryDataSource): Intent {
        // A random UUID per call, so two launches with the same question get separate entries.
        val key = UUID.randomUUID().toString()
        synchronized(dataSources) { dataSources[key] = dataSource }
        return intent.putExtra(GALLERY_KEY, key)
    }

    /**
     * Answer kinds, when given, are shown beside each question.
     */
    private class QuestionsGalleryDataSource(
        name: String,
        qkStyle: QKStyle?,
        private val questions: List<Question>,
        private val answerKinds: List<AnswerKind>?,
        startIndex: Int,
    ) : GalleryDataSource(name, qkStyle) {
        init {
            // Turns the -1 that indexOf gives for an unknown question into 0, so the gallery opens
            // at the first question.
            currentIndex = startIndex.coerceAtLeast(0)
        }

        override val questionsCount: Int get() = questions.size
        override val currentQuestion: Question get() = questions[currentIndex]
        /**
         * With no answer kinds, or fewer kinds than questions, the index falls back to MARU.
         */
        override val currentAnswerKind: AnswerKind get() = answerKinds?.getOrNull(currentIndex) ?: AnswerKind.MARU
        override val isShowAnswerKind: Boolean get() = answerKinds != null
        override fun get(at: Int): Question = questions[at]
    }
}
