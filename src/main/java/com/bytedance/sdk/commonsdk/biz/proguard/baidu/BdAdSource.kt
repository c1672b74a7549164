/*
 * Tags a Baidu ad's key and price with the BD network, which caches and reports read through
 * getPlatform.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.baidu

import com.wzr.support.ad.base.AdInfo
import com.wzr.support.ad.base.AdnType

/**
 * The AdInfo of a Baidu ad.
 */
class BdAdSource(adKey: String?, unifyPrice: String?) : AdInfo(adKey, unifyPrice) {

    override fun getPlatform() = AdnType.BD
}
