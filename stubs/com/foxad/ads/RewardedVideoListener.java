// Stand-in for the Fox ad SDK (com.foxad.ads), which no registry here serves. Only the members the
// app calls. There are no ads: a load tells the registered listener that it failed.
package com.foxad.ads;

public interface RewardedVideoListener {
    void onRewardedVideoLoaded();

    void onRewardedVideoLoadFailed();
}
