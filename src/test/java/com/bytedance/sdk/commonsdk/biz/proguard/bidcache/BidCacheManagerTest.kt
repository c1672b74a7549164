/*
 * Exercises BidCacheManager and RewardBiddingClient under Robolectric with the SDKs' reward ad
 * classes, reading results from adMapData prices and the serve lines logged under BidCache.TAG.
 * Every cache goes through keep so stop can destroy it, and stop restores the AdConfig values and
 * the background flag that tests change.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.bidcache

import android.app.Activity
import com.baidu.mobads.sdk.api.RewardVideoAd
import com.bytedance.sdk.commonsdk.biz.proguard.adwrapper.RewardVideoAdWrapper
import com.bytedance.sdk.commonsdk.biz.proguard.baidu.BdAdSource
import com.bytedance.sdk.commonsdk.biz.proguard.bid.BidCache
import com.bytedance.sdk.commonsdk.biz.proguard.gdt.GtAdSource
import com.bytedance.sdk.commonsdk.biz.proguard.kuaishou.KsAdSource
import com.bytedance.sdk.commonsdk.biz.proguard.rewardcache.AdConfig
import com.bytedance.sdk.commonsdk.biz.proguard.rewardcache.RewardCacheManager
import com.bytedance.sdk.commonsdk.biz.proguard.toutiao.TtAdSource
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.kwad.sdk.api.KsRewardVideoAd
import com.qq.e.ads.rewardvideo.RewardVideoAD
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The bidding caches on the shipped settings: full-screen slots BD 150 and KS 60, reward slot GDT 140.
 */
@RunWith(RobolectricTestRunner::class)
class BidCacheManagerTest {

    /**
     * A created Activity supplies the context the caches require.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).create().get()
    private val caches = ArrayList<BidCacheManager>()

    @After
    fun stop() {
        caches.forEach { it.onDestory() }
        AdConfig.bidKSServeReportPP = 1
        AdConfig.rewardCacheTimeOut = 60
        AdConfig.loopBGEnable = 0
        RewardCacheManager.isBg = false
    }

    private fun <T : BidCacheManager> keep(cache: T) = cache.also { caches += it }

    /**
     * Maps each network code to its prices in list order, dropping empty lists so the expected
     * maps stay short.
     */
    private fun prices(cache: BidCache) =
        cache.adMapData.mapValues { e -> e.value.map { it.wrapper.adInfo().unifyPrice } }.filterValues { it.isNotEmpty() }

    /**
     * Only serve lines, in logged order; win lines are left out.
     */
    private fun serveReports() = ShadowLog.getLogsForTag(BidCache.TAG).map { it.msg }.filter { it.startsWith("serve") }

    @Test
    fun putWrapperKeepsEachNetworksBestAndReportsTheBids() {
        // With KS reporting off, only the BD puts should log serve lines.
        AdConfig.bidKSServeReportPP = 0
        val cache = keep(BidCacheManager(activity))
        // Three BD ads at 10, 30 and 20 go in; the list keeps the two best, highest first.
        listOf("10", "30", "20").forEach { cache.putWrapper(RewardVideoAdWrapper(activity, BdAdSource("full", it), RewardVideoAd())) }
        listOf("5", "9").forEach { cache.putWrapper(RewardVideoAdWrapper(activity, KsAdSource("full", it), KsRewardVideoAd())) }
        assertEquals(mapOf("bd" to listOf("30", "20"), "ks" to listOf("9")), prices(cache))
        assertEquals(listOf("serve BD 10", "serve BD 30", "serve BD 20"), serveReports())

        // disabled and expired ads are dropped before the next one is put
        cache.adMapData["bd"]!![0].enable = false
        cache.putWrapper(RewardVideoAdWrapper(activity, TtAdSource("full", "7"), TTRewardVideoAd()))
        assertEquals(mapOf("bd" to listOf("20"), "ks" to listOf("9"), "tt" to listOf("7")), prices(cache))
        // A negative timeout expires every held ad, so after the GDT put only it remains.
        AdConfig.rewardCacheTimeOut = -1
        cache.putWrapper(RewardVideoAdWrapper(activity, GtAdSource("full", "3"), RewardVideoAD()))
        assertEquals(mapOf("gdt" to listOf("3")), prices(cache))
    }

    @Test
    fun theLoopReloadsEveryLoopTimeInTheBackgroundOnlyWhenEnabledAndStopsOnDestroy() {
        val cache = keep(BidCacheManager(activity))
        // Destroyed at once, so its loop never loads.
        val stopped = keep(BidCacheManager(activity)).apply { onDestory() }
        // The default constructor binds the full-screen slot.
        assertEquals("full", cache.adKey)
        // Nothing has loaded by 29 s.
        ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS)
        assertTrue(cache.getAdWrapper().isEmpty())
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS)
        // Two BD loads at 150 and one KS at 60, ranked by price.
        assertEquals(listOf("150", "150", "60"), cache.getAdWrapper().map { it.wrapper.adInfo().unifyPrice })
        assertTrue(stopped.getAdWrapper().isEmpty())

        val background = keep(BidCacheManager(activity))
        // In the background with loopBGEnable 0 the loop skips its loads.
        RewardCacheManager.isBg = true
        ShadowLooper.idleMainLooper(36, TimeUnit.SECONDS)
        assertTrue(background.getAdWrapper().isEmpty())
        // Enabling background loading lets the next rounds fill the cache.
        AdConfig.loopBGEnable = 1
        ShadowLooper.idleMainLooper(36, TimeUnit.SECONDS)
        assertEquals(3, background.getAdWrapper().size)
    }

    @Test
    fun rewardBiddingLoadsOnlyWhenItHoldsNothingAboveTheLoopPoolsTop() {
        val bidding = keep(RewardBiddingClient(activity))
        // A null top counts as 0 and nothing is held yet, so one GDT bid at 140 loads.
        bidding.loopCKload(null)
        assertEquals(listOf("serve GDT 140"), serveReports())
        // The held 140 beats 100, so no load and no new serve line.
        bidding.loopCKload(TtAdSource("rw", "100"))
        assertEquals(1, serveReports().size)
        // 140 is not above 140, so it loads again and a second serve line appears.
        bidding.loopCKload(TtAdSource("rw", "140"))
        assertEquals(2, serveReports().size)
        // Even so, the test expects a single 140 entry to be held.
        assertEquals(listOf("140"), bidding.getRewardWrapper().map { it.wrapper.getAdInfo().unifyPrice })
    }
}
