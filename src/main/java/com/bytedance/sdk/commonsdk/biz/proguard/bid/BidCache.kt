/*
 * Default behaviour for a bidding cache: loadAd fans out loads per network, each loaded ad comes
 * back through putWrapper into adMapData, and getAdWrapper filters and ranks what is held.
 * Implementers supply the context, counts, network list, map, client and filterCache; the default
 * methods share only adMapData. A shown ad is taken out with removeCacheAdWithReport so it is not
 * ranked again.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.bid

import android.app.Activity
import android.util.Log
import com.bytedance.sdk.commonsdk.biz.proguard.adwrapper.FullScreenAdWrapper
import com.bytedance.sdk.commonsdk.biz.proguard.model.CachedAd
import com.bytedance.sdk.commonsdk.biz.proguard.pricing.SortKeyEncoder
import com.bytedance.sdk.commonsdk.biz.proguard.wrapper.AdWrapperControl
import com.wzr.support.ad.base.AdInfo
import com.wzr.support.ad.base.AdnType
import com.wzr.support.ad.business.MixWrapperClient

/**
 * A bidding cache: ads of one fill mode (adKey) loaded on several networks, kept per network code
 * in adMapData.
 */
interface BidCache {
    val context: Activity
    val adKey: String?
    val bidConcurrentCount: Int
    /**
     * Per-network counts of loads that one loadAd call issues.
     */
    val bidBDServeCount: Int
    val bidGTServeCount: Int
    val bidKSServeCount: Int
    val bidTTServeCount: Int
    /** The network codes to bid on, comma-separated. */
    val supportAdn: String
    /**
     * Keyed by network code, as AdnType.code() gives it, such as "bd" or "gdt".
     */
    val adMapData: MutableMap<String, MutableList<CachedAd>>

    /**
     * Made once per loadAd, so all loads of that call share one client.
     */
    fun creatMixWrapperClient(): MixWrapperClient

    /** Drops the ads that may no longer be shown. */
    fun filterCache()

    /**
     * Receives each loaded ad; how it files and trims entries is up to the implementation.
     */
    fun putWrapper(wrapper: AdWrapperControl)

    /** Loads adKey on each network of supportAdn, its serve count of times, and puts each ad. */
    fun loadAd() {
        // A null adKey loads nothing, as RewardBiddingClient passes when the config does not name
        // the reward slot.
        val key = adKey ?: return
        val client = creatMixWrapperClient()
        // Codes are trimmed, so "bd, gdt" works; an unknown or empty code maps to 0 loads. With
        // "bd,gdt,ks,tt" and a BD count of 2, two BD loads are issued.
        supportAdn.split(",").map { it.trim() }.forEach { adn ->
            val count = when (adn) {
                AdnType.BD.code() -> bidBDServeCount
                AdnType.GDT.code() -> bidGTServeCount
                AdnType.KS.code() -> bidKSServeCount
                AdnType.PANGlE.code() -> bidTTServeCount
                else -> 0
            }
            // Each successful load is put when its callback fires; a null wrapper, a failed load,
            // is ignored.
            repeat(count) { client.load(key, adn) { wrapper -> wrapper?.let { putWrapper(it) } } }
        }
    }

    /** The usable ads of every network, highest price first. */
    fun getAdWrapper(): List<CachedAd> {
        // Filtering first keeps expired and disabled ads out of the ranking.
        filterCache()
        // Numeric comparison ranks "150" above "60" even though it sorts lower as text; unparsable
        // prices score 0 and sink to the end. The result is a new list, so adMapData keeps its own
        // order.
        return adMapData.values.flatten().sortedByDescending { SortKeyEncoder.encode(it.wrapper.adInfo().sortKey()) }
    }

    /**
     * Stamps the current time as cacheTime, the point an expiry check measures age from.
     */
    fun creatWrapperModel(wrapper: FullScreenAdWrapper<*, *>) =
        CachedAd(wrapper, wrapper.adInfo().adKey, System.currentTimeMillis())

    /** Reports a bid that a network served. */
    fun bidServeReportPP(adInfo: AdInfo) {
        // Logs "serve <platform> <price>" under TAG, the form the tests read back.
        Log.i(TAG, "serve ${adInfo.getPlatform()} ${adInfo.unifyPrice}")
    }

    /** Keeps the first max ads of the list. */
    fun clearOutCache(max: Int, list: MutableList<CachedAd>) {
        // Trims from the end, so the list must already be ordered best first; max 0 empties it.
        while (list.size > max) list.removeAt(list.lastIndex)
    }

    /** Takes the shown ad out of the cache, if held, and reports its win over the second price. */
    fun removeCacheAdWithReport(winner: CachedAd, second: CachedAd?) {
        // remove is true only for the list that held winner, and any stops there; an ad already
        // removed logs nothing. CachedAd has no equals, so it matches by identity.
        if (adMapData.values.any { it.remove(winner) }) {
            Log.i(TAG, "win ${winner.wrapper.adInfo().getPlatform()} ${winner.wrapper.adInfo().unifyPrice} over ${second?.wrapper?.adInfo()?.unifyPrice}")
        }
    }

    companion object {
        /**
         * Tag for serve and win lines; tests filter the log by it.
         */
        const val TAG = "BidCache"
    }
}
