package com.ap.android.trunk.sdk.ad.api.config;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

import org.json.JSONObject;

public final class AdAction {
    public int type;
    public String url;

    private int getType() {
        return this.type;
    }

    private String getUrl() {
        return this.url;
    }

    public AdAction(JSONObject jSONObject) {
        try {
            this.type = jSONObject.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.url = jSONObject.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            LogUtils.w(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
    }
}
