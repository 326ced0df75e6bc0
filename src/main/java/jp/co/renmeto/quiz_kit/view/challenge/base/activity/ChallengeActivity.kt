/*
 * Runs one quiz challenge session on screen, from the first question to the result screen or the
 * next challenge. beforeCreateView wraps the challenge from the intent in a resolver and picks the
 * builder from its quiz category. onCreate then has the builder assemble the views, timer, sounds
 * and instruction presenter, and the challenge starts after the first layout pass. The ready
 * component hands off to showQuestion, playQuestion starts the timer, and answers arrive from
 * taps, batches or timeouts. Result-holder callbacks then lead to the result screen or the next
 * challenge, while pause and resume suspend the timer, save the record and repost tracked tasks.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import quiz.challenge.view.QuestionContentViewHolder
import dialog.showDialog
import promotion.none.ChallengeInstructionPresenter
import promotion.none.NullPromoter
import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.model.style.QKStyle
import jp.co.renmeto.quiz_kit.model.usecase.ChallengeResolverUseCase
import jp.co.renmeto.quiz_kit.model.usecase.ChallengeResolverUseCaseImpl
import jp.co.renmeto.quiz_kit.service.common.ad.ActionWithWallAd
import jp.co.renmeto.quiz_kit.view.challenge.base.component.ChallengeEffects
import jp.co.renmeto.quiz_kit.view.challenge.base.component.ChallengeImageHelpView
import jp.co.renmeto.quiz_kit.view.challenge.base.component.ChallengeListener
import jp.co.renmeto.quiz_kit.view.challenge.base.component.ChallengeSoundComponent
import jp.co.renmeto.quiz_kit.view.challenge.base.component.ChallengeNavigationBarManager
import jp.co.renmeto.quiz_kit.view.challenge.base.component.NullQuestionTimer.Companion.NULL_TIMER
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.base.component.Stopwatch
import jp.co.renmeto.quiz_kit.view.challenge.base.component.ViewComponent
import jp.co.renmeto.quiz_kit.view.challenge.builder.ChallengeActivityBuilderInterface
import jp.co.renmeto.quiz_kit.view.common.activity.QuizBaseActivity
import navigation.Navigator
import util.CancellableTask
import util.HelpDialogPrefs
import java.io.IOException

/**
 * Acts as the stopwatch listener for tick-driven timeouts, as the delegate of the result view
 * holder, and as the listener of the ready component.
 */
abstract class ChallengeActivity: QuizBaseActivity(),
        Stopwatch.StopwatchListener,
        QuestionResultViewHolder.Delegate,
        ViewComponent.Listener {

    /**
     * Container found in onCreate; the content view, the result view and the ready view are all
     * added to it.
     */
    lateinit var view : ViewGroup

    lateinit var navigationBarManager : ChallengeNavigationBarManager

    /**
     * The only assignment shown is in beforeCreateView, and only when the quiz category is a
     * QuizCategory; reading it unassigned throws.
     */
    lateinit var builder : ChallengeActivityBuilderInterface
    private var challengeMusicPlayer: ChallengeSoundComponent? = null
    /**
     * Copied from builder.canAnswerToMaru() after afterBuild; when true, a BATSU answer on an
     * active question does not close that question.
     */
    private var canAnswerWithMaru = false
    /**
     * First BATSU answer given in maru mode; it is persisted and shown in place of the closing
     * answer, and showQuestion clears it.
     */
    private var firstWrongAnswer: UserAnswer? = null

    lateinit var challengeResolver : ChallengeResolverUseCase  //問題と解答の管理

    override val isFooterAdAllowed: Boolean
        get() = true

    private var fullScreen = false

    val isFullScreen: Boolean
        get() = fullScreen

    /**
     * Set only through setNeedsPendingQuestion, and stays false unless the builder needs pending
     * questions; while true, playQuestion does nothing and onResume restarts the flow.
     */
    private var pendingQuestion = false
    private var questionTimer: Stopwatch? = null
    /**
     * True from beginQuestion until an answer is accepted; it decides pause versus stop in
     * suspendChallenge and whether resumeQuestionTimer restarts anything.
     */
    private var questionActive = false
    /**
     * onPause clears every callback on this handler, so tasks posted through postTask are reposted
     * on resume.
     */
    private val handler = Handler(Looper.getMainLooper())

    private var challengeReadyViewHolder: ViewComponent? = null

    /**
     * True from onPause until the end of onResume; while set, no result promoter runs.
     */
    private var paused = false
    /**
     * Holds the dialog from showPauseDialog; while it is showing, resumeQuestionTimer does not
     * restart the timer.
     */
    private var pauseDialog: AlertDialog? = null

    var questionContentViewHolder: QuestionContentViewHolder? = null
    private set

    var questionResultViewHolder: QuestionResultViewHolder? = null
    private set

    var instructionPresenter: ChallengeInstructionPresenter = NullPromoter.shared
    private set
    var resultBannerAdView: AdView? = null
    private set

    val nextWallAdExecutor: ActionWithWallAd.Executor = AppRegistry.adManager.nextWallAction.createExecutor()
    private val retryWallAdExecutor: ActionWithWallAd.Executor = AppRegistry.adManager.retryWallAction.createExecutor()

    /**
     * Listener created by the content view holder; it receives answers and question changes.
     */
    private var questionPresenter: ChallengeListener? = null
    /**
     * The global layout listener fires on every layout pass, so this flag makes startChallenge run
     * only once.
     */
    private var firstLayoutPending = true

    override val layoutResId: Int
        get() = R.layout.qk_challenge

    val rootView: ViewGroup
        get() = view

    fun getView2(): ViewGroup = view

    /*
     * callbacks
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Order matters: the builder hooks run before the views are built, components are created
        // after the views, and canAnswerWithMaru is read only once afterBuild has run.
        super.onCreate(savedInstanceState)
        view = findViewById<View>(R.id.qk_challenge_main) as ViewGroup
        firstWrongAnswer = null
        questionActive = false
        challengeReadyViewHolder = createReadyViewHolder()
        builder.activityOnCreate(this)
        builder.beforeBuild(this)
        navigationBarManager = ChallengeNavigationBarManager(this)
        setupResultViews()
        setupQuestionViews()
        createComponents()
        builder.afterBuild(this)
        canAnswerWithMaru = builder.canAnswerToMaru()
        // Runs after createComponents, because it compares instructionPresenter with the null
        // promoter that createComponents may replace.
        showHelpDialogIfNeeded()

        // start the challenge after the first layout pass
        val vto = view.viewTreeObserver
        // The listener is never removed; startOnFirstLayout ignores every call after the first.
        vto?.addOnGlobalLayoutListener {
            startOnFirstLayout(this@ChallengeActivity)
        }
    }

    /*
     * intent values
     */
    protected abstract fun getChallengeFromIntent(intent: Intent): Challenge

    override fun beforeCreateView() {
        val i = intent
        // Must run before onCreate uses challengeResolver or builder; the title uses the challenge
        // name and is set again in startChallenge.
        val challenge = getChallengeFromIntent(i)
        challengeResolver = ChallengeResolverUseCaseImpl(challenge)
        setTitle(challenge.getName(this))
        val quizCategory = challenge.quizCategory
        if(quizCategory is QuizCategory) {
            builder = quizCategory.challengeActivityBuilder
        }
    }

    /*
     * ui methods
     */
    protected open fun setupResultViews() {
        // may be overridden to use a different QuestionResultViewHolder
        val cabi = builder
        // The content view is added before the result view, so the result view is drawn above it.
        questionContentViewHolder = cabi.buildQuestionContentViewHolder(this);
        val questionResultViewHolder = cabi.buildQuestionResultViewHolder(this, cabi.buildQuestionResultEffectViewHolder(this))
        this.questionResultViewHolder = questionResultViewHolder
        questionResultViewHolder?.delegate = this

        this.questionPresenter = questionContentViewHolder?.createChallengeListener()
        questionContentViewHolder?.createView()?.let {
            view.addView(it)
        }
        this.questionResultViewHolder?.view?.let {
            view.addView(it)
        }

        // The banner is created only when its ad spot is enabled; createAdView may give null, in
        // which case no load happens.
        val adSpot = AppRegistry.adManager.challengeResultBannerAdSpot
        if(adSpot.adEnabled) {
            adSpot.createAdView(this).also {
                resultBannerAdView = it
            }?.load(this)
        }
    }

    /** 問題以外に追加する View を用意する */
    protected open fun setupQuestionViews() {}

    protected abstract fun createReadyViewHolder() : ViewComponent

    protected fun createComponents() {
        navigationBarManager.setup()
        val mb = navigationBarManager.buildMusicButton()

        // When a music button exists, it is registered alongside this activity so it also receives
        // the timer events.
        questionTimer = builder.buildQuestionTimer(this,
                if (mb != null) listOf<Stopwatch.StopwatchListener>(this, mb) else listOf(this)
        )
        challengeMusicPlayer = builder.buildChallengeMusicPlayer(this)
        instructionPresenter = builder.buildChallengeInstructionPresenter(this)
    }

    /** アクションバーに表示する View */
    abstract val contentView: View?

    @Synchronized
    fun answerQuestion(userAnswer: UserAnswer) {
        // Plays the answer sounds; handleAnswer does the checks and the recording.
        handleAnswer(userAnswer, true)
    }

    @Synchronized
    fun answerQuestions(userAnswers: List<UserAnswer>) {
        // Records a batch of answers at once; an empty list is ignored, and the first answer
        // drives the visuals and the presenter.
        if(userAnswers.isEmpty()) return

        val qt = questionTimer
        // Timing is valid when the question has no time limit (NULL_TIMER), is still active, or
        // its timer reports itself valid.
        val answerTimingValid = qt === NULL_TIMER || questionActive || qt != null && qt.isValid
        if (answerTimingValid) {
            questionActive = false
            questionContentViewHolder?.onAnswer(challengeResolver.challenge, userAnswers[0])
            val challenge = challengeResolver.challenge
            challenge.addAnsweringMillTime(questionTimer?.elapsedTime ?: 0L)
            questionTimer?.stop()
            navigationBarManager.onAnswerFinished()

            // Every answer in the batch is stored and tracked, with no maru handling and no
            // sounds.
            for (u in userAnswers) {
                challengeResolver.challenge.addUserAnswer(u)
                AppRegistry.tracker.trackPage(this, pageName, u)
            }

            updateProgress();

            questionPresenter?.onAnswer(challengeResolver.challengeService, userAnswers[0])

            // The result holder is not shown here; onFinished is called directly to wrap up the
            // question.
            questionResultViewHolder?.let { onFinished(it) }
        }
    }

    @Synchronized
    private fun handleAnswer(userAnswer: UserAnswer, isPlaySound: Boolean) {
        // Identity check: an answer aimed at a question other than the current one is dropped
        // silently.
        val currentQuestion = challengeResolver.challenge.currentQuestion
        if (userAnswer.question !== currentQuestion) {
            return
        }

        // In maru mode, a wrong answer during an active question plays its sound but keeps the
        // question open, and only the first wrong answer is kept. For example, tapping wrong then
        // right stores the wrong answer and shows it as the result.
        if (canAnswerWithMaru && userAnswer.answerKind === AnswerKind.BATSU && questionActive) {
            challengeMusicPlayer?.playQuestionResult(this, challengeResolver.challenge, userAnswer)
            if (firstWrongAnswer != null) {
                return
            }

            firstWrongAnswer = userAnswer
            return
        }

        // Any non-BATSU answer, or a late BATSU, must still pass the same timing check as in
        // answerQuestions.
        val qt = questionTimer
        val answerTimingValid = qt === NULL_TIMER || questionActive || qt != null && qt.isValid

        if (!answerTimingValid) {
            return
        }
        questionActive = false
        //do not use firstWrongAnswer for visuals
        questionContentViewHolder?.onAnswer(challengeResolver.challenge, userAnswer)
        val challenge = challengeResolver.challenge
        // The elapsed time is added before the timer is stopped; with no timer, 0 is added.
        challenge.addAnsweringMillTime(if(questionTimer != null) questionTimer!!.elapsedTime else 0)
        questionTimer?.stop()
        navigationBarManager.onAnswer()
        // Here and in the show call below, maru mode prefers the earlier wrong answer, so the
        // recorded and displayed answer may differ from the one that closed the question.
        val answerToPersist = if(canAnswerWithMaru) firstWrongAnswer ?: userAnswer else userAnswer
        challengeResolver.challenge.addUserAnswer(answerToPersist)
        AppRegistry.tracker.trackPage(this, pageName, userAnswer)
        updateProgress();
        // Sound is played after the answer is stored, so the player sees the challenge state that
        // includes it.
        if (isPlaySound) {
            //play sound for user action
            challengeMusicPlayer?.playQuestionResult(this, challengeResolver.challenge, userAnswer)
            challengeMusicPlayer?.playAnswer(this, userAnswer.question)
        }
        questionPresenter?.onAnswer(challengeResolver.challengeService, userAnswer)
        questionResultViewHolder?.show(challengeResolver.challenge, if(canAnswerWithMaru) firstWrongAnswer ?: userAnswer else userAnswer)
    }

    /**
     * Stops sounds and pauses the challenge, saves only if the result status changed, then
     * navigates to the top.
     */
    override fun onFinishRequestingGotoTop(questionResultViewHolder: QuestionResultViewHolder) {
        GR.i().stopSounds()
        challengeResolver.challenge.pauseChallenge()
        val cr = challengeResolver.challenge.result

        if (cr != null && cr.statusChanged) {
            saveRecord2()
        }

        Navigator.gotoTop(this)
    }

    /**
     * Also called directly by answerQuestions, skipping the result display.
     */
    override fun onFinished(questionResultViewHolder: QuestionResultViewHolder) {
        GR.i().stopSounds()
        questionContentViewHolder?.onQuestionResultFinished()
    }

    /**
     * The promoter is skipped while paused; afterwards the flow goes either to a delayed result
     * screen or straight to the next challenge.
     */
    override fun onWillFinishShowChallengeResult(questionResultViewHolder: QuestionResultViewHolder) {
        navigationBarManager.onAnswerFinished()
        questionContentViewHolder?.onChallengeResult(challengeResolver.challenge)
        QuizApplication.self.externalCollaborator.onChallengeResult(this, challengeResolver.challenge)

        if (!paused) {
            builder.buildChallengeResultPromoter(this)?.promote(this)
        }

        if (builder.shouldShowResultScreen(this)) {
            // A fresh main-thread Handler is used instead of the field, so the
            // removeCallbacksAndMessages in onPause does not cancel this post.
            Handler(Looper.getMainLooper()).postDelayed(Runnable {
                showResult(this@ChallengeActivity)
            }, challengeResolver.challengeResultViewShowDelay.toLong())
        } else {
            setNeedsPendingQuestion(false)
            // Three outcomes: a next challenge starts, a message resource is shown in a dialog, or
            // the activity finishes.
            challengeResolver.setNextChallenge({
                startChallenge()
            }, { messageResID -> showMessageDialog(messageResID) }, {
                finish()
            })
        }
    }

    override fun onFinishShowChallengeResult(questionResultViewHolder: QuestionResultViewHolder) {

    }

    /**
     * Resets the header, tracking, footer and view holders for the current challenge, then shows
     * the ready component, which later triggers onFinished(ViewComponent).
     */
    fun startChallenge() {
        setTitle(challengeResolver.challenge.getName(this))

        AppRegistry.tracker.trackPage(this, "challenges", challengeResolver.challenge.challengeID)

        if(!builder.hasBanner()) {
            //hide ad
            setFooterVisible(false)
        }

        val navigationBarManager = navigationBarManager
        navigationBarManager.onChallengeStart()

        questionContentViewHolder?.onChallengeStart(challengeResolver.challenge)
        questionResultViewHolder?.onChallengeStart(challengeResolver.challenge)
        updateProgress()

        // If a question is pending and the ready view is already visible, it is neither added nor
        // shown again.
        if (pendingQuestion && challengeReadyViewHolder?.isVisible() == true) {
            return
        }
        val rvh = challengeReadyViewHolder
        val rv = rvh?.view
        if (rv != null) {
            view.addView(rv)
        }
        challengeReadyViewHolder?.show()
    }

    protected open fun updateProgress() {}

    /**
     * Does nothing while a question is pending. Wall ads are preloaded once the last question (or
     * a daimon) begins, so they are ready by the end.
     */
    fun playQuestion() {
        if (!pendingQuestion) {
            challengeMusicPlayer?.playQuestion(this, challengeResolver.challenge)
            showInstructionIfNeeded()
            beginQuestion()
            if(isLastQuestionOrDaimon()) {
                loadWallAds()
            }
        }
    }

    fun loadWallAds() {
        // Each wall ad is loaded only when the service offers the matching action; the executor
        // applies its own conditions.
        if(challengeResolver.challengeService.hasNextButton()) {
            nextWallAdExecutor.loadAdIfMet(this)
        }

        if(challengeResolver.challengeService.hasRetryAd()) {
            retryWallAdExecutor.loadAdIfMet(this)
        }
    }

    /**
     * Called when the ready component finishes; it removes the ready view and shows the current
     * question if it is a Question.
     */
    override fun onFinished(challengeReadyViewHolder : ViewComponent) {
        val readyView = challengeReadyViewHolder.view

        if (readyView != null) {
            view.removeView(readyView)
        }

        val question = challengeResolver.challenge.currentQuestion as? Question
        if(question != null) {
            showQuestion(question)
        }
    }

    private fun showInstructionIfNeeded() {
        // The instruction appears only when the status index is 0.
        if (challengeResolver.challenge.status.index != 0) {
            return
        }
        instructionPresenter.show(this)
    }

    /**
     * Clears the pending flag and marks the question active before the timer starts, so early
     * ticks and answers see an active question.
     */
    private fun beginQuestion() {
        pendingQuestion = false
        questionActive = true
        navigationBarManager.onQuestionBegin()
        questionTimer?.start()
        challengeMusicPlayer?.playQuestionBGM(this, challengeResolver.challenge)
        challengeMusicPlayer?.playQuestionSound(this, challengeResolver.challenge)
        questionContentViewHolder?.onQuestionBegin()
    }

    fun enableAnswers() {
        questionContentViewHolder?.setAnswersEnabled(true)
    }

    /**
     * Reached from showNextQuestion when no next question remains; the result holder then drives
     * the delegate callbacks.
     */
    fun showChallengeResult2() {
        val bc = challengeResolver.challenge
        challengeMusicPlayer?.stopQuestionBGMOnChallengeResult(this, bc)
        challengeMusicPlayer?.playQuizResult1(this, bc)
        questionResultViewHolder?.showChallengeResult(bc)
    }

    fun showMessageDialog(messageResID: Int) {
        AlertDialog.Builder(this).setMessage(messageResID).setPositiveButton(getString(R.string.qk_ok), null as DialogInterface.OnClickListener?).show()
    }

    /**
     * save the challenge record
     */
    fun saveRecord2() {
        // Only IOException is reported, as a long toast; other exceptions propagate.
        try {
            challengeResolver.saveRecord()
        } catch (e: IOException) {
            Toast.makeText(this, getString(R.string.qk_failed_to_save), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * show next question
     */
    fun showNextQuestion() {
        // Advances the resolver first; a null or non-Question next item means the challenge is
        // over.
        challengeResolver.setNextQuestion()
        val question = challengeResolver.question as? Question
        if(question != null) {
            showQuestion(question)
        } else {
            showChallengeResult2()
        }
    }

    open fun showQuestion(question: Question) {
        // Clears leftover effects and the maru wrong answer so that nothing carries over from the
        // previous question.
        ChallengeEffects.clear()
        firstWrongAnswer = null
        navigationBarManager.setQuestion(question)
        questionPresenter?.onChallengeChanged(challengeResolver.challenge)

        questionResultViewHolder?.setQuestion(challengeResolver.challenge, question)
        questionContentViewHolder?.showQuestion(challengeResolver.challenge)
    }

    /*
     * Stopwatch.StopwatchListener
     */
    override fun onStart2(questionTimer: Stopwatch) {

    }

    override fun onTick(questionTimer: Stopwatch, passedTime: Long, leftTime: Long) {
        // Less than 500 ms left counts as a timeout and submits a timeover answer; otherwise every
        // tick after the first plays the tick sound.
        if (leftTime < 500) {
            val currentQuestion = challengeResolver.challenge.currentQuestion as? Question ?: return
            answerQuestion(UserAnswer.createTimeoverUserAnswer(currentQuestion))
        } else if (passedTime > 0) {
            challengeMusicPlayer?.playTick(this, challengeResolver.challenge)
        }
    }

    override fun onStop(questionTimer: Stopwatch) {

    }

    /*
     * menu related
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        builder.activityOnNewIntent(this, intent)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return navigationBarManager.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        return navigationBarManager.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return navigationBarManager.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        builder.activityOnDestroy(this)
        super.onDestroy()
    }

    /**
     * Tasks already posted on the handler are dropped here, but they stay in pendingRunnables for
     * onResume.
     */
    override fun onPause() {
        paused = true
        builder.activityOnPause(this)
        suspendChallenge()
        handler.removeCallbacksAndMessages(null)
        super.onPause()
    }

    override fun onResume() {
        // Calls the QuizBaseActivity implementation explicitly.
        super<QuizBaseActivity>.onResume()
        builder.activityOnResume(this)

        // The pending flag is cleared first so that playQuestion actually runs. A still-visible
        // ready view is re-attached if detached and shown again instead.
        if (pendingQuestion) {
            pendingQuestion = false

            if (challengeReadyViewHolder?.isVisible() == true) {
                val readyView = challengeReadyViewHolder?.view

                if (readyView != null) {
                    if (readyView.parent == null) view.addView(readyView)
                    challengeReadyViewHolder?.show()
                }
            } else {
                playQuestion()
            }
        } else {
            // Otherwise the timer resumes and every unfinished tracked task is reposted with a 200
            // ms delay.
            resumeQuestionTimer()
            val it = pendingRunnables.iterator()
            while(it.hasNext()) {
                val runnable = it.next()
                postTask(runnable, 200)
            }
        }

        paused = false
    }

    /**
     * An active question's timer is paused so its elapsed time survives; otherwise it is stopped.
     * The record is saved on every suspend.
     */
    private fun suspendChallenge() {
        ChallengeEffects.clear()
        if (questionActive) {
            questionTimer?.pause()
        } else {
            questionTimer?.stop()
        }
        challengeMusicPlayer?.stopQuestionBGM(this, challengeResolver.challenge)
        GR.i().stopSounds()
        saveRecord2()
    }

    /**
     * Does nothing unless a question is active and no pause dialog is showing. The listener list
     * is rebuilt in case the music button changed.
     */
    private fun resumeQuestionTimer() {
        if (questionActive) {
            if (pauseDialog?.isShowing == true) {
                return
            }
            val mb = navigationBarManager.buildMusicButton()
            val listeners = if (mb != null) listOf<Stopwatch.StopwatchListener>(this, mb) else listOf(this)
            questionTimer?.resume(listeners)
            challengeMusicPlayer?.playQuestionBGM(this, challengeResolver.challenge)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        builder.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    /**
     * Suspends first. The confirm action pauses the challenge, saves when the status changed, and
     * finishes; cancel clears the dialog and resumes the timer. The dialog cannot be dismissed any
     * other way.
     */
    fun showPauseDialog() {
        suspendChallenge()
        pauseDialog = AlertDialog.Builder(this)
                .setTitle(challengeResolver.challengeService.pauseTitleResID)
                .setMessage(challengeResolver.challengeService.pauseMessageResID)
                .setPositiveButton(challengeResolver.challengeService.pauseActionResID, DialogInterface.OnClickListener { dialog, which ->
                    challengeResolver.challenge.pauseChallenge()
                    val cr = challengeResolver.challenge.result

                    if (cr != null && cr.statusChanged) {
                        saveRecord2()
                    }

                    finish()
                })
                .setNegativeButton(R.string.qk_cancel, DialogInterface.OnClickListener { dialog, which ->
                    pauseDialog?.dismiss()
                    pauseDialog = null
                    resumeQuestionTimer()
                })
                .setCancelable(false).show()
    }

    override val pageName : String
    get() {
        return "challenges"
    }

    override val pageCategory : String
    get() {
        return challengeResolver.challenge.challengeID
    }

    public override fun getStyle(): QKStyle? {
        return challengeResolver.challenge.quizCategory.qkStyle
    }

    /**
     * Affects only the direct children of the container.
     */
    fun setChildrenVisibility(visibility: Int) {
        val count = view.childCount

        for(i in 0 until count) {
            view.getChildAt(i).visibility = visibility
        }
    }

    override val isBgmEnabled: Boolean
    get() {
        return false
    }

    /**
     * These posts are not tracked, so a pause drops them for good.
     */
    fun postDelayed2(r: Runnable, milliTimes: Int) {
        handler.postDelayed(r, milliTimes.toLong())
    }

    /**
     * Tasks posted through postTask that have not reported onDone; onResume reposts them.
     */
    private val pendingRunnables = ArrayList<CancellableTask>()

    /**
     * A task is registered and given its removal callback only on its first post. For example, a
     * task posted for 1000 ms and interrupted by a pause at 500 ms runs 200 ms after resume.
     */
    fun postTask(task: CancellableTask, milliTimes: Int) {
        if(!pendingRunnables.contains(task)) {
            task.callback = object : CancellableTask.Callback {
                override fun onDone() {
                    pendingRunnables.remove(task)
                }
            }
            pendingRunnables.add(task);
        }
        handler.postDelayed(task, milliTimes.toLong())
    }
    /**
     * A 200 ms delay on the main thread separates the ad opening from completion(true); when there
     * is no ad action, completion(false) runs at once.
     */
    class NextWallAdAction(private val completion: (Boolean) -> Unit): ActionWithWallAd.AdEventAction {

        override fun onAdOpened() {
            Handler(Looper.getMainLooper()).postDelayed({
                completion(true)
            }, 200)
        }

        override fun onNoAdAction() {
            completion(false)
        }
    }
    /**
     * Without a loaded ad, the completion runs immediately with false.
     */
    fun showNextWallAd(completion: (Boolean) -> Unit) {
        if(nextWallAdExecutor.hasAd()) {
            nextWallAdExecutor.showAdWithAction(NextWallAdAction(completion))
        } else {
            completion(false)
        }
    }

    class RetryWallAdAction(private val completion: (Boolean) -> Unit): ActionWithWallAd.AdEventAction {

        override fun onAdOpened() {
            Handler(Looper.getMainLooper()).postDelayed({
                completion(true)
            }, 200)
        }

        override fun onNoAdAction() {
            completion(false)
        }
    }
    /**
     * Also requires the service to offer a retry ad, even when one is loaded.
     */
    fun showRetryWallAd(completion: (Boolean) -> Unit) {
        if(challengeResolver.challengeService.hasRetryAd() && retryWallAdExecutor.hasAd()) {
            retryWallAdExecutor.showAdWithAction(RetryWallAdAction(completion))
        } else {
            completion(false)
        }
    }
    /**
     * Always receives this activity, passed from the layout listener.
     */
    private fun startOnFirstLayout(cha: ChallengeActivity) {
        if(cha.firstLayoutPending) {
            startChallenge()
            cha.firstLayoutPending = false
        }
    }
    fun setNeedsPendingQuestion(value: Boolean) {
        // For example, requesting true when builder.needsPendingQuestion is false still gives
        // false.
        pendingQuestion = value && builder.needsPendingQuestion
    }
    private fun showHelpDialogIfNeeded() {
        // Runs only when no instruction presenter was built and the flag keyed by the builder
        // class name is false. A description resource takes priority over the help image.
        if(instructionPresenter === NullPromoter.shared && !HelpDialogPrefs.getBoolean("ChallengeActivity.IsHelpDialogShown_" + builder.javaClass.name)) {
            if(builder.challengeDescriptionResID != 0) {
                val resID = builder.challengeDescriptionResID;
                // This key is built from the description resource ID, unlike the class-name key
                // read above.
                val ext = String.format("ChallengeActivity.IsHelpDialogShown_%d",
                        builder.challengeDescriptionResID);
                HelpDialogPrefs.showHelpDialog(this, resID, ext);
                return;
            }
            val helpImageResID = builder.challengeHelpImageResID
            if (helpImageResID != 0) {
                val view = ChallengeImageHelpView.inflate(LayoutInflater.from(this));
                view.setImageResource(helpImageResID);
                showDialog(view);
            }
        }
    }
    /**
     * Shows the footer, switches the bar and title to the result state, and shows the result
     * screen on composable subclasses before the second result sound.
     */
    private fun showResult(cha: ChallengeActivity) {
        cha.setFooterVisible(true)
        cha.navigationBarManager.onChallengeResult()
        cha.setTitle(cha.challengeResolver.challengeResultTitleResID)

        if (cha is ComposableChallengeActivity) {
            (cha as ComposableChallengeActivity).showResultScreen()
        }
        cha.challengeMusicPlayer?.playQuizResult2(cha, cha.challengeResolver.challenge)
    }

    /**
     * Open so subclasses can change when wall ads are preloaded.
     */
    open fun isLastQuestionOrDaimon() : Boolean {
        return challengeResolver.challenge.quizCategory.isDaimon || challengeResolver.challenge.isLastQuestion
    }
}
