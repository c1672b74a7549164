// Stand-in for the maker's support library (com.wzr.support.ad), which no registry serves:
// loads an ad slot from the ad settings through its network's SDK (the stand-ins in stubs/).
package com.wzr.support.ad.business

import android.content.Context
import com.baidu.mobads.sdk.api.RewardVideoAd
import com.bytedance.sdk.commonsdk.biz.proguard.adwrapper.FullScreenAdWrapper
import com.bytedance.sdk.commonsdk.biz.proguard.adwrapper.RewardVideoAdWrapper
import com.bytedance.sdk.commonsdk.biz.proguard.baidu.BdAdSource
import com.bytedance.sdk.commonsdk.biz.proguard.gdt.GtAdSource
import com.bytedance.sdk.commonsdk.biz.proguard.kuaishou.KsAdSource
import com.bytedance.sdk.commonsdk.biz.proguard.toutiao.TtAdSource
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.kwad.sdk.api.KsRewardVideoAd
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.wzr.support.ad.base.AdSettings
import com.wzr.support.ad.base.AdnType

class MixWrapperClient(private val context: Context) {

    /** Loads the slot of adKey (on network adn when given); null when no such slot is configured. */
    fun load(adKey: String, adn: String? = null, result: (FullScreenAdWrapper<*, *>?) -> Unit) {
        val slot = AdSettings.getConfig().slots?.firstOrNull { it.id == adKey && (adn == null || it.adn == adn) }
        result(
            when (slot?.adn) {
                AdnType.PANGlE.code() -> RewardVideoAdWrapper(context, TtAdSource(adKey, slot.price), TTRewardVideoAd())
                AdnType.GDT.code() -> RewardVideoAdWrapper(context, GtAdSource(adKey, slot.price), RewardVideoAD())
                AdnType.KS.code() -> RewardVideoAdWrapper(context, KsAdSource(adKey, slot.price), KsRewardVideoAd())
                AdnType.BD.code() -> RewardVideoAdWrapper(context, BdAdSource(adKey, slot.price), RewardVideoAd())
                else -> null
            }
        )
    }
}
