/*
 * Pins the price ordering: null, unparsable and blank prices all tie at 0, and sortedBy is stable,
 * so they keep their input order ahead of 8, 95, 100 and 120.5.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.pricing

import org.junit.Assert.assertEquals
import org.junit.Test

class SortKeyEncoderTest {

    @Test
    fun keysFollowThePricesNumericOrderWithBlankAndUnparsableAsZero() {
        val prices = listOf("95", null, "120.5", "abc", "100", " 8 ", "")
        assertEquals(listOf(null, "abc", "", " 8 ", "95", "100", "120.5"), prices.sortedBy { SortKeyEncoder.encode(it) })
        // score takes a non-null string and is exact for a plain decimal.
        assertEquals(120.5, SortKeyEncoder.score("120.5"), 0.0)
    }
}
