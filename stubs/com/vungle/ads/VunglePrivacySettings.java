// Stand-in for the Vungle (Liftoff) ads SDK (com.vungle.ads), which no registry here serves. Only the
// members the app calls. There are no ads: init reports an error and no ad object is ever created.
package com.vungle.ads;

public final class VunglePrivacySettings {
    private static Boolean gdprOptIn;
    private static String gdprMessageVersion;

    private VunglePrivacySettings() {
    }

    /** "opted_in", "opted_out", or "unknown" before anything was set. */
    public static String getGDPRStatus() {
        if (gdprOptIn == null) {
            return "unknown";
        }
        return gdprOptIn ? "opted_in" : "opted_out";
    }

    public static String getGDPRMessageVersion() {
        return gdprMessageVersion;
    }

    public static void setGDPRStatus(boolean optIn, String messageVersion) {
        gdprOptIn = optIn;
        gdprMessageVersion = messageVersion;
    }
}
