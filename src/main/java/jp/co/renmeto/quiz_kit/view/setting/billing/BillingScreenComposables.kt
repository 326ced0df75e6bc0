package jp.co.renmeto.quiz_kit.view.setting.billing

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.i0_2

import b0.a_2

import z.b_2

// 課金画面で使うワンショットUIパーツ
object BillingScreenComposables {

    /**
     * Top bar back icon; contentDescription "Back" is what accessibility services read.
     */
    val backIcon: @Composable () -> Unit = {
        val icon     = a_2.a(b_2.a.a())
        Icon (contentDescription = "Back",     imageVector = icon, tint= i0_2.b.j()) }

    /**
     * Label for the alert dialog confirm button, in RowScope as a button content slot.
     */
    val okButton: @Composable RowScope.() -> Unit = { Text("OK")
    }
}
