/*
 * Mirrors AdListener, except that errors carry only a message and video completion is onComplete;
 * a caller implements it to hear about one shown reward ad.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.event

import com.wzr.support.ad.base.AdInfo

/**
 * The events RewardCacheManager.show forwards to its caller.
 */
interface AdEventListener {

    fun onClose(ad: AdInfo)

    fun onError(msg: String)

    fun onLoaded(ad: AdInfo)

    fun onShow()

    fun onSkippedVideo()

    fun onSuccess()

    fun onVideoBarClick()

    fun onComplete()
}
