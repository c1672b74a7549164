// Stand-in for the GDT SDK's reward video ad: see standin.NetworkRewardAd.
package com.qq.e.ads.rewardvideo

import standin.NetworkRewardAd

class RewardVideoAD : NetworkRewardAd()
