/*
 * Shows a purchase dialog whose content comes entirely from the view model's state: a cropped
 * header image, a close button, price and link texts, and a purchase button, with an optional
 * alert on top. Each user input becomes a BillingProductDialogAction passed to viewModel.dispatch.
 * The view model answers by updating state, which recomposes this screen. Init is dispatched once
 * on entry, and DialogDismiss is sent through DisposableViewModelEffect when the screen leaves
 * composition, so these two bracket all other actions.
 */
package jp.co.renmeto.quiz_kit.view.menu.challengelist.base.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import jp.co.renmeto.quiz_kit.R

@Composable
fun BillingProductDialogScreen(viewModel: BillingProductDialogViewModel) {
    // Delegated read of the view model's Compose state; reading it here makes every change to its
    // fields recompose the dialog.
    val state by viewModel.state
    // 表示時に初期化
    LaunchedEffect(Unit) {
        // The Unit key means this runs once when the screen enters composition, not on each
        // recomposition.
        viewModel.dispatch(BillingProductDialogAction.Init)
    }
    // 非表示時の処理
    DisposableEffect(Unit) {
        // The returned object is the effect result; Compose calls its dispose when this screen
        // leaves composition, which sends DialogDismiss.
        DisposableViewModelEffect(viewModel)
    }
    // スクリーン表示
    Dialog(onDismissRequest = {
        viewModel.dispatch(BillingProductDialogAction.CloseClick)
    }) {
        // ダイアログ
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(16.dp))
        ) {
            // state.image is a drawable resource id, drawn full width, cropped to fill, and
            // anchored to the top of the box.
            Image(
                painter = painterResource(state.image),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.TopCenter),
                contentScale = ContentScale.Crop
            )
            // Drawn after the header image so it sits on top of it at the top-right corner; it
            // sends the same CloseClick as a back press or outside tap handled by the Dialog.
            Image(
                painter = painterResource(R.drawable.apk_close_button2_normal),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .clickable {
                        viewModel.dispatch(BillingProductDialogAction.CloseClick)
                    },
                contentScale = ContentScale.Crop
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .padding(16.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The link column takes 40% of the dialog's maximum width, so a 300dp maximum
                // gives 120dp.
                val width = (this@BoxWithConstraints.maxWidth.value * 0.4f).dp
                Column(
                    modifier = Modifier.width(width),
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // All four lines share one size, derived from the policy text length so that
                    // line roughly fills the column: 120dp / 20 characters * 0.9 = 5.4dp, then
                    // converted to sp with the current density.
                    val fontSize1 = with(LocalDensity.current) {
                        (width.value / state.policy.length * 0.9f).dp.toSp()
                    }
                    Text(
                        text = state.price,
                        fontSize = fontSize1,
                        color = Color.Black,
                        fontWeight = FontWeight.Bold,
                        style = TextStyle(textDecoration = TextDecoration.None)
                    )
                    Text(
                        text = state.term,
                        fontSize = fontSize1,
                        color = Color.Black,
                        modifier = Modifier.clickable {
                            // Indices 0, 1 and 2 identify the term, policy and qa links
                            // respectively in the ItemClick action.
                            viewModel.dispatch(BillingProductDialogAction.ItemClick(0))
                        },
                        style = TextStyle(textDecoration = TextDecoration.Underline)
                    )
                    Text(
                        text = state.policy,
                        fontSize = fontSize1,
                        color = Color.Black,
                        modifier = Modifier.clickable {
                            viewModel.dispatch(BillingProductDialogAction.ItemClick(1))
                        },
                        style = TextStyle(textDecoration = TextDecoration.Underline)
                    )
                    Text(
                        text = state.qa,
                        fontSize = fontSize1,
                        color = Color.Black,
                        modifier = Modifier.clickable {
                            viewModel.dispatch(BillingProductDialogAction.ItemClick(2))
                        },
                        style = TextStyle(textDecoration = TextDecoration.Underline)
                    )
                }
                // The button gets 45% of the maximum width, kept as a plain Float in dp units.
                // Together with the 40% column, this leaves about 15% for the even spacing and the
                // 16dp padding: a 300dp maximum gives 135dp.
                val w = this@BoxWithConstraints.maxWidth.value * 0.45f
                TextButton(
                    onClick = { viewModel.dispatch(BillingProductDialogAction.PurchaseClick) },
                    modifier = Modifier
                        .width(w.dp)
                        .background(
                            Color(state.buttonColor),
                            RoundedCornerShape(8.dp)
                        )
                ) {
                    // Same scheme as the link texts but with a 0.8 factor: 135 / 10 characters *
                    // 0.8 = 10.8dp, converted to sp.
                    val fontSize2 = with(LocalDensity.current) {
                        (w / state.buttonText.length * 0.8f).dp.toSp()
                    }
                    Text(
                        text = state.buttonText,
                        color = Color.White,
                        fontSize = fontSize2,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                }
            }
            // A non-null dialog pair shows an alert above the purchase dialog. Both the OK button
            // and dismissing it send ConfirmClick, and a null title or message is shown as blank
            // text.
            state.dialog?.let { dialog ->
                AlertDialog(
                    onDismissRequest = {
                        viewModel.dispatch(BillingProductDialogAction.ConfirmClick)
                    },
                    confirmButton = {
                        TextButton(
                            onClick = {
                                viewModel.dispatch(BillingProductDialogAction.ConfirmClick)
                            }
                        ) {
                            Text("OK")
                        }
                    },
                    title = {
                        Text(dialog.first ?: "")
                    },
                    text = {
                        Text(dialog.second ?: "")
                    }
                )
            }
        }
    }
}
