package com.bytedance.sdk.commonsdk.biz.proguard.entity

/**
 * What the current ad opens: the app's package, its deep link and the ad's type.
 */
data class OpenAdInfo(var pgm: String?, var scheme: String?, var type: String)
