/*
 * Full-width, rounded button for one choice of a multiple-choice question, with its text bold and
 * centred.
 */
package challenge.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 選択問題の選択肢ボタン。横幅いっぱいに広がり、選択肢の文言を中央に表示する。
 */
@Composable
fun ChoiceButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit
) {
    // The caller's modifier comes first and fillMaxWidth is appended after it. The corner radius
    // is 8 dp.
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp)
    ) {
        // This 4 dp padding sits inside the Button's own content padding, around the 18 sp bold
        // text.
        Text(
            text = text,
            modifier = Modifier.padding(4.dp),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}
