/*
 * Lays out one product as a row, with its title and description on the left and a buy button above
 * its price on the right. The public entry point wraps the layout in BoxWithConstraints and hands
 * that scope to the private layout. Taps on the button go straight to the caller's action, so any
 * purchase or cancel logic stays outside this file.
 */
package app.billing.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import jp.co.renmeto.quiz_kit.view.setting.billing.BillingState

/**
 * Callers supply only the product and the tap handler, and the constraints scope is created here.
 */
@Composable
fun ProductItemCell(
    product: BillingState.Product,
    action: () -> Unit
) {
    BoxWithConstraints {
        ProductItemLayout(
            product = product,
            action = action,
            boxScope = this
        )
    }
}

/**
 * Takes the constraints scope as a plain parameter rather than a receiver, so the Row and Column
 * calls inside resolve against their own scopes.
 */
@Composable
private fun ProductItemLayout(
    product: BillingState.Product,
    action: () -> Unit,
    boxScope: BoxWithConstraintsScope
) {
    val maxWidth = boxScope.maxWidth
    val maxHeight = boxScope.maxHeight
    Row(
        modifier = Modifier.padding(5.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Weights 0.7 and 0.3 split the row's width after its 5 dp padding. In a 300 dp cell, that
        // leaves 290 dp: 203 dp for the text and 87 dp for the button column. The right column's
        // 10 dp side padding is counted inside its share, so 67 dp remains for the button.
        Column(
            modifier = Modifier
                .weight(0.7f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = product.title,
                fontSize = MaterialTheme.typography.titleLarge.fontSize,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(5.dp))
            Text(
                text = product.description,
                color = Color.DarkGray,
                fontSize = MaterialTheme.typography.bodyLarge.fontSize
            )
        }

        Column(
            modifier = Modifier
                .padding(horizontal = 10.dp)
                .weight(0.3f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(10.dp))
            // A purchased product keeps its button, faded, for the cancel (subscription
            // management) that the view model runs for it.
            Button(
                modifier = Modifier.fillMaxWidth(),
                onClick = { action() },
                colors = ButtonDefaults.buttonColors(
                    containerColor = if (product.isPurchased) {
                        // Primary color at 30% opacity marks owned products, while unpurchased
                        // ones get solid blue, so the two states look different at a glance.
                        MaterialTheme.colorScheme.primary.copy(alpha = 0.3f)
                    } else {
                        Color.Blue
                    }
                ),
                contentPadding = PaddingValues(horizontal = 2.dp, vertical = 1.dp)
            ) {
                // With maxLines = 1, the label stays on one line in the narrow column, and longer
                // text is cut off instead of wrapping and pushing the price down.
                Text(
                    text = product.button,
                    color = Color.White,
                    fontSize = MaterialTheme.typography.labelLarge.fontSize,
                    maxLines = 1
                )
            }
            // The price sits under the button and is also held to one line, using the same size as
            // the label.
            Text(
                text = product.price,
                color = Color.DarkGray,
                fontSize = MaterialTheme.typography.labelLarge.fontSize,
                maxLines = 1
            )
            // This matches the 10 dp spacer at the top, so the right column has equal space above
            // the button and below the price.
            Spacer(modifier = Modifier.height(10.dp))
        }
    }
}
