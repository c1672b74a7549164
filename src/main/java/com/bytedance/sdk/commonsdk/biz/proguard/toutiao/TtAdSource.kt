package com.bytedance.sdk.commonsdk.biz.proguard.toutiao

import com.wzr.support.ad.base.AdInfo
import com.wzr.support.ad.base.AdnType

/**
 * The AdInfo of a Pangle ad.
 */
class TtAdSource(adKey: String?, unifyPrice: String?) : AdInfo(adKey, unifyPrice) {

    override fun getPlatform() = AdnType.PANGlE
}
