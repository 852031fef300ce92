// Stand-in for PubMatic OpenWrap (com.pubmatic.sdk), which no registry here serves. Only the members the
// app calls. There are no ads: every load reports NO_ADS_AVAILABLE to its listener and nothing is ever
// ready to show.
package com.pubmatic.sdk.common;

import com.pubmatic.sdk.common.models.POBApplicationInfo;

public final class OpenWrapSDK {
    public enum LogLevel { All, Verbose, Debug, Info, Warn, Error, Off }

    private static LogLevel logLevel = LogLevel.Warn;
    private static POBApplicationInfo applicationInfo;

    private OpenWrapSDK() {
    }

    public static void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    public static void setApplicationInfo(POBApplicationInfo info) {
        applicationInfo = info;
    }

    public static POBApplicationInfo getApplicationInfo() {
        return applicationInfo;
    }

    /** Version of this stand-in. */
    public static String getVersion() {
        return "0.0.0";
    }
}
