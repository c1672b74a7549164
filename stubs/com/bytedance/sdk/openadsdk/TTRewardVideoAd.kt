// Stand-in for the Pangle SDK's reward video ad: see standin.NetworkRewardAd.
package com.bytedance.sdk.openadsdk

import standin.NetworkRewardAd

class TTRewardVideoAd : NetworkRewardAd()
