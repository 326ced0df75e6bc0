/*
 * Hosts the billing screen in Compose: onCreate sets BillingScreen as the content and hands it one
 * view model for the activity's life.
 */
package jp.co.renmeto.quiz_kit.view.setting.billing

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier

/**
 * The billing screen: register, cancel and restore the app's subscriptions.
 */
class BillingScreenActivity : ComponentActivity() {

    /**
     * Built on first use inside setContent, which runs after super.onCreate, so the view model
     * gets a created activity.
     */
    private val viewModel by lazy { BillingViewModel(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            BillingScreen(Modifier, viewModel)
        }
    }
}
