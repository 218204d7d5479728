// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), an ad service that is
// not available here: the listener told when the viewer of a rewarded ad has earned its reward.
package com.google.android.gms.ads

import com.google.android.gms.ads.rewarded.RewardItem

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(rewardItem: RewardItem)
}
