// Stand-in for the maker's support library (com.wzr.support.ad), which no registry serves:
// a one-off load of a slot for immediate display.
package com.wzr.support.ad.business

import android.app.Activity
import com.bytedance.sdk.commonsdk.biz.proguard.adwrapper.FullScreenAdWrapper

class RevealAdLoader(private val activity: Activity) {

    fun load(adKey: String, result: (FullScreenAdWrapper<*, *>?) -> Unit) {
        MixWrapperClient(activity).load(adKey, null, result)
    }
}
