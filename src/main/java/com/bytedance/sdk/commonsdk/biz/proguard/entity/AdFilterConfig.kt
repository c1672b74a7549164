package com.bytedance.sdk.commonsdk.biz.proguard.entity

/**
 * Per network, "1" filters its cached ads out.
 */
data class AdFilterConfig(val tt: String? = null, val gt: String? = null, val ks: String? = null, val bd: String? = null)
