// Stand-in for PubMatic OpenWrap (com.pubmatic.sdk), which no registry here serves. Only the members the
// app calls. There are no ads: every load reports NO_ADS_AVAILABLE to its listener and nothing is ever
// ready to show.
package com.pubmatic.sdk.common;

/** The error of this stand-in (not a PubMatic class). */
public final class POBNoAds {
    private POBNoAds() {
    }

    public static POBError error() {
        return POBError.noAds();
    }
}
