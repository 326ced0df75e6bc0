/*
 * Shows a challenge's instruction in an alert dialog whose body is a WebView, and records that it
 * was shown. isEnabled returns a flag that the owner sets with setEnabled. isDone becomes true
 * only after showInstruction finds an instruction, so a challenge without one never counts as
 * done.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component

import android.app.AlertDialog
import android.content.DialogInterface
import android.webkit.WebView

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity

import promotion.none.ChallengeInstructionPresenter

class HtmlInstructionPresenter : ChallengeInstructionPresenter {
    private var enabled = true
    override fun isEnabled(): Boolean {
        return enabled
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /** 一度見せたら、問題の画面から開き直せる */
    private var shown = false
    override val isDone: Boolean
        get() = shown

    override fun showInstruction(challengeActivity: ChallengeActivity) {
        // A null instruction returns before shown is set, so isDone stays false and no dialog
        // appears.
        val instruction = challengeActivity.challengeResolver.challenge.instruction ?: return
        shown = true

        AlertDialog.Builder(challengeActivity, R.style.ad_banner_dialog).apply {
            setTitle(instruction.title)
            val instructionView = challengeActivity.layoutInflater.inflate(R.layout.qk_challenge_html_instruction, null)
            val webView = instructionView.findViewById<WebView>(R.id.qk_challenge_html_instruction_web_view)
            // The instruction text is loaded into the inflated layout's WebView before the view is
            // handed to the dialog.
            HtmlMcStyles.loadPageContents("", webView, HtmlMcStyles.getFontStyle(), instruction.instruction)
            setView(instructionView)
            setPositiveButton(
                R.string.qk_start
            ) { dialog, which -> dismissDialog(dialog, which) }
            show()
        }
    }

    companion object {
        /**
         * It only dismisses the dialog; the button index is ignored.
         */
        private fun dismissDialog(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
}
