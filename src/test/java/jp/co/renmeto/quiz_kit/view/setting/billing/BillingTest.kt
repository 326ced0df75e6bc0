/*
 * Drives billing from the first menu screen and checks that every purchase attempt ends with
 * nothing bought. idle advances the main looper's clock by a second and lets Compose settle. Play
 * Billing answers off the main thread, so awaitText polls for the expected text instead. The third
 * test writes a purchase into the shared repository and takes it out again in finally, so the
 * stored purchase does not outlast the test.
 */
package jp.co.renmeto.quiz_kit.view.setting.billing

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.ad.InvalidAdManager
import jp.co.renmeto.quiz_kit.model.entity.data.BillingPurchase
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.BillingProductRepositoryImpl
import jp.co.renmeto.quiz_kit.view.common.activity.TextActivity
import jp.co.renmeto.quiz_kit.view.menu.subjectlist.activity.DrillStudySubjectGroupActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * Billing from the first menu screen: Play Billing has no store here and answers unpaid.
 */
@RunWith(RobolectricTestRunner::class)
class BillingTest {

    @get:Rule
    val rule = createAndroidComposeRule<DrillStudySubjectGroupActivity>()

    private fun idle() {
        // idleFor also runs tasks posted with a delay of up to one second, which plain idle()
        // would leave waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        rule.waitForIdle()
    }

    /** Waits for the answer of Play Billing, which comes from its own thread. */
    private fun awaitText(text: String) {
        // fetchSemanticsNodes on a node collection gives an empty list instead of failing, so it
        // can serve as the poll condition; waitUntil throws once 5000 ms pass without a match.
        rule.waitUntil(5000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun billingScreenFromTheGearMenuShowsThePlansAndEndsUnpaid() {
        rule.onNodeWithContentDescription("Back").performClick()
        rule.onNodeWithText("学習集中プラン・本気で勉強プラン").performClick()
        val intent = shadowOf(rule.activity.application).nextStartedActivity
        assertEquals(BillingScreenActivity::class.java.name, intent.component?.className)
        // The billing activity is built from the intent the menu started, and the rule's finders
        // search its Compose content too.
        Robolectric.buildActivity(BillingScreenActivity::class.java, intent).setup()
        idle()
        rule.onNodeWithText("学習集中プラン").assertExists()
        rule.onNodeWithText("本気で勉強プラン").assertExists()
        // the title and both plans offer to register
        assertEquals(3, rule.onAllNodesWithText("登録").fetchSemanticsNodes().size)

        rule.onAllNodesWithText("登録")[1].performClick()
        awaitText("この商品は無効です")
        rule.onNodeWithText("OK").performClick()
        // the restore (below the plans) gets no answer from a store: its error dialog
        rule.onNode(hasText("登録情報の復元") and hasClickAction()).performScrollTo().performClick()
        awaitText("不明なエラーが発生しました")
        // No answer from a store leaves the shared repository without purchases.
        assertTrue(BillingProductRepositoryImpl.shared.purchasedProducts.isEmpty())
    }

    @Test
    fun promotionCellOpensTheProductDialogWhosePurchaseEndsUnpaid() {
        // substring matches the cell although its text holds more than this phrase.
        rule.onNodeWithText("(広告を消す)のご案内", substring = true).performClick()
        idle()
        rule.onNodeWithText("利用規約").assertExists()
        rule.onNodeWithText("登録").performClick()
        awaitText("この商品は無効です")
        assertTrue(BillingProductRepositoryImpl.shared.purchasedProducts.isEmpty())
    }

    @Test
    @Config(qualifiers = "mcc901")
    fun aStoredPurchaseSwitchesTheAdsOff() {
        // A lambda, so each call builds a new TextActivity and reads the footer under the ad state
        // of that moment.
        val footer = { Robolectric.buildActivity(TextActivity::class.java, Intent()).setup().get().findViewById<View>(R.id.qk_footer) }
        assertEquals(View.VISIBLE, footer().visibility)

        // Saving alone is not enough: refresh makes the registry read the purchase again and swap
        // in the ad manager that shows no ads.
        BillingProductRepositoryImpl.shared.savePurchase(BillingPurchase("order", "subscription.syuchuplansilver", "pkg", 0L, "token"))
        AppRegistry.refresh()
        try {
            assertTrue(AppRegistry.adManager is InvalidAdManager)
            assertEquals(View.GONE, footer().visibility)
            // back on the menu, which is rebuilt without its ads
            rule.activity.recreate()
            rule.onNodeWithText("How to Use").assertExists()
            // the purchased plan's button cancels: it opens the store's subscription page
            Robolectric.buildActivity(BillingScreenActivity::class.java).setup()
            idle()
            // The purchased plan shows "有効" in place of a register button.
            rule.onNodeWithText("有効").performClick()
            assertEquals("https://play.google.com/store/account/subscriptions", shadowOf(rule.activity.application).nextStartedActivity.dataString)
        } finally {
            BillingProductRepositoryImpl.shared.removePurchase("subscription.syuchuplansilver")
        }
    }
}
