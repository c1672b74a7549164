/*
 * Launches MainActivity, prints every pool as its name followed by each ad's key, platform and
 * price, checks the pool sizes and bidding prices the launch produced, and checks that destroying
 * the activity empties them.
 */
package com.wzr.happlaylet

import com.bytedance.sdk.commonsdk.biz.proguard.rewardcache.RewardCacheManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Launches the app from its manifest, as a phone would, and shows what the launch loaded into the
 * reward pools (the README's start command).
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun launchFillsThePoolsFromTheShippedSettings() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        RewardCacheManager.getAllCache().forEach { (pool, ads) ->
            println("$pool: " + ads.joinToString { "${it.adKey} ${it.getPlatform()} ${it.unifyPrice}" })
        }
        // The last reward id is the fallback; the other three fill the regular, loop and same pools.
        assertEquals(listOf("rw_tt_01", "rw_ks_01", "rw_gdt_01"), RewardCacheManager.getRewardClientWrapper().map { it.adKey })
        // Loop and same pools are listed together under one name: three ads each.
        assertEquals(6, RewardCacheManager.getAllCache()["循环缓存"]!!.size)
        // Bidding pools in load order, not by price: reward GDT 140, then full-screen BD 150 twice
        // and KS 60.
        assertEquals(listOf("140", "150", "150", "60"), RewardCacheManager.getAllCache()["Bidding缓存"]!!.map { it.unifyPrice })
        controller.pause().stop().destroy()
        // Destroying the activity clears every pool.
        assertEquals(0, RewardCacheManager.getAllWrapperModel().size)
    }
}
