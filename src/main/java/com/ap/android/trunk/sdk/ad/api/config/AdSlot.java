package com.ap.android.trunk.sdk.ad.api.config;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

import org.json.JSONObject;

/** One entry of the ad response's slot list: the URL of the ad's image. */
public final class AdSlot {
    public String url;

    public AdSlot(JSONObject jSONObject) {
        try {
            this.url = jSONObject.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            LogUtils.w(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
    }
}
