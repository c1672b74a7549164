/*
 * A listener setter generic in L, so each ad kind can fix its own listener type.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.wrapper

/**
 * Hands an ad's events to a listener of type L.
 */
interface Adapter<L> {

    fun setAdListener(listener: L)
}
