/*
 * Adds nothing, so only the package and deep-link getters are public here.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.adapter

class TtAdAdapter(rawAd: Any?, adKey: String) : BaseAdAdapter(rawAd, adKey)
