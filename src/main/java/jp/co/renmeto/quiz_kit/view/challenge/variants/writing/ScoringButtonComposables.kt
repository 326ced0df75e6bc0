/*
 * Supplies the scoring button's content as a reusable composable lambda that shows a bold white
 * label for starting scoring.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.writing

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

/** 採点ボタンの中身 */
object ScoringButtonComposables {

    /**
     * Typed as a RowScope extension so it can be passed straight to content slots of type
     * RowScope.() -> Unit, such as a Material3 Button's.
     */
    val buttonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = "採点開始",
            fontWeight = FontWeight.Bold,
            color = Color.White,
        )
    }
}
