/*
 * The shared base for shooter-style challenges. It ties several parts to the result generator's
 * isEffectVisible flag: whether bookmarks are enabled, which effect view is built, and the fourth
 * argument of the result view. Subclasses supply the question view and usually the generator. The
 * question row layout depends on whether the category's question type is description.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import android.view.LayoutInflater
import challenge.view.InflatedComponent
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.feature.BookmarksFeature
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.component.FlagComponent
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionComponent
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionResultIconView
import jp.co.renmeto.quiz_kit.view.challenge.base.component.EmptyResultView
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.QuestionResultView
import quiz.challenge.view.QuestionContentViewHolder

abstract class ShooterChallengeActivityBuilder : DefaultChallengeActivityBuilder() {

    /**
     * Bookmarks need both conditions: the feature is enabled for this activity and the generator
     * has visible effects.
     */
    override fun bookmarksEnabled(challengeActivity: ChallengeActivity): Boolean {
        return BookmarksFeature.enabled(challengeActivity) && questionResultContentGenerator.isEffectVisible
    }

    override fun buildQuestionCellViewRenderer(challengeActivity: ChallengeActivity): FlagComponent {
        // A description-type category gets the description row layout; every other type gets the
        // word row layout.
        val layoutRes = if (challengeActivity.challengeResolver.challenge.quizCategory.questionType.isDescription) {
            R.layout.qk_shooter_description_question_row
        } else {
            R.layout.qk_shooter_word_question_row
        }
        return InflatedComponent(LayoutInflater.from(challengeActivity), layoutRes)
    }

    override fun buildQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity): QuestionComponent {
        // With visible effects, builds an icon view from isQuestionEffectViewShowOnlyMaru, true
        // and the generator's isCancelable(). Otherwise an EmptyResultView takes its place.
        return if (questionResultContentGenerator.isEffectVisible) {
            QuestionResultIconView(challengeActivity, isQuestionEffectViewShowOnlyMaru, true, questionResultContentGenerator.isCancelable())
        } else {
            EmptyResultView(challengeActivity)
        }
    }

    override fun buildQuestionResultViewHolder(challengeActivity: ChallengeActivity, questionResultEffectViewHolder: QuestionComponent): QuestionResultViewHolder {
        // The fourth argument is 0 when effects are visible and 300 when they are not, and the
        // last argument is always 0. For example, a generator without visible effects yields (…,
        // 300, 0).
        return QuestionResultView(challengeActivity, questionResultContentGenerator, questionResultEffectViewHolder
            , if (questionResultContentGenerator.isEffectVisible) 0 else 300, 0)
    }

    /**
     * True for the shooter builders, none of which override it.
     */
    override val needsPendingQuestion: Boolean get() {
        return true
    }

    abstract override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder
}
