// Stand-in for the Fox ad SDK (com.foxad.ads), which no registry here serves. Only the members the
// app calls. There are no ads: a load tells the registered listener that it failed.
package com.foxad.ads;

public final class FoxSdk {
    private static InterstitialListener interstitialListener;

    private FoxSdk() {
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        if (interstitialListener != null) {
            interstitialListener.onInterstitialLoadFailed();
        }
    }

    /** Nothing was loaded, so there is nothing to show. */
    public static void showInterstitial() {
    }
}
