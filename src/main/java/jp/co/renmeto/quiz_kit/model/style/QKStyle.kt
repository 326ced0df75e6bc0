/*
 * Holds per-quiz-category resource IDs for the primary color, button background and cell
 * background, with text color fixed to white, and builds them by resource name from the category
 * id.
 */
package jp.co.renmeto.quiz_kit.model.style

import android.content.Context
import android.graphics.Color
import java.io.Serializable
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory
import jp.co.renmeto.quiz_kit.util.ScreenMetrics

/**
 * クイズ毎のスタイルを提供します。
 */
class QKStyle (
  @JvmField val primaryColorResID: Int,
  val buttonBackgroundResID: Int,
  @JvmField val cellBackgroundResID: Int,
): Serializable {

  @JvmField
  val textColor: Int = Color.WHITE

  companion object {
    @JvmStatic
    fun createFromQuizCategory(
      context: Context,
      quizCategory: QuizCategory,
    ): QKStyle {
      // The category id is the name prefix: for an id q1 the lookups use q1_color,
      // q1_button_background and q1_cell_background.
      val quizLevelId: String = quizCategory.id
      val colorId: Int = ScreenMetrics.getColorId(
        context,
        String.format("%s_color", quizLevelId)
      )
      val buttonBackgroundId: Int = ScreenMetrics.getDrawableId(
        context,
        String.format("%s_button_background", quizLevelId)
      )
      val cellBackgroundId: Int = ScreenMetrics.getDrawableId(
        context,
        String.format("%s_cell_background", quizLevelId)
      )
      return QKStyle(colorId, buttonBackgroundId, cellBackgroundId)
    }

    /**
     * Fixed serial version, so serialized instances keep matching this class as long as its fields
     * stay compatible.
     */
    private const val serialVersionUID = 1L
  }
}
