/*
 * The narrow view of a loaded ad that BidCache.putWrapper accepts: only its AdInfo.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.wrapper

import com.wzr.support.ad.base.AdInfo

interface AdWrapperControl {

    fun adInfo(): AdInfo
}
