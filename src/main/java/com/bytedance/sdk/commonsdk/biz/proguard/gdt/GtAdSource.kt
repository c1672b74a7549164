/*
 * Tags a GDT ad's key and price with the GDT network for caches and reports.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.gdt

import com.wzr.support.ad.base.AdInfo
import com.wzr.support.ad.base.AdnType

/**
 * The AdInfo of a GDT ad.
 */
class GtAdSource(adKey: String?, unifyPrice: String?) : AdInfo(adKey, unifyPrice) {

    override fun getPlatform() = AdnType.GDT
}
