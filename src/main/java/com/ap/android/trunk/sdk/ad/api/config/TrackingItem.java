package com.ap.android.trunk.sdk.ad.api.config;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

import org.json.JSONObject;

public final class TrackingItem {
    private int interval;
    private int maxCount;
    private String params;
    public int type;
    public String url;

    private int getType() {
        return this.type;
    }

    private String getUrl() {
        return this.url;
    }

    private int getInterval() {
        return this.interval;
    }

    private int getMaxCount() {
        return this.maxCount;
    }

    private String getParams() {
        return this.params;
    }

    public TrackingItem(JSONObject jSONObject) {
        try {
            LogUtils.d(StringDecoder.decode(new byte[]{58, 33, 18, 43, 22, 14, 22, 45, 29}, new byte[]{}), jSONObject.toString());
            this.type = jSONObject.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.url = jSONObject.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.interval = jSONObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.maxCount = jSONObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.params = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            LogUtils.w(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
    }
}
