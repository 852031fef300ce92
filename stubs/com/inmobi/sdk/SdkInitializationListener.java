// Stand-in for the InMobi SDK (com.inmobi), which no registry here serves. Only the members the app
// calls. There are no ads: init completes with an error and every interstitial load reports NO_FILL.
package com.inmobi.sdk;

public interface SdkInitializationListener {
    /** error is null on success. */
    default void onInitializationComplete(Error error) {
    }
}
