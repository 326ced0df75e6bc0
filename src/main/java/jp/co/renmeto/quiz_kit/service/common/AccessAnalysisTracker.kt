/*
 * Declares the analytics sink that screens call to record pages, screen views, content views,
 * custom events and handwriting-recognition results. Implementers supply every member except
 * tackCustomEvent, which has a default body.
 */
package jp.co.renmeto.quiz_kit.service.common

import android.content.Context
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.model.study.TegakiRecognitionLevel

/**
 * Access analysis (screens, pages, events). QuizApplication builds the class named by
 * qk_access_analysis_tracker_class_name; AppRegistry.tracker holds it.
 */
interface AccessAnalysisTracker {
    fun init(context: Context)

    fun log(message: String)

    fun tackContent(context: Context, contentType: String, itemId: String)

    /**
     * A custom event is recorded as trackEvent with an empty string as its parameter, so
     * implementers only need to handle trackEvent.
     */
    fun tackCustomEvent(context: Context, eventName: String) {
        trackEvent(context, eventName, "")
    }

    fun trackEvent(context: Context, eventName: String, param: String)

    fun trackPage(context: Context, pageName: String, param: String)

    fun trackPage(context: Context, pageName: String, userAnswer: UserAnswer)

    fun trackScreenView(context: Context, screenName: String)

    fun trackTegakiRecognition(
        context: Context,
        question: Question,
        okng: Boolean,
        level: TegakiRecognitionLevel,
        candidateChars: List<String>,
        strokeCount: Int,
        isShowAnswer: Boolean,
        batsuCount: Int
    )
}
