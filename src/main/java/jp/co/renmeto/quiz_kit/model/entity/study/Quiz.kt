package jp.co.renmeto.quiz_kit.model.entity.study

import android.content.Context

import java.util.Locale

import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.model.entity.protocol.IQuiz
import jp.co.renmeto.quiz_kit.model.question.Question

import app.util.getOrEmpty

import util.HelpDialogPrefs

/**
 * Score fields derive from cached counts, so callers must run updateStatus after question state
 * changes.
 */
open class Quiz(
    val quizCategory: QuizCategory,
    id: String,
    name: String,
    description: String,
    imageResID: Int,
    override val answerCount: Int,
    val instruction: String,
    override val questions: List<Question>,
) : StudyObject(id, name, description, imageResID), IQuiz {

    constructor(
        context: Context,
        quizCategory: QuizCategory,
        id: String,
        name: String,
        description: String,
        imageName: String,
        answerCount: Int,
        instruction: String,
        questions: List<Question>,
    ) : this(
        quizCategory,
        id,
        name,
        description,
        StudyObject.imageResIDFromImageName(context, imageName),
        answerCount,
        instruction,
        questions
    )

    /**
     * CSV columns 0-3 hold id, name, description and image name, 6 the answer count and 7 the
     * instruction; a non-numeric column 6 throws NumberFormatException.
     */
    constructor(
        context: Context,
        quizCategory: QuizCategory,
        csvArray: Array<String>,
        questions: List<Question>,
    ) : this(
        context,
        quizCategory,
        csvArray.getOrEmpty(0),
        csvArray.getOrEmpty(1),
        csvArray.getOrEmpty(2),
        csvArray.getOrEmpty(3),
        csvArray.getOrEmpty(6).toInt(),
        csvArray.getOrEmpty(7),
        questions
    ) {
        // Links each question back to this quiz; the other constructors leave that link unset.
        questions.forEach { it.quiz = this }
    }

    override val questionsCount: Int
        get() = questions.size

    override val challengedQuestionsCount: Int
        get() = cachedChallengedQuestionsCount

    /**
     * With 10 questions and a questionScore of 5, maxScore is 50.
     */
    override val maxScore: Int
        get() = questionsCount * quizCategory.questionScore

    override var cachedClearedQuestionsCount = 0
    override val clearedQuestionsCount: Int
        get() = cachedClearedQuestionsCount

    override val score: Int
        get() = cachedClearedQuestionsCount * quizCategory.questionScore

    override var cachedChallengedQuestionsCount = 0

    override var mantenCount = 0

    override var indexInQuizCategory = 0

    /**
     * Recounts from the questions themselves, replacing whatever the cached counts held.
     */
    fun updateStatus() {
        var clearedCount = 0
        var challengedCount = 0
        for (question in questions) {
            if (question.isCleared) {
                clearedCount++
            }
            if (question.isChallenged) {
                challengedCount++
            }
        }
        cachedClearedQuestionsCount = clearedCount
        cachedChallengedQuestionsCount = challengedCount
    }

    /**
     * Clears only this quiz's own state; resetWithQuestions also resets each question.
     */
    override fun reset() {
        cachedClearedQuestionsCount = 0
        cachedChallengedQuestionsCount = 0
        mantenCount = 0
        recordMillTime = -1
    }

    fun resetWithQuestions() {
        reset()
        questions.forEach { q ->
            q.reset()
        }
    }

    /**
     * A negative value means no record time has been set.
     */
    var recordMillTime: Long = -1

    override val recordTimeString: String
        get() = if (recordMillTime < 0) {
            "-"
        } else {
            // 12345 ms shows as "12.3"; the Japanese locale fixes the decimal point whatever the
            // device locale.
            String.format(Locale.JAPAN, "%.1f", recordMillTime.toDouble() / 1000)
        }

    fun updateRecordMillTime(newRecordMillTime: Long): Boolean {
        // Keeps the fastest time, so a smaller value wins; returns true only when the record was
        // replaced.
        return if (recordMillTime < 0 || recordMillTime > newRecordMillTime) {
            recordMillTime = newRecordMillTime
            true
        } else {
            false
        }
    }

    fun addMantenCount() {
        mantenCount++
    }

    /**
     * Returns null for an out-of-range index instead of throwing.
     */
    fun getQuestion(index: Int): Question? {
        if (index in questions.indices) {
            return questions[index]
        }
        return null
    }

    override fun questionAtRandom(): Question {
        // Uses the shared random source; on an empty question list random throws
        // NoSuchElementException.
        return questions.random(HelpDialogPrefs.sharedRandom())
    }

    @JvmOverloads
    open fun challengeQuestions(
        count: Int = answerCount,
        isOrdered: Boolean = quizCategory.isChallengeQuestionsOrdered
    ): List<Question> {
        // The one-question list built here is not returned, so count 1 follows the normal path
        // below.
        if (count == 1) {
            val results = ArrayList<Question>(1)
            results.add(questionAtRandom())
        }
        val mainQuestions =
            if (isOrdered) this.questions.toList() else this.questions.shuffled()
        // An exact count returns every question; a smaller count takes the first count of the
        // ordered or shuffled list.
        if (count == questionsCount) {
            return mainQuestions
        } else if (count < mainQuestions.size) {
            return mainQuestions.subList(0, count)
        }

        // More questions requested than available: pad with randomly drawn ones.
        val extraQuestions = ArrayList<Question>(10)
        // Padding may repeat questions, including ones already in mainQuestions; with 3 questions
        // and count 5, two random draws are appended.
        for (i in 0 until count - questions.size) {
            extraQuestions.add(questionAtRandom())
        }
        return mainQuestions + extraQuestions
    }

    open fun sameQuiz(): Quiz {
        return this
    }

    open fun nextQuiz(): Quiz? {
        return quizCategory.quizzes.getNextOf(this)
    }

    open fun prevQuiz(): Quiz? {
        return quizCategory.quizzes.getPrevOf(this)
    }

    open val hasGotoTopButton: Boolean = true

    open val hasNextButton: Boolean = true

    override val intentSerialIDName: String = "jp.co.renmeto.quiz_kit.quiz_id"

    open val isShowRecordTimeOnChallengeResult: Boolean
        get() = true

    open val questionRecordable: Boolean
        get() = true

    override val quizRecordable: Boolean
        get() = true

    /**
     * The subject name, and the group name when it is not the app model, appear only when the
     * subject has more than one category; for example "Group > Subject > Category > Quiz".
     */
    fun generatePankuzu(): String {
        val array = ArrayList<String>()
        if (quizCategory.subject.quizCategories.size > 1) {
            if (quizCategory.subject.subjectGroup != AppRegistry.model) {
                quizCategory.subject.subjectGroup?.let { array.add(it.name) }
            }
            array.add(quizCategory.subject.name)
        }
        array.add(quizCategory.name)
        array.add(name)
        return array.joinToString(" > ")
    }

    open val hasRetryAd = false

    open fun getCannotChallengeMessage(): Int {
        return 0
    }

    override val logName: String = "quizzes"
}
