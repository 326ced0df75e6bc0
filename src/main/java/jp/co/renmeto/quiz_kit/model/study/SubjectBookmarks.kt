package jp.co.renmeto.quiz_kit.model.study

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.study.Quiz
import jp.co.renmeto.quiz_kit.model.entity.study.StudyObject
import jp.co.renmeto.quiz_kit.model.entity.study.Subject
import jp.co.renmeto.quiz_kit.model.question.Question
import util.HelpDialogPrefs

/**
 * The bookmarked questions of every category of a subject, read from the categories' bookmarks on
 * each access.
 */
class SubjectBookmarks(context: Context, val subject: Subject) : StudyObject(
    id = "${subject.id}_bookmarks",
    originName = "",
    description = "",
    // The category list's cell needs an icon: with the store on, a cell acts when its icon's animation ends.
    imageResID = R.drawable.qk_challenge_list_bookmarks_quiz,
) {
    private val quizName: String = context.getString(R.string.qk_feature_bookmarks)
    private val title: String = context.getString(R.string.qk_feature_bookmarks_title)

    override val logName: String = "subject_bookmarks"
    override val intentSerialIDName: String = ""

    /**
     * Recomputed on each access, so counts follow bookmark changes.
     */
    val questions: List<Question>
        get() = subject.quizCategories.flatMap { it.bookmarks.questions }

    override val questionsCount: Int get() = questions.size
    /**
     * Bookmarks carry no progress or score of their own, so these are always 0.
     */
    override val challengedQuestionsCount: Int get() = 0
    override val clearedQuestionsCount: Int get() = 0
    override val score: Int get() = 0
    override val maxScore: Int get() = 0

    override val modifiedName: String
        get() = String.format(title, questionsCount)

    /** A quiz of the questions bookmarked now; later bookmark changes don't reach it. */
    fun createQuiz(context: Context): Quiz = SubjectBookmarksQuiz(this, quizName)

    /**
     * Throws when no question is bookmarked.
     */
    override fun questionAtRandom(): Question = questions.random(HelpDialogPrefs.random)

    override fun reset() {}

    private class SubjectBookmarksQuiz(bookmarks: SubjectBookmarks, name: String) : Quiz(
        bookmarks.subject.firstQuizCategory,
        bookmarks.id,
        name,
        "",
        0,
        bookmarks.questionsCount,
        "",
        bookmarks.questions.toList(),
    ) {
        /**
         * Built on the subject's first category; next, previous and retry all give this same quiz,
         * and nothing is recorded for it.
         */
        override val hasNextButton = false
        override val hasRetryAd = true
        override val questionRecordable = false
        override val quizRecordable = false
        override val cannotChallengeMessage = R.string.qk_feature_bookmarks_no_bookmarks_message
        override val isShowRecordTimeOnChallengeResult = false
        override fun nextQuiz() = this
        override fun prevQuiz() = this
        override fun sameQuiz() = this
    }
}
