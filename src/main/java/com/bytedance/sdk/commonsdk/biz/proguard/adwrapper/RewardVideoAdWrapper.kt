/*
 * Puts a network reward ad behind one interface: show hands the network an anonymous listener that
 * forwards each network event to whatever AdListener was set beforehand. The only state is the raw
 * ad and the listener, so setAdListener must come before show for events to be heard.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.adwrapper

import android.app.Activity
import android.content.Context
import com.bytedance.sdk.commonsdk.biz.proguard.listener.AdListener
import com.wzr.support.ad.base.AdInfo
import standin.NetworkRewardAd

/**
 * A reward video ad of any of the four networks; showing plays the network's ad and turns its
 * events into AdListener calls. Released, it is no longer valid.
 */
class RewardVideoAdWrapper<T : AdInfo, Z : NetworkRewardAd>(
    override val context: Context,
    private val adInfo: T,
    private var rawAd: Z?
) : FullScreenAdWrapper<T, Z> {

    /**
     * Null until setAdListener runs; events fired before that are dropped by the safe calls.
     */
    private var listener: AdListener? = null

    override fun getAdInfo() = adInfo

    override fun adInfo() = adInfo

    override fun getRawAd() = rawAd

    /**
     * Turns false after release, which is what the pools test to prune entries.
     */
    override fun isValid() = rawAd != null

    override fun release() {
        rawAd = null
    }

    override fun setAdListener(listener: AdListener) {
        this.listener = listener
    }

    override fun show(activity: Activity) {
        // A released wrapper reports error -1 instead of showing.
        val ad = rawAd ?: return run { listener?.onError(-1, "ad released") }
        ad.show(activity, object : NetworkRewardAd.Listener {
            override fun onAdShow() { listener?.onShow() }
            override fun onVideoComplete() { listener?.onVideoComplete() }
            // Reward verification, not video completion, is what the listener hears as success.
            override fun onRewardVerify() { listener?.onSuccess() }
            // Close carries this wrapper's own ad info, not anything from the network.
            override fun onAdClose() { listener?.onClose(adInfo) }
        })
    }
}
