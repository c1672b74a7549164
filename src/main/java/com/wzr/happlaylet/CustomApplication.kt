/*
 * Sets up app-wide state in order: the static context first, since AppInstallChecker reads it,
 * then the ad settings, then lifecycle tracking.
 */
package com.wzr.happlaylet

import android.app.Application
import android.content.Context
import com.bytedance.sdk.commonsdk.biz.proguard.rewardcache.AppLifecycle
import com.wzr.support.ad.base.AdSettings

class CustomApplication : Application() {

    companion object {
        /**
         * lateinit, so reading it before onCreate throws.
         */
        lateinit var appContext: Context
    }

    override fun onCreate() {
        super.onCreate()
        appContext = this
        AdSettings.init(this)
        registerActivityLifecycleCallbacks(AppLifecycle)
    }
}
