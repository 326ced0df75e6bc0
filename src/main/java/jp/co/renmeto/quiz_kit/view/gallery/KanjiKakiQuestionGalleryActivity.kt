/*
 * Shows one kanji-writing question at a time, with its kanji, readings, stroke count, radical and
 * compound words. Previous and next buttons let the user step through a gallery data source taken
 * from the launching intent. Each button moves the source's cursor and then calls refreshViews,
 * which re-reads currentQuestion and rewrites every view. Automatic page tracking is turned off,
 * and refreshViews records a page view with the current question's id each time it runs, including
 * when the user steps between questions. A result icon for the user's earlier answer is shown only
 * when the data source asks for it.
 */
package jp.co.renmeto.quiz_kit.view.gallery

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import intents.QuizIntentHelper

import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.GalleryDataSource
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.KanjiKakiQuestion
import jp.co.renmeto.quiz_kit.view.common.activity.QuizBaseActivity

class KanjiKakiQuestionGalleryActivity : QuizBaseActivity() {
    /**
     * Filled in beforeCreateView; pageCategory, getStyle() and every view update read through it,
     * and it holds the current position that the buttons move.
     */
    private lateinit var galleryDataSource: GalleryDataSource

    // result icon
    private var resultIcon: ImageView? = null

    private var nextButton: View? = null
    private var prevButton: View? = null
    private var kanjiText: TextView? = null
    private var onyomiText: TextView? = null
    private var kunyomiText: TextView? = null
    private var kakusuText: TextView? = null
    private var busyuText: TextView? = null
    private var jyukugoText: TextView? = null

    override val pageName get() = "gallery/questions"

    override fun beforeCreateView() {
        galleryDataSource = QuizIntentHelper.galleryDataSourceFrom(intent)
    }

    /**
     * Returns false because refreshViews tracks each displayed question itself.
     */
    override fun shouldTrackPage() = false

    override val pageCategory get() = galleryDataSource.currentQuestion.id

    override val layoutResId get() = R.layout.qk_gallery_kanji_kaki_question

    override val isFooterAdAllowed get() = true

    override fun getStyle() = galleryDataSource.qkStyle

    /**
     * A null or unlisted AnswerKind falls through to the time-over icon.
     */
    fun getResultIconRes(answerKind: AnswerKind?): Int {
        return when (answerKind) {
            AnswerKind.MARU -> R.drawable.qk_challenge_result_answer_maru
            AnswerKind.SANKAKU -> R.drawable.qk_challenge_result_answer_sankaku
            AnswerKind.BATSU -> R.drawable.qk_challenge_result_answer_batsu
            else -> R.drawable.qk_challenge_result_answer_timeover
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = galleryDataSource.name

        // result icon
        resultIcon = findViewById(R.id.qk_gallery_question_result_icon)

        nextButton = findViewById(R.id.qk_gallery_next_question)
        prevButton = findViewById(R.id.qk_gallery_prev_question)
        kanjiText = findViewById(R.id.qk_gallery_kanji)
        onyomiText = findViewById(R.id.qk_gallery_kanji_onyomi)
        kunyomiText = findViewById(R.id.qk_gallery_kanji_kunyomi)
        kakusuText = findViewById(R.id.qk_gallery_kanji_kakusu)
        busyuText = findViewById(R.id.qk_gallery_kanji_busyu)
        jyukugoText = findViewById(R.id.qk_gallery_kanji_jyukugo)

        // Icon visibility is decided once here; refreshViews only swaps the image and never
        // changes visibility.
        resultIcon?.visibility = if (galleryDataSource.isShowAnswerKind) View.VISIBLE else View.INVISIBLE
        nextButton?.setOnClickListener {
            galleryDataSource.nextQuestion()
            refreshViews()
        }
        prevButton?.setOnClickListener {
            galleryDataSource.prevQuestion()
            refreshViews()
        }

        val answerFontName = getString(R.string.qk_challenge_user_input_answer_font)
        // A blank font name leaves the kanji in the default typeface.
        if (answerFontName.isNotBlank()) {
            kanjiText?.typeface = Typeface.createFromAsset(assets, answerFontName)
        }

        refreshViews()
    }

    /**
     * Casts currentQuestion to KanjiKakiQuestion, so any other question type in the data source
     * throws ClassCastException.
     */
    fun refreshViews() {
        val question = galleryDataSource.currentQuestion as KanjiKakiQuestion
        AppRegistry.tracker.trackPage(this, pageName, question.id)
        kanjiText?.text = question.answer
        onyomiText?.text = question.onyomi
        kunyomiText?.text = question.kunyomi
        // Uses only the first item of the first kakusu entry; for example, a first entry starting
        // with 12 shows "12画", while a null or empty kakusu shows "0画".
        kakusuText?.text = "${question.kakusu?.firstOrNull()?.firstOrNull() ?: 0}画"
        busyuText?.text = question.busyu
        jyukugoText?.text = question.jyukugo

        // When answer kinds are hidden, the icon stays invisible and its image is left unchanged.
        if (galleryDataSource.isShowAnswerKind) {
            resultIcon?.setImageResource(getResultIconRes(galleryDataSource.currentAnswerKind))
        }
        // INVISIBLE rather than GONE keeps each button's space, so the layout does not shift at
        // either end of the list.
        nextButton?.visibility = if (galleryDataSource.hasNextQuestion()) View.VISIBLE else View.INVISIBLE
        prevButton?.visibility = if (galleryDataSource.hasPrevQuestion()) View.VISIBLE else View.INVISIBLE
    }

    /**
     * False when the intent is null or lacks the extra.
     */
    override val isBgmEnabled get() = intent?.getBooleanExtra("jp.co.renmeto.is_play_music", false) ?: false
}
