/*
 * Holds one ad network's part in one request of an ad slot. IntegrationConfig reads the settings
 * out of the config map once, and the constructor copies the main ones into final fields so
 * callers can read them directly. config, integration and integrationConfig are the same object.
 * APBaseAD binds a network wrapper to adBase and moves loadState along, and isReady needs both.
 * Every sendEvent overload ends in the first one, which tags the event with the request, slot and
 * ad key, stamps lastEventTime and reports it.
 */
package com.ap.android.trunk.sdk.ad;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.api.APIBaseAD;
import com.ap.android.trunk.sdk.ad.api.ViewLayoutInfo;
import com.ap.android.trunk.sdk.ad.base.WrapADBase;
import com.ap.android.trunk.sdk.core.analytics.EventType;
import com.ap.android.trunk.sdk.core.analytics.SDKEventReporter;
import com.ap.android.trunk.sdk.core.utils.MapUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * One ad network's entry of an ad slot's integration list: its config, the wrapped network ad,
 * its load state and the times of its events.
 */
public final class APADIntegrationHandler {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * In APBaseAD a handler goes from CONSTRUCT to SKIPPED when no wrapper exists for its
     * platform, or to LOADING and then LOADED. Only LOADED, together with a wrapper, makes isReady
     * true.
     */
    public enum APIntegrationLoadState {
        CONSTRUCT, CONSTRUCT_FAILED, REQUESTING, LOADING, FILLED, LOADED, FAILED, TIMEOUT, SKIPPED, DESTROYED
    }

    /** The integration's settings, read from its config map. */
    public static final class IntegrationConfig {
        public final Map<String, Object> map;
        public int priority;
        public String adKey;
        public String placementId;
        public String appId;
        public String appKey;
        public String style;
        public int width;
        public int height;
        public boolean preloadEnabled;
        public String releaseId;
        public String adn;
        public String dsp;
        /** The ad network's name, and the name of the wrapper class variant to use for it. */
        public String platform;
        public String name;

        /**
         * Each field is read once, here, so later changes to the map do not reach it. toString,
         * however, prints the map as it is now.
         */
        public IntegrationConfig(Map<String, Object> map) {
            this.map = map;
            this.priority = MapUtils.getInt(map, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.adKey = MapUtils.getString(map, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.placementId = MapUtils.getString(map, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.appId = MapUtils.getString(map, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.appKey = MapUtils.getString(map, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.style = MapUtils.getString(map, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.width = MapUtils.getInt(map, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.height = MapUtils.getInt(map, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Preload is on only when the stored int is exactly 1. Any other value, such as 0 or
            // 2, leaves it off.
            this.preloadEnabled = MapUtils.getInt(map, StringDecoder.decode(new byte[]{}, new byte[]{})) == 1;
            this.releaseId = MapUtils.getString(map, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.adn = MapUtils.getString(map, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.dsp = MapUtils.getString(map, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.platform = MapUtils.getString(map, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.name = MapUtils.getString(map, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        public String getAdId() {
            return adKey;
        }

        /** The ad network's name, for the logs. */
        public String getName() {
            return platform;
        }

        @Override
        public String toString() {
            // Prints the whole config map rather than one field, so logs show every setting the
            // integration came with.
            return String.valueOf(map);
        }
    }

    public final String requestId;
    public final String slotId;
    public final String adType;
    public final Map<String, Object> configMap;
    public final IntegrationConfig config;
    /** The same config: the name some callers use. */
    public final IntegrationConfig integration;
    public final IntegrationConfig integrationConfig;
    public final AdIntegrationManager.AdConfigParams configParams;
    public final String appId;
    public final String appKey;
    public final String placementId;
    public final String adId;
    public final String platform;

    public WrapADBase adBase;
    /**
     * Volatile, so a state written on one thread is seen by isReady and other reads on any thread.
     */
    public volatile APIntegrationLoadState loadState = APIntegrationLoadState.CONSTRUCT;
    public boolean loadReportDisabled;
    /**
     * These event times are in milliseconds from System.currentTimeMillis and stay 0 until set.
     * elapsedSince turns 0 into an elapsed time of 0. APBaseAD.loadIntegration sets requestTime
     * when it binds a wrapper.
     */
    public long requestTime;
    public long lastEventTime;
    public long displayTime;
    public long exposureTime;
    public long clickTime;
    public long downloadStartTime;

    public APADIntegrationHandler(String requestId, String slotId, String adType, Map<String, Object> configMap,
                                  AdIntegrationManager.AdConfigParams configParams) {
        this.requestId = requestId;
        this.slotId = slotId;
        this.adType = adType;
        this.configMap = configMap;
        // The config is built once per handler and shared through the three config fields. The
        // fields below are copied from it at construction.
        this.config = new IntegrationConfig(configMap);
        this.integration = config;
        this.integrationConfig = config;
        this.configParams = configParams;
        this.appId = config.appId;
        this.appKey = config.appKey;
        this.placementId = config.placementId;
        this.adId = config.adKey;
        this.platform = config.platform;
    }

    /** Milliseconds since the given time, or 0 when that time was never set. */
    public static long elapsedSince(long time) {
        // A time of 0 or less means never set and gives 0. A time set 1500 ms ago gives 1500.
        return time <= 0 ? 0 : System.currentTimeMillis() - time;
    }

    public boolean isReady() {
        // A wrapper alone is not enough: the wrapped ad must also have reached LOADED.
        return adBase != null && loadState == APIntegrationLoadState.LOADED;
    }

    /** A fresh handler for the same integration under a new request id. */
    public APADIntegrationHandler recreate(String newRequestId) {
        // The new handler reuses the same configMap and configParams objects but starts over at
        // CONSTRUCT, with no wrapper and all times at 0.
        return new APADIntegrationHandler(newRequestId, slotId, adType, configMap, configParams);
    }

    public void sendEvent(EventType type, Map<String, Object> data) {
        // The data goes into a fresh map so the caller's map is never changed. A null data map
        // gives an event with only the three ids below.
        Map<String, Object> event = new HashMap<>();
        if (data != null) {
            event.putAll(data);
        }
        // These puts come after putAll, so the request id, slot id and ad key replace any values
        // the caller gave under the same keys.
        event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), requestId);
        event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), slotId);
        event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.adKey);
        // Every event through any overload stamps lastEventTime just before it is reported.
        lastEventTime = System.currentTimeMillis();
        SDKEventReporter.reportSdkErrEvent(type, event);
    }

    /** An event on the ad's view: where it lay, and the time since the last such event. */
    public void sendEvent(ViewLayoutInfo info, long elapsed, EventType type) {
        Map<String, Object> data = new HashMap<>();
        // The elapsed time is always sent. The view's width and height are added only when layout
        // info is given.
        data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), elapsed);
        if (info != null) {
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.width);
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.height);
        }
        sendEvent(type, data);
    }

    /**
     * Same as the layout overload, but the elapsed time goes with the API ad's id, which is added
     * only when an ad is given.
     */
    public void sendEvent(APIBaseAD ad, long elapsed, EventType type) {
        Map<String, Object> data = new HashMap<>();
        data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), elapsed);
        if (ad != null) {
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ad.getAdId());
        }
        sendEvent(type, data);
    }
}
