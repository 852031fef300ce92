/* Stand-in for the AP ad SDK's class of this name (the SDK is served by no registry): only the members the tree calls. */
package com.ap.android.trunk.sdk.ad.listener;

import com.ap.android.trunk.sdk.ad.splash.APAdSplash;
import com.ap.android.trunk.sdk.core.others.APAdError;

public interface APAdSplashListener {
    void onAPAdSplashLoadSuccess(APAdSplash splash);

    void onAPAdSplashLoadFail(APAdSplash splash, APAdError error);

    void onAPAdSplashPresentSuccess(APAdSplash splash);

    void onAPAdSplashPresentFail(APAdSplash splash, APAdError error);

    void onAPAdSplashRenderSuccess(APAdSplash splash);

    void onAPAdSplashDidAssembleViewFail(APAdSplash splash, APAdError error);

    void onAPAdSplashClick(APAdSplash splash);

    void onAPAdSplashDismiss(APAdSplash splash);

    void onAPAdSplashPresentTimeLeft(long milliseconds);

    void onAPAdSplashDidPresentLanding(APAdSplash splash);

    void onAPAdSplashDidDismissLanding(APAdSplash splash);

    void onAPAdSplashApplicationWillEnterBackground(APAdSplash splash);
}
