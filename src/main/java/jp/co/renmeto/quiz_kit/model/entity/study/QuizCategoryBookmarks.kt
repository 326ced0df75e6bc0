package jp.co.renmeto.quiz_kit.model.entity.study

import android.content.Context

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.protocol.IQuizCategoryBookmarks
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.study.QuizCategoryBookmarksQuiz

import util.HelpDialogPrefs

open class QuizCategoryBookmarks(
    context: Context,
    val quizCategory: QuizCategory
) : StudyObject(
    id = "${quizCategory.id}_bookmarks",
    originName = "",
    description = ""
), IQuizCategoryBookmarks {
    /**
     * This cache is rebuilt only while isUpdated is true. Bookmark changes made without
     * setIsBookmarked or toggleIsBookmarked leave it stale.
     */
    val cachedQestions: MutableList<Question> = arrayListOf<Question>()

    val quizName: String
    var isUpdated: Boolean

    override val score: Int
    override val maxScore: Int
    override val intentSerialIDName: String
    override val logName: String = "quiz_category_bookmarks"
    private val title: String
    init {
        quizName = context.getString(R.string.qk_feature_bookmarks)

        isUpdated = true
        // Score and maxScore are copied once here and do not follow later changes to the category.
        score = quizCategory.score
        maxScore = quizCategory.maxScore
        intentSerialIDName = ""

        title = context.getString(R.string.qk_feature_bookmarks_title)
    }

    override val challengedQuestionsCount: Int
        get() = 0

    override val clearedQuestionsCount: Int
        get() = 0

    override fun createQuiz(context: Context): Quiz {
        return QuizCategoryBookmarksQuiz(context, this, quizName)
    }

    val questions: List<Question>
        get() {
            // The list is rebuilt by filtering the category's loaded questions for bookmarked
            // ones, then the flag is cleared.
            if (isUpdated) {
                cachedQestions.clear()
                quizCategory.questions.loadedQuestions.forEach {
                    if (it.isBookmarked) {
                        cachedQestions.add(it)
                    }
                }
                isUpdated = false
            }
            // The returned list is the live cache, so a later rebuild changes what callers hold.
            return cachedQestions
        }

    override val questionsCount: Int
        get() = questions.size

    override val modifiedName: String
        get() = String.format(title, questionsCount)

    override fun questionAtRandom(): Question {
        // Throws NoSuchElementException when nothing is bookmarked.
        return questions.random(HelpDialogPrefs.instance.random)
    }

    override fun reset() {

    }

    fun setIsBookmarked(question: Question, isBookmarked: Boolean) {
        question.isBookmarked = isBookmarked
        isUpdated = true
    }

    fun toggleIsBookmarked(question: Question) {
        question.isBookmarked = !question.isBookmarked
        isUpdated = true
    }

}
