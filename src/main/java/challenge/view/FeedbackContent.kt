/*
 * Shows the verdict of a multiple-choice answer in a white, padded column. It shows a heading
 * whose text and colour follow isCorrect, then the user's input, then the correct answer in bold.
 * The explanation and the answer image follow only when their fields are not blank.
 */
package challenge.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.co.renmeto.quiz_kit.util.ScreenMetrics
import jp.co.renmeto.quiz_kit.view.challenge.variants.multiplechoice.MultipleChoiceUiState

/**
 * 選択問題に答えたあとの正解・不正解の表示。正誤、あなたの答え、正解、解説（と解説の画像）を出す。
 */
@Composable
fun FeedbackContent(resultInfo: MultipleChoiceUiState.ResultInfo) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(16.dp)
    ) {
        Text(
            text = if (resultInfo.isCorrect) "正解" else "不正解",
            color = if (resultInfo.isCorrect) Color(0xFFD32F2F) else Color(0xFF1976D2),
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold
        )
        Text(text = "あなたの答え: ${resultInfo.userInput}", fontSize = 16.sp)
        Text(text = "正解: ${resultInfo.correctAnswer}", fontSize = 16.sp, fontWeight = FontWeight.Bold)
        // An explanation that is empty or only whitespace adds no row at all, so no blank gap is
        // left.
        if (resultInfo.explanation.isNotBlank()) {
            Text(text = resultInfo.explanation, fontSize = 14.sp, modifier = Modifier.padding(top = 8.dp))
        }
        // A blank path skips the resource lookup entirely.
        if (resultInfo.answerImagePath.isNotBlank()) {
            // The path is resolved to a drawable id through ScreenMetrics with the composition's
            // context.
            val imageId = ScreenMetrics.getDrawableIdentifier(LocalContext.current, resultInfo.answerImagePath)
            // An id of 0 means no matching drawable. Nothing is drawn then, rather than passing 0
            // to painterResource, which would fail.
            if (imageId != 0) {
                // The image is full width with height capped at 160 dp. A null contentDescription
                // leaves it out of accessibility services.
                Image(
                    painter = painterResource(id = imageId),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth().heightIn(max = 160.dp).padding(top = 8.dp)
                )
            }
        }
    }
}
