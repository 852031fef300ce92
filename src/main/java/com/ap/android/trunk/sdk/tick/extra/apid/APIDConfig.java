package com.ap.android.trunk.sdk.tick.extra.apid;

import java.io.Serializable;
import java.util.Map;

public class APIDConfig implements Serializable {
    public String url;
    public String placeId;
    public String appId;
    public int intervalSeconds;
    public int retrySeconds;
    public String extra;
    public Map<String, Object> params;

    public APIDConfig(String appId, int intervalSeconds, int retrySeconds, String placeId, String extra, Map<String, Object> params, String url) {
        this.appId = appId;
        this.intervalSeconds = intervalSeconds;
        this.retrySeconds = retrySeconds;
        this.placeId = placeId;
        this.extra = extra;
        this.params = params;
        this.url = url;
    }

    private String getUrl() {
        return url;
    }

    private String getPlaceId() {
        return placeId;
    }

    private String getAppId() {
        return appId;
    }

    private int getIntervalSeconds() {
        return intervalSeconds;
    }

    private int getRetrySeconds() {
        return retrySeconds;
    }

    private String getExtra() {
        return extra;
    }

    private Map<String, Object> getParams() {
        return params;
    }
}
