package jp.co.renmeto.quiz_kit.view.challenge.variants.shikaku.component

import android.view.View
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component.DaimonHTMLMCQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component.DaimonHTMLMCSplitQuestionDescriptionView
import jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component.HtmlMcJavascriptGeneratorHolder

/**
 * 簿記の仕訳問題の入力。問題の HTML の仕訳表に入力させ、回答ボタンで仕訳を集めて回答する。
 */
class ShikakuBokiShiwakeInputView(challengeActivity: ChallengeActivity) :
    DaimonHTMLMCQuestionContentViewHolder(challengeActivity, true) {

    init {
        (questionView as? DaimonHTMLMCSplitQuestionDescriptionView)
            ?.setJavascriptGeneratorToQuestionsView(HtmlMcJavascriptGeneratorHolder.instance)
    }

    companion object {
        /** 一つ目のボタン：入力した仕訳で回答する */
        @JvmStatic
        fun onFirstButtonClick(inputView: ShikakuBokiShiwakeInputView?, button: View) {
            inputView?.doneButton?.performClick()
        }

        /** 二つ目のボタン：入力をやり直す（問題を表示し直す） */
        @JvmStatic
        fun onSecondButtonClick(inputView: ShikakuBokiShiwakeInputView?, button: View) {
            inputView?.let { it.updateChallenge(it.currentChallenge) }
        }
    }
}
