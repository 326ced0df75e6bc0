/*
 * Displays an HTML multiple-choice question as a row, column or six-cell grid of bold choice
 * buttons inside a ConstraintLayout, with an optional sound button and an optional
 * handwriting-note toggle button. The companion factories choose a layout function and pass it in
 * as layoutParamSetter. bindChoices grows the shared choiceViews list on demand and calls that
 * function only when the list grows. bindQuestion runs bindChoices first, then binds one
 * MCUserAnswer per visible choice, optionally in shuffled order, enables the choices and finally
 * hands over to the superclass.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component

import androidx.core.content.ContextCompat
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.MCUserAnswer
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.service.common.AppType
import jp.co.renmeto.quiz_kit.service.common.ChallengeService
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.component.ChallengeListener
import jp.co.renmeto.quiz_kit.view.challenge.base.component.PlaySoundImageButton
import jp.co.renmeto.quiz_kit.view.challenge.base.component.TegakiNoteView
import jp.co.renmeto.quiz_kit.view.challenge.variants.multiplechoice.component.MultipleChoiceComponent
import quiz.challenge.view.QuestionContentViewHolder

/**
 * Question content for HTML based multiple choice questions.
 *
 *  * Shows the question index.
 *  * Lets the user select one of the choice buttons.
 *  * Choice buttons are laid out by [layoutParamSetter] (horizontal chain, vertical chain or a 6 choice grid).
 *  * Optionally shows a play sound button and a tegaki note button.
 */
open class HtmlMcQuestionContentView(
    challengeActivity: ChallengeActivity, @LayoutRes layoutResId: Int, renderQuestionIndex: Boolean,
    tegakiNoteViewEnabled: Boolean,
    private val layoutParamSetter: (ConstraintLayout, ArrayList<MultipleChoiceComponent>, ImageButton?, Int) -> Unit
) : QuestionContentViewHolder(
    challengeActivity, layoutResId, R.id.qk_challenge_question_description,
    0
), MultipleChoiceComponent.ChoiceViewHolderListener, ChallengeListener {

    private val choiceViews = ArrayList<MultipleChoiceComponent>() // 子(選択肢)のビュー
    /**
     * Reused permutation buffer for shuffled choices; shuffledOrder keeps its size equal to the
     * last requested range and reshuffles it in place, so the same array instance is returned each
     * time.
     */
    private var randomOrder = IntArray(0)
    /**
     * Returns this view itself, so the challenge events handled below reach this object.
     */
    override val challengeListener: ChallengeListener
        get() = this

    override fun drawToBitmap(): Bitmap? {
        val bitmap : Bitmap? = null
        return bitmap
    }

        /**
         * Shows the index text set in onChallengeChanged; it is squashed to zero height when the
         * description renders the index instead.
         */
        private val questionIndexView: TextView = view().findViewById(R.id.qk_challenge_question_index)

        /**
         * Holds the choice buttons and the optional tegaki note button; layoutParamSetter rewrites
         * the layout params of its children.
         */
        private val userInputView: ConstraintLayout = view().findViewById(
                R.id.qk_challenge_question_user_input
        )

        /**
         * Number of choice views currently shown; it can be smaller than choiceViews.size because
         * surplus views are hidden rather than removed, and reset touches only the first
         * choiceCount entries.
         */
        private var choiceCount = 0

        private var tegakiNoteView: TegakiNoteView? = null

        /**
         * Created in init only when the challenge has a sound path; bindQuestion passes each
         * question to it through a safe call.
         */
        private var playSoundButton: PlaySoundImageButton? = null

        /**
         * A tegakiNoteViewStatus of 4 shows the note on the description and any other status hides
         * it; nothing happens when the description is not an HTMLQuestionDescriptionView.
         */
        private fun onTegakiButtonClicked(view: View) {
            val questionView = questionView
            if (questionView is HTMLQuestionDescriptionView) {
                if (questionView.tegakiNoteViewStatus == 4) {
                    questionView.showTegakiNote()
                } else {
                    questionView.hideTegakiNote()
                }
            }
        }

    init {
        // Turns off the description's own sound button; when the challenge has sound, the button
        // created below is added to the root view instead.
        questionView?.canHasPlaySoundButton = false

        if ((challengeActivity.challengeResolver.challenge).hasSoundPath) {
            playSoundButton =
                HtmlMcStyles.createPlaySoundButton(activity)
            view().addView(playSoundButton)
        }

        // Exactly one of the two views shows the index: when the description renders it, this
        // TextView is kept but set to zero height rather than removed.
        if (renderQuestionIndex) {
            questionView?.renderQuestionIndex = true
            // the description renders the index, so collapse this view
            val layoutParams = questionIndexView.getLayoutParams()
            layoutParams.height = 0
            questionIndexView.setLayoutParams(layoutParams)
        } else {
            questionView?.renderQuestionIndex = false
        }

        if (tegakiNoteViewEnabled) {
            val tegakiNoteButton = ImageButton(challengeActivity)
            // A fixed id is needed because the chain layout functions anchor the first choice to
            // this button through getId().
            tegakiNoteButton.id = R.id.qk_challenge_question_tegaki_note_tegaki
            tegakiNoteButton.setBackgroundColor(Color.TRANSPARENT)
            tegakiNoteButton.setImageResource(R.drawable.qk_kami_button)
            tegakiNoteButton.setOnClickListener { v: View -> this.onTegakiButtonClicked(v) }
            // After attachButton, attachedButton is what gets added to userInputView here and what
            // bindChoices later passes to layoutParamSetter.
            attachButton(
                tegakiNoteButton
            )
            userInputView.addView(attachedButton)
        }
    }

    /**
     * Refreshes the index text on each challenge change, formatted by the app type of the
     * registered app.
     */
    override fun onChallengeChanged(challenge: Challenge) {
        val appType: AppType = AppRegistry.app.appType
        val context = questionIndexView.getContext()
        questionIndexView.setText(appType.getChallengeQuestionIndexString(context, challenge))
    }

    override fun onAnswer(challengeService: ChallengeService, answer: UserAnswer) {
    }

    /**
     * Returns a random permutation of 0 until range. When range differs from the buffer size, the
     * buffer is first rebuilt as the identity; otherwise the previous permutation is shuffled
     * again. Example: range 4 gives [0,1,2,3], then after shuffling something like [2,0,3,1].
     * Range 0 yields an empty array.
     */
    private fun shuffledOrder(range: Int): IntArray {
        if (range != randomOrder.size) {
            resetShuffleOrder(range)
        }
        randomOrder.shuffle()
        return randomOrder
    }

    /**
     * Fills a fresh buffer with the identity order 0, 1, ..., range - 1.
     */
    private fun resetShuffleOrder(range: Int) {
        randomOrder = IntArray(range)
        for (i in 0..<range) {
            randomOrder[i] = i
        }
    }

    /**
     * Applies to every created choice view, hidden ones included.
     */
    private fun setChoicesEnabled(enabled: Boolean) {
        for (b in choiceViews) {
            b.setEnabled(enabled)
        }
    }


    /**
     * 選択肢ビューが足りなければ追加し、追加した場合はuserInputViewのレイアウトを設定し直す。
     * @param question questionの選択肢の配列サイズにより選択肢を設定する。
     */
    private fun bindChoices(question: Question) {
        // (1) choice views
        val choices = question.choices
        val resources: Resources = activity.resources


        val padding = resources.getDimensionPixelSize(R.dimen.qk_challenge_question_html_mc_padding)
        val textSize =
            resources.getDimensionPixelSize(R.dimen.qk_challenge_question_html_mc_textSize)
        val textColor = ContextCompat.getColor(activity, R.color.qk_theme_text_color)

        // Size before growing; comparing it afterwards tells whether buttons were added and the
        // layout must be redone.
        val oldCount = choiceViews.size

        // Views are only ever added here, never removed, so the list holds the largest choice
        // count seen so far. Example: a first question with 4 choices creates 4 buttons; a later
        // one with 6 adds 2 more.
        if (choiceViews.size < question.choices.size) {
            val diff = choices.size - choiceViews.size
            for (i in 0..<diff) {
                val button = Button(userInputView.context)
                button.setBackgroundResource(R.drawable.qk_theme_tint_round_background)
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
                button.setTypeface(button.getTypeface(), Typeface.BOLD)
                button.setPadding(0, 0, 0, 0)
                button.setTextColor(textColor)
                // Each button needs a unique id because the layout functions connect neighbours by
                // view id.
                button.id = View.generateViewId()

                // This object is registered as the component's listener before its view joins
                // userInputView.
                val component: MultipleChoiceComponent = ButtonChoiceComponent(button)
                component.setListener(this)
                userInputView.addView(component.view)
                choiceViews.add(component)
            }
        }


        // Visibility is updated only when the count changes: positions below choices.size are
        // shown and the rest become GONE. Example: with 6 buttons created, a 3-choice question
        // shows views 0 to 2 and hides 3 to 5.
        if (choiceCount != choices.size) {
            for (i in 0..<choiceViews.size) {
                choiceViews[i].view.visibility = if (i < question.choices.size) View.VISIBLE else View.GONE
            }

            choiceCount = choices.size
        }

        // Layout runs only when buttons were added, so hiding surplus views never triggers it, and
        // hidden views keep the constraints the setter wrote. The grid setter acts only when the
        // list holds exactly 6 views.
        if (oldCount != choiceViews.size) {
            layoutParamSetter(userInputView, choiceViews, attachedButton, padding)
        }
    }

    /**
     * Resets only the choices in use, hides any open tegaki note, then lets the superclass reset.
     */
    override fun reset() {
        for (i in 0..<choiceCount) {
            choiceViews[i].reset()
        }
        val questionView = questionView
        if (questionView is HTMLQuestionDescriptionView) {
            questionView.hideTegakiNote()
        }
        super.reset()
    }

    /**
     * Forwards the chosen answer straight to the activity.
     */
    override fun showUserAnswer(userAnswer: MCUserAnswer) {
        activity.answerQuestion(userAnswer)
    }

    /**
     * Clears strokes from tegakiNoteView when one is set, before the next question is shown.
     */
    override fun bindQuestion(question: Question) {
        if (tegakiNoteView != null) {
            tegakiNoteView!!.clearStrokes()
        }

        playSoundButton?.setQuestionForDescription(question)

        // Three steps:
        // (1) choice views
        bindChoices(question)

        // (2) user answers
        val choiceCount: Int = question.choices.size
        val randomChoices: Boolean = question.isRandomChoices

        // bindChoices ran first, so choiceViews holds at least choices.size entries and every
        // index below is in range; the local choiceCount shadows the field of the same name.
        if (randomChoices) {
            // Position idx is paired with order[idx]. Example: with 3 choices and order [1,2,0],
            // view 0 gets 1, view 1 gets 2 and view 2 gets 0.
            val order: IntArray = shuffledOrder(choiceCount)
            for (idx in 0..<choiceCount) {
                choiceViews[idx].bindUserAnswer(MCUserAnswer(question, idx, order[idx]))
            }
        } else {
            // Without shuffling, each view idx gets idx as both indices.
            for (idx in 0..<choiceCount) {
                choiceViews[idx].bindUserAnswer(MCUserAnswer(question, idx, idx))
            }
        }

        // (3) enable choices
        setChoicesEnabled(true)

        // Called last, after the choices are bound and enabled.
        super.bindQuestion(question)
    }

    companion object {
        /**
         * Lays the choices out in one row after the optional tegaki button; the tegaki feature
         * flag comes from a boolean resource.
         */
        fun createHorizontal(
            challengeActivity: ChallengeActivity,
            @LayoutRes layoutResId: Int,
            renderQuestionIndex: Boolean
        ): HtmlMcQuestionContentView {
            return HtmlMcQuestionContentView(
                challengeActivity, layoutResId, renderQuestionIndex,
                challengeActivity.resources.getBoolean(R.bool.qk_feature_question_content_tegaki_view_enabled)
            ) { layout, choiceViewHolders, button, leftMargin ->
                layoutHorizontalChain(
                    layout,
                    choiceViewHolders,
                    button,
                    leftMargin
                )
            }
        }

        /**
         * Stacks the choices in one column below the optional tegaki button; the feature flag
         * comes from the same resource as in createHorizontal.
         */
        fun createVertical(
            challengeActivity: ChallengeActivity,
            @LayoutRes layoutResId: Int,
            renderQuestionIndex: Boolean
        ): HtmlMcQuestionContentView {
            return HtmlMcQuestionContentView(
                challengeActivity, layoutResId, renderQuestionIndex,
                challengeActivity.resources.getBoolean(R.bool.qk_feature_question_content_tegaki_view_enabled)
            ) { layout, choiceViewHolders, button, leftMargin ->
                layoutVerticalChain(
                    challengeActivity,
                    layout,
                    choiceViewHolders,
                    button,
                    leftMargin
                )
            }
        }

        /**
         * Uses a fixed layout resource, lets the description render the index and disables tegaki,
         * so no tegaki button is attached here. buttonSize is read once and captured by the
         * lambda.
         */
        fun createGrid(challengeActivity: ChallengeActivity): HtmlMcQuestionContentView {
            val buttonSize: Int =
                challengeActivity.resources.getDimensionPixelSize(R.dimen.qk_button_size)

            return HtmlMcQuestionContentView(
                challengeActivity, R.layout.qk_challenge_html_mc_question_content,
                true, false
            ) { layout, choiceViewHolders, button, leftMargin ->
                layoutSixChoiceGrid(
                    buttonSize,
                    layout,
                    choiceViewHolders,
                    button,
                    leftMargin
                )
            }
        }

            private fun layoutSixChoiceGrid(
                buttonSize: Int,
                baseView: ConstraintLayout,
                choiceViewHolders: ArrayList<MultipleChoiceComponent>,
                button: ImageButton?,
                hSpacing: Int
            ) {
                // Any other count leaves the layout untouched, so choice lists of other sizes are
                // never positioned by this function.
                if (choiceViewHolders.size != 6) return

                // resize self to max height
                run {
                    val layoutParams = baseView.layoutParams
                    // Fixed height for four button rows plus spacing. Example: buttonSize 100 px
                    // and hSpacing 10 px give 400 + 70 = 470 px.
                    layoutParams.height = buttonSize * 4 + hSpacing * 7
                    baseView.layoutParams = layoutParams
                }

                // Resulting arrangement: c1 on the left spans the rows of c3 and c4 on the right,
                // then c2 and c5 sit side by side, then c6 runs across the full width at the
                // bottom.
                val c1 = choiceViewHolders[0].view
                val c2 = choiceViewHolders[1].view
                val c3 = choiceViewHolders[2].view
                val c4 = choiceViewHolders[3].view
                val c5 = choiceViewHolders[4].view
                val c6 = choiceViewHolders[5].view

                // [1]
                run {
                    val layoutParams = c1.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.leftToLeft = ConstraintSet.PARENT_ID
                    layoutParams.topToTop = ConstraintSet.PARENT_ID
                    layoutParams.rightToLeft = c3.id

                    // Two button heights plus one gap, matching c3 and c4 stacked beside it with
                    // hSpacing between them.
                    layoutParams.height = buttonSize * 2 + hSpacing
                    // Width 0 means match constraints, so the width comes from the left and right
                    // anchors.
                    layoutParams.width = 0

                    layoutParams.leftMargin = hSpacing
                    layoutParams.topMargin = hSpacing
                    layoutParams.rightMargin = 0
                    layoutParams.bottomMargin = 0

                    // 0 is the spread chain style.
                    layoutParams.horizontalChainStyle = 0

                    c1.layoutParams = layoutParams
                }

                // [2]
                run {
                    val layoutParams = c2.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.leftToLeft = ConstraintSet.PARENT_ID
                    // Together with c5.leftToRight = c2, this pairs c2 and c5 into one horizontal
                    // row.
                    layoutParams.rightToLeft = c5.id

                    layoutParams.topToBottom = c1.id

                    layoutParams.height = buttonSize
                    layoutParams.width = 0

                    layoutParams.leftMargin = hSpacing
                    layoutParams.topMargin = hSpacing
                    layoutParams.rightMargin = 0
                    layoutParams.bottomMargin = 0

                    layoutParams.horizontalChainStyle = 0

                    c2.layoutParams = layoutParams
                }

                // [3]
                run {
                    val layoutParams = c3.layoutParams as ConstraintLayout.LayoutParams
                    // c1 and c3 point at each other, forming the top horizontal chain.
                    layoutParams.leftToRight = c1.id
                    layoutParams.topToTop = ConstraintSet.PARENT_ID
                    layoutParams.rightToRight = ConstraintSet.PARENT_ID

                    layoutParams.height = buttonSize
                    layoutParams.width = 0

                    layoutParams.leftMargin = hSpacing
                    layoutParams.topMargin = hSpacing
                    layoutParams.rightMargin = hSpacing
                    layoutParams.bottomMargin = 0

                    layoutParams.horizontalChainStyle = 0

                    c3.layoutParams = layoutParams
                }

                // [4]
                run {
                    val layoutParams = c4.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.leftToRight = c1.id
                    layoutParams.rightToRight = ConstraintSet.PARENT_ID

                    // Stacked under c3 in the right column, beside the lower half of c1.
                    layoutParams.topToBottom = c3.id

                    layoutParams.height = buttonSize
                    layoutParams.width = 0

                    layoutParams.leftMargin = hSpacing
                    layoutParams.topMargin = hSpacing
                    layoutParams.rightMargin = hSpacing
                    layoutParams.bottomMargin = 0

                    c4.layoutParams = layoutParams
                }

                // [5]
                run {
                    val layoutParams = c5.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.leftToRight = c2.id
                    layoutParams.rightToRight = ConstraintSet.PARENT_ID

                    // Below c4, whose bottom lines up with c1's bottom, so c5 starts level with
                    // c2.
                    layoutParams.topToBottom = c4.id

                    layoutParams.height = buttonSize
                    layoutParams.width = 0

                    layoutParams.leftMargin = hSpacing
                    layoutParams.topMargin = hSpacing
                    layoutParams.rightMargin = hSpacing
                    layoutParams.bottomMargin = 0

                    layoutParams.horizontalChainStyle = 0

                    c5.layoutParams = layoutParams
                }

                // [6]
                run {
                    val layoutParams = c6.layoutParams as ConstraintLayout.LayoutParams
                    // 0 equals ConstraintSet.PARENT_ID, so c6 spans between both parent edges and
                    // is pinned to the parent bottom.
                    layoutParams.leftToLeft = 0
                    layoutParams.rightToRight = ConstraintSet.PARENT_ID
                    layoutParams.bottomToBottom = ConstraintSet.PARENT_ID

                    layoutParams.height = buttonSize
                    layoutParams.width = 0

                    layoutParams.leftMargin = hSpacing
                    layoutParams.topMargin = 0
                    layoutParams.rightMargin = hSpacing
                    layoutParams.bottomMargin = hSpacing

                    layoutParams.horizontalChainStyle = 0

                    c6.layoutParams = layoutParams
                }
            }

            /**
             * Chains every choice view from left to right, between the tegaki button (or the
             * parent start) and the parent end, each filling the parent height minus spacing.
             */
            private fun layoutHorizontalChain(
                baseView: ConstraintLayout,
                choiceViewHolders: ArrayList<MultipleChoiceComponent>,
                button: ImageButton?,
                hSpacing: Int
            ) {
                for (i in choiceViewHolders.indices) {
                    val holderView = choiceViewHolders[i].view

                    val layoutParams = holderView.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.topToTop = ConstraintSet.PARENT_ID
                    layoutParams.bottomToBottom = ConstraintSet.PARENT_ID

                    layoutParams.topMargin = hSpacing
                    layoutParams.bottomMargin = hSpacing
                    layoutParams.leftMargin = hSpacing
                    layoutParams.rightMargin = 0

                    // The first choice starts after the button when there is one; otherwise
                    // startToStart = 0 anchors it to the parent.
                    if (i == 0) {
                        if (button != null) {
                            layoutParams.startToEnd = button.getId()
                        } else {
                            layoutParams.startToStart = 0
                        }
                    } else {
                        layoutParams.startToEnd =
                            choiceViewHolders[i - 1].view.id
                    }

                    // The last choice closes the chain at the parent end and is the only one given
                    // a right margin, so both outer edges get hSpacing.
                    if (i == choiceViewHolders.size - 1) {
                        layoutParams.endToEnd = ConstraintSet.PARENT_ID
                        layoutParams.rightMargin = hSpacing
                    } else {
                        layoutParams.endToStart =
                            choiceViewHolders[i + 1].view.id
                    }

                    // 0 for both sizes lets the constraints decide: the chain divides the free
                    // width, and the top and bottom anchors set the height.
                    layoutParams.height = 0
                    layoutParams.width = 0

                    layoutParams.horizontalChainStyle = 0

                    holderView.layoutParams = layoutParams
                }

                // The button keeps a fixed width of qk_button_size at the parent start and fills
                // the height between the margins.
                if (button != null) {
                    val layoutParams = button.getLayoutParams() as ConstraintLayout.LayoutParams
                    layoutParams.topToTop = ConstraintSet.PARENT_ID
                    layoutParams.bottomToBottom = ConstraintSet.PARENT_ID

                    layoutParams.topMargin = hSpacing
                    layoutParams.bottomMargin = hSpacing
                    layoutParams.leftMargin = hSpacing

                    layoutParams.height = 0
                    layoutParams.width = button.getResources()
                        .getDimensionPixelSize(R.dimen.qk_button_size)

                    layoutParams.startToStart = ConstraintSet.PARENT_ID

                    button.setLayoutParams(layoutParams)
                }
            }

            /**
             * Stacks the choices in a vertical chain, each full width minus margins, below the
             * button or from the parent top.
             */
            private fun layoutVerticalChain(
                activity: ChallengeActivity,
                baseView: ConstraintLayout,
                choiceViewHolders: ArrayList<MultipleChoiceComponent>,
                button: ImageButton?,
                hSpacing: Int
            ) {
                val buttonSize = activity.resources.getDimensionPixelSize(R.dimen.qk_button_size)

                // resize self to max height
                run {
                    val params = baseView.layoutParams
                    // Same fixed height as the grid whatever the number of choices, for example
                    // 470 px for buttonSize 100 and hSpacing 10.
                    params.height = buttonSize * 4 + hSpacing * 7
                    baseView.layoutParams = params
                }

                for (i in choiceViewHolders.indices) {
                    val holderView = choiceViewHolders[i].view

                    val layoutParams = holderView.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.leftToLeft = ConstraintSet.PARENT_ID
                    layoutParams.rightToRight = ConstraintSet.PARENT_ID

                    layoutParams.leftMargin = hSpacing
                    layoutParams.rightMargin = hSpacing
                    layoutParams.topMargin = hSpacing
                    layoutParams.bottomMargin = 0

                    // The first choice hangs below the button when there is one, otherwise from
                    // the parent top.
                    if (i == 0) {
                        if (button != null) {
                            layoutParams.topToBottom = button.getId()
                        } else {
                            layoutParams.topToTop = ConstraintSet.PARENT_ID
                        }
                    } else {
                        layoutParams.topToBottom =
                            choiceViewHolders[i - 1].view.id
                    }

                    // The last choice closes the chain at the parent bottom with a bottom margin;
                    // the others link to the next view.
                    if (i == choiceViewHolders.size - 1) {
                        layoutParams.bottomToBottom = ConstraintSet.PARENT_ID
                        layoutParams.bottomMargin = hSpacing
                    } else {
                        layoutParams.bottomToTop =
                            choiceViewHolders[i + 1].view.id
                    }

                    layoutParams.height = 0
                    layoutParams.width = 0

                    layoutParams.verticalChainStyle = 0

                    holderView.layoutParams = layoutParams
                }

                // The button sits at the top with a fixed height of qk_button_size; startToStart =
                // 0 anchors its start to the parent.
                if (button != null) {
                    val params = button.getLayoutParams() as ConstraintLayout.LayoutParams
                    params.topToTop = ConstraintSet.PARENT_ID

                    params.topMargin = hSpacing
                    params.leftMargin = hSpacing
                    params.rightMargin = hSpacing

                    params.height = button.getResources().getDimensionPixelSize(R.dimen.qk_button_size)
                    params.width = 0
                    params.startToStart = 0

                    button.setLayoutParams(params)
                }
            }
    }
}
