package com.ap.android.trunk.sdk.ad.api.config;

import org.json.JSONObject;

/** One entry of the ad response's slot list, kept as the response gives it. */
public final class AdSlot {
    public final JSONObject json;

    public AdSlot(JSONObject jSONObject) {
        this.json = jSONObject;
    }
}
