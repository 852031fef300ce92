// Stand-in for the UT (Unity Ads based) SDK under com.apd.sdk.tick.ut.show, which no registry here
// serves. Only the members the app calls. There are no ads: init fails, every load fails, a show fails.
package com.apd.sdk.tick.ut.show.services.core.log;

public final class DeviceLog {
    private static int logLevel;

    private DeviceLog() {
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }
}
