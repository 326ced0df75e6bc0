/*
 * Shows one question in an HTML multiple-choice WebView and reports back through
 * QuestionViewListener. Page script calls into the view through the appHandler JavaScript
 * interface: heightUpdated reports the body height, and radioButtonSelected reports a choice. init
 * registers that interface before it loads the question and requests the height.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component

import android.content.Context
import android.util.AttributeSet
import android.webkit.JavascriptInterface

import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.util.ScreenMetrics

class QuestionView(context: Context, attrs: AttributeSet?, defStyle: Int, userAnswersMaker: HtmlMcQuestionData, var question: Question, val at: Int, val questionViewHandler: QuestionViewListener) : DaimonHTMLMCQuestionWebView(context, attrs, defStyle, userAnswersMaker) {
    interface QuestionViewListener {
        /** 高さが変わったとき。最初の高さは回答の状態が決まったものとして伝える */
        fun onHeightChanged(questionView: QuestionView, firstHeight: Boolean) {
            // The first measured height reports isAnswered as true; later height changes report
            // false.
            onAnswerStateChanged(questionView, firstHeight)
        }

        /** 選択肢が選ばれたとき。その小問は答え終わったものとする */
        fun onRadioButtonSelected(questionView: QuestionView) {
            onQuestionFinished(questionView)
        }

        fun onQuestionFinished(questionView: QuestionView)

        fun onAnswerStateChanged(questionView: QuestionView, isAnswered: Boolean)
    }

    var questonViewHeight:Int = 0
        private set
    private var heightInitialized = false
    /**
     * Armed in init and disarmed by the first report; nothing here re-arms it, not even
     * refreshQuestion.
     */
    private var radioButtonSelected = false

    init {
        setHasDescription(false)
        radioButtonSelected = true
        addJavascriptInterface(this, "appHandler")
        // 小問を入れてから高さを測る
        refreshQuestion()
        runJavascript("appHandler.heightUpdated(document.body.offsetHeight);")
    }

    @JavascriptInterface
    fun heightUpdated(height:Int) {
        // Non-positive heights are ignored. Example: a first report of 300 notifies with
        // firstHeight true, and a repeated 300 notifies nothing.
        if(height > 0) {
            val dpHeight = ScreenMetrics.dpToPx(height)
            val firstHeight = !heightInitialized
            val heightChanged = questonViewHeight != dpHeight
            questonViewHeight = dpHeight
            heightInitialized = true
            if (heightChanged) {
                questionViewHandler.onHeightChanged(this@QuestionView, firstHeight)
            }
        }
    }

    fun refreshQuestion() {
        showQuestions(listOf(question))
    }

    @JavascriptInterface
    fun radioButtonSelected() {
        // Only the first selection is reported to the handler
        if(radioButtonSelected) {
            radioButtonSelected = false;
            questionViewHandler.onRadioButtonSelected(this)
        }
    }
}
