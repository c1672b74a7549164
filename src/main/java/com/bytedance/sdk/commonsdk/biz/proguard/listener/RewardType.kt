package com.bytedance.sdk.commonsdk.biz.proguard.listener

/**
 * The listener type of ActivityAdWrapper's adapter.
 */
interface RewardType
