/*
 * Shows a question's hint image, or a "no hints" text when the question has no hint image path.
 * beforeCreateView reads the question and an optional style from the starting intent, and onCreate
 * then uses them to pick which view to show. When intentFlag is set, the screen acts as a popup:
 * the up button is hidden, a close menu item finishes it, and back slides it out.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component

import androidx.core.content.ContextCompat
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import extras.QuestionIntentHelper
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.style.QKStyle
import jp.co.renmeto.quiz_kit.util.ScreenMetrics
import jp.co.renmeto.quiz_kit.view.common.activity.QuizBaseActivity
import app.ui.helpers.PopupTransitions

class QuestionHintActivity : QuizBaseActivity() {

    /**
     * Set only in beforeCreateView; if the intent is null it stays unset, and reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var question: Question

    private var hintImageView: ImageView? = null

    private var noHintsView: TextView? = null

    private var style: QKStyle? = null

    /**
     * Null unless the intent carried a style, so getStyle can return null.
     */
    override fun getStyle(): QKStyle? = style

    private var speechEnabled = false

    /**
     * speechEnabled is never set after its false default, so this always reports false.
     */
    override val isBgmEnabled: Boolean
        get() = speechEnabled

    override val layoutResId: Int = R.layout.qk_challenge_hint

    override val pageName: String = "quesiton_hints"

    /**
     * Reads question, so it throws if used before the question is set.
     */
    override val pageCategory get() = question.id

    override val isFooterAdAllowed: Boolean
        get() = true

    override fun onBackPressed() {
        // The base back handling runs first, and the popup slide-out follows only under
        // intentFlag.
        super.onBackPressed()
        if (intentFlag) {
            PopupTransitions.slideOutBottom(this)
        }
    }

    /** Reads the question and the style from the starting intent. */
    override fun beforeCreateView() {
        val starter = intent ?: return // Do nothing

        question = QuestionIntentHelper.parseQuestion(starter)
        // If the extra is absent, style becomes null.
        style = starter.getSerializableExtra("jp.co.renmeto.quiz_kit.qk_theme") as QKStyle?
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.qk_hint)

        noHintsView = findViewById<View>(R.id.qk_challenge_hint_no_hints) as TextView
        hintImageView = findViewById<View>(R.id.qk_challenge_hint_image) as ImageView

        // A blank path counts as having no hint, so the else branch shows the no-hints text.
        if (question.hintImagePath.isNotBlank()) {
            // Show the hint image
            hintImageView?.setImageResource(ScreenMetrics.getDrawableId(this, question.hintImagePath))
            if (hintImageView != null) {
                hintImageView?.visibility = View.VISIBLE
            }
            noHintsView?.visibility = View.GONE
        } else {
            // The text colour is changed only when a style was passed in.
            if (style != null) noHintsView?.setTextColor(ContextCompat.getColor(this, style?.primaryColorResID ?: 0))
            hintImageView?.visibility = View.GONE
            noHintsView?.visibility = View.VISIBLE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The close menu is inflated only for the popup form; true is returned in both cases.
        if (intentFlag) menuInflater.inflate(R.menu.qk_question_text_speech_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The close item finishes the popup, and the event still goes on to the base handler.
        if (intentFlag && item.itemId == R.id.qk_menu_close) PopupTransitions.finishPopup(this)

        return super.onOptionsItemSelected(item)
    }

    override fun setupActionBar() {
        // In the popup form the up arrow is hidden and the base action bar setup is skipped.
        if (intentFlag) {
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
            return
        }
        super.setupActionBar()
    }
}
