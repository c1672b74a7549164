/*
 * Parses price strings to doubles so caches can rank ads by value.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.pricing

/**
 * Turns an ad's price string into a key that sorts in the price's numeric order; a blank or
 * unparsable price counts as 0.
 */
object SortKeyEncoder {

    /**
     * Null becomes an empty string and so scores 0.0.
     */
    fun encode(price: String?): Double = score(price.orEmpty())

    /**
     * Whitespace is trimmed first, so " 8 " scores 8.0, while "abc" scores 0.0.
     */
    fun score(price: String): Double = price.trim().toDoubleOrNull() ?: 0.0
}
