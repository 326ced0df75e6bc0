/*
 * Question header for the HTML multiple-choice screen, built on QuestionResultIconView.
 * Construction finds the question index TextView in rootView and can collapse it. It also turns
 * off the next-button animation. Each setQuestion lets the base class run first, then writes the
 * index string supplied by the app type.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component

import android.widget.TextView
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionResultIconView

class HtmlMcQuestionHeader(
    challengeActivity: ChallengeActivity,
    progressIndex: Int, correctOnly: Boolean,
    showStudyMode : Boolean,
    hiddenIconEnable: Boolean,
    hideProgressIndex: Boolean
) : QuestionResultIconView(challengeActivity, progressIndex, correctOnly, showStudyMode, hiddenIconEnable) {

    /**
     * The view is nullable because the layout may lack it. Every use goes through ?.let, so a
     * missing view is simply skipped.
     */
    private val questionIndexView: TextView?

    init {
        questionIndexView = rootView.findViewById(R.id.qk_challenge_question_index)
        if (hideProgressIndex) {
            questionIndexView?.let { view ->
                val layoutParams = view.layoutParams
                // A height of zero hides the index and takes back its space. Assigning
                // layoutParams again makes the view apply the new height.
                layoutParams.height = 0
                view.layoutParams = layoutParams
            }
        }
        setAnimateNextButton(false)
    }

    override fun setQuestion(challengeActivity: ChallengeActivity, challenge: Challenge, question: Question?) {
        // The base class handles the question before the index text is set.
        super.setQuestion(challengeActivity, challenge, question)
        questionIndexView?.let {
            it.context?.let { context ->
                val indexString = AppRegistry.app.appType.getChallengeQuestionIndexString(context, challenge)
                it.text = indexString
            }
        }
    }

    /**
     * The button from HtmlMcStyles is added to rootView before it is returned.
     */
    override fun createPlaySoundButton() =
        HtmlMcStyles.createPlaySoundButton(rootView.context).also {
            rootView.addView(it)
        }

}
