/*
 * A question view that builds its own image, text and web views in code to show a question
 * description as plain text or HTML next to an optional image. It can also add a play-sound
 * button. onChallengeUpdate applies per-question-type text size, gravity and scrolling, and splits
 * the space between text and image using a percentage from resources. Setting question or calling
 * refreshQuestion runs bindQuestion, which fills the content and toggles visibility. The sound
 * button is created at most once, on the first challenge update that has a sound path.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.util.ScreenMetrics

/**
 * @layout
 * <jp.co.renmeto.quiz_kit.view.challenge.base.component.TextImageQuestionDescriptionView>
 * </jp.co.renmeto.quiz_kit.view.challenge.base.component.TextImageQuestionDescriptionView>
 */
open class TextImageQuestionDescriptionView : BaseQuestionView {
    protected val textView: TextView
    protected val webView: WebView
    protected val imageView: ImageView

    /**
     * Set by addPlaySoundButton for the normal button position.
     */
    private var buttonLayoutParams: LinearLayout.LayoutParams? = null
    /**
     * Built lazily from buttonLayoutParams the first time a question has neither text nor image.
     */
    private var centeredLayoutParams: LinearLayout.LayoutParams? = null

    /**
     * All drawing comes from the child views.
     */
    override fun drawContent(canvas: Canvas) {
        // do nothing
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {

        // Must be true before onChallengeUpdate, which checks it before adding the sound button.
        canHasPlaySoundButton = true

        this.textView = TextView(context).apply {
            setBackgroundColor(Color.TRANSPARENT)
            setTextColor(ContextCompat.getColor(context, R.color.qk_challenge_text_image_question_description_text_color))

            if (AppRegistry.app.challengeTextTypeFace != null) {
                typeface = AppRegistry.app.challengeTextTypeFace
            }

            // No ellipsis and no horizontal scrolling, so long descriptions wrap onto more lines
            // instead of being cut off.
            ellipsize = null
            setHorizontallyScrolling(false)
            setPadding(ScreenMetrics.dpToPx(4), 0, ScreenMetrics.dpToPx(4), 0)
        }

        // The web view starts GONE and shares the text view's weight. setTextOrWebContent receives
        // both views when text is set.
        this.webView = WebView(context).apply {
            setBackgroundColor(Color.TRANSPARENT)
            setPadding(ScreenMetrics.dpToPx(4), 0, ScreenMetrics.dpToPx(4), 0)
            // スクロールバー非表示
            isHorizontalScrollBarEnabled = false
            isVerticalScrollBarEnabled = false

            // WebViewの設定
            settings.apply {
                // JavaScriptを使用しない
                javaScriptEnabled = false
                // UTF-8固定
                defaultTextEncodingName = "utf-8"
                // textZoom設定：100
                textZoom = 100
                // ズームを利用しない
                setSupportZoom(false)
                settings.builtInZoomControls = false
                settings.displayZoomControls = false
                // コンテンツのサイズを適切に
                settings.loadWithOverviewMode = true
                // viewportの設定を利用しない
                settings.useWideViewPort = false
            }
            // GONE children take no space in a LinearLayout, so the hidden web view does not
            // reduce the text or image share.
            visibility = View.GONE
        }

        this.imageView = ImageView(context).apply {
            setBackgroundColor(Color.TRANSPARENT)
            scaleType = ImageView.ScaleType.FIT_CENTER
            setPadding(
                context.resources.getDimensionPixelSize(R.dimen.qk_challenge_text_image_question_description_image_paddingLeftRight),
                context.resources.getDimensionPixelSize(R.dimen.qk_challenge_text_image_question_description_image_paddingTop),
                context.resources.getDimensionPixelSize(R.dimen.qk_challenge_text_image_question_description_image_paddingLeftRight),
                context.resources.getDimensionPixelSize(R.dimen.qk_challenge_text_image_question_description_image_paddingBottom))
        }

        // The order fixes placement: the image comes first (top or left), then the text and web
        // views. A sound button is appended after them.
        this.addView(imageView)
        this.addView(textView)
        this.addView(webView)
    }

    /**
     * Forwards extra and multiplier line spacing to the description text.
     */
    override fun onOffsetChanged(add: Float, multi: Float) {
        textView.setLineSpacing(add, multi)
    }

    override fun onChallengeUpdate(challenge: Challenge) {

        val questionType = challenge.quizCategory.questionType

        // Only description-type questions get a scrollable TextView; other types keep the default
        // movement method.
        if (questionType.isDescription) {
            textView.movementMethod = ScrollingMovementMethod.getInstance()
        }

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.adjustForSmallScreen(context.resources.getDimensionPixelSize(questionType.textSizeResID)).toFloat())
        // Gravity is set here, before addPlaySoundButton runs below, because that method picks its
        // padding from this gravity.
        textView.gravity = context.resources.getInteger(questionType.textGravityResID)

        // Resource integer read as a percentage, e.g. 60 gives 0.6 of the space to the text/web
        // view and 0.4 to the image.
        val quota = context.resources.getInteger(questionType.textQuotaResID).toFloat() / 100

        val horizontal = orientation == HORIZONTAL

        // The null check means the button is added only once, and its layout follows the
        // orientation at that first call.
        if (canHasPlaySoundButton && challenge.hasSoundPath && playSoundButton == null) {
            addPlaySoundButton(horizontal)
        }

        // Horizontal orientation divides width (width 0), vertical divides height (height 0),
        // using the same quota.
        if (horizontal) {
            textView.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, quota)
            webView.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, quota)
            imageView.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f - quota)
        } else {
            textView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, quota)
            webView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, quota)
            imageView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f - quota)
        }
    }

    private fun addPlaySoundButton(horizontal: Boolean) {
        val buttonSize = resources.getDimensionPixelSize(R.dimen.qk_button_size)
        val buttonMargin = resources.getDimensionPixelSize(R.dimen.qk_challenge_text_image_question_horizontal_play_sound_button_margin)

        if (horizontal) {
            // With centred text, the left padding equals button size plus margin so the text
            // clears the button; otherwise the default 4 dp side padding is restored.
            if (textView.gravity == Gravity.CENTER) {
                textView.setPadding(buttonSize + buttonMargin, 0, 0, 0)
            } else {
                textView.setPadding(ScreenMetrics.dpToPx(4), 0, ScreenMetrics.dpToPx(4), 0)
            }
        } else {
            // In a vertical layout the top padding reserves room for the button.
            textView.setPadding(0, buttonSize + buttonMargin, 0, 0)
        }

        val playSoundButton = PlaySoundImageButton(context)

        // Weight 0 keeps the square button at its fixed size while the text and image share the
        // remaining space.
        this.buttonLayoutParams = LinearLayout.LayoutParams(buttonSize, buttonSize, 0.0f)

        if (horizontal) {
            // Horizontal: vertically centred with a right margin. Vertical: aligned right with
            // right and bottom margins.
            this.buttonLayoutParams!!.gravity = Gravity.CENTER_VERTICAL
            this.buttonLayoutParams!!.setMargins(0, 0, buttonMargin, 0)
        } else {
            this.buttonLayoutParams!!.gravity = Gravity.RIGHT
            this.buttonLayoutParams!!.setMargins(0, 0, buttonMargin, buttonMargin)
        }

        playSoundButton.layoutParams = this.buttonLayoutParams

        this.playSoundButton = playSoundButton
        // Added last, after the web view.
        this.addView(playSoundButton)
    }

    private fun bindQuestion(question: Question) {

        // Blank descriptions or image paths hide their views, so the GONE one gives up its
        // weighted share.
        val hasText = question.description.isNotBlank()
        val hasImage = question.imagePath.isNotBlank()

        textView.visibility = if (hasText) VISIBLE else GONE
        imageView.visibility = if (hasImage) VISIBLE else GONE

        if (hasText) {
            // Open, so subclasses can change how the description is rendered.
            this.setTextFrom(question)
        } else {
            // Clears old text and hides the web view so content from a previous question does not
            // stay visible.
            textView.text = ""
            webView.visibility = GONE
        }

        if (hasImage) {
            imageView.setImageResource(ScreenMetrics.getDrawableId(context, question.imagePath))
        } else {
            // Clears the drawable so the previous question's image is not kept.
            imageView.setImageDrawable(null)
        }

        if (playSoundButton != null) {
            // The button is only shown when this question has its own sound path.
            playSoundButton?.visibility = if (question.soundPath.isNotBlank()) VISIBLE else GONE

            if (hasText || hasImage) {
                // Compared by identity so layoutParams are only reassigned, and a relayout
                // triggered, when switching between the two placements.
                if (playSoundButton?.layoutParams !== buttonLayoutParams) {
                    playSoundButton?.layoutParams = buttonLayoutParams
                }
            } else {
                if (this.centeredLayoutParams == null) {
                    // Both width and height come from the button width, keeping the button square;
                    // the fallback is 0 if no button params exist.
                    this.centeredLayoutParams = LinearLayout.LayoutParams(this.buttonLayoutParams?.width ?: 0, this.buttonLayoutParams?.width ?: 0, this.buttonLayoutParams?.weight ?: 0.0f).apply {
                        gravity = Gravity.CENTER
                    }
                }

                if (playSoundButton?.layoutParams !== centeredLayoutParams) {
                    playSoundButton?.layoutParams = centeredLayoutParams
                    // Also sets this container's own gravity to centre, so the lone button sits in
                    // the middle.
                    gravity = Gravity.CENTER
                }
            }
        }
    }

    fun setTextPadding(left: Int, top: Int, right: Int, bottom: Int) {
        textView.setPadding(left, top, right, bottom)
    }

    /**
     * Rebinds the current question; does nothing when question is null.
     */
    fun refreshQuestion() {
        question?.let { question ->
            bindQuestion(question)
        }
    }

    /**
     * Stores through the base property first, then binds; setting null leaves the shown content
     * unchanged.
     */
    override var question: Question?
        get() = super.question
        set(question) {
            super.question = question

            question?.let { question ->
                bindQuestion(question)
            }
        }

    override fun setTextColor(textColor: Int) {
        super.setTextColor(textColor)
        // Applies the colour to both the base view and the description text.
        textView.setTextColor(textColor)
    }

    open fun setTextFrom(question: Question?) {
        question?.let { question ->
            val description = question.description

            if (description != null) {
                ScreenMetrics.setTextOrWebContent(textView, webView, description, true)
            }
        }
    }

    /**
     * The dimension is read in pixels and passed through the small-screen adjustment, matching
     * onChallengeUpdate.
     */
    override fun setTextSize(dimenResourceID: Int) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.adjustForSmallScreen(context.resources.getDimensionPixelSize(dimenResourceID)).toFloat())
    }
}
