package cellrenderer

import jp.co.renmeto.quiz_kit.R
import study.view.TextImageCellRenderer

/**
 * A quiz row without progress (the test quiz): only its name and image, on the test quiz
 * background.
 */
object PlainQuizCellRenderer {
    /**
     * Built on first access, then shared by every plain quiz row.
     */
    val shared: TextImageCellRenderer by lazy { TextImageCellRenderer(R.drawable.qk_challenge_list_test_quiz_cell_background) }
}
