/*
 * Exposes the shared interaction-type read under a Baidu-specific name.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.adapter

class BaiduAdAdapter(rawAd: Any?, adKey: String) : BaseAdAdapter(rawAd, adKey) {

    fun getBdAdType() = adType()
}
