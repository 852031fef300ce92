// Stand-in for the InMobi mediation adapter of Google Mobile Ads (com.google.ads.mediation.inmobi),
// which no registry here serves. Only the member the app calls: it keeps the consent object that
// the adapter would hand to the InMobi SDK on its next init.
package com.google.ads.mediation.inmobi;

import org.json.JSONObject;

public final class InMobiConsent {
    private static JSONObject consentObject = new JSONObject();

    private InMobiConsent() {
    }

    public static void updateGDPRConsent(JSONObject consent) {
        consentObject = consent;
    }
}
