package com.bytedance.sdk.commonsdk.biz.proguard.listener

/**
 * The listener type of BaseAdWrapper's adapter.
 */
interface SplashType
