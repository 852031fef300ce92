package com.ap.android.trunk.sdk.ad.api.config;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

import org.json.JSONObject;

public final class AdInfo {
    private static final String TAG = StringDecoder.decode(new byte[] {}, new byte[] {});

    private int adType;
    public String landingUrl;
    private String imageUrl;
    private int width;
    private int interval;
    private int delay;
    private String extra;

    public AdInfo(final JSONObject json) {
        try {
            this.adType = json.getInt(StringDecoder.decode(new byte[] {}, new byte[] {}));
            this.landingUrl = json.getString(StringDecoder.decode(new byte[] {}, new byte[] {}));
            this.imageUrl = json.optString(StringDecoder.decode(new byte[] {}, new byte[] {}));
            this.width = json.getInt(StringDecoder.decode(new byte[] {}, new byte[] {}));
            this.interval = json.optInt(StringDecoder.decode(new byte[] {}, new byte[] {}));
            this.delay = json.optInt(StringDecoder.decode(new byte[] {}, new byte[] {}));
            this.extra = json.optString(StringDecoder.decode(new byte[] {}, new byte[] {}));
        } catch (Exception e) {
            LogUtils.w(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}), e);
        }
    }

    private int getAdType() {
        return adType;
    }

    private String getLandingUrl() {
        return landingUrl;
    }

    private int getInterval() {
        return this.interval;
    }

    private int getDelay() {
        return delay;
    }

    private String getImageUrl() {
        return imageUrl;
    }

    private int getWidth() {
        return width;
    }

    private String getExtra() {
        return extra;
    }
}
