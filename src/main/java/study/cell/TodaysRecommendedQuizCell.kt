/*
 * Cell for today's recommended quiz. Its study object comes from IconStudyObject's instance
 * holder, while the shown content comes from TodaysRecommendedQuizFeature. That feature is asked
 * again on every bind and every tap, so the cell shows and launches whichever quiz is first at
 * that moment. TodaysQuizCellRenderer shows the first question's subtitle and the quiz's
 * generatePankuzu text. An empty list leaves the cell unbound and makes taps do nothing.
 */
package study.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.ui.helpers.ChallengeLauncher
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.quiz.TodaysRecommendedQuiz
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.entity.study.StudyObject
import jp.co.renmeto.quiz_kit.model.feature.TodaysRecommendedQuizFeature
import jp.co.renmeto.quiz_kit.util.ScreenMetrics
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer

class TodaysRecommendedQuizCell(clickLocker: ClickLocker) : ResettableCell(clickLocker) {

    override val studyObject: StudyObject = IconStudyObject.instanceHolder.createStudyObject()

    override fun createRenderer(): QKViewModelCellRenderer {
        return TodaysQuizCellRenderer()
    }

    override fun performAction(activity: FragmentActivity) {
        val quizzes = TodaysRecommendedQuizFeature.currentRecommendedQuizzes(activity)
        // With no recommendation the tap returns early, with no sound and no launch.
        if(quizzes.isEmpty()){
            return
        }
        GR.instance.oggSoundPlayer.play(AppRegistry.style2.selectQuizResID())
        // Only the first recommended quiz is used, wrapped in TodaysRecommendedQuiz.
        ChallengeLauncher.launchChallenge(activity, TodaysRecommendedQuiz(quizzes[0]))
    }

    class TodaysQuizCellRenderer() : QKViewModelCellRenderer {

        override fun newView(parent: ViewGroup, inflater: LayoutInflater): View {
            val view = inflater.inflate(R.layout.qk_study_todays_recommended_quiz_cell, parent, false) as ViewGroup
            val cellView = view.findViewById<View>(R.id.qk_study_object_cell)
            val nameView = view.findViewById<TextView>(R.id.qk_study_object_cell_name)
            val pankuzuView = view.findViewById<TextView>(R.id.qk_study_todays_recommended_quiz_cell_pankuzu)
            val holder =
                TodaysQuizCellHolder(cellView, nameView, pankuzuView)
            // Only the name view gets the app typeface; the pankuzu view keeps the layout's.
            ScreenMetrics.applyTypeface(holder.nameView)
            view.tag = holder
            return view
        }

        override fun bindView(view: View, viewModel: CellViewModel, index: Int) {
            val quizzes = TodaysRecommendedQuizFeature.currentRecommendedQuizzes(view.context)
            // Either empty check returns before the tag is read. The cell then keeps whatever text
            // the layout or an earlier bind left there.
            if(quizzes.isEmpty()) return

            val quiz = quizzes[0]
            val questions = quiz.questions
            if(questions.isEmpty()) return

            val question = questions[0]

            val holder: TodaysQuizCellHolder = view.tag as TodaysQuizCellHolder
            ScreenMetrics.setHtmlText(holder.nameView, question.normalizedPlayerSubtitle())
            // The generated text is wrapped as "( text )", with a space inside each parenthesis.
            ScreenMetrics.setHtmlText(holder.pankuzuView, "( ${quiz.generatePankuzu()} )")
        }

        override fun animate(view: View, viewModel: CellViewModel, index: Int, completionHandler: () -> Unit) {
            super.animate(view, viewModel, index, completionHandler)
        }
    }

    /**
     * Holds the views found in newView; it is stored as the cell view's tag for bindView to read.
     */
    class TodaysQuizCellHolder(cellViw: View, nameView: TextView, pankuzuView: TextView) {
        private val cellView: View = cellViw
        public val nameView: TextView = nameView
        public val pankuzuView: TextView = pankuzuView
    }

}
