/*
 * Question-content holder for HTML multiple-choice challenges, laid out in split or normal mode,
 * fixed at construction. In split mode the done button is built in code and handed to the
 * description view. In normal mode the done button and two sound buttons come from the inflated
 * layout. bindChallenge wires the done button and bindQuestion toggles the sound controls. A done
 * click collects answers from the description view asynchronously and forwards them to the
 * activity.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component

import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.Toast
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.component.PlaySoundButton
import jp.co.renmeto.quiz_kit.view.common.component.FlashingButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import quiz.challenge.view.QuestionContentViewHolder

/**
 * HTML問題用の問題コンテンツのビューホルダ。
 *
 * @param challengeActivity チャレンジアクティビティ
 * @param split 分割モード
 */
open class DaimonHTMLMCQuestionContentViewHolder(
    challengeActivity: ChallengeActivity,
    // 分割モード
    private val split: Boolean,
) : QuestionContentViewHolder(
    challengeActivity,
    R.layout.qk_challenge_daimon_html_mc_split_question_content.takeIf { split }
        ?:R.layout.qk_challenge_daimon_html_mc_question_content,
    R.id.qk_challenge_question_description,
    0
) {

    /** 回答ボタン */
    protected val doneButton: Button = if (split) {
        // Split mode builds the button in code, with its text size taken in raw pixels from a
        // dimension resource.
        FlashingButton(challengeActivity).apply {
            setText(R.string.qk_challenge_daimon_html_mc_split_done)
            setBackgroundResource(R.drawable.qk_challenge_daimon_html_mc_split_done_button_background)
            setTextColor(Color.WHITE)
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                challengeActivity.resources.getDimensionPixelSize(R.dimen.qk_small_textSize).toFloat()
            )
            typeface = Typeface.DEFAULT_BOLD
            setPadding(0, 0, 0, 0)
            gravity = Gravity.CENTER
        }.also {
            // 回答ボタンを質問ビューに渡す
            (questionDescriptionView as DaimonHTMLMCSplitQuestionDescriptionView?)?.apply {
                // Passes the button to the description view; when questionDescriptionView is null,
                // the safe call leaves the button unattached.
                setDoneButton(it)
            }
        }
    } else {
        // Normal mode reads the button from containerView, which the superclass exposes for the
        // chosen layout.
        containerView.findViewById<View>(R.id.qk_challenge_daimon_html_mc_question_done) as Button
    }

    /** 問題開始時に音を鳴らすボタン */
    private val startPlaySoundButton: PlaySoundButton? = if (!split) {
        (containerView.findViewById<View>(R.id.qk_challenge_daimon_html_mc_question_start_play_sound) as PlaySoundButton)
            .also { it.setPlaySoundOneTime(true) }
    } else {
        // In split mode both sound buttons stay null, so every later access to them uses safe
        // calls.
        null
    }

    /** 問題再生ボタン */
    private var questionPlaySoundButton: PlaySoundButton? = if (!split) {
        containerView.findViewById<View>(R.id.qk_challenge_question_play_sound) as PlaySoundButton
    } else {
        null
    }

    /**
     * 音が鳴るかどうか。
     * @return 音が鳴るかどうか
     */
    private fun canShowSound(): Boolean {
        return true
    }

    /**
     * チャレンジとの関連付け。
     * 回答ボタンのクリック処理を設定する。
     * @param challenge チャレンジ
     */
    override fun bindChallenge(challenge: Challenge) {
        super.bindChallenge(challenge)
        // The listener delegates to the companion function, passing this holder and the clicked
        // view.
        doneButton.setOnClickListener {
            onDoneClicked(this, it)
        }
    }

    /**
     * 問題の設定。
     * 音声のある問題なら再生ボタンに問題を渡して表示する。
     * @param question 問題
     */
    override fun bindQuestion(question: Question) {
        // The done button ends up visible in both branches. Only the two sound buttons depend on
        // whether the question has sound, and in split mode both are null, so only the done button
        // changes.
        if (canShowSound() && question.hasSound) {
            // 問題音を表示
            startPlaySoundButton?.setQuestionForDescription(question)
            questionPlaySoundButton?.setQuestionForDescription(question)
            // プレイバー表示
            doneButton.visibility = View.VISIBLE
            startPlaySoundButton?.visibility = View.VISIBLE
            questionPlaySoundButton?.visibility = View.VISIBLE
        } else {
            // プレイバー非表示
            doneButton.visibility = View.VISIBLE
            startPlaySoundButton?.visibility = View.GONE
            questionPlaySoundButton?.visibility = View.GONE
        }
    }

    companion object {

        /**
         * 回答完了ボタンを押したときの処理
         *
         * @param holder ビューホルダ
         * @param v View ビュー
         */
        internal fun onDoneClicked(holder: DaimonHTMLMCQuestionContentViewHolder, v: View) {
            // The cast requires the holder's description view to be the HTML description view
            // type; any other type throws ClassCastException before the button is touched.
            val qdv = holder.questionDescriptionView as DaimonHTMLMCQuestionDescriptionView
            // ボタンを一時的に無効にする
            holder.doneButton.isEnabled = false
            // The button stays disabled while collectUserAnswers suspends, so repeated taps cannot
            // start a second collection. It is re-enabled once a result arrives, on success or
            // failure.
            MainScope().launch(Dispatchers.Main) {
                // 各質問に対する回答を収集し、
                // チャレンジ完了をアクティビティに通知
                val result =  qdv.collectUserAnswers()
                // ボタンを再び有効にする
                holder.doneButton.isEnabled = true
                // On success the list of answers goes to the activity; on failure a long toast is
                // shown and nothing is sent.
                result
                    .onSuccess {
                        // 各問題の解答をアクティビティに通知
                        it.let { answers -> holder.challengeActivity.answerQuestions(answers) }
                    }
                    .onFailure {
                        Toast.makeText(
                            holder.challengeActivity,
                            R.string.qk_challenge_daimon_html_mc_html_error,
                            Toast.LENGTH_LONG
                        ).show()
                    }
            }
        }
    }

}
