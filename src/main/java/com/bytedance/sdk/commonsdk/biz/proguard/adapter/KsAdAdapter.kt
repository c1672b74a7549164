/*
 * Exposes the shared interaction-type read under a Kuaishou-specific name.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.adapter

class KsAdAdapter(rawAd: Any?, adKey: String) : BaseAdAdapter(rawAd, adKey) {

    fun getKSAdType() = adType()
}
