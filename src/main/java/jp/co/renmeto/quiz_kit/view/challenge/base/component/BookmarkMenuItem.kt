/*
 * Shows a bookmark icon that follows the current question's bookmark state, and toggles that state
 * when clicked. Both bind and setQuestion refresh the icon, so it matches whichever of the two ran
 * last.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component

import android.view.MenuItem
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity

/**
 * ブックマークボタンの実装.
 */
internal class BookmarkMenuItem : BaseMenuItem() {

    private fun updateBookmarkIcon() {
        val question = question
        // With no question set, the "on" icon is shown.
        val resId =
            if (question == null || question.isBookmarked) R.drawable.qk_challenge_question_bookmark_on else R.drawable.qk_challenge_question_bookmark_off
        setMenuIcon(resId)
    }

    override fun bind(challengeActivity: ChallengeActivity, menuItem: MenuItem) {
        super.bind(challengeActivity, menuItem)
        updateBookmarkIcon()
        setClickListener { item ->
            if (question == null) {
                // A click with no question changes nothing and leaves the event unconsumed.
                return@setClickListener false
            }
            // The toggle goes through the question's category bookmarks, and the icon is then read
            // back from question.isBookmarked.
            question?.apply { quizCategory.bookmarks.toggleIsBookmarked(this) }
            updateBookmarkIcon()
            false
        }
    }

    override fun setQuestion(question: Question) {
        super.setQuestion(question)
        updateBookmarkIcon()
    }

}
