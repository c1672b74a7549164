/*
 * Two modes whose key doubles as the adKey handed to the bidding caches.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.config

/**
 * The bidding fill modes; the ad settings' bd names those in use, and key is their slot id.
 */
enum class FillMode(val key: String) {
    FULL("full"), REWARD("reward")
}
