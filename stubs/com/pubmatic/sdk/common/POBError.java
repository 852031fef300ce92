// Stand-in for PubMatic OpenWrap (com.pubmatic.sdk), which no registry here serves. Only the members the
// app calls. There are no ads: every load reports NO_ADS_AVAILABLE to its listener and nothing is ever
// ready to show.
package com.pubmatic.sdk.common;

public class POBError {
    public static final int NO_ADS_AVAILABLE = 1002;

    private final int errorCode;
    private final String errorMessage;

    public POBError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    static POBError noAds() {
        return new POBError(NO_ADS_AVAILABLE, "no ad: PubMatic OpenWrap is not available in this build");
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
