/*
 * Ties the reward cache manager to the main activity: it starts with this activity and is torn
 * down before the activity is destroyed.
 */
package com.wzr.happlaylet

import android.app.Activity
import android.os.Bundle
import com.bytedance.sdk.commonsdk.biz.proguard.rewardcache.RewardCacheManager

class MainActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RewardCacheManager.initData(this)
    }

    override fun onDestroy() {
        RewardCacheManager.onDestory()
        super.onDestroy()
    }
}
