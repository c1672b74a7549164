package com.bytedance.sdk.commonsdk.biz.proguard.bean

/**
 * The server's answer: a status code, its message and the data.
 */
data class BaseResponse<T>(val code: Int, val msg: String?, val data: T?)
