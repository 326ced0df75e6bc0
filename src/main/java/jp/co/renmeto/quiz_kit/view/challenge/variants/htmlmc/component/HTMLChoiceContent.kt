/*
 * Builds the question content for HTML multiple-choice questions from a fixed layout and wraps
 * each choice view that the base view hands over in an HTMLChoiceComponent.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component

import android.view.View
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.variants.multiplechoice.component.MultipleChoiceChallengeView
import jp.co.renmeto.quiz_kit.view.challenge.variants.multiplechoice.component.MultipleChoiceComponent

class HTMLChoiceContent(challengeActivity: ChallengeActivity)
    : MultipleChoiceChallengeView(challengeActivity, R.layout.qk_challenge_html_mc_html_choice_question_content, 4)
{
    override fun createChoiceView(nativeView: View): MultipleChoiceComponent
    {
        // The cast requires every choice view from this layout to be an HTMLChoiceView; any other
        // view type throws a ClassCastException here.
        return HTMLChoiceComponent(nativeView as HTMLChoiceView)
    }
}
