package com.ap.android.trunk.sdk.ad.api.config;

import org.json.JSONObject;

import com.ap.android.trunk.sdk.StringDecoder;

public final class AdExtra {
    public int type;
    public String value;

    private int getType() {
        return this.type;
    }

    private String getValue() {
        return this.value;
    }

    public AdExtra(JSONObject jSONObject) {
        try {
            this.type = jSONObject.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.value = jSONObject.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
        }
    }
}
