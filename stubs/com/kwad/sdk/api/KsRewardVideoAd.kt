// Stand-in for the Kuaishou SDK's reward video ad: see standin.NetworkRewardAd.
package com.kwad.sdk.api

import standin.NetworkRewardAd

class KsRewardVideoAd : NetworkRewardAd()
