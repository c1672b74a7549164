// Stand-in for the Baidu SDK's reward video ad: see standin.NetworkRewardAd.
package com.baidu.mobads.sdk.api

import standin.NetworkRewardAd

class RewardVideoAd : NetworkRewardAd()
