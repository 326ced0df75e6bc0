/*
 * Holds the inflated layout, optional description view, share button and action views of one quiz
 * question screen, and turns challenge lifecycle calls into updates on them. onChallengeStart runs
 * applyChallenge and then the bindChallenge hooks; showQuestion(challenge) resets, updates and
 * then loads, and loadChallenge stores the question, hides the answer, binds the views and asks
 * the activity to play it. An answer flows through onAnswered into onAnswerSubmitted and
 * hideControls, and onQuestionResultFinished chains through the hide hooks to onStop, which posts
 * showNextQuestion on the main looper. Sharing builds a formatted message and, when a subclass
 * enables capture, a preview bitmap drawn from the description view.
 */
package quiz.challenge.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.annotation.ColorInt
import util.AppFlags
import jp.co.renmeto.app_kit.ShareType
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.util.ScreenMetrics
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.component.BaseQuestionView
import jp.co.renmeto.quiz_kit.view.challenge.base.component.ChallengeListener
import jp.co.renmeto.quiz_kit.view.challenge.base.component.NoOpChallengeListener
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionChangeListener
import java.util.Locale

/**
 * クイズ問題の画面を構成する View を保持して UI の操作を肩代わりするもの。
 */
abstract class QuestionContentViewHolder  constructor(

    /** Activity 本体。View 要素へのアクセスに利用する。  */
    val activity: ChallengeActivity,
    layoutId: Int, descriptionViewId: Int,
    descriptionView: BaseQuestionView?,  /* 問題説明を担う View */
    shareButtonId: Int
) {
    /**
     * Captured once in init from the activity's resolver; currentChallenge instead reads the
     * resolver on every access.
     */
    val challenge: Challenge?

    var question: Question? = null
        private set

    val rootView: ViewGroup

    val descriptionView: BaseQuestionView?

    protected var actionButton: ImageButton? = null

    var extraView: QuestionChangeListener? = null
        protected set

    open val statusView: ChallengeListener = NoOpChallengeListener
    /**
     * Mirrors the last value passed to setShowAnswer; it starts false and loadChallenge resets it
     * to false for each question.
     */
    private var showAnswer: Boolean = false
    /**
     * Always true here, so the base isEnabled lets every loadChallenge call playQuestion unless a
     * subclass overrides isEnabled.
     */
    private val enabled = true
    private val shareButton: ImageButton?
    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Both tasks are created once per holder and, when posted, run on the main thread after the
     * current message finishes.
     */
    private val postShowAnswerTask = Runnable { setShowAnswer(true) }
    private val postNextTask = Runnable { finishChallengeStep(this) }

    /**
     * クイズの画面を構成するViewHolderを作成する。
     *
     * @param descriptionViewId 説明文が記載されたView
     * @param shareButtonId シェアボタンのID
     * @param activity View を所有するActivityのインスタンス
     * @param layoutId レイアウト
     */
    constructor(
        activity: ChallengeActivity,
        layoutId: Int, descriptionViewId: Int, shareButtonId: Int
    ) : this(
        activity,
        layoutId,
        descriptionViewId,
        descriptionView = null,
        shareButtonId
    )

    /**
     * クイズの画面を構成するViewHolderを作成する。
     *
     * @param descriptionView 説明文が記載されたView
     * @param shareButtonId シェアボタンのID
     * @param activity View を所有するActivityのインスタンス
     * @param layoutId レイアウト
     */
    constructor(
        activity: ChallengeActivity,
        layoutId: Int,
        descriptionView: BaseQuestionView?,
        shareButtonId: Int
    ) : this(
        activity,
        layoutId,
        0,
        descriptionView,
        shareButtonId
    )


    init {

        // The activity's resolver must already hold a challenge when a holder is constructed.
        this.challenge = activity.challengeResolver.challenge

        // The activity view is given as parent only for layout params; attachToRoot is false, so
        // the caller must add rootView itself, for example through createView.
        this.rootView = LayoutInflater.from(activity).inflate(layoutId, activity.view, false) as ViewGroup
        // A nonzero id looks the description view up inside the inflated layout and ignores the
        // passed view; the second secondary constructor passes 0 so the supplied view is used
        // instead.
        if (descriptionViewId != 0) {
            this.descriptionView = rootView.findViewById(descriptionViewId)
        } else {
            this.descriptionView = descriptionView

            // The supplied view's own id is overwritten with the fixed description id.
            descriptionView?.id = R.id.qk_challenge_question_description
        }

        // A share button id of 0 means the screen has no share button, leaving shareButton null.
        val shareButton: ImageButton? = if (shareButtonId != 0) {
            rootView.findViewById(shareButtonId)
        } else {
            null
        }

        shareButton?.apply {
            setOnClickListener { onShareClicked(this@QuestionContentViewHolder, it) }

            // In safe mode the button is hidden but still takes layout space, and its click
            // listener stays attached.
            if (activity.resources.getBoolean(R.bool.qk_safe_mode)) {
                visibility = View.INVISIBLE
            }
        }
        this.shareButton = shareButton
    }

    open fun supportsImageCapture(): Boolean = false

    protected open fun isEnabled(): Boolean {
        return enabled
    }

    /**
     * Posting rather than calling directly lets the current call stack unwind before the activity
     * moves to the next question.
     */
    protected open fun postNextAction() {
        handler.post(postNextTask)
    }

    protected fun postShowAnswer() {
        handler.post(postShowAnswerTask)
    }

    fun applyChallenge(challenge: Challenge) {
        descriptionView?.onChallengeStart(challenge)
    }

    open fun updateChallenge(challenge: Challenge) {
        descriptionView?.onChallengeUpdate(challenge)
        extraView?.onChallengeChanged(challenge)
    }

    open fun onAnswerSubmitted(challenge: Challenge, selectedItem: UserAnswer) {

        descriptionView?.let {
            it.hidePlaySoundButton()
        }

        // The action button stays hidden until loadChallenge makes it visible again for the next
        // question.
        actionButton?.let { it.visibility = View.GONE }
    }

    open fun onReset() {

    }


    open fun onStop() {

        descriptionView?.reset()

        postNextAction()
    }

    open fun loadChallenge(challenge: Challenge) {

        // The safe cast leaves question null when the current item is not a Question; the prepare
        // and bind hooks are then skipped, but the answer reset and view binding below still run.
        this.question = challenge.currentQuestion as? Question
        question?.let { onQuestionPrepared(it) }

        // The answer is hidden before the extra and description views receive the new question, so
        // they never show the previous answer with it.
        setShowAnswer(false)

        extraView?.setQuestionWithChallenge(challenge)
        descriptionView?.setQuestionWithChallenge(challenge)
        question?.let {
            onQuestionBound(it)
        }

        actionButton?.let {
            it.visibility = View.VISIBLE
        }

        // With the base isEnabled this always asks the activity to play the question.
        if (isEnabled()) {
            activity.playQuestion()
        }

        rootView.invalidate()
    }

    open fun setShowAnswer(show: Boolean) {
        this.showAnswer = show

        descriptionView?.let {
            it.showAnswer = show
        }
    }

    /**
     * シェアアプリに画像とテキストを渡して、問題の共有を促す
     */
    open fun shareResult(type: ShareType) {

        // Nothing is shared while no question is loaded; the lambda parameter holds the current
        // Question.
        question?.let { challenge ->
            activity.let { activity ->
                AppFlags.share(
                    activity,
                    type,
                    activity.getString(R.string.qk_message_share_title),
                    buildShareMessage(challenge),
                    getPreviewImage()
                )
            }
        }
    }

    protected open fun onQuestionBound(question: Question) {
        bindQuestion(question)
    }

    protected open fun onQuestionPrepared(question: Question) {
    }

    /**
     * 投稿文のヘッダー部分を返す。デフォルトの実装では空文字列を返すのみ。
     */
    open fun getShareHeader(): String = ""

    private fun buildShareMessage(challenge: Question): String {
        // A blank header falls back to the string resource, so the default empty header and one of
        // only spaces give the same text.
        val header = getShareHeader().takeIf { it.isNotBlank() }
            ?: activity.resources.getString(R.string.qk_tell_me_the_answer_of_the_question)

        // The inner text has the form "header (share title category)", formatted with a Japanese
        // locale before the app adds its share wrapper.
        return AppRegistry.app.getShareAppMessage(
            activity, String.format(
                Locale.JAPAN, "%s (%s %s)",
                header,
                AppRegistry.app.getShareTitle(activity),
                challenge.buildQuestionCategoryString()
            )
        )
    }

    open fun getPreviewImage(): Bitmap? {

        // Returns null unless a subclass enables capture and a description view exists.
        if (!supportsImageCapture()) return null

        val descriptionView = descriptionView ?: return null

        val metrics = ScreenMetrics
        val areaRect = metrics.designRect
        // The image is sized to the design rectangle, so every drawing below uses design
        // coordinates.
        var image = Bitmap.createBitmap(areaRect.width(), areaRect.height(), Bitmap.Config.ARGB_8888)

        Canvas(image).apply {
            // When the background decode returns null, the let block is skipped, so neither
            // background nor description content is drawn, yet the share text still is.
            if (descriptionView.getBackgroundDrawableResourceIDForDrawImage() != 0) {
                metrics.decodeBitmap(
                    activity,
                    descriptionView.getBackgroundDrawableResourceIDForDrawImage()
                )?.let {
                    // The whole decoded bitmap is stretched into areaRect and recycled right
                    // after, because its pixels have already been copied onto image.
                    drawBitmap(it, Rect(0, 0, it.width, it.height), areaRect, null)
                    descriptionView.drawContent(this)
                    it.recycle()
                }
            } else {
                descriptionView.drawContent(this)
            }
            // Text is drawn last so it lies on top of the background and the description content.
            drawShareText(this, areaRect)
        }

        return image
    }

    /**
     * シェア画像の上部にアプリ名と問題カテゴリ、下部に問いかけ文を描く。
     */
    fun drawShareText(
        canvas: Canvas,
        areaRect: Rect,
        @ColorInt textColor: Int = Color.BLACK,
        headerHeight: Int = 56
    ) {

        // Without a loaded question the canvas is left unchanged.
        val question = question ?: return

        val paint = Paint().apply {
            textSize = 20F
            color = textColor
            typeface = Typeface.DEFAULT_BOLD
            isAntiAlias = true
        }

        ScreenMetrics.run {

            // With the default header height of 56, the title row gets 4 and the category row 28
            // as the second argument; the bottom line gets the area height minus 40, each row
            // given 24.
            val rect = createRect(0, headerHeight / 2 - 24, areaRect.width(), 24)
            val text = AppRegistry.app.getShareTitle(activity)
            drawText(canvas, text, rect, paint)

            val sub = question.buildQuestionCategoryString()
            drawText(
                canvas,
                sub,
                createRect(0, headerHeight / 2, areaRect.width(), 24),
                paint
            )

            val lastLine = activity.getString(R.string.qk_tell_me_the_answer_of_the_question)
            drawText(
                canvas,
                lastLine,
                createRect(0, areaRect.height() - headerHeight / 2 - 12, areaRect.width(), 24),
                paint
            )
        }
    }

    // <editor-fold desc="API used by ChallengeActivity and the question content views">
    val containerView: ViewGroup get() = rootView
    val view: ViewGroup get() = rootView
    fun view(): ViewGroup = rootView
    val contentView: ViewGroup get() = rootView
    fun contentView(): ViewGroup = rootView
    val questionView: BaseQuestionView? get() = descriptionView
    val questionDescriptionView: BaseQuestionView? get() = descriptionView
    val challengeActivity: ChallengeActivity get() = activity
    fun challengeActivity(): ChallengeActivity = activity
    val context: Context get() = activity
    val currentQuestion: Question? get() = question
    /**
     * Reads the resolver live, unlike the challenge field captured at construction.
     */
    val currentChallenge: Challenge get() = activity.challengeResolver.challenge

    /** 問題番号を表示するかどうか */
    open val isIndexVisible: Boolean get() = true

    /** 回答ボード（ボタン入力の問題で使う）。問題の切り替えを受け取る */
    var answerBoard: QuestionChangeListener? = null
        private set

    /** 問題に添えて置くボタン（手書きノートの起動など） */
    var attachedButton: ImageButton? = null
        private set

    var tegakiNoteButton: ImageButton? = null
        private set

    var kamiButton: ImageButton? = null

    /**
     * The board also becomes extraView, so updateChallenge and loadChallenge forward question
     * changes to it.
     */
    fun setAnswerBoard(board: QuestionChangeListener) {
        answerBoard = board
        extraView = board
    }

    fun attachButton(button: ImageButton) {
        attachedButton = button
    }

    fun bindTegakiButton(button: ImageButton?) {
        tegakiNoteButton = button
    }

    /**
     * Each listener accessor delegates to the next, so by default all of them end at statusView,
     * which is the no-op listener unless overridden.
     */
    open val challengeListener: ChallengeListener get() = statusView

    open fun getListener(): ChallengeListener? = challengeListener

    open fun asComponent(): ChallengeListener? = getListener()

    fun createChallengeListener(): ChallengeListener? = asComponent()

    open fun createView(): View = rootView

    /**
     * The bitmap accessors delegate in a chain that by default ends at getPreviewImage.
     */
    open fun drawToBitmap(): Bitmap? = getPreviewImage()

    open fun createThumbnail(): Bitmap? = drawToBitmap()

    open fun getThumbnail(): Bitmap? = createThumbnail()

    /** チャレンジの開始時 */
    open fun onChallengeStart(challenge: Challenge) {
        applyChallenge(challenge)
        setChallenge(challenge)
    }

    open fun setChallenge(challenge: Challenge) {
        bindChallenge(challenge)
    }

    open fun bindChallenge(challenge: Challenge) {
        addControls(challenge)
        bindExtraButton(challenge)
    }

    open fun addControls(challenge: Challenge) {
    }

    open fun bindExtraButton(challenge: Challenge) {
    }

    /** 前の問題の選択肢を戻してから次の問題を表示する */
    open fun showQuestion(challenge: Challenge) {
        // Choices are reset before the views see the update, and loading comes last so the new
        // question is bound after both.
        reset()
        updateChallenge(challenge)
        loadChallenge(challenge)
    }

    open fun reset() {
        resetChoices()
    }

    open fun resetChoices() {
    }

    open fun bindQuestion(question: Question) {
        showQuestion(question)
    }

    /**
     * Reached from loadChallenge through onQuestionBound and bindQuestion, after the question is
     * stored.
     */
    open fun showQuestion(question: Question) {
        showControls(question)
        onQuestionShown(question)
    }

    open fun showControls(question: Question) {
    }

    open fun onQuestionShown(question: Question) {
    }

    open fun onQuestionHidden(question: Question) {
    }

    open fun update() {
        rootView.invalidate()
    }

    /** 出題の開始時（タイマーの開始と同時） */
    open fun onQuestionBegin() {
    }

    open fun setAnswersEnabled(enabled: Boolean) {
        // Enabling answers here only sets the show-answer flag on this holder and its description
        // view.
        setShowAnswer(enabled)
    }

    /** 回答されたとき */
    fun onAnswer(challenge: Challenge, userAnswer: UserAnswer) {
        onAnswered(challenge, userAnswer)
    }

    open fun onAnswered(challenge: Challenge, answer: UserAnswer) {
        onAnswerSubmitted(challenge, answer)
        hideControls(challenge, answer)
    }

    open fun hideControls(challenge: Challenge, userAnswer: UserAnswer) {
    }

    /** 問題の結果の表示が終わったとき。問題を下げてから次の問題へ進む */
    open fun onQuestionResultFinished() {
        // The chain runs onQuestionHidden, playShootAnimation, onHideAnimationEnd and onStop,
        // which resets the description and posts the next question; overriding any step without
        // calling on can stop the advance.
        question?.let { onQuestionHidden(it) }
        playShootAnimation()
    }

    open fun playShootAnimation() {
        onHideAnimationEnd()
    }

    open fun onHideAnimationEnd() {
        onStop()
    }

    open fun onShowAnimationEnd() {
    }

    open fun onChallengeResult(challenge: Challenge) {
    }
    // </editor-fold>

    companion object {

        /**
         * 次の問題を表示する。
         */
        private fun finishChallengeStep(holder: QuestionContentViewHolder) {

            // Runs from the posted task on the main thread.
            holder.activity.showNextQuestion()
        }

        private fun onShareClicked(holder: QuestionContentViewHolder, v: View?) {
            // The button is disabled while shareResult runs and enabled again as soon as it
            // returns.
            v?.isEnabled = false
            holder.shareResult(ShareType.Others)
            v?.isEnabled = true
        }
    }
}
