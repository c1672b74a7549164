/*
 * Declares the full-screen wrapper contract, which joins AdWrapper, AdWrapperControl and an
 * Adapter keyed by AdListener and requires a Context.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.adwrapper

import android.app.Activity
import android.content.Context
import com.bytedance.sdk.commonsdk.biz.proguard.wrapper.AdWrapper
import com.bytedance.sdk.commonsdk.biz.proguard.wrapper.AdWrapperControl
import com.bytedance.sdk.commonsdk.biz.proguard.wrapper.Adapter
import com.bytedance.sdk.commonsdk.biz.proguard.listener.AdListener
import com.wzr.support.ad.base.AdInfo

interface FullScreenAdWrapper<T : AdInfo, Z> : AdWrapper<T, Z>, AdWrapperControl, Adapter<AdListener> {

    /**
     * wrapper执行容器
     */
    override val context: Context

    /**
     * BidCacheManager caches only wrappers of this type; putWrapper returns without caching any
     * other AdWrapperControl.
     */
    fun show(activity: Activity)

}
