/*
 * Loads all its ids once at construction and never refills on its own; a later loadAd fetches only
 * ids whose ad was removed, failed or expired.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.rewardloop

import android.app.Activity
import com.bytedance.sdk.commonsdk.biz.proguard.reward.BaseRewardClient

/**
 * The same-source pool: a second ad of each id, loaded when it is created.
 */
class RewardSameClient(activity: Activity, ids: List<String>) : BaseRewardClient(activity, ids) {

    init {
        loadAd()
    }
}
