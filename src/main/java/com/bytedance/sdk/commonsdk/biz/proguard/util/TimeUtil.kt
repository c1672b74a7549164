/*
 * randomDelay(30) returns 0 to 30 inclusive, because nextLong's bound is exclusive.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.util

import kotlin.random.Random

object TimeUtil {

    /** A random delay of 0 to max seconds. */
    fun randomDelay(max: Int): Long = Random.nextLong(max + 1L)
}
