/*
 * Specialises the bidding cache for the reward slot: its adKey is the reward key only when the
 * current ad config's bd names it, otherwise null, which makes loadAd load nothing. The
 * reward-named methods only forward to the inherited getAdWrapper and removeCacheAdWithReport.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.bidcache

import android.app.Activity
import com.bytedance.sdk.commonsdk.biz.proguard.config.FillMode
import com.bytedance.sdk.commonsdk.biz.proguard.model.CachedAd
import com.bytedance.sdk.commonsdk.biz.proguard.pricing.SortKeyEncoder
import com.wzr.support.ad.base.AdInfo
import com.wzr.support.ad.base.AdManager

/**
 * The reward twin of BidCacheManager: bids for reward ads when the ad config's bd names them.
 */
class RewardBiddingClient(context: Activity) : BidCacheManager(
    context,
    if (AdManager.currentConfig()?.bd?.contains(FillMode.REWARD.key) == true) FillMode.REWARD.key else null
) {

    fun getRewardWrapper() = getAdWrapper()

    fun removeCacheRewardWithReport(winner: CachedAd, second: CachedAd?) = removeCacheAdWithReport(winner, second)

    /** Loads unless it already holds an ad priced above top. */
    fun loopCKload(top: AdInfo?) {
        // A null top encodes as 0, so with no competitor any held ad with a positive price stops a
        // load.
        val topPrice = SortKeyEncoder.encode(top?.unifyPrice)
        // With a GDT ad at 140 held: top 100 gives 140 > 100, no load; top 140 is not strictly
        // above, so it loads again.
        if (getAdWrapper().none { SortKeyEncoder.encode(it.wrapper.getAdInfo().unifyPrice) > topPrice }) loadAd()
    }
}
