/*
 * Shows a question's description as HTML in a web view inside a RelativeLayout, with a handwriting
 * note laid over it on demand. setQuestionWithChallenge stores the challenge and lets the base
 * class handle it. render then loads an optional index header plus the HTML from
 * buildQuestionHtml, which subclasses override. The note view is inflated on the first
 * showTegakiNote and reused afterwards; reset and hideTegakiNote clear its strokes and hide it.
 * drawContent draws only the web view.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.view.challenge.base.component.BaseQuestionView
import jp.co.renmeto.quiz_kit.view.challenge.base.component.TegakiNoteView

/**
 * 問題文を HTML で表示する問題説明ビュー。最初の子は RelativeLayout で、その中に WebView と
 * （開いたときだけ）手書きノートを重ねる。
 */
open class HTMLQuestionDescriptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseQuestionView(context, attrs, defStyle) {

    /** WebView と手書きノートを重ねる入れ物 */
    private val container = RelativeLayout(context)

    var webView: AnswerView? = null
        private set

    private var tegakiNoteView: TegakiNoteView? = null

    private var challenge: Challenge? = null

    /** 手書きノートの表示状態（View の visibility の値）。まだ開いていなければ INVISIBLE */
    val tegakiNoteViewStatus: Int
        get() = tegakiNoteView?.visibility ?: View.INVISIBLE

    init {
        orientation = VERTICAL
        addView(container, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // createWebView is open and called from init, so an override runs before the subclass's
        // own properties are initialised.
        val webView = createWebView(context)
        container.addView(webView, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        this.webView = webView
    }

    /** 問題文を表示する WebView を作る。空の頁を読み込んだものを返す */
    open fun createWebView(context: Context): AnswerView {
        return AnswerView(context).apply {
            loadPage("", "")
        }
    }

    override fun onChallengeStart(challenge: Challenge) {
        this.challenge = challenge
    }

    override fun setQuestionWithChallenge(challenge: Challenge) {
        this.challenge = challenge
        // render reads question and showAnswer, so it runs after the base class has handled the
        // challenge.
        super.setQuestionWithChallenge(challenge)
        render()
    }

    override fun onShowAnswerChanged(showAnswer: Boolean) {
        // Forwards to an open hook that does nothing here, so subclasses can react when the answer
        // is shown or hidden.
        onAnswerVisibilityChanged(showAnswer)
    }

    /** 解答の表示・非表示が切り替わったとき */
    open fun onAnswerVisibilityChanged(visible: Boolean) {
    }

    override fun reset() {
        hideTegakiNote()
    }

    private fun render() {
        // Without a current question nothing is loaded and the previous content stays.
        val question = question ?: return
        // The index header is added only when renderQuestionIndex is set and a challenge is known;
        // otherwise it is an empty string.
        val index = if (renderQuestionIndex) challenge?.let { buildQuestionIndex(context, it) } ?: "" else ""
        webView?.loadContent(index + buildQuestionHtml(question, showAnswer), "")
    }

    /** 問題文の HTML を作る */
    open fun buildQuestionHtml(question: Question, showAnswer: Boolean): String {
        val type = question.quizCategory.questionType.romajiLowerValue
        return "<div class=\"qk_question_content qk_question_type_$type\"><div class=\"qk_question_description\">${question.description}</div></div>"
    }

    fun showTegakiNote() {
        var noteView = tegakiNoteView
        // The note is inflated once with its close button hidden and stacked over the web view in
        // the same container. Later calls only make it visible.
        if (noteView == null) {
            noteView = TegakiNoteView.inflate(LayoutInflater.from(context))
            noteView.hideCloseButton()
            container.addView(noteView, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            tegakiNoteView = noteView
        }
        noteView.visibility = View.VISIBLE
    }

    fun hideTegakiNote() {
        tegakiNoteView?.let {
            // Strokes are cleared before hiding, so reopening shows a blank note. Nothing happens
            // if the note was never opened.
            it.clearStrokes()
            it.visibility = View.INVISIBLE
        }
    }

    override fun drawContent(canvas: Canvas) {
        webView?.draw(canvas)
    }

    companion object {
        private fun buildQuestionIndex(context: Context, challenge: Challenge): String {
            val index = AppRegistry.app.appType.getChallengeQuestionIndexString(context, challenge)
            return "<div class=\"qk_question_index\">$index</div>"
        }

        /** 結果の表示に添える、いまの問題の問題文 */
        fun buildDescription(context: Context, challenge: Challenge): String {
            // Returns an empty string when the current question is not a Question.
            val question = challenge.currentQuestion as? Question ?: return ""
            val type = challenge.quizCategory.questionType.romajiLowerValue
            return "<div class=\"qk_question_content qk_question_type_$type\"><div class=\"qk_question_description\">${question.description}</div></div>"
        }
    }
}
