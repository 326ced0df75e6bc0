/*
 * Input side of a journal-entry question. The learner fills in the table in the question HTML, and
 * the done button submits through the shared HTML multiple-choice done handler. An added retry
 * button reloads the current challenge. The static button handlers accept a null input view and
 * then look one up from the button's activity, so they work with listeners that were built without
 * one.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.shikaku.component

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component.DaimonHTMLMCQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component.DaimonHTMLMCSplitQuestionDescriptionView
import jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component.HtmlMcJavascriptGeneratorHolder

/**
 * 簿記の仕訳問題の入力。問題の HTML の仕訳表に入力させ、一つ目のボタン（回答ボタン）で仕訳を集めて回答し、
 * 二つ目のボタンで入力をやり直す。
 */
class ShikakuBokiShiwakeInputView(challengeActivity: ChallengeActivity) :
    DaimonHTMLMCQuestionContentViewHolder(challengeActivity, true) {

    /**
     * Only a split description view gets the shared JavaScript generator; other question views are
     * left as they are.
     */
    init {
        (questionView as? DaimonHTMLMCSplitQuestionDescriptionView)
            ?.setJavascriptGeneratorToQuestionsView(HtmlMcJavascriptGeneratorHolder.instance)
        // 二つ目のボタンは回答ボタンの下に置く
        (questionView as? ViewGroup)?.addView(Button(challengeActivity).apply {
            setText(R.string.qk_retry)
            setOnClickListener(SecondButtonClickListener(null))
        })
    }

    override fun bindChallenge(challenge: Challenge) {
        super.bindChallenge(challenge)
        // Set after super.bindChallenge, so it replaces any done-button listener that was set
        // there.
        doneButton.setOnClickListener(FirstButtonClickListener(null))
    }

    /**
     * Both handlers do nothing when neither the argument nor the activity's question content
     * holder is a ShikakuBokiShiwakeInputView.
     */
    companion object {
        /** ボタンのリスナーは入力ビューを渡さないので、ボタンの画面の入力ビューを使う */
        private fun inputViewOf(inputView: ShikakuBokiShiwakeInputView?, button: View): ShikakuBokiShiwakeInputView? =
            inputView ?: (button.context as? ChallengeActivity)?.questionContentViewHolder as? ShikakuBokiShiwakeInputView

        /** 一つ目のボタン：入力した仕訳で回答する */
        @JvmStatic
        fun onFirstButtonClick(inputView: ShikakuBokiShiwakeInputView?, button: View) {
            inputViewOf(inputView, button)?.let { DaimonHTMLMCQuestionContentViewHolder.onDoneClicked(it, button) }
        }

        /** 二つ目のボタン：入力をやり直す（問題を表示し直す） */
        @JvmStatic
        fun onSecondButtonClick(inputView: ShikakuBokiShiwakeInputView?, button: View) {
            // Passing currentChallenge back to updateChallenge redraws the same question.
            inputViewOf(inputView, button)?.let { it.updateChallenge(it.currentChallenge) }
        }
    }
}
