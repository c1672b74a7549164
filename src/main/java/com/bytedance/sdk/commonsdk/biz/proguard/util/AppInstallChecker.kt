/*
 * Asks the package manager for a package's info and reads NameNotFoundException as not installed.
 * It reads CustomApplication.appContext, so it cannot run before Application.onCreate.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.util

import android.content.pm.PackageManager
import com.wzr.happlaylet.CustomApplication

object AppInstallChecker {

    fun isAppInstalled(packageName: String): Boolean = try {
        CustomApplication.appContext.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
