/*
 * Checks formatBillingPeriod on ISO 8601 periods: a count of 1 gives the bare unit, a larger count
 * is shown with the unit, and an empty or mixed period gives "".
 */
package jp.co.renmeto.quiz_kit.model.entity.data

import org.junit.Assert.assertEquals
import org.junit.Test

class BillingOfferTest {

    @Test
    fun billingPeriodsReadAsPriceUnits() {
        assertEquals("月", formatBillingPeriod("P1M"))
        assertEquals("3ヶ月", formatBillingPeriod("P3M"))
        assertEquals("週", formatBillingPeriod("P1W"))
        assertEquals("2週間", formatBillingPeriod("P2W"))
        assertEquals("年", formatBillingPeriod("P1Y"))
        assertEquals("", formatBillingPeriod(""))
        assertEquals("", formatBillingPeriod("P1Y2M"))
    }

}
