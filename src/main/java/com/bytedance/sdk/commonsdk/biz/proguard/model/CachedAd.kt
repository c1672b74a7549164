/*
 * Pairs a wrapper with what expiry and filtering need: cacheTime is measured against a timeout,
 * and enable is a manual off switch.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.model

import com.bytedance.sdk.commonsdk.biz.proguard.adwrapper.FullScreenAdWrapper

/**
 * A cached ad of any pool, reward or bidding: its wrapper, slot id and when it was cached (ms).
 * A disabled entry is never shown.
 */
class CachedAd(val wrapper: FullScreenAdWrapper<*, *>, val adKey: String?, val cacheTime: Long) {

    /**
     * Setting it false retires the entry; pools drop it at their next check, not at once.
     */
    var enable = true
}
