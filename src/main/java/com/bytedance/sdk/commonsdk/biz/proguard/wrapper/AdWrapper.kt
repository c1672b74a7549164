/*
 * The contract every loaded ad meets; pools test isValid to prune, and release drops the network
 * object.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.wrapper

import android.content.Context
import com.wzr.support.ad.base.AdInfo

/**
 * A loaded ad: its info, the network's own ad object, and whether it can still be shown.
 */
interface AdWrapper<T : AdInfo, Z> {

    val context: Context

    fun getAdInfo(): T

    fun getRawAd(): Z?

    fun isValid(): Boolean

    fun release()
}
