/*
 * Writes show logs and material events to the log under one tag, the material line naming the
 * event, the wrapper's platform and ad key.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.rewardcache

import android.util.Log
import com.bytedance.sdk.commonsdk.biz.proguard.adwrapper.FullScreenAdWrapper

/**
 * Reports shows and ad material. Stand-in: the upload has no named endpoint, so reports are logged.
 */
object AdReporter {

    const val TAG = "AdReporter"

    fun uploadShowLog(log: String) {
        Log.i(TAG, "show $log")
    }

    fun reportAdMaterial(event: ReportEvent, wrapper: FullScreenAdWrapper<*, *>) {
        Log.i(TAG, "$event ${wrapper.getAdInfo().getPlatform()} ${wrapper.getAdInfo().adKey}")
    }
}
