/*
 * Renders a multiple-choice or true/false question as a row of choice buttons and sends the user's
 * pick to the challenge activity as an MCUserAnswer. The constructor picks the layout and the slot
 * count (2 for true/false, otherwise 4), and init wires one MultipleChoiceComponent per slot
 * before any question is bound. For each question, bindQuestion fills the slots with answers,
 * shows and enables the used ones and hides the rest. Taps on buttons, picks in the handwriting
 * note and submitAnswer all go through onChoiceSelected. After an answer, onAnswered disables
 * every slot until the next bindQuestion enables the slots in use again.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.multiplechoice.component

import app.util.addFullScreenToWindow
import android.graphics.Bitmap
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import config.AppConfig
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.entity.study.Subject
import jp.co.renmeto.quiz_kit.model.question.MCUserAnswer
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.service.common.ChallengeService
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.component.ChallengeListener
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionIndexRenderer
import quiz.challenge.view.QuestionContentViewHolder

open class MultipleChoiceChallengeView @JvmOverloads constructor(
    challengeActivity: ChallengeActivity,
    layoutResId: Int = when {
        /**
         * Both defaults read the challenge from the activity's resolver, so layout and slot count
         * are fixed for the lifetime of this view even if later questions differ.
         */
        challengeActivity.challengeResolver.challenge.isMaruBatsu -> R.layout.qk_challenge_mc_marubatsu_question_content
        else -> R.layout.qk_challenge_mc_question_content
    },
    private var choiceCount: Int = when {
        challengeActivity.challengeResolver.challenge.isMaruBatsu -> 2
        else -> 4
    }
) : QuestionContentViewHolder(
    challengeActivity,
    layoutResId,
    R.id.qk_challenge_question_description,
    0
),
    MultipleChoiceComponent.ChoiceViewHolderListener,
    ChallengeListener {

    companion object {
        const val MAX_CHOICE_COUNT = 8
    }
    
    protected var tegakiNoteView: MCQuestionTegakiNoteView? = null
    // Index i of this list, choiceRootViews and the three id arrays all refer to the same display
    // slot, so the lists must be filled in slot order.
    private val choiceViews: ArrayList<MultipleChoiceComponent> = ArrayList(choiceCount)
    private val choiceRootViews: ArrayList<View> = ArrayList(choiceCount)

    // Filled by onChallengeChanged through QuestionIndexRenderer.
    private val indexView: TextView = this.containerView.findViewById<View>(R.id.qk_challenge_question_index) as TextView

    private var choiceButtonIds: IntArray = intArrayOf(
        R.id.qk_challenge_mc_question_user_input_choice0_button,
        R.id.qk_challenge_mc_question_user_input_choice1_button,
        R.id.qk_challenge_mc_question_user_input_choice2_button,
        R.id.qk_challenge_mc_question_user_input_choice3_button,
        R.id.qk_challenge_mc_question_user_input_choice4_button,
        R.id.qk_challenge_mc_question_user_input_choice5_button
    )

    private var choiceIconIds: IntArray = intArrayOf(
        R.id.qk_challenge_mc_question_user_input_choice0_icon,
        R.id.qk_challenge_mc_question_user_input_choice1_icon,
        R.id.qk_challenge_mc_question_user_input_choice2_icon,
        R.id.qk_challenge_mc_question_user_input_choice3_icon,
        R.id.qk_challenge_mc_question_user_input_choice4_icon,
        R.id.qk_challenge_mc_question_user_input_choice5_icon
    )

    private var choiceTextIds: IntArray = intArrayOf(
        R.id.qk_challenge_mc_question_user_input_choice0,
        R.id.qk_challenge_mc_question_user_input_choice1,
        R.id.qk_challenge_mc_question_user_input_choice2,
        R.id.qk_challenge_mc_question_user_input_choice3,
        R.id.qk_challenge_mc_question_user_input_choice4,
        R.id.qk_challenge_mc_question_user_input_choice5
    )

    init {
        // 選択肢Viewの配置
        for (i in 0 until choiceCount) {
            // Each slot's component wraps its button and reports selections back to this view,
            // which it registers as listener.
            val button: View = this.containerView.findViewById(choiceButtonIds[i])
            val choiceView = createChoiceView(button)
            choiceView.setListener(this)
            this.choiceViews.add(choiceView)

            val rootView: View =
                this.containerView.findViewById(choiceTextIds[i]) ?: this.choiceViews[i].getFallbackView()
            this.choiceRootViews.add(rootView)
        }

        // 手書きノート
        setupTegakiNote()
    }


    private class ChoiceSelectionListener(
        private val owner: MultipleChoiceChallengeView
    ) : MCQuestionTegakiNoteView.OnChoiceSelectedListener {

        /**
         * Maps a choice number picked in the handwriting note to the answer bound to that slot. An
         * index past the last slot, or a slot with no bound answer, is ignored.
         */
        override fun onChoiceSelected(choiceIndex: Int) {
            owner.getChoice(choiceIndex)?.answer?.let { owner.onChoiceSelected(it) }
        }
    }

    // Lines are read from each button, so this only gives useful results after layout;
    // bindQuestion posts it for that reason. Centering happens only when noIcons is true, which is
    // the case where every choice reads "1", "2", and so on.
    private fun centerChoiceTexts(n: Int, c: MultipleChoiceChallengeView, noIcons: Boolean) {
        // すべての選択肢が数字のとき、ボタンのテキストを中央寄せにする
        var maxLines = 1
        for (i in 0 until n) {
            val choiceButton: Button? = c.containerView.findViewById<Button>(c.choiceButtonIds[i])
            if (choiceButton != null && choiceButton.lineCount > maxLines) {
                maxLines = choiceButton.lineCount
            }
        }

        if (noIcons) {
            for (i in 0 until n) {
                c.containerView.findViewById<Button>(c.choiceButtonIds[i])?.setGravity(Gravity.CENTER)
            }
        }
    }

    private fun setChoicesEnabled(enabled: Boolean) {
        for (choice in this.choiceViews) {
            choice.setChoiceEnabled(enabled)
        }
    }

    // The note view is inflated on the first click and kept afterwards. Later clicks reuse the
    // same view, which keeps its listener and its choice limit of choiceCount, and add it to the
    // window full screen again.
    private fun onTegakiNoteClicked(v: View) {
        if (this.tegakiNoteView == null) {
            val createdTegakiNoteView = MCQuestionTegakiNoteView.inflate(LayoutInflater.from(this.activity))
            createdTegakiNoteView.setMaxChoiceNum(this.choiceCount)
            createdTegakiNoteView.setOnChoiceSelectedListener(ChoiceSelectionListener(this))
            this.tegakiNoteView = createdTegakiNoteView
        }
        this.tegakiNoteView?.addFullScreenToWindow()
    }

    // <editor-fold defaultstate="collapsed" desc="overrides">
    /* overrides */
    override fun setChallenge(challenge: Challenge) {
        // The superclass is updated first so each component binds to a holder that already has the
        // new challenge.
        super.setChallenge(challenge)

        for (choice in this.choiceViews) {
            choice.bindChallenge(challenge)
        }
    }

    override fun onAnswered(challenge: Challenge, answer: UserAnswer) {
        super.onAnswered(challenge, answer)
        
        // Blocks a second answer to the same question. bindQuestion enables the needed slots
        // again.
        setChoicesEnabled(false)
    }

    override fun resetChoices() {

        // 表示中の問題の選択肢をリセットする
        val currentQuestion = this.currentQuestion
        // With no question on screen only the superclass reset runs. A true/false question resets
        // just the first two slots even when more exist.
        if (currentQuestion != null) {
            when {
                currentQuestion.isMaruBatsu() -> {
                    for (i in 0 until 2) {
                        this.choiceViews[i].reset()
                    }
                }

                else-> {
                    for (i in 0 until this.choiceCount) {
                        this.choiceViews[i].reset()
                    }
                }
            }
        }

        super.resetChoices()
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="protected methods">
    /* protected methods */

    protected open fun createChoiceView(choiceButton: View): MultipleChoiceComponent {
        // Called from init once per button, before any field a subclass declares has been set.
        return ChoiceViewHolder(choiceButton)
    }

    /** index 番目の選択肢。なければ null */
    fun choiceAt(index: Int): MultipleChoiceComponent? = getChoice(index)

    /** 選択肢を選んだのと同じように回答する */
    fun submitAnswer(answer: MCUserAnswer) {
        // Takes the same path as a button tap, so the activity cannot tell the two apart.
        onChoiceSelected(answer)
    }

    // Returns null for an index at or above the number of slots.
    protected fun getChoice(index: Int): MultipleChoiceComponent? =
        if (index < choiceViews.size)
            this.choiceViews[index]
        else
            null

    protected open fun setupTegakiNote() {

        // 手書きノート（フラグをオンにしている場合かつ、科目のフラグがオフのとき）
        if (AppConfig.getInstance().isTegakiMemoEnabled()) {

            // 科目インデックスを取得
            val disableTegaki = AppConfig.getInstance().tegakiMemoDisabledSubjectIndices
            // A subject that is not a Subject, or is missing from its group's list, gives index -1
            // and keeps the note enabled. Example: disabled indices {2} and a subject third in its
            // group gives index 2, so no button is shown.
            val subject = this.activity.challengeResolver.challenge.quizCategory.subject
            val subjectGroup = (subject as? Subject)?.subjectGroup
            val subjectIndex = subjectGroup?.subjects?.indexOf(subject) ?: -1

            // 科目のフラグが立っているか（subjectIndex >= 0 && disableTegaki.contains(subjectIndex)）
            if (subjectIndex < 0 || disableTegaki.contains(subjectIndex).not()) {

                // 編集ボタン（テガキアイコン）では編集をさせない。起動だけを担う
                bindTegakiButton(containerView.findViewById<ImageButton>(R.id.qk_challenge_question_tegaki_note_tegaki))

                // tegakiNoteButton comes from the superclass and is expected to be set by
                // bindTegakiButton. If it stays null, the note simply gets no entry point.
                tegakiNoteButton?.let { tegakiNoteButton ->
                    tegakiNoteButton.visibility = View.VISIBLE
                    tegakiNoteButton.setOnClickListener { onTegakiNoteClicked(it) }
                }
            }
        }
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="ChallengeListener">
    override fun onChallengeChanged(challenge: Challenge) {
        QuestionIndexRenderer.renderQuestionIndex(this.indexView, challenge)
    }

    override fun onAnswer(challengeService: ChallengeService, answer: UserAnswer) {
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="MultipleChoiceComponent.ChoiceViewHolderListener">

    override fun onChoiceSelected(answer: MCUserAnswer) {
        // The single exit point for every way of choosing an answer.
        this.activity.answerQuestion(answer)
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="QuestionViewHolder">
    override fun bindQuestion(question: Question) {

        // 手書きノートをクリア
        this.tegakiNoteView?.clear()

        // Clearing the note first keeps handwriting from the last question off the new one.
        if (question.isMaruBatsu()) {
            // マルバツの場合

            // マルとバツの選択肢を設定する
            this.choiceViews[0].setAnswer(MCUserAnswer(question, question.marubatsuMaruAnswer, 0, 0))
            // The last two arguments are the slot positions, 0 for maru and 1 for batsu.
            this.choiceViews[1].setAnswer(MCUserAnswer(question, question.marubatsuBatsuAnswer, 1, 1))

            this.choiceRootViews[0].visibility = View.VISIBLE
            this.choiceViews[0].setChoiceEnabled(true)

            this.choiceRootViews[1].visibility = View.VISIBLE
            this.choiceViews[1].setChoiceEnabled(true)

        } else {
            // マルバツ以外の場合
            
            // 選択肢のViewのうち、不要なものは非表示にして、ユーザー入力を受け付けないようにする
            val questionChoicesCount = question.maxChoicesCount
            if (question.isRandomChoices.not()) {

                // 選択肢のシャッフルをしない場合：表示順の番号をそのまま持たせる

                // 問題に設定されている選択肢数が表示可能な数より少なければ、一部のchoiceViews/ButtonsViewは非表示になる
                for (i in 0 until this.choiceCount) {
                    if (i < questionChoicesCount) {
                        // Without shuffling, slot i carries choice i, so display order matches the
                        // question's order.
                        this.choiceViews[i].setAnswer(MCUserAnswer(question, i, i))
                    }
                }

                // すべての選択肢が数字の場合は、アイコンを表示させない
                var allNumber = true
                for (i in 0 until questionChoicesCount) {
                    // Choices count as all-numeric only if slot i reads exactly i + 1. For example
                    // "1","2","3" passes, while "1","3" fails on the second slot.
                    if (this.choiceViews[i].answer?.description != (i + 1).toString()) {
                        allNumber = false
                        break
                    }
                }

                // 使う選択肢を表示して選択を許可し、残りは非表示にする
                for (i in 0 until this.choiceCount) {
                    if (i < questionChoicesCount) {
                        this.choiceRootViews[i].visibility = View.VISIBLE
                        this.choiceViews[i].setChoiceEnabled(true)

                        val choiceIcon: View? = containerView.findViewById(choiceIconIds[i])
                        choiceIcon?.visibility = if (allNumber) View.GONE else View.VISIBLE

                        val choiceButton: android.widget.Button? = containerView.findViewById(choiceButtonIds[i])

                        // 数字アイコンの幅と左マージン、ボタンの左詰めPadding設定
                        val choiceButtonRightPadding = if (allNumber) 0 else containerView.context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_description_paddingLeftRight)
                        // With icons, the left padding leaves room for the icon. Example: left
                        // margin 8, width 24 and side padding 16 give left padding 48 and right
                        // padding 16. All-numeric choices get 0 on both sides.
                        val allNumberLeftWidth = if (allNumber) 0 else {
                            val choiceIconMarginLeft = (choiceIcon?.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0
                            val choiceIconWidth = choiceIcon?.layoutParams?.width ?: 0

                            choiceIconMarginLeft + choiceIconWidth + choiceButtonRightPadding
                        }
                        choiceButton?.setPadding(allNumberLeftWidth, choiceButton.paddingTop, choiceButtonRightPadding, choiceButton.paddingBottom)

                        // すべての選択肢が数字なら中央寄せにする
                        choiceButton?.post {
                            // Posting defers the call until after layout. Every visible button
                            // posts it, and each run re-centers all questionChoicesCount buttons,
                            // which repeats harmlessly.
                            centerChoiceTexts(questionChoicesCount, this, allNumber)
                        }
                    } else {
                        // INVISIBLE rather than GONE keeps the empty slot's space, so the used
                        // slots keep their positions.
                        this.choiceRootViews[i].visibility = View.INVISIBLE
                        this.choiceViews[i].setChoiceEnabled(false)
                    }
                }
            } else {

                // 選択肢をシャッフルする場合：シャッフルした順の番号を持たせる
                val choiceRandomIds = (0 until questionChoicesCount).shuffled()

                // 問題に設定されている選択肢数が表示可能な数より少なければ、一部のchoiceViews/ButtonsViewは非表示になる
                for (i in 0 until this.choiceCount) {
                    if (i < choiceRandomIds.size) {
                        this.choiceViews[i].setAnswer(MCUserAnswer(question, i, choiceRandomIds[i]))
                        this.choiceRootViews[i].visibility = View.VISIBLE
                        this.choiceViews[i].setChoiceEnabled(true)
                    } else {
                        this.choiceRootViews[i].visibility = View.INVISIBLE
                        this.choiceViews[i].setChoiceEnabled(false)
                    }
                }
            }
        }

        // マルバツの場合はすべての選択肢の選択を許可
        if (question.isMaruBatsu()) setChoicesEnabled(true)

        // The superclass runs after the slots are filled, so anything it does with the choices
        // sees the new question.
        super.bindQuestion(question)
    }

    override fun createThumbnail(): Bitmap? {
        return null
    }

    // Whoever asks this holder for its listener gets the view itself, which is how
    // onChallengeChanged reaches indexView.
    override fun getListener(): ChallengeListener? {
        return this
    }
    // </editor-fold>
}
