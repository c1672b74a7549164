// Stand-in for the maker's support library (com.wzr.support.ad), which no registry serves:
// the ad settings, read from assets/ad_settings.json at start.
package com.wzr.support.ad.base

import android.content.Context
import com.google.gson.Gson

object AdSettings {

    /** An ad slot: its id (a reward id, or a fill mode's key for bidding), network code and price. */
    class Slot(val id: String, val adn: String, val price: String?)

    class Config(private val rewardIds: List<String>?, val bd: String?, val slots: List<Slot>?) {
        fun getRewardIds() = rewardIds
    }

    private var config = Config(null, null, null)

    fun init(context: Context) {
        config = context.assets.open("ad_settings.json").reader().use { Gson().fromJson(it, Config::class.java) }
    }

    fun getConfig() = config
}
