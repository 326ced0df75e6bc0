/*
 * Question description view that hosts a WebView filling its whole area. Challenge updates load
 * every question into the WebView, reset clears it, and answer collection is delegated to it as a
 * suspending call.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.LinearLayout
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.view.challenge.base.component.BaseQuestionView

/**
 * HTML問題用の問題説明ビュー。
 * WebViewで問題を表示し、回答を収集する。
 *
 * @property descriptionView 問題を表示するWebView
 * @constructor コンテキスト, アトリビュート, デフォルトスタイル
 */
open class DaimonHTMLMCQuestionDescriptionView
    /**
     * Generates constructor overloads so the view can be built from code or inflated from XML with
     * attributes.
     */
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
    ) : BaseQuestionView(context, attrs, defStyle) {

    // 問題を表示するWebView
    protected val descriptionView = DaimonHTMLMCQuestionWebView(context)


    init {
        // Runs after descriptionView is initialized because that property is declared above. A
        // subclass override of setupLayout runs before the subclass's own properties are set.
        setupLayout()
    }

    override fun drawContent(canvas: Canvas) {
    }

    override fun onChallengeUpdate(challenge: Challenge) {
        // 全問題を渡す
        descriptionView.setQuestions(challenge.collectAllQuestions())
    }

    /**
     * 表示内容のリセット。
     * 表示をクリアする。
     */
    override fun reset() {
        descriptionView.clear()
    }

    /**
     * レイアウトのセットアップ。
     * descriptionViewを全面に配置する。
     */
    protected open fun setupLayout() {
        addView(
            descriptionView,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        )
    }

    open suspend fun collectUserAnswers(): Result<List<UserAnswer>> {
        return descriptionView.collectUserAnswers()
    }

}
