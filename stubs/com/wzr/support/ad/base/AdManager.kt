// Stand-in for the maker's support library (com.wzr.support.ad), which no registry serves:
// the ad settings in force.
package com.wzr.support.ad.base

object AdManager {

    fun currentConfig(): AdSettings.Config? = AdSettings.getConfig()
}
