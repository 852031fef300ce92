package com.ap.android.trunk.sdk.ad.api.config;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

import org.json.JSONObject;

public final class AdMaterial {
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public String buttonText;
    public String content;
    public long expireTime;
    public String logo;
    public String packageName;
    public String subtitle;
    public String title;
    public String url;

    private String getTitle() {
        return this.title;
    }

    private String getSubtitle() {
        return this.subtitle;
    }

    private String getContent() {
        return this.content;
    }

    private String getLogo() {
        return this.logo;
    }

    private String getButtonText() {
        return this.buttonText;
    }

    private String getUrl() {
        return this.url;
    }

    private long getExpireTime() {
        return this.expireTime;
    }

    private String getPackageName() {
        return this.packageName;
    }

    public AdMaterial(JSONObject jSONObject) {
        try {
            this.title = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.subtitle = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.content = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.expireTime = jSONObject.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.logo = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.buttonText = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.url = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.packageName = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            LogUtils.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
    }
}
