package com.bytedance.sdk.commonsdk.biz.proguard.bean

/**
 * The server's answer to a call that returns no data.
 */
data class StatusResult(val code: Int, val msg: String?)
