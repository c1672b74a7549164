package com.bytedance.sdk.commonsdk.biz.proguard.rewardcache

/**
 * Kinds of material event that AdReporter logs by name.
 */
enum class ReportEvent { SHOW, CLICK, PRE }
