/*
 * Wraps a category's bookmarked questions as a standalone Quiz. The Quiz is built from the
 * bookmark set's category, its questionsCount and a list made from its questions, and it turns off
 * recording, the next button and record-time display.
 */
package jp.co.renmeto.quiz_kit.model.study

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.study.Quiz
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategoryBookmarks
import jp.co.renmeto.quiz_kit.model.question.Question

class QuizCategoryBookmarksQuiz(context: Context, val quizCategoryBookmarks: QuizCategoryBookmarks, name: String) : Quiz(
    context,
    quizCategoryBookmarks.quizCategory,
    "",
    name,
    "", "",
    quizCategoryBookmarks.questionsCount,
    "", quizCategoryBookmarks.questions.toList()
) {

    override val hasNextButton = false
    override val hasRetryAd = true
    override val questionRecordable = false
    override val cannotChallengeMessage = R.string.qk_feature_bookmarks_no_bookmarks_message
    /**
     * This reports 0 even though the constructor received the bookmark count. challengeQuestions
     * still returns every bookmarked question passed in.
     */
    override val questionsCount = 0
    override val clearedQuestionsCount = 0
    override val isShowRecordTimeOnChallengeResult = false

    /**
     * Next, previous and same all return this instance, so navigation never leaves the bookmark
     * quiz.
     */
    override fun nextQuiz() = this
    override fun prevQuiz() = this
    override fun sameQuiz() = this

    val challengeQuestions: List<Question> get() = questions
}
