/*
 * Hears one wrapper's events as the network fires them; RewardVideoAdWrapper maps reward
 * verification to onSuccess and reports a released ad as onError with code -1.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.listener

import com.wzr.support.ad.base.AdInfo

/**
 * The events of a full-screen ad, as its wrapper reports them.
 */
interface AdListener {

    fun onClose(ad: AdInfo)

    fun onError(code: Int, msg: String)

    fun onLoaded(ad: AdInfo)

    fun onShow()

    fun onSkippedVideo()

    fun onSuccess()

    fun onVideoBarClick()

    fun onVideoComplete()
}
