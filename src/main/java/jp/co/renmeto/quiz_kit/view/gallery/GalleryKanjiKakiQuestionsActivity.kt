/*
 * Shows every question of one quiz category as a grid of square text cells, each labelled with the
 * question's answer, and opens a question gallery when a cell is tapped. The category is read from
 * the launching intent in beforeCreateView. The page name, style and title all depend on that
 * category. onCreate wraps the category's questions in a gallery data source and hands it to
 * KanjiKakiCellAdapter. The adapter asks CellViewFactory to build a cell only when no recycled
 * view is offered, and binds the answer text on every call.
 */
package jp.co.renmeto.quiz_kit.view.gallery

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.TextView

import app.ui.helpers.QuestionGalleryLauncher

import intents.CategoryIntents

import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.GalleryDataSource
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.study.QuizCategoryQuestionsGalleryDataSource
import jp.co.renmeto.quiz_kit.view.common.activity.QuizBaseActivity

class GalleryKanjiKakiQuestionsActivity : QuizBaseActivity() {

    /**
     * Set only in beforeCreateView; reading pageCategory, getStyle() or the title before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var quizCategory: QuizCategory

    override val pageName get() = "gallery/quiz_categories"

    override fun beforeCreateView() {
        quizCategory = CategoryIntents.categoryFrom(intent)
    }

    override val pageCategory get() = quizCategory.id

    override val layoutResId get() = R.layout.qk_gallery_kanji_kaki_questions

    override fun getStyle() = quizCategory.qkStyle

    override val isFooterAdAllowed get() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = quizCategory.description
        // The second argument to the data source is passed as null here.
        val cellAdapter = KanjiKakiCellAdapter(this, QuizCategoryQuestionsGalleryDataSource(quizCategory.questions, null))
        findViewById<GridView>(R.id.qk_study_cells).adapter = cellAdapter
    }

    /**
     * Dimension lookups run once per factory, so every cell built by one adapter shares the same
     * size and text size.
     */
    class CellViewFactory(context: Context) {
        private val cellWidth: Int = context.resources.getDimensionPixelSize(R.dimen.qk_gallery_kanji_kaki_question_cell_layout_width)
        private val textSize: Int = context.resources.getDimensionPixelSize(R.dimen.qk_gallery_kanji_kaki_question_cell_textSize)
        /**
         * Width and height are both cellWidth, so cells are square; this single params object is
         * assigned to every cell the factory creates.
         */
        private val layoutParams: AbsListView.LayoutParams = AbsListView.LayoutParams(cellWidth, cellWidth)

        fun createCellView(parent: ViewGroup): View {
            val textView = TextView(parent.context)
            textView.layoutParams = layoutParams
            textView.setBackgroundResource(R.drawable.qk_gallery_question_cell_background)
            textView.setTextColor(Color.BLACK)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            textView.gravity = Gravity.CENTER
            // The configured challenge typeface is applied only when one is set; otherwise the
            // TextView keeps its default font.
            AppRegistry.config.challengeTextTypeFace?.let { textView.typeface = it }
            return textView
        }

        fun bindQuestion(view: View, question: Question) {
            (view as TextView).text = question.answer
        }
    }

    inner class KanjiKakiCellAdapter(context: Context, private val dataSource: GalleryDataSource) : BaseAdapter() {
        private var cellFactory: CellViewFactory = CellViewFactory(context)

        override fun getCount(): Int {
            return dataSource.questionsCount
        }

        override fun getItemId(position: Int): Long {
            return 0L
        }

        override fun getItem(position: Int): Any {
            return dataSource.get(position)
        }

        /**
         * getItem returns Any, so the cast to Question relies on the data source holding only
         * Question items.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val question: Question = getItem(position) as Question
            // A recycled convertView is reused as is and only rebound, which assumes it came from
            // createCellView and is a TextView.
            return (convertView ?: cellFactory.createCellView(parent)).also {
                cellFactory.bindQuestion(it, question)
                // The click listener is replaced on every bind, so a recycled cell always opens
                // the question it currently shows rather than the one it showed before.
                it.setOnClickListener { v ->
                    onCellClick(question, this@GalleryKanjiKakiQuestionsActivity, v)
                }
            }
        }

        private fun onCellClick(question: Question, activity: GalleryKanjiKakiQuestionsActivity, view: View) {
            // The launcher uses the question's own quizCategory rather than the activity's
            // quizCategory field.
            val launcher = QuestionGalleryLauncher(question.quizCategory, question)
            launcher.launch(activity)
        }
    }
}
