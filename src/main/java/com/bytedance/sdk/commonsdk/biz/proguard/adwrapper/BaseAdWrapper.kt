/*
 * Declares a wrapper contract that joins AdWrapper, AdWrapperControl and an Adapter keyed by
 * SplashType; unlike the other two wrapper contracts, it requires only a Context and declares no
 * show method.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.adwrapper

import android.content.Context
import com.bytedance.sdk.commonsdk.biz.proguard.wrapper.AdWrapper
import com.bytedance.sdk.commonsdk.biz.proguard.wrapper.AdWrapperControl
import com.bytedance.sdk.commonsdk.biz.proguard.wrapper.Adapter
import com.bytedance.sdk.commonsdk.biz.proguard.listener.SplashType
import com.wzr.support.ad.base.AdInfo

interface BaseAdWrapper <T : AdInfo, Z> : AdWrapper<T, Z>, AdWrapperControl,
    Adapter<SplashType> {

    /**
     * wrapper执行容器
     */
    override val context: Context
}
