/*
 * Base tracker that turns structured tracking calls into slash-separated screen-view paths and
 * sends them all to trackScreenView, which does nothing here. A subclass that overrides
 * trackScreenView therefore receives every event and page. Handwriting-recognition events are
 * reported only when a boolean resource read in init enables them, so init must run first or those
 * events stay off.
 */
package jp.co.renmeto.quiz_kit.service.common

import android.content.Context

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.MCQuestion
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.model.study.TegakiRecognitionLevel

abstract class DefaultAccessAnalysisTracker : AccessAnalysisTracker {
    /**
     * Starts false, so recognition events are dropped until init has read the resource.
     */
    private var isTrackTegakiRecognition: Boolean = false

    override fun init(context: Context) {
        val r = context.resources
        isTrackTegakiRecognition =
            r.getBoolean(R.bool.qk_access_analysis_tracker_is_track_tegaki_recogonition)
    }

    override fun log(message: String) {
        // do nothing
    }

    override fun tackContent(context: Context, contentType: String, itemId: String) {
        // do nothing
    }

    override fun trackEvent(context: Context, eventName: String, param: String) {
        // For example, eventName "start" with param "1" becomes the path "events/start/1".
        trackScreenView(context, "events/$eventName/$param")
    }

    override fun trackPage(context: Context, pageName: String, param: String) {
        var p = pageName
        // A blank param adds nothing: "top" with "" stays "top", while "top" with "2" becomes
        // "top/2".
        if (param.isNotBlank()) {
            p += "/$param"
        }
        trackScreenView(context, p)
    }

    override fun trackScreenView(context: Context, screenName: String) {
        // do nothing
    }

    override fun trackPage(context: Context, pageName: String, userAnswer: UserAnswer) {
        // Challenged questions are tagged "1~" and all others "0" in the path.
        val message =
            if (userAnswer.question.isChallenged) "1~" else "0"
        // Each answer logs two paths: one with the answer kind's romaji value and one marking it
        // answered. Page "p", question "q1", not challenged gives "p/questions/q1/0/status/…" and
        // "p/questions/q1/0/answered".
        this.trackScreenView(
            context,
            "$pageName/questions/${userAnswer.question.id}/$message/status/${userAnswer.answerKind.romajiValue}"
        )
        this.trackScreenView(
            context,
            "$pageName/questions/${userAnswer.question.id}/$message/answered"
        )

        // A third path carries the raw user input, but only for MCQuestion instances.
        if (userAnswer.question is MCQuestion) {
            this.trackScreenView(
                context,
                "$pageName/questions/${userAnswer.question.id}/$message/input/${userAnswer.userInput}"
            )
        }
    }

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
        if (isTrackTegakiRecognition) {
            val ok = if (okng) "ok" else "ng"
            val showAnswer = if (isShowAnswer) "true" else "false"
            // The fields are comma-joined in a fixed order: id, ok/ng, expected answer, level,
            // stroke count, show-answer flag, batsu count, and then the candidate characters
            // concatenated with no separator. The result goes through trackEvent, so it lands
            // under "events/tegaki_recognition/".
            val event =
                question.id + "," + ok + "," + question.answer + "," + level.intValue + "," + strokeCount + "," + showAnswer + "," + batsuCount + "," + candidateChars.joinToString(
                    ""
                )
            trackEvent(context, "tegaki_recognition", event)
        }
    }
}
