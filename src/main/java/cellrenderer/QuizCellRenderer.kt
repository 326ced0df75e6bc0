package cellrenderer

import jp.co.renmeto.quiz_kit.R
import study.cell.StudyObjectCellRenderer

/**
 * The quiz row of the challenge list: the quiz's name, its cleared and total questions with the
 * progress bar, and its image, on the quiz cell background.
 */
class QuizCellRenderer private constructor() : StudyObjectCellRenderer(R.layout.qk_study_object_special_cell) {
    /**
     * The constructor is private, so shared is the only instance. It is built on first access.
     */
    companion object {
        /** One renderer serves every quiz row. */
        val shared: QuizCellRenderer by lazy { QuizCellRenderer() }
    }
}
