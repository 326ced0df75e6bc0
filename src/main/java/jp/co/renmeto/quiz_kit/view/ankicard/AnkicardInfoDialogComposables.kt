/*
 * Supplies composable lambdas for the slots of the flash-card info dialog: a close-button label, a
 * title, a scrollable body, and two wrappers that render InfoDialog and InfoDialogContent. Each
 * lambda only forwards to a private render function, so the slots receive plain function values.
 * The body limits itself to 75% of the height offered by the enclosing BoxWithConstraints. Inside
 * that area it lays out a three-step explanation as text and images in a vertically scrolling
 * column, with a scroll bar driven by the same ScrollState.
 */
package jp.co.renmeto.quiz_kit.view.ankicard

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import jp.co.renmeto.quiz_kit.R
import unnamed.ScrollBar

object AnkicardInfoDialogComposables {
    /**
     * The RowScope receiver lets this be passed where button row content is expected; it draws
     * only the label and sets no click handler itself.
     */
    val textButtonLambda: @Composable RowScope.() -> Unit = { renderCloseButton() }
    val titleLambda: @Composable () -> Unit = { renderTitle() }
    /**
     * The BoxWithConstraintsScope receiver is required because renderInfoContent reads maxHeight
     * from it.
     */
    val boxLambda: @Composable BoxWithConstraintsScope.() -> Unit = { renderInfoContent() }
    private val actionLambda: @Composable () -> Unit = { renderCardAction() }
    val previewLambda: @Composable () -> Unit = { renderPreviewSpacer() }

    @Composable
    private fun RowScope.renderCloseButton() {
        Text("閉じる")
    }

    @Composable
    private fun renderTitle() {
        Text(
            "暗記カードを使った学習法",
            style = MaterialTheme.typography.titleLarge
        )
    }

    @Composable
    private fun BoxWithConstraintsScope.renderInfoContent() {
        // One remembered state is shared by the Column and the ScrollBar, so the bar follows the
        // column's offset and the position survives recomposition.
        val scrollState = rememberScrollState()
        // The scrollable area takes three quarters of the available height.
        val boxHeight = maxHeight * 0.75f
        // The Box bounds the height, so a column taller than the box scrolls inside it. For
        // example, a maxHeight of 600dp gives a 450dp box.
        Box(
            modifier = Modifier
                .height(boxHeight)
                .fillMaxWidth()
        ) {

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                InfoText("暗記カードは、暗記を効率的に行うためのおまけ機能です。")

                Spacer(modifier = Modifier.height(16.dp))

                InfoTitleText("ステップ１：覚えているか確かめる")
                InfoText("暗記マーカーで隠された内容を予想した後、カードをタップして覚えているか確かめます。")
                // Each image is fixed at 240dp wide and centred, even though the column aligns its
                // other children to the start.
                Image(
                    painter = painterResource(id = R.drawable.qk_ankicard_info_image1),
                    contentDescription = "Your Image Description",
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .width(240.dp)
                )

                Spacer(modifier = Modifier.height(16.dp))

                InfoTitleText("ステップ２：カードを振り分ける")
                InfoText("覚えていた場合、カードを右にフリックして、OKに振り分けます。")
                Image(
                    painter = painterResource(id = R.drawable.qk_ankicard_info_image2),
                    contentDescription = "Your Image Description",
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .width(240.dp)
                )

                Spacer(modifier = Modifier.height(16.dp))

                InfoText("覚えていなかった場合、カードを左にフリックして、NGに振り分けます。")
                Image(
                    painter = painterResource(id = R.drawable.qk_ankicard_info_image3),
                    contentDescription = "Your Image Description",
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .width(240.dp)
                )

                Spacer(modifier = Modifier.height(16.dp))

                InfoTitleText("ステップ３：NGのカードを見直す")
                InfoText("学習状況でNGをタップし、NGに振り分けたカードでステップ1と2を繰り返します。")
                Image(
                    painter = painterResource(id = R.drawable.qk_ankicard_info_image4),
                    contentDescription = "Your Image Description",
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .width(240.dp)
                )

                Spacer(modifier = Modifier.height(16.dp))

                InfoText("最終的に、全てのカードがOKになることを目指しましょう。")
                InfoText("また、アプリ内の設定メニューから、カードの振り分けをリセットをすることができます。")

            }
            // The bar is declared after the Column in the Box, so it is drawn on top of the
            // content. It is gray, 2dp thick and always visible.
            ScrollBar(
                scrollState = scrollState,
                color = Color.Gray,
                thickness = 2.dp,
                isAlwaysShowScrollBar = true,
            )
        }
    }

    @Composable
    private fun renderCardAction() {
        // The dismiss handler is empty, so a dismiss request from this dialog triggers nothing
        // here.
        InfoDialog(onDismissRequest = {})
    }

    @Composable
    private fun renderPreviewSpacer() {
        // Renders the dialog body directly, without the dialog window around it.
        InfoDialogContent()
    }
}
