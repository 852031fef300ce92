package com.ap.android.trunk.sdk.tick.offer;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.utils.JSONUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONObject;

public class OfferConfig implements Serializable {

    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public int showCount;
    public int clickCount;
    public int closeCount;
    public int frequency;
    public int timeoutSeconds;
    public String title;
    public String subtitle;
    public String iconUrl;
    public String deeplink;
    public Map<String, Object> extras;
    public int cacheSeconds;
    public boolean enabled;

    public OfferConfig(JSONObject jo) {
        try {
            if (jo != null) {
                this.showCount = jo.optInt(StringDecoder.decode(new byte[]{65, 15, 86, 13, 106, 9, 83, 0, 80, 20, 106, 5, 89, 15, 86, 13, 106, 2, 80, 10, 84, 31, 106, 4, 84, 21, 80}, new byte[]{}), 3);
                this.clickCount = jo.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
                this.closeCount = jo.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 3);
                this.frequency = jo.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
                this.timeoutSeconds = jo.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 10);
                this.title = jo.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.subtitle = jo.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.iconUrl = jo.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.deeplink = jo.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.extras = JSONUtils.toMap(new JSONObject(jo.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "{}")));
                this.iconUrl = jo.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.cacheSeconds = jo.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 600);
                this.enabled = jo.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0) == 1;
            }
        } catch (Exception e) {
            LogUtils.w(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
    }

    private int getShowCount() {
        return showCount;
    }

    private int getClickCount() {
        return clickCount;
    }

    private int getCloseCount() {
        return closeCount;
    }

    private int getFrequency() {
        return frequency;
    }

    private int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    private String getTitle() {
        return title;
    }

    private String getSubtitle() {
        return subtitle;
    }

    private String getIconUrl() {
        return iconUrl;
    }

    private String getDeeplink() {
        return deeplink;
    }

    private Map<String, Object> getExtras() {
        return extras;
    }

    private int getCacheSeconds() {
        return cacheSeconds;
    }

    private boolean isEnabled() {
        return enabled;
    }
}
