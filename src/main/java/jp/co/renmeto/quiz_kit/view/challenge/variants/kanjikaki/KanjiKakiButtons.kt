/*
 * Supplies ready-made contents for a clear button and a next button: each stored lambda runs in a
 * RowScope and renders one bold white text label, so callers can pass the same instance straight
 * into a button's content slot.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.kanjikaki

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

internal object KanjiKakiButtons {
    val clearButtonLambda: @Composable RowScope.() -> Unit = { clearButtonContent() }

    val nextButtonLambda: @Composable RowScope.() -> Unit = { nextButtonContent() }

    @Composable
    private fun RowScope.clearButtonContent() {
        Text(
            text = "クリア",
            color = Color.White,
            fontWeight = FontWeight.Bold,
        )
    }

    @Composable
    private fun RowScope.nextButtonContent() {
        Text(
            text = "次へ",
            color = Color.White,
            fontWeight = FontWeight.Bold,
        )
    }
}
