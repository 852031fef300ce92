package com.ap.android.trunk.sdk.ad.utils.preload;

import android.text.TextUtils;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.APADIntegrationHandler;
import com.ap.android.trunk.sdk.ad.APAdType;
import com.ap.android.trunk.sdk.ad.constants.AdConstants;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.AppLifecycleTracker;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.MapUtils;
import com.ap.android.trunk.sdk.core.utils.SecurePrefs;
import com.ap.android.trunk.sdk.core.utils.request.JsonCallback;
import com.ap.android.trunk.sdk.core.utils.config.APConfigManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class PreloadCache {

    private static final String TAG;
    private static final List<String> interstitialIds;
    private static final List<String> interstitialFallbackIds;
    private static final List<String> rewardVideoIds;
    private static final List<String> rewardVideoFallbackIds;
    private static final List<String> bannerIds;
    private static final List<String> bannerFallbackIds;
    private static final List<String> nativeIds;
    private static final Map<String, Map<String, Boolean>> preloadStates;

    static {
        TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
        interstitialIds = Arrays.asList(AdConstants.MAIN_AD_ID, AdConstants.SHARED_AD_ID);
        interstitialFallbackIds = Arrays.asList(AdConstants.ALT_AD_ID, AdConstants.FALLBACK_AD_ID, AdConstants.SHARED_AD_ID);
        rewardVideoIds = Arrays.asList(AdConstants.MAIN_AD_ID);
        rewardVideoFallbackIds = Arrays.asList(AdConstants.MAIN_AD_ID);
        bannerIds = Arrays.asList(AdConstants.MAIN_AD_ID);
        bannerFallbackIds = Arrays.asList(AdConstants.ALT_AD_ID);
        nativeIds = Arrays.asList(AdConstants.MAIN_AD_ID, AdConstants.ALT_AD_ID, AdConstants.EXTRA_AD_ID);
        preloadStates = new HashMap<>();
    }

    public static void removeState(String adId) {
        try {
            Map<String, Map<String, Boolean>> states = preloadStates;
            boolean has = states.containsKey(adId);
            LogUtils.d(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adId
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + has);
            if (has) {
                states.remove(adId);
            }
        } catch (Exception e) {
        }
    }

    public static boolean isPreloaded(String placementId, String adId) {
        try {
            Map<String, Boolean> tpIdStateMap = preloadStates.get(placementId);
            if (tpIdStateMap == null) {
                return false;
            }
            LogUtils.d(TAG, StringDecoder.decode(new byte[]{}, new byte[]{})
                    + Boolean.TRUE.equals(tpIdStateMap.get(adId))
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + isWithinTimeWindow());
            return Boolean.TRUE.equals(tpIdStateMap.get(adId)) && !isWithinTimeWindow();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean hasState(String placementId, String adId) {
        if (TextUtils.isEmpty(adId) || TextUtils.isEmpty(placementId)) {
            return false;
        }
        try {
            return preloadStates.get(placementId).containsKey(adId);
        } catch (Exception e) {
            return false;
        }
    }

    public static void markLoaded(String placementId, String adId) {
        try {
            Map<String, Boolean> tpIdStateMap = preloadStates.get(placementId);
            if (tpIdStateMap != null && tpIdStateMap.containsKey(adId)) {
                tpIdStateMap.put(adId, true);
            }
        } catch (Exception e) {
        }
    }

    public static void markPending(String placementId, String adId) {
        try {
            Map<String, Map<String, Boolean>> states = preloadStates;
            Map<String, Boolean> tpIdStateMap = states.get(placementId);
            if (tpIdStateMap == null) {
                tpIdStateMap = new HashMap<>();
            }
            tpIdStateMap.put(adId, false);
            states.put(placementId, tpIdStateMap);
        } catch (Exception ignore) {
        }
    }

    public static void recordPreloadTime() {
        SecurePrefs.getInstance(APCore.getContext()).putLong2(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
    }

    // True while fewer than the configured hours (24 by default) have passed since the last recorded preload.
    private static boolean isWithinTimeWindow() {
        int window = 24;
        try {
            window = APConfigManager.getInstance().getConfig().getJson().getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})).getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception ignore) {
        }
        if (window == 0) {
            return false;
        }
        long lastPreloadTime = SecurePrefs.getInstance(APCore.getContext()).getLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
        if (lastPreloadTime == 0) {
            return false;
        }
        return (System.currentTimeMillis() - lastPreloadTime) < 60 * 60 * 1000 * (long) window;
    }

    public static Map getPreloadStates() {
        return preloadStates;
    }

    public static boolean canPreload(APADIntegrationHandler handler, APAdType type) {
        if (handler == null) {
            return false;
        }
        APADIntegrationHandler.IntegrationConfig config = handler.integrationConfig;
        if (config == null || !config.preloadEnabled) {
            return false;
        }
        String appId = config.appId;
        String releaseId = config.releaseId;
        String placementId = handler.placementId;
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(releaseId) || TextUtils.isEmpty(placementId)) {
            return false;
        }
        List<String> typeIds = null;
        List<String> typeFallbackIds = null;
        switch (type) {
            case NATIVE:
                typeIds = nativeIds;
                break;
            case INTERSTITIAL:
                typeIds = interstitialIds;
                typeFallbackIds = interstitialFallbackIds;
                break;
            case BANNER:
                typeIds = bannerIds;
                typeFallbackIds = bannerFallbackIds;
                break;
            case REWARD_VIDEO:
                typeIds = rewardVideoIds;
                typeFallbackIds = rewardVideoFallbackIds;
                break;
            default:
                break;
        }
        if (typeIds == null || typeIds.size() == 0) {
            return false;
        }
        String adId = config.getAdId();
        String adn = config.adn;
        boolean preloadable;
        // A matching network uses the type's fallback list when one exists.
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adn) && typeFallbackIds != null) {
            preloadable = typeFallbackIds.contains(adId);
        } else {
            preloadable = typeIds.contains(adId);
        }
        if (!preloadable) {
            return false;
        }
        return !isWithinTimeWindow();
    }

    public static void clearOnAppKill() {
        AppLifecycleTracker.registerAppKillMonitor(new AppLifecycleTracker.AppKillMonitor() {
            @Override
            public final void onAppKilled() {
                LogUtils.d(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                getPreloadStates().clear();
            }
        });
    }

    public static void preloadAd(APADIntegrationHandler handler, final String tpId) {
        APADIntegrationHandler.IntegrationConfig config = handler.integrationConfig;
        final String appId = config.appId;
        final String releaseId = config.releaseId;
        final String placementId = handler.placementId;
        LogUtils.d(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), placementId, appId, releaseId);

        CoreUtils.postEncrypted(StringDecoder.decode(new byte[]{}, new byte[]{}),
                CoreUtils.buildMap(new String[]{}, new Object[]{placementId, appId, releaseId}),
                new JsonCallback() {
                    @Override
                    public final void fail(int errCode, String errMsg) {
                        LogUtils.e(StringDecoder.decode(new byte[]{}, new byte[]{}), String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), errCode, errMsg));
                    }

                    @Override
                    public final void before() {
                    }

                    @Override
                    public final void cancel() {
                    }

                    @Override
                    public final void success(Map<String, Object> jsonMap) {
                        try {
                            int errorCode = MapUtils.getInt(jsonMap, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (errorCode != 200) {
                                LogUtils.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + errorCode);
                                return;
                            }
                            requestPreload(placementId, appId, releaseId, tpId);
                        } catch (Exception e) {
                            LogUtils.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), e);
                        }
                    }

                    @Override
                    public final void after() {
                    }
                });
    }

    private static void sendPreloadRequest(String placementId, String appId, String releaseId, String tpId) {
        CoreUtils.postEncrypted(StringDecoder.decode(new byte[]{}, new byte[]{}),
                CoreUtils.buildMap(new String[]{}, new Object[]{placementId, appId, releaseId, new JSONObject()}),
                new PreloadCallback(releaseId, tpId));
    }

    public static void requestPreload(String placementId, String appId, String releaseId, String tpId) {
        CoreUtils.postEncrypted(StringDecoder.decode(new byte[]{}, new byte[]{}),
                CoreUtils.buildMap(new String[]{}, new Object[]{placementId, appId, releaseId, new JSONObject()}),
                new PreloadCallback(releaseId, tpId));
    }
}
