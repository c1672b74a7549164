/*
 * Tags a Kuaishou ad's key and price with the KS network for caches and reports.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.kuaishou

import com.wzr.support.ad.base.AdInfo
import com.wzr.support.ad.base.AdnType

/**
 * The AdInfo of a Kuaishou ad.
 */
class KsAdSource(adKey: String?, unifyPrice: String?) : AdInfo(adKey, unifyPrice) {

    override fun getPlatform() = AdnType.KS
}
