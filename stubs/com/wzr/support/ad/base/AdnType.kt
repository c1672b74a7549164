// Stand-in for the maker's support library (com.wzr.support.ad), which no registry serves:
// the ad networks, each with the code the ad settings name it by.
package com.wzr.support.ad.base

enum class AdnType(private val code: String) {
    BD("bd"), GDT("gdt"), KS("ks"), PANGlE("tt");

    fun code() = code
}
