/*
 * Keeps loaded reward ads in one list, tagged by the id they were loaded for, and prunes it on
 * every read. loadAd reads the pruned list to find ids with no ad, loads only those, and counts
 * callbacks down to call done once. Subclasses decide when loadAd runs and may replace ids before
 * it does.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.reward

import android.app.Activity
import com.bytedance.sdk.commonsdk.biz.proguard.model.CachedAd
import com.bytedance.sdk.commonsdk.biz.proguard.rewardcache.AdConfig
import com.wzr.support.ad.business.MixWrapperClient

/**
 * A pool of reward ads, one per id. It hands out only ads that may still be shown: valid,
 * enabled and cached no longer than AdConfig.rewardCacheTimeOut seconds.
 */
abstract class BaseRewardClient(protected val activity: Activity, protected var ids: List<String>) {

    /**
     * Appended by load callbacks and pruned on each read; its order is the order loads completed.
     */
    private val cache = ArrayList<CachedAd>()

    /**
     * True from a loadAd that has missing ids until its last callback returns.
     */
    var isLoading = false
        private set

    fun getRewardWrapper(): List<CachedAd> {
        val now = System.currentTimeMillis()
        // Age is in whole seconds by integer division: with a timeout of 60, an entry 60.9 s old
        // (60) stays and one 61 s old goes.
        cache.removeAll { !it.wrapper.isValid() || (now - it.cacheTime) / 1000 > AdConfig.rewardCacheTimeOut || !it.enable }
        // Returns the live list, not a copy, so callers see later changes.
        return cache
    }

    /** Loads each id the pool holds no ad of, then calls done. */
    fun loadAd(done: (() -> Unit)? = null) {
        // Reading through the pruning getter makes an expired id count as missing, so it is
        // reloaded.
        val held = getRewardWrapper().map { it.adKey }
        val missing = ids.filter { it !in held }
        // Counts callbacks, not successes, so done still fires when loads fail.
        var left = missing.size
        isLoading = left > 0
        // With nothing missing, done runs at once and the loop below issues no load.
        if (left == 0) done?.invoke()
        val client = MixWrapperClient(activity)
        missing.forEach { id ->
            client.load(id) { wrapper ->
                wrapper?.let { cache.add(CachedAd(it, id, System.currentTimeMillis())) }
                // Decrement before compare: with 2 ids the first callback leaves 1 and the second
                // reaches 0 and finishes.
                if (--left == 0) {
                    isLoading = false
                    done?.invoke()
                }
            }
        }
    }

    /**
     * Matches by identity, since CachedAd does not override equals.
     */
    fun removeCacheReward(rewardInstance: CachedAd) {
        cache.remove(rewardInstance)
    }

    open fun onDestory() {
        cache.clear()
    }
}
