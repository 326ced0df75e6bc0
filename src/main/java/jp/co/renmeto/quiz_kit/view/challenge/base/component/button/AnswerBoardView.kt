/*
 * Runs a letter-tile answer board: tapping an input button links it to the first free output slot,
 * tapping a filled slot unlinks it, and after each placement checkAnswer joins the filled slots'
 * titles through the question and decides whether the answer is complete. A complete answer is
 * either posted to the owner's challenge activity after 200 ms or, when answerToMaru is set and
 * the answer is not MARU, cleared after a wrong-answer sound. setQuestionWithChallenge runs for
 * each question after onChallengeChanged has created the buttons; it fills input titles, enables
 * as many slots as the answer has letters and lays out length bars. All delayed work goes through
 * one main-looper Handler, and the highlight Runnable is a single stored instance so it can be
 * removed again.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component.button

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.model.style.QKStyle
import jp.co.renmeto.quiz_kit.util.ScreenMetrics
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionChangeListener
import java.util.Collections
import util.HelpDialogPrefs
import quiz.challenge.view.QuestionContentViewHolder

/**
 * 答えを文字で出力する問題の出力、入力用パネル
 *
 * 出力ボタンクリック -> clearInputButton
 * 入力ボタンクリック -> placeInputButton
 */
abstract class AnswerBoardView : LinearLayout, QuestionChangeListener {

    override var question: Question? = null
    override var questionIndex: Int = 0
    /**
     * Grid dimensions and button counts are written only by setGridSize; each count is columns
     * times rows, e.g. 4 columns and 3 rows give 12.
     */
    var iCol: Int = 0
        private set
    var iRow: Int = 0
        private set
    var iNumOfButtons: Int = 0
        private set
    var oCol: Int = 0
        private set
    var oRow: Int = 0
        private set
    var oNumOfButtons: Int = 0
        private set
    var qkStyle: QKStyle? = null
    var owner: QuestionContentViewHolder? = null


    /**
     * 正解の候補文字数
     * 0 より大きい場合に、完了判定で使用する
     */
    var correctCandidateStringsCount: Int = 0

    /**
     * Set once an answer has been posted; it makes checkAnswer return early until
     * setQuestionWithChallenge clears it for the next question.
     */
    private var answerPending: Boolean = false

    /**
     *  答えの候補の文字列をランダムに並べるか？
     */
    protected var randomizeCandidate = true

    var inputButtons: List<InputButton> = emptyList()
    var outputButtons: List<OutputButton> = emptyList()
        private set
    var answerLengthBarViews: List<View> = emptyList()
        private set
    /**
     * When true, only a MARU answer is sent and any other complete answer clears the board; when
     * false every complete answer is sent.
     */
    var answerToMaru: Boolean = true

    /**
     * True while a highlight shake is active; resetOutputButtonAnimations checks it so the slots
     * are stopped only once per shake.
     */
    var inputResultButtonEffect: Boolean = false

    /**
     * 順次表示中のボタン
     */
    var effectingInputResultButtonView: OutputButton? = null


    /**
     * Main-looper handler for the delayed submit, reset and highlight steps, so each of them runs
     * on the UI thread.
     */
    protected val mHandler: Handler = Handler(Looper.getMainLooper())


    // コンポーネント作成用
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
        // The output grid starts with the same resource-read size as the input grid until
        // setGridSize is called again.
        setGridSize(
                readInputColumns(context), readInputRows(context),
                readInputColumns(context), readInputRows(context)
        )
    }

    /**
     * ボタンが未作成の場合はスタイルを設定してボタンを作成する
     */
    override fun onChallengeChanged(challenge: Challenge) {
        // An empty inputButtons list marks the buttons as not yet created, so later challenges
        // keep the first buttons; qkStyle is assigned before the create calls run.
        if (inputButtons.isEmpty()) {
            qkStyle = challenge.quizCategory.qkStyle
            answerLengthBarViews = createAnswerLengthBarViews()
            inputButtons = createInputButtons()
            outputButtons = createOutputButtons()
        }
    }


    /**
     * 次に入力される出力ボタンを揺らして示す
     */
    open fun highlightNextOutputButton() {
        // Runs once per effect until resetOutputButtonAnimations clears the flag. It shakes the
        // first slot whose next slot is still empty, e.g. slots [A, B, empty] shake B at index 1,
        // and stops at that match; the final slot is only ever passed false.
        if (!inputResultButtonEffect) {
            inputResultButtonEffect = true
            effectingInputResultButtonView = this.lastOutputButton
            for (i in 0.until(outputButtons.size)) {
                val v: OutputButton = outputButtons[i]
                if (i < outputButtons.size - 1) {
                    if (outputButtons[i + 1].inputButton == null) {
                        v.setHighlighted(true)
                        break
                    } else {
                        v.setHighlighted(false)
                    }
                } else {
                    v.setHighlighted(false)
                }
            }
        }
    }

    /**
     * 入力パネルのボタンを押したときのコールバック
     *    1. 選択されたボタンを次の空いている出力ボタンに関連付ける
     *    2. 回答の完了判定を行う
     */
    open fun placeInputButton(buttonView: InputButton) {
        // Any running shake and any queued highlight are cancelled first, so a hint scheduled by
        // an earlier placement does not fire. Setting outputButton links both sides through the
        // input button's setter; if no slot is available nothing is linked and checkAnswer is not
        // called.
        resetOutputButtonAnimations()
        mHandler.removeCallbacks(highlightNextOutputButton)
        for (inputButton in outputButtons) {
            if (inputButton.isAvailable()) {
                buttonView.outputButton = inputButton
                checkAnswer()
                break
            }
        }
    }

    /*
     * 出力パネル
     * 左から連続して文字が入力された outputButton のうち最後のものを取得
     */
    val lastOutputButton: OutputButton?
        get() {
            // Walks from the left and stops at the first empty slot, e.g. [A, B, empty, C] gives
            // B; the result is null when the first slot is empty or there are no slots.
            var result: OutputButton? = null
            for (button in outputButtons) {
                if (button.inputButton == null) break
                result = button
            }
            return result
        }

    /**
     * 出力パネルのボタンを押したときに呼ばれる
     *
     * @param buttonView 関連付けを解除する inputButton
     */
    fun clearInputButton(buttonView: InputButton) {
        // Only the pair is cleared here; checkAnswer is not run, so removing a letter does not
        // trigger a submit from this method.
        resetOutputButtonAnimations()
        mHandler.removeCallbacks(highlightNextOutputButton)
        buttonView.outputButton = null
    }

    /**
     * 答えの変更時に呼ばれる
     */
    abstract fun onAnswerChanged()

    /**
     * 回答の完了判定
     */
    open fun checkAnswer() {
        // Returns early without a question or while a submit is pending, so another placement
        // during the 200 ms delay cannot post a second answer.
        val question = this.question ?: return
        if (answerPending) return


        // Collects the titles of filled slots in order, skipping gaps, so [A, empty, B] yields [A,
        // B]; buildAnswer turns this list into the text, and an empty result ends the check.
        val selectedCandidate = ArrayList<String>(outputButtons.size)
        for (button in outputButtons) {
            if (button.inputButton == null) continue
            selectedCandidate.add(button.inputButton!!.buttonTitle)
        }
        val answerText = question.buildAnswer(selectedCandidate)
        if (answerText.isEmpty()) return


        if (isAnswerReady(answerText, selectedCandidate)) {
            // 答えの文字列に対して正しいか間違っているかを判断
            val answerKind = question.answerForString(answerText)
            // The answer is posted after 200 ms so the last placement shows first; answerPending
            // is set before posting so later calls return early.
            if (!answerToMaru || answerKind == AnswerKind.MARU) {
                // 回答を送信
                answerPending = true
                mHandler.postDelayed(
                        {
                            sendUserAnswer(
                                    UserAnswer(
                                            question,
                                            answerKind,
                                            ""
                                    )
                            )
                        },
                        200
                )
            } else {
                // ×回答だった場合
                mHandler.postDelayed(
                        {
                            // After 300 ms a wrong-answer sound plays and every link is cleared,
                            // leaving answerPending false so the player can try again.
                            GR.i().oggSoundPlayer.play(R.raw.qk_challenge_user_io_button_input_result_batsu)
                            resetButtons()
                        },
                        300)
            }
        } else {
            // An incomplete answer whose text is not contained in the correct answer schedules the
            // shared highlight Runnable after 2000 ms; placing or clearing a button before then
            // removes it.
            if (!question.isAnswerContainString(answerText)) {
                // 答えに含まれない文字列の場合、少し待ってから次の出力ボタンを示す
                mHandler.postDelayed(highlightNextOutputButton, 2000)
            }
        }
    }

    private fun isAnswerReady(answerText: String, selectedCandidate: List<String>): Boolean {
        // With correctCandidateStringsCount 3, three selected candidates make the answer ready
        // whatever the text length; otherwise the text length is compared with normalizedAnswer,
        // e.g. a 4-letter answer needs at least 4 characters. Without a question it is not ready.
        return if (correctCandidateStringsCount > 0) {
            // 正解候補の文字数が指定されている場合、
            // その数以上の候補が選択されたら回答可能と判断
            selectedCandidate.size >= correctCandidateStringsCount
        } else {
            // 答えの文字数以上入力されたら回答可能と判断
            val answerLength: Int = answerText.length
            val normalizedAnswer = question?.normalizedAnswer ?: return false
            answerLength >= normalizedAnswer.length
        }
    }


    protected fun readInputColumns(context: Context): Int {
        return context.resources.getInteger(R.integer.qk_challenge_button_user_io_view_i_col)
    }

    protected fun readInputRows(context: Context): Int {
        return context.resources.getInteger(R.integer.qk_challenge_button_user_io_view_i_row)
    }

    /**
     * @param letterCount 回答文字の長さ
     */
    fun showAnswerLengthBars(letterCount: Int) {
        // Bars are laid out only when there is one per output row; letterCount must not exceed
        // outputButtons.size and oCol must be above zero, since bar ends are looked up by button
        // index.
        if (outputButtons.isEmpty() || answerLengthBarViews.size != oRow) return

        if (letterCount == 0) {
            for (v in answerLengthBarViews) {
                v.visibility = INVISIBLE
            }
            return
        }

        val columns = oCol
        // Full rows are those before the last used row and remainder is the count on that last
        // row: 5 columns and 7 letters give bar 0 over buttons 0–4 and bar 1 over 5–6, while 10
        // letters give remainder 5 so bar 1 spans 5–9. Bars from lineCount + 1 on are hidden.
        val lineCount = (letterCount - 1) / columns
        var remainder = letterCount % columns
        if (remainder == 0) {
            remainder = columns
        }

        for (lineIndex in 0.until(lineCount)) {
            layoutAnswerLengthBar(
                    lineIndex,
                    lineIndex * columns,
                    (lineIndex + 1) * columns - 1
            )
        }
        if (remainder > 0) {
            val firstIndex = columns * lineCount
            layoutAnswerLengthBar(
                    lineCount,
                    firstIndex,
                    firstIndex + remainder - 1
            )
        }
        for (lineIndex in (lineCount + 1).until(answerLengthBarViews.size)) {
            answerLengthBarViews[lineIndex].visibility = INVISIBLE
        }
    }

    private fun layoutAnswerLengthBar(
            targetViewIndex: Int,
            firstButtonIndex: Int,
            lastButtonIndex: Int,
    ) {
        // Each bar is a strip 8 dp tall centered on the first button's vertical middle, reaching 4
        // dp past the first button's left edge and the last button's right edge; it depends on
        // rect already being set by setRectAndLayout.
        val margin = ScreenMetrics.dpToPx(4)
        val view = answerLengthBarViews[targetViewIndex]
        val firstButtonView = outputButtons[firstButtonIndex]
        val lastButtonView = outputButtons[lastButtonIndex]
        val centerY = firstButtonView.rect.top +
                (firstButtonView.rect.bottom - firstButtonView.rect.top) / 2
        view.layout(
                firstButtonView.rect.left - margin,
                centerY - margin,
                lastButtonView.rect.right + margin,
                centerY + margin
        )
        view.setVisibility(VISIBLE)
    }

    /**
     * Nothing is sent if the owner or its activity is null.
     */
    fun sendUserAnswer(userAnswer: UserAnswer) {
        owner?.challengeActivity()?.answerQuestion(userAnswer)
    }

    protected abstract fun createInputButtons(): List<InputButton>
    protected abstract fun createOutputButtons(): List<OutputButton>
    protected open fun createAnswerLengthBarViews(): List<View> {
        return emptyList()
    }

    /**
     * Kept as one instance so removeCallbacks matches the Runnable posted in checkAnswer; a fresh
     * lambda per call would not match.
     */
    private val highlightNextOutputButton = Runnable { highlightNextOutputButton() }

    open fun resetOutputButtonAnimations() {
        // For OutputButtonView, show() ends the slot's AnimatorSet, which stops a shake started by
        // setHighlighted.
        if (inputResultButtonEffect) {
            inputResultButtonEffect = false
            for (button in outputButtons) {
                button.show()
            }
        }
    }

    open fun resetButtons() {
        // Clears both sides of every link, then repaints the owner's content view.
        for (button in outputButtons) {
            button.inputButton = null
        }
        for (button in inputButtons) {
            button.outputButton = null
        }
        owner?.contentView()?.invalidate()
    }

    override fun setQuestionWithChallenge(challenge: Challenge) {
        // Effect and pending state are reset before the new question is read, so a submit flag
        // from the previous question does not block this one.
        super.setQuestionWithChallenge(challenge)
        resetOutputButtonAnimations()
        inputResultButtonEffect = false
        answerPending = false
        val question = this.question ?: return
        val answerText = question.normalizedAnswer

        // 提示候補
        val candidateStrings = question.candidateStrings
        // Candidates beyond the number of input buttons are dropped; the ArrayList copy is mutable
        // so it can be shuffled.
        val selectedStrings = if (candidateStrings.size <= inputButtons.size)
            candidateStrings else candidateStrings.subList(0, inputButtons.size)
        val selectedCandidates = ArrayList(selectedStrings)


        /* description2 が数字なら、候補の数からその値を引いた数を
         * 正解候補の文字数とする
         */
        val description2 = question.description2
        // A digits-only description2 gives how many candidates are extra, e.g. 8 candidates and
        // "2" give correctCandidateStringsCount 6; a number too large for Int becomes 0, and 0 or
        // non-digits disable the count. A margin above the candidate count yields a negative
        // count, which isAnswerReady treats like 0.
        val marginCount = if (description2.matches(Regex(pattern = "^\\d+\$"))) {
            description2.toIntOrNull() ?: 0
        } else 0
        correctCandidateStringsCount = if (marginCount > 0)
            selectedCandidates.size - marginCount else 0


        var choiceImagePaths = if (question.choiceImagePaths.isNotEmpty())
            ArrayList(question.choiceImagePaths) else null


        if (randomizeCandidate) {
            this.shuffleCandidates(candidateStrings, selectedCandidates, choiceImagePaths)
        }
        // Input buttons past the candidate list get an empty title, which in InputButtonView
        // clears any link and marks the button UNUSED; dataSoundPath is written only when image
        // paths exist.
        for (i in 0.until(inputButtons.size)) {
            val inputButton = inputButtons[i]
            inputButton.buttonTitle = if (i < selectedCandidates.size) selectedCandidates[i] else ""
            if (choiceImagePaths != null) {
                inputButton.dataSoundPath = if (i < choiceImagePaths.size) choiceImagePaths[i] else ""
            }
        }
        for (i in 0.until(outputButtons.size)) {
            outputButtons[i].inputButton = null
        }
        // Only the first answerText.length slots accept input, e.g. a 3-letter answer on 8 slots
        // enables slots 0–2.
        for (i in 0.until(outputButtons.size)) {
            outputButtons[i].inputEnabled = i < answerText.length
        }
        this.showAnswerLengthBars(answerText.length)
        this.invalidate()
    }

    private fun shuffleCandidates(
            answerStrings: List<String>?,
            selectedCandidateStrings: MutableList<String>,
            choiceImagePaths: MutableList<String>?
    ) {
        // With image paths, strings and paths are passed together to HelpDialogPrefs.sync; if the
        // strings then equal the original order, index 0 is swapped with the last index valid in
        // both lists so strings and paths stay paired.
        if (!(choiceImagePaths?.isEmpty() ?: true)) {
            // 画像パスがある場合はそれも同じようにシャッフルする
            HelpDialogPrefs.sync(selectedCandidateStrings, choiceImagePaths!!)
            if (answerStrings == selectedCandidateStrings) {
                // 元の並びと同じ場合は先頭を入れ替える
                val index = minOf(selectedCandidateStrings.size, choiceImagePaths.size) - 1

                Collections.swap(selectedCandidateStrings, 0, index)
                Collections.swap(choiceImagePaths, 0, index)
            }
        } else {
            // Without paths only the strings are shuffled, and a result equal to the original list
            // gets its first and last entries swapped; the comparison can match only when no
            // candidates were dropped.
            Collections.shuffle(selectedCandidateStrings)
            if (answerStrings == selectedCandidateStrings) {
                Collections.swap(selectedCandidateStrings, 0, selectedCandidateStrings.size - 1)
            }
        }
    }

    /**
     * 行列数とボタン数を設定する（ボタン自体は作り直さない）
     */
    fun setGridSize(inputColumns: Int, inputRows: Int,
                    outputColumns: Int, outputRows: Int) {

        this.iCol = inputColumns
        this.iRow = inputRows
        this.iNumOfButtons = inputColumns * inputRows


        this.oCol = outputColumns
        this.oRow = outputRows
        this.oNumOfButtons = outputColumns * outputRows
    }
}
