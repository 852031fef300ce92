package com.ap.android.trunk.sdk.ad.api.config;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.AdTracker.AdParams;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.DeviceInfoUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

import org.json.JSONObject;

public final class ClickUrls {
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private String deepLink;
    private String downloadUrl;
    private String openUrl;
    public int type;

    private int getType() {
        return this.type;
    }

    public final String getOpenUrl(AdParams adParams) {
        return CoreUtils.isNotEmpty(this.openUrl) ? replaceMacros(this.openUrl, adParams) : this.openUrl;
    }

    public final String getDeepLink(AdParams adParams) {
        return CoreUtils.isNotEmpty(this.deepLink) ? replaceMacros(this.deepLink, adParams) : this.deepLink;
    }

    public final String getDownloadUrl(AdParams adParams) {
        return CoreUtils.isNotEmpty(this.downloadUrl) ? replaceMacros(this.downloadUrl, adParams) : this.downloadUrl;
    }

    private boolean isDownloadType() {
        return this.type == 3;
    }

    public ClickUrls(JSONObject jSONObject) {
        try {
            this.type = jSONObject.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.openUrl = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.deepLink = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (this.type == 3) {
                this.downloadUrl = "";
            } else {
                this.downloadUrl = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } catch (Exception e) {
            LogUtils.w(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
    }

    // Substitutes the URL's placeholders with the ad parameters, the current time and a device value.
    private static String replaceMacros(String str, AdParams adParams) {
        String str2;
        if (adParams != null) {
            str2 = str.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(adParams.downX)).replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(adParams.width)).replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(adParams.height)).replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(adParams.downY));
        } else {
            str2 = str;
        }
        return str2.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + System.currentTimeMillis()).replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfoUtils.getLocalIpAddress());
    }
}
