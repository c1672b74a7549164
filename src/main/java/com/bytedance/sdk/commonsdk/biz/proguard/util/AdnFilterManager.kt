/*
 * Keeps the last filter config and pushes it into RewardCacheManager on request; setting
 * filterConfig alone changes nothing until updateFilterAdnPmt runs.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.util

import com.bytedance.sdk.commonsdk.biz.proguard.entity.AdFilterConfig
import com.bytedance.sdk.commonsdk.biz.proguard.rewardcache.RewardCacheManager

/**
 * Holds the networks filtered out of the caches and applies them.
 */
object AdnFilterManager {

    var filterConfig: AdFilterConfig? = null

    fun updateFilterAdnPmt() {
        RewardCacheManager.filterSDKCache(filterConfig)
    }
}
