package jp.co.renmeto.quiz_kit.view.result.base

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import dialog.AndroidImageView

/**
 * A button of the result screen (top, retry, next): its image and label on its background, with
 * the arrow image over the background's corner when the style has one.
 */
@Composable
internal fun ResultButton(
    modifier: Modifier,
    button: UIState.UiButton,
    onClick: () -> Unit,
) {
    Box(modifier = modifier.clickable { onClick() }) {
        AndroidImageView(button.image.backgroundColor, Modifier.matchParentSize())
        // Drawn after the background, so the arrow lies over it. A style without an arrow has null
        // here.
        button.image.arrowColor?.let { AndroidImageView(it, Modifier.matchParentSize()) }
        Column(
            modifier = Modifier.matchParentSize().padding(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            // The label doubles as the image's description; without a title the image has none.
            Image(painter = painterResource(button.image.res), contentDescription = button.title?.text)
            // A button without a title shows only its image.
            button.title?.let { Text(text = it.text, color = colorResource(it.color)) }
        }
    }
}
