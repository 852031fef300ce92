package com.ap.android.trunk.sdk.ad;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.utils.AdConfig2;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.MapUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class AdIntegrationManager {
    public static final String adType = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    // Orders handlers by ascending priority value
    private static final Comparator<APADIntegrationHandler> handlerPriorityComparator = new Comparator() {
        @Override
        public final int compare(Object obj, Object obj2) {
            APADIntegrationHandler aPADIntegrationHandler = (APADIntegrationHandler) obj;
            APADIntegrationHandler aPADIntegrationHandler2 = (APADIntegrationHandler) obj2;
            return aPADIntegrationHandler.integration.priority - aPADIntegrationHandler2.integration.priority;
        }
    };
    public List<APADIntegrationHandler> handlers = Collections.synchronizedList(new ArrayList<>());
    public Map<String, Object> configMap;
    private String requestId;
    public AdConfigParams params;

    public AdIntegrationManager(Map<String, Object> map) {
        if (map != null) {
            this.configMap = map;
            this.requestId = UUID.randomUUID().toString();
            Map paramsMap = (Map) this.configMap.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!CoreUtils.isEmpty(paramsMap)) {
                int preloadCount = MapUtils.getInt(paramsMap, StringDecoder.decode(new byte[]{}, new byte[]{}));
                int priority = MapUtils.getInt(paramsMap, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Map settings = (Map) MapUtils.getObject(paramsMap, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Map extraConfig = (Map) MapUtils.getObject(paramsMap, StringDecoder.decode(new byte[]{}, new byte[]{}));
                int waitTime = MapUtils.getInt(paramsMap, StringDecoder.decode(new byte[]{}, new byte[]{}));
                int interval = MapUtils.getInt(paramsMap, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Map options = (Map) MapUtils.getObject(paramsMap, StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.params = new AdConfigParams(preloadCount, settings, extraConfig, waitTime, interval, options, priority);
            }
            buildHandlers();
        }
    }

    public static AdIntegrationManager fromKey(String str) {
        LogUtils.d(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + str);
        AdConfig2.getInstance();
        return fromMap(AdConfig2.findItem(str));
    }

    private void applyConfig(Map<String, Object> map) {
        if (map == null) {
            return;
        }
        this.configMap = map;
        this.requestId = UUID.randomUUID().toString();
        Map paramsMap = (Map) this.configMap.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!CoreUtils.isEmpty(paramsMap)) {
            int preloadCount = MapUtils.getInt(paramsMap, StringDecoder.decode(new byte[]{}, new byte[]{}));
            int priority = MapUtils.getInt(paramsMap, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Map settings = (Map) MapUtils.getObject(paramsMap, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Map extraConfig = (Map) MapUtils.getObject(paramsMap, StringDecoder.decode(new byte[]{}, new byte[]{}));
            int waitTime = MapUtils.getInt(paramsMap, StringDecoder.decode(new byte[]{}, new byte[]{}));
            int interval = MapUtils.getInt(paramsMap, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Map options = (Map) MapUtils.getObject(paramsMap, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.params = new AdConfigParams(preloadCount, settings, extraConfig, waitTime, interval, options, priority);
        }
        buildHandlers();
    }

    private List<APADIntegrationHandler> getLoadingHandlers() {
        ArrayList<APADIntegrationHandler> list = new ArrayList<>();
        for (APADIntegrationHandler aPADIntegrationHandler : this.handlers) {
            if (aPADIntegrationHandler.adBase != null && aPADIntegrationHandler.loadState == APADIntegrationHandler.APIntegrationLoadState.LOADING) {
                list.add(aPADIntegrationHandler);
            }
        }
        return list;
    }

    private AdConfigParams getParams() {
        return this.params;
    }

    private void parseParams() {
        Map paramsMap = (Map) this.configMap.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (CoreUtils.isEmpty(paramsMap)) {
            return;
        }
        int preloadCount = MapUtils.getInt(paramsMap, StringDecoder.decode(new byte[]{}, new byte[]{}));
        int priority = MapUtils.getInt(paramsMap, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Map settings = (Map) MapUtils.getObject(paramsMap, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Map extraConfig = (Map) MapUtils.getObject(paramsMap, StringDecoder.decode(new byte[]{}, new byte[]{}));
        int waitTime = MapUtils.getInt(paramsMap, StringDecoder.decode(new byte[]{}, new byte[]{}));
        int interval = MapUtils.getInt(paramsMap, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Map options = (Map) MapUtils.getObject(paramsMap, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.params = new AdConfigParams(preloadCount, settings, extraConfig, waitTime, interval, options, priority);
    }

    private void buildHandlers() {
        try {
            ArrayList<APADIntegrationHandler> arrayList = new ArrayList<>();
            for (HashMap hashMap : (ArrayList<HashMap>) (ArrayList) this.configMap.get(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                String str = (String) this.configMap.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adType.equals(hashMap.get(StringDecoder.decode(new byte[]{}, new byte[]{})))) {
                    hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), str);
                }
                String str2 = (String) this.configMap.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                arrayList.add(new APADIntegrationHandler(this.requestId, str, str2, hashMap, this.params));
            }
            sortHandlers(arrayList);
            this.handlers = arrayList;
        } catch (Exception e) {
            LogUtils.w(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
    }

    // True once a handler is ready, or when every handler has reached a final state
    public final boolean isLoadFinished() {
        for (APADIntegrationHandler aPADIntegrationHandler : this.handlers) {
            if (aPADIntegrationHandler.adBase == null) {
                return false;
            }
            if (aPADIntegrationHandler.isReady()) {
                return true;
            }
            if (!(aPADIntegrationHandler.loadState == APADIntegrationHandler.APIntegrationLoadState.TIMEOUT || aPADIntegrationHandler.loadState == APADIntegrationHandler.APIntegrationLoadState.SKIPPED || aPADIntegrationHandler.loadState == APADIntegrationHandler.APIntegrationLoadState.FAILED)) {
                return false;
            }
        }
        return true;
    }

    public final int getTimeout() {
        if (this.configMap != null) {
            try {
                return ((Integer) this.configMap.get(StringDecoder.decode(new byte[]{}, new byte[]{}))).intValue();
            } catch (Exception e) {
                return 3000;
            }
        }
        return 3000;
    }

    public final APADIntegrationHandler getReadyHandler() {
        for (APADIntegrationHandler aPADIntegrationHandler : this.handlers) {
            if (aPADIntegrationHandler.adBase != null && aPADIntegrationHandler.isReady()) {
                return aPADIntegrationHandler;
            }
        }
        return null;
    }

    public final void destroy() {
        synchronized (this.handlers) {
            if (!(this.handlers == null || this.handlers.size() <= 0)) {
                for (APADIntegrationHandler aPADIntegrationHandler : this.handlers) {
                    if (!(aPADIntegrationHandler == null || aPADIntegrationHandler.adBase == null)) {
                        try {
                            aPADIntegrationHandler.adBase.destroy();
                        } catch (Throwable e) {
                            LogUtils.i(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                }
            }
        }
    }

    public static AdIntegrationManager fromMap(Map<String, Object> map) {
        if (map == null) {
            return null;
        }
        return new AdIntegrationManager(map);
    }

    private static void sortHandlers(List<APADIntegrationHandler> list) {
        if (list != null) {
            Collections.sort(list, handlerPriorityComparator);
        }
    }

    public final boolean isEnabled() {
        try {
            if (((Integer) this.configMap.get(StringDecoder.decode(new byte[]{}, new byte[]{}))).intValue() == 1) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public final void replaceHandler(APADIntegrationHandler aPADIntegrationHandler, String str) {
        synchronized (this.handlers) {
            if (!(this.handlers == null || aPADIntegrationHandler == null)) {
                this.handlers.remove(aPADIntegrationHandler);
                this.handlers.add(aPADIntegrationHandler.recreate(str));
                sortHandlers(this.handlers);
            }
        }
    }

    public final String getIdentifier() {
        try {
            return (String) this.configMap.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            return "";
        }
    }

    public final void recreateHandlers(String str) {
        HashSet hashSet = new HashSet<>();
        HashSet hashSet2 = new HashSet<>();
        synchronized (this.handlers) {
            if (this.handlers != null) {
                for (APADIntegrationHandler aPADIntegrationHandler : this.handlers) {
                    if (aPADIntegrationHandler.loadState != APADIntegrationHandler.APIntegrationLoadState.SKIPPED) {
                        hashSet.add(aPADIntegrationHandler);
                        hashSet2.add(aPADIntegrationHandler.recreate(str));
                    }
                }
            }
            this.handlers.removeAll(hashSet);
            this.handlers.addAll(hashSet2);
            sortHandlers(this.handlers);
        }
    }

    public static final class AdConfigParams {
        public int preloadCount;
        public int priority;
        public Map<String, Object> settings;
        public Map<String, Object> extraConfig;
        public int waitTime;
        public int interval;
        public Map<String, Object> options;
        public Map<String, Object> limitConfig;
        public int retryCount;
        public Map<String, Object> rateConfig;

        public AdConfigParams(int preloadCount, Map<String, Object> settings, Map<String, Object> extraConfig, int waitTime, int interval, Map<String, Object> options, int priority) {
            this.preloadCount = preloadCount;
            this.priority = priority;
            this.settings = settings;
            this.extraConfig = extraConfig;
            this.waitTime = waitTime;
            this.interval = interval;
            this.options = options;
            if (CoreUtils.isNotEmpty(settings)) {
                this.limitConfig = (Map) settings.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.retryCount = MapUtils.getInt(settings, StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.rateConfig = (Map) settings.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        private static AdConfigParams fromMap(Map<String, Object> map) {
            int preloadCount = MapUtils.getInt(map, StringDecoder.decode(new byte[]{}, new byte[]{}));
            int priority = MapUtils.getInt(map, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Map settings = (Map) MapUtils.getObject(map, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Map extraConfig = (Map) MapUtils.getObject(map, StringDecoder.decode(new byte[]{}, new byte[]{}));
            int waitTime = MapUtils.getInt(map, StringDecoder.decode(new byte[]{}, new byte[]{}));
            int interval = MapUtils.getInt(map, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Map options = (Map) MapUtils.getObject(map, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return new AdConfigParams(preloadCount, settings, extraConfig, waitTime, interval, options, priority);
        }

        private int getExtraCount() {
            int i = MapUtils.getInt(this.extraConfig, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return i == -1 ? 0 : i;
        }

        private int getWaitTime() {
            return this.waitTime == -1 ? 0 : this.waitTime;
        }

        private boolean hasPreload() {
            return getPreloadCount() > 0;
        }

        private Map<String, Object> getOptions() {
            return this.options;
        }

        public final int getPreloadCount() {
            return this.preloadCount == -1 ? 0 : this.preloadCount;
        }

        public final int getPriority() {
            return this.priority == -1 ? 0 : this.priority;
        }

        public final int getInterval() {
            return this.interval == -1 ? 0 : this.interval;
        }

        public final String getName() {
            return MapUtils.getString(this.limitConfig, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        public final int getMaxCount() {
            return MapUtils.getInt(this.limitConfig, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // Never below 100
        public final int getMinInterval() {
            return Math.max(MapUtils.getInt(this.limitConfig, StringDecoder.decode(new byte[]{}, new byte[]{})), 100);
        }

        public final int getRateMode() {
            try {
                return ((Integer) this.rateConfig.get(StringDecoder.decode(new byte[]{}, new byte[]{}))).intValue();
            } catch (Exception e) {
                return 1;
            }
        }

        public final double getRateValue() {
            try {
                Object obj = this.rateConfig.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                return obj instanceof Integer ? (double) ((Integer) obj).intValue() : ((Double) obj).doubleValue();
            } catch (Exception e) {
                return getRateMode() == 2 ? 8.0d : 1.5d;
            }
        }

        public final int getRateLevel() {
            try {
                return ((Integer) this.rateConfig.get(StringDecoder.decode(new byte[]{}, new byte[]{}))).intValue();
            } catch (Exception e) {
                return 1;
            }
        }

        public final boolean isRateEnabled() {
            return getRateMode() != 1;
        }

        public final int getRetryCount() {
            return this.retryCount == -1 ? 1 : this.retryCount;
        }

        public final boolean hasPriority() {
            return getPriority() > 0;
        }

        private int getExtraFlag() {
            return MapUtils.getInt(this.extraConfig, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
