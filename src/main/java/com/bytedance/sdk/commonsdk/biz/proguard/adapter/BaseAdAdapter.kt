/*
 * Casts the raw ad once at construction and answers package, deep link and type from it, each with
 * a fallback when the cast fails.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.adapter

import standin.NetworkRewardAd

/**
 * Reads what a network's reward ad promotes: its app's package, deep link and interaction type.
 */
open class BaseAdAdapter(rawAd: Any?, protected val adKey: String) {

    /**
     * as? gives null for any other type, so every getter falls back.
     */
    private val ad = rawAd as? NetworkRewardAd

    /** The promoted app's package, else the given default, else "". */
    fun getAdBundle(default: String?): String = ad?.appPackage ?: default.orEmpty()

    fun getAdScheme(): String? = ad?.deepLink

    /**
     * 0 when the raw ad is absent or of another type.
     */
    protected fun adType(): Int = ad?.interactionType ?: 0
}
