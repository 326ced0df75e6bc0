/*
 * Holds two fixed Compose lambdas for the billing screen, stored as values so callers can pass
 * them straight into composable slot parameters.
 */
package jp.co.renmeto.quiz_kit.view.setting.billing

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.ui.graphics.Color

// 課金画面で使うワンショットUIパーツ
object BillingScreenComposables {

    /**
     * Draws the back arrow tinted white, labelled "Back" for accessibility.
     */
    val backIcon: @Composable () -> Unit = {
        val icon     = Icons.Default.ArrowBack
        Icon (contentDescription = "Back",     imageVector = icon, tint= Color.White) }

    val okButton: @Composable RowScope.() -> Unit = { Text("OK")
    }
}
