/*
 * Checks how a price is split over a subscription period given as an ISO-8601 duration, and which
 * periods are rejected.
 */
package com.elbeVia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class BillingUtilsTest {

    @Test
    public void monthlyPriceDividesByThePeriodInMonths() {
        // 59990000 / 12 = 4999166.67, which is expected as 4999167, so the result is rounded to
        // the nearest unit.
        assertEquals(Long.valueOf(4999167), BillingUtils.getMonthlyPrice(59990000L, "P1Y"));
        // The lowercase "p3m" is accepted as well.
        assertEquals(Long.valueOf(4990000), BillingUtils.getMonthlyPrice(14970000L, "p3m"));
        assertEquals(Long.valueOf(8670714), BillingUtils.getMonthlyPrice(1990000L, "P1W"));
        // Day periods throw here, although getMonths gives -1 for them.
        assertThrows(IllegalArgumentException.class, () -> BillingUtils.getMonthlyPrice(1L, "P1D"));
        assertThrows(IllegalArgumentException.class, () -> BillingUtils.getMonthlyPrice(1L, "1Y"));
    }

    @Test
    public void monthsOfAPeriodAreMinusOneForDaysAndWeeks() {
        assertEquals(24, BillingUtils.getMonths("P2Y"));
        assertEquals(6, BillingUtils.getMonths("P6M"));
        assertEquals(-1, BillingUtils.getMonths("P10D"));
    }
}
