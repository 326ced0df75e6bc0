/*
 * Implements every tracking method with an empty body and holds no state, so it can stand wherever
 * an AccessAnalysisTracker is expected, called in any order, without recording anything. Unlike
 * DefaultAccessAnalysisTracker, it does not turn pages or answers into screen-view paths, and it
 * never reads the recognition-enabled resource.
 */
package jp.co.renmeto.quiz_kit.service.common

import android.content.Context

import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.model.study.TegakiRecognitionLevel

class NullAccessAnalysisTracker : AccessAnalysisTracker {
    override fun init(context: Context) {
        // do nothing
    }

    override fun log(message: String) {
        // do nothing
    }

    override fun tackContent(context: Context, contentType: String, itemId: String) {
        // do nothing
    }

    override fun tackCustomEvent(context: Context, eventName: String) {
        // do nothing
    }

    override fun trackEvent(context: Context, eventName: String, param: String) {
        // do nothing
    }

    override fun trackPage(context: Context, pageName: String, param: String) {
        // do nothing
    }

    override fun trackScreenView(context: Context, screenName: String) {
    }

    override fun trackPage(context: Context, pageName: String, userAnswer: UserAnswer) {
        // do nothing
    }

    /**
     * All arguments are ignored, whatever the recognition level or answer state.
     */
    override fun trackTegakiRecognition(
        context: Context,
        question: Question,
        okng: Boolean,
        level: TegakiRecognitionLevel,
        candidateChars: List<String>,
        strokeCount: Int,
        isShowAnswer: Boolean,
        batsuCount: Int
    ) {
        // do nothing
    }
}
