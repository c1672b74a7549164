/*
 * Drives RewardCacheManager through a real activity launch under Robolectric: each test builds
 * MainActivity, whose setup fills the pools from the settings, then calls show, showAppoint or the
 * pool queries and checks what came out. An ad plays through within the show call, so every
 * listener callback is recorded in events before that call returns. onShow runs whileShowing, the
 * only moment to look at the manager while an ad is current. The manager, AdnFilterManager,
 * AdConfig and AdSettings are shared objects, so close puts back everything a test changes before
 * the next launch.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.rewardcache

import android.content.pm.PackageInfo
import com.bytedance.sdk.commonsdk.biz.proguard.entity.AdFilterConfig
import com.bytedance.sdk.commonsdk.biz.proguard.entity.OpenAdInfo
import com.bytedance.sdk.commonsdk.biz.proguard.event.AdEventListener
import com.bytedance.sdk.commonsdk.biz.proguard.model.CachedAd
import com.bytedance.sdk.commonsdk.biz.proguard.util.AdnFilterManager
import com.wzr.happlaylet.MainActivity
import com.wzr.support.ad.base.AdInfo
import com.wzr.support.ad.base.AdSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import standin.NetworkRewardAd
import java.util.concurrent.TimeUnit

/**
 * The reward cache as the launched app drives it, on the shipped settings: regular, loop and same
 * pools of TT 120.5, KS 95 and GDT 80; reward bidding GDT 140; full-screen bidding BD 150 (twice)
 * and KS 60; fallback id rw_bd_reveal (BD 30).
 */
@RunWith(RobolectricTestRunner::class)
class RewardCacheManagerTest {

    /**
     * A fresh activity per test; moving it through pause, stop and start is how a test puts the
     * app in the background and brings it back.
     */
    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()
    /**
     * Names of listener callbacks in arrival order; tests compare the whole list, so an extra or
     * missing callback fails them.
     */
    private val events = ArrayList<String>()
    /**
     * A test sets this to snapshot pools or open info while its ad is on screen, since by the time
     * show returns the ad has already closed.
     */
    private var whileShowing: () -> Unit = {}

    private val listener = object : AdEventListener {
        override fun onClose(ad: AdInfo) { events += "close" }
        override fun onError(msg: String) { events += "error" }
        override fun onLoaded(ad: AdInfo) { events += "loaded" }
        override fun onShow() { events += "show"; whileShowing() }
        override fun onSkippedVideo() { events += "skipped" }
        override fun onSuccess() { events += "reward" }
        override fun onVideoBarClick() { events += "click" }
        override fun onComplete() { events += "complete" }
    }

    @Before
    fun launch() {
        // setup runs create, start and resume; the launch is what fills the pools, so no test
        // loads ads itself.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    @After
    fun close() {
        // Destroying the activity empties every pool (AppStartTest checks this), so the next
        // launch starts from full pools again.
        controller.pause().stop().destroy()
        // Puts back the filter and the two AdConfig values that tests change; being held in
        // objects, they outlive a single test.
        AdnFilterManager.filterConfig = null
        AdConfig.revealValueBiddingSt = 100.0
        AdConfig.revealCacheTime = 60
        // Re-reads the settings, because one test removes the fallback slot from the loaded slot
        // list in place.
        AdSettings.init(activity)
    }

    /**
     * Returns the ad that RewardCacheManager.show handed its callback, or null; this relies on the
     * callback running before show returns.
     */
    private fun show(): CachedAd? {
        var shown: CachedAd? = null
        RewardCacheManager.show(activity, listener) { shown = it }
        return shown
    }

    /**
     * A label such as "BD 150" from the ad's platform and unifyPrice, or null when there is no ad.
     */
    private fun name(ad: CachedAd?) = ad?.wrapper?.getAdInfo()?.let { "${it.getPlatform()} ${it.unifyPrice}" }

    @Test
    fun showTakesTheHighestPriceOutOfEveryPoolAndReloadsOnClose() {
        var poolsAtShow = emptyList<CachedAd>()
        // Taken at show time, after the chosen ad has left its pool and before close reloads.
        whileShowing = { poolsAtShow = RewardCacheManager.getAllWrapperModel() }
        val shown = show()
        // BD 150 beats GDT 140 and TT 120.5 across all pools, so the full-screen bidding pool
        // supplies the ad.
        assertEquals("BD 150", name(shown))
        // While it plays, the shown ad is in no pool by identity, yet the pools are not empty.
        assertTrue(poolsAtShow.isNotEmpty() && poolsAtShow.none { it === shown })
        assertEquals(listOf("show", "complete", "reward", "close"), events)
        assertTrue(ShadowLog.getLogsForTag(AdReporter.TAG).any { it.msg == "show BD_150" })
        // After close the shown wrapper is spent and no longer valid.
        assertFalse(shown!!.wrapper.isValid())
        // closing reloaded the bidding pool: both BD places are filled again
        assertEquals(2, RewardCacheManager.getFSRewardBidWrapper().count { it.wrapper.getAdInfo().unifyPrice == "150" })
    }

    @Test
    fun aLoneBiddingAdIsShownOnlyAboveTheThreshold() {
        // A "1" flags a network out, leaving only BD ads; BD 150 is over the 100 threshold, so it
        // is shown alone.
        AdnFilterManager.filterConfig = AdFilterConfig(tt = "1", gt = "1", ks = "1")
        assertEquals("BD 150", name(show()))
        // At 150 the lone BD 150 is no longer above the threshold (150 is not over 150), so show
        // falls back to the rw_bd_reveal id.
        AdConfig.revealValueBiddingSt = 150.0
        assertEquals("rw_bd_reveal", show()?.adKey)
    }

    @Test
    fun withEveryPoolEmptyTheFallbackIdIsLoadedAndShownOrNullAnswered() {
        // Positional arguments flag all four networks, so every pool is empty and show must load
        // the fallback id.
        AdnFilterManager.filterConfig = AdFilterConfig("1", "1", "1", "1")
        var openAtShow: OpenAdInfo? = null
        whileShowing = { openAtShow = RewardCacheManager.getOpenAdInfo() }
        val fallback = show()
        assertEquals("BD 30", name(fallback))
        assertEquals("rw_bd_reveal", fallback?.adKey)
        // The leading "loaded" comes from loading the fallback at show time; pool ads were loaded
        // at launch and report no such event.
        assertEquals(listOf("loaded", "show", "complete", "reward", "close"), events)
        // the fallback is the current ad while it shows, and is spent once closed
        assertEquals(OpenAdInfo("", null, "4"), openAtShow)
        assertFalse(fallback!!.enable)

        (AdSettings.getConfig().slots as MutableList).removeAll { it.id == "rw_bd_reveal" }
        // With the fallback slot gone from the settings nothing can be shown, yet the callback
        // must still be called, with null.
        var answered = false
        RewardCacheManager.show(activity, listener) { answered = true; assertNull(it) }
        assertTrue(answered)
    }

    @Test
    fun showAppointRefusesAnExpiredOrDisabledAd() {
        // The regular pool holds one ad per reward id, in settings order: TT, KS, GDT.
        val (tt, ks, gdt) = RewardCacheManager.getRewardClientWrapper()
        var poolAtShow = emptyList<CachedAd>()
        whileShowing = { poolAtShow = RewardCacheManager.getRewardClientWrapper().toList() }
        var result: CachedAd? = null
        RewardCacheManager.showAppoint(activity, ks, listener) { result = it }
        assertEquals(ks, result)
        // Showing KS takes it out of the pool, leaving TT and GDT in their order.
        assertEquals(listOf(tt, gdt), poolAtShow)

        tt.enable = false
        // A disabled ad is refused: the callback gets null, overwriting the ks it held, so a
        // silent callback would fail this.
        RewardCacheManager.showAppoint(activity, tt, listener) { result = it }
        assertNull(result)

        // A copy of GDT whose load time is 61 s back counts as expired and is refused too.
        val expired = CachedAd(gdt.wrapper, gdt.adKey, System.currentTimeMillis() - 61_000)
        RewardCacheManager.showAppoint(activity, expired, listener) { result = it }
        assertNull(result)
        // Only the KS show produced events; refused ads play nothing.
        assertEquals(listOf("show", "complete", "reward", "close"), events)
    }

    @Test
    fun poolQueries() {
        assertTrue(RewardCacheManager.isCanShow())
        // The three pools, in this order: regular, loop (which also carries the same pool) and
        // bidding.
        assertEquals(listOf("常规缓存", "循环缓存", "Bidding缓存"), RewardCacheManager.getAllCache().keys.toList())
        val all = RewardCacheManager.getAllWrapperModel().map { name(it) }
        // 3 regular + 6 loop and same + 4 bidding (GDT 140, BD 150 twice, KS 60) = 13.
        assertEquals(13, all.size)
        // Ordered by price as a number, highest first; compared as text, "95" would come before
        // "150".
        assertEquals(listOf("BD 150", "BD 150", "GDT 140"), all.take(3))
        assertEquals("KS 60", all.last())
        assertEquals("150", RewardCacheManager.getTopWrapperAdInfo()?.unifyPrice)
        assertEquals(3, RewardCacheManager.getRewardLoopWrapper().size)
        assertEquals(3, RewardCacheManager.getRewardSameWrapper().size)
        // The reward bidding pool holds only GDT 140; the full-screen one holds BD 150 twice and
        // KS 60.
        assertEquals(listOf("GDT 140"), RewardCacheManager.getRewardBidWrapper().map { name(it) })
        assertEquals(3, RewardCacheManager.getFSRewardBidWrapper().size)
    }

    @Test
    fun filterSDKCacheDisablesTheFlaggedNetworks() {
        // ks = "1" drops all four KS ads (the three at 95 and the bidding one at 60), while bd =
        // "0" keeps BD.
        RewardCacheManager.filterSDKCache(AdFilterConfig(ks = "1", bd = "0"))
        val left = RewardCacheManager.getAllWrapperModel().map { name(it) }
        assertTrue(left.none { it!!.startsWith("KS") })
        assertEquals(listOf("BD 150", "BD 150", "GDT 140"), left.take(3))
    }

    @Test
    fun openAdInfoAndInstallCheckOfTheCurrentAdOfEachNetwork() {
        // Robolectric's package manager now reports this package as installed, so only the first
        // ad's app is found.
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.installed" })
        // Five ads: the regular TT, KS and GDT, the first loop ad and the first full-screen
        // bidding ad.
        val ads = RewardCacheManager.getRewardClientWrapper() + RewardCacheManager.getRewardLoopWrapper()[0] +
            RewardCacheManager.getFSRewardBidWrapper()[0]
        ads.forEachIndexed { i, ad ->
            (ad.wrapper.getRawAd() as NetworkRewardAd).apply {
                appPackage = if (i == 0) "com.example.installed" else "com.example.missing"
                deepLink = "app://${ad.adKey}"
                interactionType = i + 1
            }
        }
        val seen = ArrayList<Pair<OpenAdInfo, Boolean>>()
        // While each ad shows, records its open info and whether its app is installed.
        whileShowing = { seen += RewardCacheManager.getOpenAdInfo() to RewardCacheManager.checkLocalVideoInstall() }
        ads.forEach { RewardCacheManager.showAppoint(activity, it, listener) {} }
        // The type is the interaction type as text; only the first ad's package is installed, so
        // only it checks true.
        assertEquals(
            listOf(
                OpenAdInfo("com.example.installed", "app://rw_tt_01", "1") to true,
                OpenAdInfo("com.example.missing", "app://rw_ks_01", "2") to false,
                OpenAdInfo("com.example.missing", "app://rw_gdt_01", "3") to false,
                OpenAdInfo("com.example.missing", "app://rw_tt_01", "4") to false,
                OpenAdInfo("com.example.missing", "app://full", "5") to false
            ), seen
        )
        // released on close: nothing left to open
        assertEquals(OpenAdInfo(null, null, "0"), RewardCacheManager.getOpenAdInfo())
    }

    @Test
    fun leavingTheAppPausesTheLoopPoolAndComingBackResumesIt() {
        // Showing one loop ad takes the loop pool from 3 to 2.
        RewardCacheManager.showAppoint(activity, RewardCacheManager.getRewardLoopWrapper()[0], listener) {}
        assertEquals(2, RewardCacheManager.getRewardLoopWrapper().size)
        // pause and stop put the app in the background, which the manager exposes as isBg.
        controller.pause().stop()
        assertTrue(RewardCacheManager.isBg)
        // 31 s of main-looper time, past the 30 s periodic check, bring no refill while in the
        // background.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS)
        assertEquals(2, RewardCacheManager.getRewardLoopWrapper().size)
        // Coming back refills the loop pool at once, with no looper time run.
        controller.start()
        assertFalse(RewardCacheManager.isBg)
        assertEquals(3, RewardCacheManager.getRewardLoopWrapper().size)
    }

    @Test
    fun revealClientCacheIsThrottledAndThePeriodicCheckReloads() {
        // All four networks flagged, as in the fallback test; filtering empties the regular pool.
        val everyNetwork = AdFilterConfig("1", "1", "1", "1")
        RewardCacheManager.filterSDKCache(everyNetwork)
        assertTrue(RewardCacheManager.getRewardClientWrapper().isEmpty())
        // A negative window lets revealClientCache reload at once.
        AdConfig.revealCacheTime = -1
        RewardCacheManager.revealClientCache()
        assertEquals(3, RewardCacheManager.getRewardClientWrapper().size)
        // a second reload within revealCacheTime is refused
        AdConfig.revealCacheTime = 60
        RewardCacheManager.filterSDKCache(everyNetwork)
        RewardCacheManager.revealClientCache()
        assertTrue(RewardCacheManager.getRewardClientWrapper().isEmpty())
        // 30 s of main-looper time run the periodic check, which refills the regular pool despite
        // the refusal just above.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS)
        assertEquals(3, RewardCacheManager.getRewardClientWrapper().size)
    }
}
