// Stand-in, not the real thing: the shared part of the four ad networks' reward video ads in stubs/
// (Pangle, Kuaishou, GDT, Baidu). Ad services are not rebuilt here; these load at once and play at once.
package standin

import android.app.Activity

open class NetworkRewardAd {

    /** How the ad opens what it promotes (download, landing page, ...); a run may set it. */
    var interactionType = 4

    /** The promoted app's package and deep link; plain fields that a run sets. */
    var appPackage: String? = null
    var deepLink: String? = null

    interface Listener {
        fun onAdShow()
        fun onVideoComplete()
        fun onRewardVerify()
        fun onAdClose()
    }

    /** Plays the whole ad: shown, complete, reward and close. */
    fun show(activity: Activity, listener: Listener) {
        // All four callbacks fire at once inside show; the real SDKs report them later, during
        // playback.
        listener.onAdShow()
        listener.onVideoComplete()
        listener.onRewardVerify()
        listener.onAdClose()
    }
}
