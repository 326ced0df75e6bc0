/*
 * Builds an Android WebView that shows a challenge's per-answer results as one HTML page, and
 * routes taps in that page back into the app. createWebView configures the view and assembles a
 * style and script header. It adds the body produced by buildCellsHtml and loads the whole page
 * against the drawable resource base. The inline script functions pass a question id to the
 * @JavascriptInterface methods registered as "appHandler". Those methods resolve the id through
 * findQuestion, then update a bookmark, post sound or inquiry work to the main looper, or hand the
 * id to the listener from setListener. The private append and build helpers write into a shared
 * StringBuilder in the order the markup must appear.
 */
package challenge.result.html

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout

import navigation.ActivityNavigator

import config.AppConfig

import app.util.toHtmlLineBreaks

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.feature.BookmarksFeature
import jp.co.renmeto.quiz_kit.model.feature.ExternalDomainOpenFeature
import jp.co.renmeto.quiz_kit.model.feature.QuestionInquiryFeature
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.QuestionType
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.model.usecase.StringsUseCase
import jp.co.renmeto.quiz_kit.model.usecase.StringsUseCaseImpl
import jp.co.renmeto.quiz_kit.util.ScreenMetrics
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.QuestionResultGenerator

import webview.DetachAwareWebView

class ChallengeResultWebView(private val activity: ChallengeActivity) : ResultWebViewProvider {

    /**
     * Read through the activity's builder on every access, so each call sees whatever generator
     * the builder holds at that moment. buildCellsHtml and its helpers call it several times per
     * cell.
     */
    private val contentGenerator: QuestionResultGenerator
        get() = activity.builder.questionResultContentGenerator
    private val stringsUseCase: StringsUseCase = StringsUseCaseImpl.shared

    /**
     * Receives cell taps from clickCell. It stays null until setListener is called, and taps
     * arriving while it is null are ignored by the ?. call.
     */
    private var listener: ActionDispatcher? = null

    /**
     * Hands every navigation request to ExternalDomainOpenFeature with the parent view's context,
     * and that call's Boolean becomes the override result. A request with no URL returns false, so
     * the WebView loads it itself.
     */
    class ExternalLinkClient(private val parentView: ViewGroup) : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            return request.url?.let {
                ExternalDomainOpenFeature.openExternalDomainURL(parentView.context, it.toString())
            } ?: false
        }
    }

    /**
     * Generates the page synchronously, so the activity's challenge and builder must be ready
     * before this is called. A height of 0 with weight 1 makes the view take the remaining space
     * of a LinearLayout parent.
     */
    override fun createWebView(parentView: ViewGroup): WebView {
        val webView = DetachAwareWebView(activity)
        webView.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0, 1f
        )
        webView.setBackgroundColor(Color.TRANSPARENT)
        // The inline onclick handlers call appHandler, so without JavaScript the bookmark, sound,
        // inquiry and cell taps would do nothing.
        webView.settings.javaScriptEnabled = true
        // A fixed textZoom of 100 keeps the page's font sizes from following the system text-size
        // setting.
        webView.settings.textZoom = 100
        webView.settings.setBuiltInZoomControls(
                activity.resources.getBoolean(R.bool.qk_feature_web_view_zoom_enabled)
        )
        webView.settings.displayZoomControls = false
        webView.webViewClient = ExternalLinkClient(parentView)
        // Registers this object under the name the script functions call. Only methods marked
        // @JavascriptInterface can be reached from the page.
        webView.addJavascriptInterface(this, "appHandler")
        // The resource text is inserted verbatim into the .userAnswer CSS rule, after the fixed
        // minimum width and height.
        val backgroundCss = "min-width: 320px; min-height: 20%; " +
                activity.getString(R.string.qk_challenge_result_web_view_question_cell_background)
        // The first raw string ends inside head, after the script block. The second adds the title
        // and head HTML, then wraps the cells in a div. At widths of 600px and up, the media query
        // scales fonts and icons by 1.5, so 36px icons become 54px and 4px margins become 6px.
        var html = """
<!DOCTYPE html><head><meta charset='UTF-8'><meta name='viewport' content='width=device-width, initial-scale=1.0'>
<style type='text/css'>
    * {
        -webkit-user-select: none;
        -webkit-touch-callout: none;
    }
    body {
        margin: 0;
        padding: 0;
        background-color: transparent;
        ${ if (AppRegistry.app.isChallengeTextTypeFaceIsSerif)  "font-family: serif;" else ""}
    }
    ruby {
       word-break: break-word;
    }
    img {
        float:left;
        padding: 0;
        margin: 0;
        border:0;
    }
    .userAnswer {
        -moz-box-sizing: border-box;
        box-sizing: border-box;
        width: 100%;
        display:table;
        $backgroundCss
    }
    .info {
        display:flex;
        align-items: center;
        justify-content: start;
        margin-top:4px;
        margin-left:4px;
     }
    .question  { padding:4px;}
    .infoImage { height:36px; width:36px;}
    .infoItem  { margin-right: 4px;}
    .descriptionWord { font-size:150%;}
    .isBookmarked input[type=checkbox] {display:none;}
    .isBookmarked input[type=checkbox] + label{background:url(file:///android_res/drawable/qk_challenge_result_html_bookmark_off_36.png);background-size: 100%;display:inline-block;padding: 0; vertical-align:middle}
    .isBookmarked input[type=checkbox]:checked + label{background: url(file:///android_res/drawable/qk_challenge_result_html_bookmark_on_36.png);background-size: 100%;display:inline-block;padding: 0; vertical-align:middle}
    .image {
        min-width: 0px;
        max-width: 60%;
        float:none;
    }
    .description {
        font-style: normal;
    }
    .dhr {
        border: none;
        border-top: solid 1px #888888;
        height: 1px;
    }
    .qhr {
        border: none;
        border-top: solid 1px #888888;
        height: 1px;
        margin:0;
    }
    .userInput {
        clear: left;
    }
    .answer {
        clear: left;
    }
    .answerExplanation {}
    .userAnswer:before, .userAnswer:after {
        content: '';
    }
    .userAnswer:after {
        clear: both;
    }
    .hStack {
        display: flex;
        padding:0px 5px 0px 5px;
        justify-content: space-between;
        align-items: center;
    }
    .arrow {
        width: 0;
        height: 0;
        border-top: 10px solid transparent;
        border-bottom: 10px solid transparent;
        border-left: 10px solid gray;
        margin:0px 10px 0px 10px;
    }
    @media screen and (min-width: 600px) {
        body { font-size: 150%;}
        .descriptionWord { font-size:225%;}
        .info {
          margin-top:6px;
          margin-left:6px;
        }
        .question  { padding:6px;}
        .infoImage { height:54px; width:54px;}
        .infoItem  { margin-right: 6px;}
    }
</style>
<script type='text/javascript'>
    function changeIsBookmarked(checkbox) {
        appHandler.changeIsBookmarked(checkbox.value, checkbox.checked);
    }
    function playSound(button) {
        appHandler.playSound( button.value);
    }
    function inquiry(button) {
        appHandler.inquiry( button.value);
    }
    function clickCell(cell) {
        appHandler.clickCell(cell.dataset.value);
    }
</script>
""" +
            """${contentGenerator.getTitle()}
${AppRegistry.viewSettings.headHtml()}
</head>
<body>
    <div class='qk_challenge_result android'>${buildCellsHtml()}</div>
</body>
</html>
"""

        webView.loadDataWithBaseURL("file:///android_res/drawable/", html, "text/html", "UTF-8", null)
        return webView
    }

    /**
     * Can be replaced, or cleared with null, at any time; each later clickCell uses the current
     * value.
     */
    fun setListener(listener: ActionDispatcher?) {
        this.listener = listener
    }

    /**
     * Called from a checkbox's onclick with its value (the question id) and its new checked state.
     * An id not found in the challenge is ignored. Unlike playSound and inquiry, the update runs
     * directly on the calling thread.
     */
    @JavascriptInterface
    fun changeIsBookmarked(questionID: String, isBookmarked: Boolean) {
        findQuestion(questionID)?.let {
            it.quizCategory.bookmarks.setIsBookmarked(it, isBookmarked)
        }
    }

    /**
     * Acts only when the question has a result sound. Posting to the main looper moves playback
     * off the thread the JavaScript bridge calls in on.
     */
    @JavascriptInterface
    fun playSound(questionID: String) {
        findQuestion(questionID)?.let {
            if (it.hasQuestionResultSound) {
                Handler(Looper.getMainLooper()).post { playQuestionSound(it) }
            }
        }
    }

    /**
     * Unknown ids are ignored. Opening the inquiry screen is posted to the main looper, because
     * bridge calls arrive on another thread.
     */
    @JavascriptInterface
    fun inquiry(questionID: String) {
        findQuestion(questionID)?.let {
            Handler(Looper.getMainLooper()).post { openInquiry(it) }
        }
    }

    /**
     * Forwards the id unchecked, whereas the other handlers first resolve it through findQuestion.
     */
    @JavascriptInterface
    fun clickCell(questionID: String) {
        listener?.openQuestion(questionID)
    }

    /**
     * These getters re-read the current challenge and feature flags on every use, which happens
     * once or more per cell.
     */
    private val isWordQuestion: Boolean
        get() = activity.challengeResolver.challenge.quizCategory.questionType == QuestionType.WORD
    private val isBookmarkingEnabled: Boolean
        get() = BookmarksFeature.enabled(activity) && activity.challengeResolver.challenge.quizCategory.isBookmarksEnabled
    private val isInquiryEnabled: Boolean
        get() = QuestionInquiryFeature.enabled(activity)

    /**
     * Emits one hStack block per user answer, in list order. Each block holds the userAnswer box
     * (an info row, then the question area) and an optional arrow. A qhr divider goes between
     * blocks but not after the last, so two answers give block, hr, block.
     */
    private fun buildCellsHtml(): String {
        val challenge = activity.challengeResolver.challengeService.challenge
        val builder = StringBuilder()
        val challengeCount = challenge.userAnswers.size
        // When isDaimon is set, hints leave the info row, and sounds and explanations move into a
        // section after all cells.
        val isDaimon = challenge.quizCategory.isDaimon
        for ((idx, userAnswer) in challenge.userAnswers.withIndex()) {
            val question = userAnswer.question
            builder.append("<div class='hStack'>")
            builder.append("<div class='userAnswer'>")
            builder.append("<div class='info'>")
            // Every info row starts with the result icon for the answer kind.
            builder.append("<img class='answerImage infoItem infoImage' src='${answerIconUrl(userAnswer.answerKind)}' />")

            val description = contentGenerator.getExpectedText(activity, userAnswer)
            // For word questions, the expected text appears large in the info row instead of in
            // the question area below.
            if (isWordQuestion && description.isNotBlank()) {
                builder.append("<div class='descriptionWord infoItem'>${formatText(description)}</div>")
                if (!isDaimon) {
                    appendHint(builder, userAnswer)
                }
            }
            if (!isDaimon && question.hasQuestionResultSound) {
                appendSoundButton(builder, question)
            }
            if (isBookmarkingEnabled) {
                // The question id fills the id, value and label-for slots. Whether the checked
                // attribute is written follows question.isBookmarked, so the :checked CSS rule
                // shows the "on" icon. The checkbox is hidden by CSS, and the label is what is
                // drawn.
                val kstr = "<div class='isBookmarked infoItem'><input class='isBookmarked' type='checkbox' id='isBookmarked_%s' value='%s' %s  onclick='changeIsBookmarked(this);'><label class='infoImage' for='isBookmarked_%s'></label></div>"
                builder.append(
                    String.format(
                        kstr,
                        question.id,
                        question.id,
                        if (question.isBookmarked) "checked" else "",
                        question.id
                    )
                )
            }
            if (this.isInquiryEnabled) {
                appendInquiryButton(builder, question)
            }

            builder.append("</div>")
            // data-value carries the question id to clickCell through dataset.value. This div
            // stays open until the closing tags written after the explanation.
            val kstr = "<div class='question' id='clickCell_%s' data-value='%s' onclick='clickCell(this);'>"
            builder.append(String.format(kstr, question.id, question.id))

            // When isMaru is true, the question image goes before the description; otherwise the
            // later branch puts it after. For one generator state, only one of the two branches
            // appends.
            if (contentGenerator.isMaru && question.imagePath.isNotBlank()) {
                builder.append("<img class='image' src='file:///android_res/drawable/" + question.imagePath + ".png' />")
            }
            if (description.isNotBlank() && !isWordQuestion) {
                builder.append("<div class='description'>${formatText(description)}</div>")
                if (!isDaimon) appendHint(builder, userAnswer)
            }
            if (!contentGenerator.isMaru && question.imagePath.isNotBlank()) {
                builder.append("<img class='image' src='file:///android_res/drawable/" + question.imagePath + ".png' />")
            }
            var userInput = contentGenerator.getDescription22(activity, userAnswer)
            var answerText = contentGenerator.getUserText(activity, userAnswer)
            // userInput and answerText are inserted without formatText, unlike descriptions, hints
            // and explanations.
            if (userInput.isNotBlank()) {
                if (contentGenerator.hasSound(activity, userAnswer)) {
                    userInput = stringsUseCase.kaitouWith(" $userInput")
                }
                builder.append("<div class='userInput'>$userInput</div>")
            }
            if (answerText.isNotBlank()) {
                // The answer text is passed through seikaiWith, with a leading space, only when
                // shouldShowUserAnswer is true.
                if (contentGenerator.shouldShowUserAnswer(activity, userAnswer)) {
                    answerText = stringsUseCase.seikaiWith(" $answerText")
                }
                builder.append("<div class='answer'>$answerText</div>")
            }
            // Outside daimon mode, the explanation and answer image go inside the cell. In daimon
            // mode only the hint appears here, and explanations are deferred to the trailing
            // section.
            if (!isDaimon) {
                val desc = buildExplanation(userAnswer)
                if (desc.isNotBlank()) {
                    builder.append(desc)
                }
                if (question.answerImagePath.isNotBlank()) {
                    builder.append("<img class='image' src='file:///android_res/drawable/" + question.answerImagePath + ".png' />")
                }
            } else {
                appendHint(builder, userAnswer)
            }

            // Closes the question div and the userAnswer div; the enclosing hStack closes after
            // the optional arrow.
            builder.append("</div></div>")
            // The arrow repeats the question div's id and data-value, so tapping either one
            // produces the same clickCell call.
            if (AppConfig.shared().deepLink) {
                val kstr = "<div class='arrow' id='clickCell_%s' data-value='%s' onclick='clickCell(this);'></div>"
                builder.append(String.format(kstr, question.id, question.id))
            }
            builder.append("</div>")
            if (idx != challengeCount - 1) {
                builder.append("<hr class='qhr' />");
            }
        }

        // Daimon questions list their sounds and explanations after all cells
        if (isDaimon) {
            // Writes one qhr separator before the trailing section, and only if some answer has a
            // result sound or a non-blank explanation. If none do, nothing is appended.
            var emitSection = false
            for (userAnswer in challenge.userAnswers) {
                val desc = buildExplanation(userAnswer)
                if (userAnswer.question.hasQuestionResultSound || desc.isNotBlank()) {
                    if (!emitSection) {
                        builder.append("<hr class='qhr' />")
                        emitSection = true
                    }
                    builder.append("<div class='userAnswer'>")
                    builder.append("<div class='question'>")
                    if (userAnswer.question.hasQuestionResultSound) {
                        appendSoundButton(builder, userAnswer.question)
                    }
                    builder.append(desc)
                    builder.append("</div></div>")
                }
            }
        }
        return builder.toString()
    }

    /**
     * The hint comes from getAnswerText and is skipped when blank.
     */
    private fun appendHint(builder: StringBuilder, userAnswer: UserAnswer) {
        var hint = contentGenerator.getAnswerText(activity, userAnswer)
        if (hint.isNotBlank()) {
            builder.append("<div class='hintDescription'>${formatText(hint)}</div>");
        }
    }

    /**
     * id and value are both the question id; value is what the playSound script function passes to
     * the bridge.
     */
    private fun appendSoundButton(
        builder: StringBuilder,
        question: Question
    ) {
        val kstr =
            "<input class='infoItem infoImage' type='image' src='file:///android_res/drawable/qk_challenge_result_html_speaker_36.png' id='playSound_%s' value='%s' onclick='playSound(this);'>"
        builder.append(String.format(kstr, question.id, question.id))
    }


    /**
     * Same pattern as the sound button; the inquiry script function passes value to the bridge.
     */
    private fun appendInquiryButton(
        builder: StringBuilder,
        question: Question
    ) {
        val kstr =
            "<input class='infoItem infoImage' type='image' src='file:///android_res/drawable/qk_challenge_result_html_inquiry_36.png' id='inquiry_%s' value='%s' onclick='inquiry(this);'>"
        builder.append(String.format(kstr, question.id, question.id))
    }

    private fun openInquiry(question: Question) {
        ActivityNavigator.showQuestionInquiry(activity, question)
    }

    /**
     * Uses soundPath when hasSound is true, and answerSoundPath otherwise. The chosen name is
     * resolved to a raw id by ScreenMetrics.getRawId and played through GR.instance.
     */
    private fun playQuestionSound(question: Question) {
        GR.instance.play(
            activity,
            ScreenMetrics.getRawId(activity, if (question.hasSound) question.soundPath else question.answerSoundPath)
        )
    }

    /**
     * Linear scan over the current challenge's answers. It returns the first question whose id
     * matches, or null, which every caller treats as "ignore".
     */
    private fun findQuestion(questionID: String): Question? {
        for (userAnswer in activity.challengeResolver.challengeService.challenge.userAnswers) {
            if (userAnswer.question.id == questionID) {
                return userAnswer.question
            }
        }
        return null
    }

    /**
     * Returns an empty string when the correct text is blank, which the callers' isNotBlank checks
     * rely on. A br line break goes first when hasExplanation is true and shouldShowUserAnswer is
     * false.
     */
    private fun buildExplanation(userAnswer: UserAnswer): String {
        val explanation = contentGenerator.getCorrectText(activity, userAnswer)
        if (explanation.isBlank()) {
            return ""
        }
        val builder = StringBuilder()
        // add empty line
        if (contentGenerator.hasExplanation() && !contentGenerator.shouldShowUserAnswer(activity, userAnswer)) {
            builder.append("<br />")
        }
        if (contentGenerator.shouldShowCorrect(activity, userAnswer)) {
            // kaisetsuWith receives the formatted explanation, with a leading space, together with
            // the closing div tag; only the opening tag is written outside it.
            builder.append("<div class='answerExplanation'>${stringsUseCase.kaisetsuWith(" ${formatText(explanation)}" + "</div>")}")
        } else {
            builder.append("<div class='answerExplanation'>${formatText(explanation)}</div>")
        }
        return builder.toString()
    }

    /**
     * Converts line breaks via toHtmlLineBreaks only when the generator hasExplanation; otherwise
     * the text is returned unchanged.
     */
    private fun formatText(text: String): String {
        return if (contentGenerator.hasExplanation()) {
            text.toHtmlLineBreaks()
        } else {
            text
        }
    }

    /**
     * MARU gets the positive icon and every other answer kind gets the negative one. isAnswerOKNG
     * chooses between the ok/ng and maru/batsu image pairs. Being in the companion, it can be
     * called without an instance.
     */
    companion object AnswerIcons {
        fun answerIconUrl(answerKind: AnswerKind): String {
            if (AppRegistry.app.appType.isAnswerOKNG) {
                return when (answerKind) {
                    AnswerKind.MARU -> "file:///android_res/drawable/qk_challenge_result_html_answer_ok_36.png"
                    else -> "file:///android_res/drawable/qk_challenge_result_html_answer_ng_36.png"
                }
            }
            return when (answerKind) {
                AnswerKind.MARU -> "file:///android_res/drawable/qk_challenge_result_html_answer_maru_36.png"
                else -> "file:///android_res/drawable/qk_challenge_result_html_answer_batsu_36.png"
            }
        }
    }
}
