/*
 * Declares a wrapper contract that joins AdWrapper, AdWrapperControl and an Adapter keyed by
 * RewardType, requires a Context, and shows the ad through a given Activity.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.adwrapper

import android.app.Activity
import android.content.Context
import com.bytedance.sdk.commonsdk.biz.proguard.wrapper.AdWrapper
import com.bytedance.sdk.commonsdk.biz.proguard.wrapper.AdWrapperControl
import com.bytedance.sdk.commonsdk.biz.proguard.wrapper.Adapter
import com.bytedance.sdk.commonsdk.biz.proguard.listener.RewardType
import com.wzr.support.ad.base.AdInfo

interface ActivityAdWrapper<T : AdInfo, Z> : AdWrapper<T, Z>, AdWrapperControl,
    Adapter<RewardType> {

    /**
     * wrapper执行容器
     */
    override val context: Context


    /**
     * Display receives the Activity explicitly, separately from the context property.
     */
    fun show(activity: Activity)

}
