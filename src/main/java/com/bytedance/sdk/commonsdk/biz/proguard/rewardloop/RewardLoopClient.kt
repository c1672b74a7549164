/*
 * Runs a self-rescheduling refill on the main looper: each run clears pending posts, loads missing
 * ids and posts the next run. The app's background and foreground calls stop and restart that
 * chain, and onDestory stops it before clearing the pool.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.rewardloop

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.bytedance.sdk.commonsdk.biz.proguard.reward.BaseRewardClient
import com.bytedance.sdk.commonsdk.biz.proguard.rewardcache.AdConfig

/**
 * The loop pool: refills at once and then every AdConfig.checkCacheTime seconds while the app is
 * in the foreground; each refill ends with onRefilled.
 */
class RewardLoopClient(activity: Activity, ids: List<String>, private val onRefilled: () -> Unit) :
    BaseRewardClient(activity, ids) {

    /**
     * Posts to the main looper, so refills run on the UI thread.
     */
    private val loopTask = Handler(Looper.getMainLooper())

    /**
     * Starts refilling during construction, using the ids the constructor passed on.
     */
    init {
        onForeground()
    }

    /** The app went to the background: refills pause. */
    fun onBackground() {
        // Removes every pending post, including the next scheduled refill.
        loopTask.removeCallbacksAndMessages(null)
    }

    /** The app is in the foreground: refills now and resumes the timer. */
    fun onForeground() {
        // Clearing first keeps a single timer chain; without it a second onForeground would start
        // a parallel loop.
        loopTask.removeCallbacksAndMessages(null)
        loadAd(onRefilled)
        // Rescheduled as soon as loading starts, not when it ends: with checkCacheTime 30, refills
        // start at 0, 30 and 60 s even when loads are slow.
        loopTask.postDelayed({ onForeground() }, AdConfig.checkCacheTime * 1000L)
    }

    override fun onDestory() {
        // The timer stops before the list is cleared, so no queued refill follows the teardown.
        onBackground()
        super.onDestory()
    }
}
