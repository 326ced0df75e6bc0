/*
 * Holds one shared composable that draws the label for the next-question button in bold white
 * text.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.multiplechoice

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

object MultipleChoiceButtonSingletons {
    /**
     * Typed as a RowScope lambda, so it can go into a content slot that lays its children out in a
     * row.
     */
    val nextButton: @Composable RowScope.() -> Unit = {
        Text(
            text = "次へ",
            color = Color.White,
            fontWeight = FontWeight.Bold
        )
    }
}
