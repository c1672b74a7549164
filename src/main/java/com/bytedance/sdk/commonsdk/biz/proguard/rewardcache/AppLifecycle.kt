/*
 * Counts started activities across the app: the count rising from 0 is a return and falling back
 * to 0 is a leave. It must be registered before any activity starts, as CustomApplication does in
 * onCreate, or a stop seen without its start drives the count below 0.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.rewardcache

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Tells RewardCacheManager when the app goes to the background (its last started activity stops)
 * and when it comes back.
 */
object AppLifecycle : Application.ActivityLifecycleCallbacks {

    private var started = 0

    fun isBg() = RewardCacheManager.isBg

    override fun onActivityStarted(activity: Activity) {
        // Post-increment tests the old value; back2App runs only while RewardCacheManager marks
        // the app as background, so a start with isBg false does nothing.
        if (started++ == 0 && isBg()) RewardCacheManager.back2App()
    }

    override fun onActivityStopped(activity: Activity) {
        // Pre-decrement: the stop that brings the count to 0 calls leaveApp. Rotation starts the
        // new activity before stopping the old, so the count stays above 0.
        if (--started == 0) RewardCacheManager.leaveApp()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
