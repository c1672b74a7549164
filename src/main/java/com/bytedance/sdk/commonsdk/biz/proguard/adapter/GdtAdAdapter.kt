/*
 * Exposes the shared interaction-type read under a GDT-specific name.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.adapter

class GdtAdAdapter(rawAd: Any?, adKey: String) : BaseAdAdapter(rawAd, adKey) {

    fun getGTAdType() = adType()
}
