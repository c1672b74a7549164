/*
 * Keeps full-screen ad wrappers in a map of lists keyed by ad network code, and a main-looper task
 * started at construction refills it. Each putWrapper call first prunes stale entries, optionally
 * reports the new ad, then appends it. It then sorts every list by encoded sort key, highest
 * first, and hands each list to clearOutCache with a per-network cap. The loop reschedules itself
 * after every tick until onDestory clears the handler.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.bidcache

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.bytedance.sdk.commonsdk.biz.proguard.adwrapper.FullScreenAdWrapper
import com.bytedance.sdk.commonsdk.biz.proguard.bid.BidCache
import com.bytedance.sdk.commonsdk.biz.proguard.model.CachedAd
import com.bytedance.sdk.commonsdk.biz.proguard.util.TimeUtil
import com.bytedance.sdk.commonsdk.biz.proguard.rewardcache.AdConfig
import com.bytedance.sdk.commonsdk.biz.proguard.rewardcache.AppLifecycle
import com.bytedance.sdk.commonsdk.biz.proguard.config.FillMode
import com.bytedance.sdk.commonsdk.biz.proguard.pricing.SortKeyEncoder
import com.bytedance.sdk.commonsdk.biz.proguard.wrapper.AdWrapperControl
import com.wzr.support.ad.base.AdManager
import com.wzr.support.ad.base.AdnType
import com.wzr.support.ad.business.MixWrapperClient

/**
 * adKey defaults to FillMode.FULL.key only when the current config's bd string contains that key;
 * otherwise it is null.
 */
open class BidCacheManager(
    override val context: Activity,
    override val adKey: String? = AdManager.currentConfig()?.bd
        ?.takeIf { it.contains(FillMode.FULL.key) }
        ?.let { FillMode.FULL.key },
    override val bidConcurrentCount: Int = AdConfig.bidFSConcurrentCount,
    override val bidBDServeCount: Int = AdConfig.bidFSBDServeCount,
    override val bidGTServeCount: Int = 1,
    override val bidKSServeCount: Int = 1,
    override val bidTTServeCount: Int = 1,
    override val supportAdn: String = AdConfig.bidFSADN,
    override val adMapData: MutableMap<String, MutableList<CachedAd>> = mutableMapOf()
) : BidCache {

    // This must stay declared above init, because init uses it and initializers run in declaration
    // order.
    private var loopTask: Handler = Handler(Looper.getMainLooper())

    init {
        startLoopTask()
    }

    override fun creatMixWrapperClient(): MixWrapperClient {
        return MixWrapperClient(context)
    }

    // Removal goes through each list's iterator, so the list can shrink during the walk without a
    // concurrent-modification error.
    override fun filterCache() {
        adMapData.forEach {
            val now = System.currentTimeMillis()
            val iterator = it.value.iterator()
            while (iterator.hasNext()) {
                val ad = iterator.next()
                // Integer division rounds down: an ad cached 125,400 ms ago counts as 125 s and is
                // dropped only when 125 exceeds rewardCacheTimeOut.
                val cacheSeconds = (now - ad.cacheTime) / 1000
                // drop invalid, expired or disabled ads
                if (!ad.wrapper.isValid() || cacheSeconds > AdConfig.rewardCacheTimeOut || !ad.enable) {
                    iterator.remove()
                }
            }
        }
    }

    override fun putWrapper(wrapper: AdWrapperControl) {
        // Pruning runs before the type check, so every call cleans the cache, even when the
        // wrapper is then ignored.
        filterCache()
        if (wrapper !is FullScreenAdWrapper<*, *>) return
        when (wrapper.adInfo().adnCode()) {
            AdnType.BD.code() -> if (AdConfig.bidBDServeReportPP == 1) bidServeReportPP(wrapper.adInfo())
            AdnType.GDT.code() -> if (AdConfig.bidGTServeReportPP == 1) bidServeReportPP(wrapper.adInfo())
            AdnType.KS.code() -> if (AdConfig.bidKSServeReportPP == 1) bidServeReportPP(wrapper.adInfo())
            AdnType.PANGlE.code() -> if (AdConfig.bidTTServeReportPP == 1) bidServeReportPP(wrapper.adInfo())
        }
        if (adMapData[wrapper.adInfo().adnCode()] == null) {
            adMapData[wrapper.adInfo().adnCode()] = ArrayList()
        }
        adMapData[wrapper.adInfo().adnCode()]?.add(creatWrapperModel(wrapper))
        // All lists are re-sorted, not only the one that grew; BD gets cap bidFSBDCC and the other
        // three codes get 1, while unknown codes are sorted but never trimmed.
        adMapData.forEach {
            it.value.sortByDescending { ad -> SortKeyEncoder.encode(ad.wrapper.adInfo().sortKey()) }
            when (it.key) {
                AdnType.BD.code() -> clearOutCache(AdConfig.bidFSBDCC, it.value)
                AdnType.GDT.code() -> clearOutCache(1, it.value)
                AdnType.KS.code() -> clearOutCache(1, it.value)
                AdnType.PANGlE.code() -> clearOutCache(1, it.value)
            }
        }
    }

    fun startLoopTask() {
        if (supportAdn.isBlank()) return
        // Clearing first leaves at most one pending tick, even though init and every tick call
        // this method.
        loopTask.removeCallbacksAndMessages(null)
        // The delay is in seconds and is multiplied by 1000 below: for example, 30 plus a random
        // value of 4 gives 34,000 ms.
        val time = AdConfig.bidFSLoopTaskTime + TimeUtil.randomDelay(6)
        loopTask.postDelayed(
            {
                // Loading is skipped while the app is in the background unless loopBGEnable is 1,
                // but the next tick is still scheduled.
                if (!AppLifecycle.isBg() || AdConfig.loopBGEnable == 1) {
                    loadAd()
                }
                startLoopTask()
            },
            time * 1000
        )
    }

    // Without this call, the self-rescheduling task keeps running and keeps a reference to the
    // Activity.
    fun onDestory() {
        loopTask.removeCallbacksAndMessages(null)
    }
}
