// Stand-in for the UT (Unity Ads based) SDK under com.apd.sdk.tick.ut.show, which no registry here
// serves. Only the members the app calls. There are no ads: init fails, every load fails, a show fails.
package com.apd.sdk.tick.ut.show.ads;

public interface IUnityAdsShowListener {
    void onUnityAdsShowFailure(String placementId, String message);

    void onUnityAdsShowStart(String placementId);

    void onUnityAdsShowClick(String placementId);

    void onUnityAdsShowComplete(String placementId);
}
