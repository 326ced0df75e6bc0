/*
 * Multiple-choice content for ruby-annotated HTML questions that puts toggle buttons on the
 * question view. The constructor picks one of two layouts from withPinyin. addControls places a
 * kana button, and with withPinyin a wider pinyin button, at the bottom left of the question
 * view's first child. Each click toggles the matching ruby on the question view and repaints that
 * button's background from the new state. hideControls and showControls hide and show these
 * buttons together with the base class's controls.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.component.BaseQuestionView
import jp.co.renmeto.quiz_kit.view.challenge.variants.multiplechoice.component.MultipleChoiceChallengeView

class RubyHTMLChoiceContent(challengeActivity: ChallengeActivity, private val withPinyin: Boolean)
    : MultipleChoiceChallengeView(challengeActivity, if (withPinyin)
        R.layout.qk_challenge_ruby_html_mc_question_content
    else
        R.layout.qk_challenge_only_one_ruby_html_mc_question_content, 4)
{
    /**
     * Both stay null until addControls finds a RubyHTMLQuestionDescriptionView whose first child
     * is a RelativeLayout; pinyinButton also stays null without withPinyin, so the later ?. calls
     * do nothing.
     */
    private var kanaButton : Button? = null
    private var pinyinButton : Button? = null

    override fun addControls(challenge: Challenge)
    {
        super.addControls(challenge)

        // Runs after super.addControls so it uses the question view the base class set up; any
        // other question view type gets no buttons.
        questionView?.let { questionView ->
            if (questionView !is RubyHTMLQuestionDescriptionView) return@let
            // The buttons go into the first child, and only if it is a RelativeLayout, because the
            // parent-bottom and parent-left rules below need a RelativeLayout.
            val container = questionView.getChildAt(0)
            if (container is RelativeLayout)
            {
                val buttonSize = context.resources.getDimensionPixelSize(R.dimen.qk_button_size)
                // The height is half the button size; e.g. a 96 px size gives a 96 x 48 px kana
                // button.
                val buttonLowerPadding = buttonSize / 2
                val padding = context.resources.getDimensionPixelSize(R.dimen.qk_padding_m)

                val buttonParams = RelativeLayout.LayoutParams(buttonSize, buttonLowerPadding)
                buttonParams.setMargins(padding, 0, 0, padding)
                buttonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)

                // this button will toggle kanas
                kanaButton = Button(context)
                kanaButton?.text = "カナ"
                kanaButton?.setBackgroundResource(R.drawable.qk_theme_thin_round_background)
                // The size in points is a twentieth of the pixel button size; e.g. 96 px gives 4.8
                // pt.
                kanaButton?.setTextSize(TypedValue.COMPLEX_UNIT_PT, buttonSize / 20f)
                kanaButton?.setTextColor(Color.WHITE)
                kanaButton?.setPadding(0,0,0,0)
                kanaButton?.setOnClickListener { view -> onKanaClick(questionView, this, view) }
                // Sets the starting background from the current ruby visibility, so the button
                // matches the view before any click.
                updateButtonBackground(kanaButton, questionView.isRubyVisible)
                container.addView(kanaButton, buttonParams)
                if (withPinyin)
                {
                    // 1.7 times the kana width, e.g. 96 px becomes 163 px; a left margin of two
                    // paddings plus one button size leaves a gap of one padding after the kana
                    // button.
                    val widePinyinButtonSize = (buttonSize * 1.7).toInt()
                    val pinyinButtonParams = RelativeLayout.LayoutParams(widePinyinButtonSize, buttonLowerPadding)
                    pinyinButtonParams.setMargins(padding * 2 + buttonSize, 0, 0, padding)
                    pinyinButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                    pinyinButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)

                    // this button will toggle pinyins
                    pinyinButton = Button(context)
                    pinyinButton?.text = "ピンイン"
                    pinyinButton?.setBackgroundResource(R.drawable.qk_theme_thin_round_background)
                    pinyinButton?.setTextSize(TypedValue.COMPLEX_UNIT_PT, buttonSize / 20f)
                    pinyinButton?.setTextColor(Color.WHITE)
                    pinyinButton?.setPadding(0,0,0,0)
                    pinyinButton?.setOnClickListener { view -> onPinyinClick(questionView, this, view) }
                    updateButtonBackground(pinyinButton, questionView.isBottomRubyVisible)
                    container.addView(pinyinButton, pinyinButtonParams)
                }
            }
        }
    }

    /**
     * The cast holds because addControls attaches this listener only after checking the type; the
     * new visibility is read after the toggle so the background shows the current state.
     */
    private fun onKanaClick(questionView: BaseQuestionView, mcContent: RubyHTMLChoiceContent, button: View)
    {
        val rubyQuestionView = questionView as RubyHTMLQuestionDescriptionView
        rubyQuestionView.toggleRuby()

        mcContent.updateButtonBackground(mcContent.kanaButton, rubyQuestionView.isRubyVisible)
    }

    /**
     * Same as onKanaClick, but for the bottom ruby and pinyinButton.
     */
    private fun onPinyinClick(questionView: BaseQuestionView, mcContent: RubyHTMLChoiceContent, button: View)
    {
        val rubyQuestionView = questionView as RubyHTMLQuestionDescriptionView
        rubyQuestionView.toggleBottomRuby()

        mcContent.updateButtonBackground(mcContent.pinyinButton, rubyQuestionView.isBottomRubyVisible)
    }

    /**
     * Thin background while the ruby is shown, thick menu background while it is hidden; a null
     * button is skipped.
     */
    private fun updateButtonBackground(textView: Button?, rubyUsed: Boolean)
    {
        if (rubyUsed)
        {
            textView?.setBackgroundResource(R.drawable.qk_theme_thin_round_background)
        }
        else
        {
            textView?.setBackgroundResource(R.drawable.qk_theme_thick_menu_round_background)
        }
    }

    /**
     * INVISIBLE keeps the buttons' layout space, so the bottom-left placement holds when they are
     * shown again.
     */
    override fun hideControls(challenge: Challenge, userAnswer: UserAnswer)
    {
        super.hideControls(challenge, userAnswer)
        kanaButton?.visibility = View.INVISIBLE
        pinyinButton?.visibility = View.INVISIBLE
    }

    /**
     * Shows the buttons before the base class runs, the reverse of the order in hideControls.
     */
    override fun showControls(question: Question)
    {
        kanaButton?.visibility = View.VISIBLE
        pinyinButton?.visibility = View.VISIBLE
        super.showControls(question)
    }
}
