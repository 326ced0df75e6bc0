/*
 * Robolectric tests that save purchases through BillingProductRepositoryImpl and ranking scores
 * through SharedPreferencesGatewayImpl, then read them back through newly built objects. Each
 * repository() and gateway() call makes a new instance over the same appInfo preference, so a
 * value read back can only come from that preferences file and not from an object's fields. The
 * purchase test saves, reads, removes and reads again, in that order.
 */
package jp.co.renmeto.quiz_kit.model.infrastructure.repository

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.test.core.app.ApplicationProvider
import jp.co.renmeto.quiz_kit.model.entity.data.BillingPurchase
import jp.co.renmeto.quiz_kit.model.entity.data.RankingScore
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.AppInfoGateway
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.ResourceGatewayImpl
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.SharedPreferencesGatewayImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Purchases and rankings kept in the app's preferences survive a new gateway on the same file.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BillingProductRepositoryImplTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Stub app info whose preference is a private file named after the package name with "_pref"
     * appended; the other fields are fixed values.
     */
    private val appInfo = object : AppInfoGateway {
        override val packageName: String = context.packageName
        override val deeplinkScheme: String = ""
        override val preference: SharedPreferences =
            context.getSharedPreferences(packageName + "_pref", Context.MODE_PRIVATE)
        override val appName: String = "test"
    }

    private fun gateway() = SharedPreferencesGatewayImpl(appInfo)

    private fun repository() = BillingProductRepositoryImpl(ResourceGatewayImpl(context.resources), gateway())

    @Test
    fun aSavedPurchaseIsKeptUntilRemoved() {
        // Both saves below share this product ID and differ only in order ID.
        val purchase = BillingPurchase("order1", "subscription.syuchuplansilver", context.packageName, 1700000000000L, "token1")

        repository().savePurchase(purchase)
        repository().savePurchase(purchase.copy(orderID = "order2"))

        // The second save replaces the first one instead of adding to it: one entry is expected,
        // the one with "order2".
        assertEquals(listOf(purchase.copy(orderID = "order2")), repository().purchasedProducts)

        // Removal goes by product ID, so it drops the purchase whatever its order ID.
        repository().removePurchase("subscription.syuchuplansilver")

        assertTrue(repository().purchasedProducts.isEmpty())
    }

    @Test
    fun rankingScoresReadBackAsStored() {
        val scores = listOf(RankingScore("drillprogramming_1_1", 8, 10, 1200L), RankingScore("drillprogramming_1_2", 3, 5, 300L))

        gateway().rankingScores = scores

        assertEquals(scores, gateway().rankingScores)
    }
}
