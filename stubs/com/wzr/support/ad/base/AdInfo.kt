// Stand-in for the maker's support library (com.wzr.support.ad), which no registry serves:
// what an ad is, as the caches read it.
package com.wzr.support.ad.base

abstract class AdInfo(val adKey: String?, val unifyPrice: String?) {

    abstract fun getPlatform(): AdnType

    fun adnCode() = getPlatform().code()

    /** The price that orders ads in a cache. */
    fun sortKey() = unifyPrice
}
