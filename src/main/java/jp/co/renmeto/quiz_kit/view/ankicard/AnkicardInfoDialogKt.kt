/*
 * Builds the information dialog as a Material 3 AlertDialog. Its title, body and button label come
 * as ready-made lambdas from AnkicardInfoDialogComposables. InfoText and InfoTitleText give body
 * and title strings their typography.
 */
package jp.co.renmeto.quiz_kit.view.ankicard

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

@Composable
fun InfoDialog(onDismissRequest: () -> Unit) {
    // Dismissing by back press or an outside tap runs the same onDismissRequest as the confirm
    // button, so the caller handles one kind of close.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = { InfoDialogButtonContent(onDismissRequest) },
        title = AnkicardInfoDialogComposables.titleLambda,
        text = AnkicardInfoDialogComposables.previewLambda,
    )
}

@Composable
private fun InfoDialogButtonContent(onDismissRequest: () -> Unit) {
    TextButton(onClick = onDismissRequest, content = AnkicardInfoDialogComposables.textButtonLambda)
}

@Composable
fun InfoDialogContent() {
    BoxWithConstraints(modifier = Modifier.fillMaxWidth(), content = AnkicardInfoDialogComposables.boxLambda)
}

@Composable
fun InfoText(text: String) {
    Text(text = text, style = MaterialTheme.typography.bodyMedium)
}

@Composable
fun InfoTitleText(text: String) {
    // Bold weight and the onSurface color set titles apart from the plainer body style used by
    // InfoText.
    Text(text = text, style = MaterialTheme.typography.titleMedium, color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.Bold)
}
