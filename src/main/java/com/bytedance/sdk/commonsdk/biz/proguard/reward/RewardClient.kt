/*
 * Starts with no ids, so a loadAd before initWithLoadAd finds nothing missing and calls done
 * straight away.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.reward

import android.app.Activity

/**
 * The regular reward pool: loads its ids when started and whenever asked to reload.
 */
class RewardClient(activity: Activity) : BaseRewardClient(activity, emptyList()) {

    fun initWithLoadAd(ids: List<String>, done: () -> Unit) {
        this.ids = ids
        loadAd(done)
    }
}
