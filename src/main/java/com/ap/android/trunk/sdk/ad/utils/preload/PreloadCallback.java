package com.ap.android.trunk.sdk.ad.utils.preload;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.request.JsonCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class PreloadCallback implements JsonCallback {

    public final String releaseId;
    public final String stateKey;

    public PreloadCallback(String releaseId, String stateKey) {
        this.releaseId = releaseId;
        this.stateKey = stateKey;
    }

    @Override
    public final void before() {
    }

    @Override
    public final void fail(int errCode, String errMsg) {
        LogUtils.e(StringDecoder.decode(new byte[]{}, new byte[]{}),
                String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), errCode, errMsg));
    }

    @Override
    public final void cancel() {
    }

    @Override
    public final void success(Map<String, Object> jsonMap) {
        try {
            Map<String, Object> data = (Map<String, Object>) jsonMap.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!((String) data.get(StringDecoder.decode(new byte[]{}, new byte[]{}))).equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                return;
            }
            for (Map<String, Object> item : (List<Map<String, Object>>) data.get(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                if (item.containsKey(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        && (int) item.get(StringDecoder.decode(new byte[]{}, new byte[]{})) == 1) {
                    LogUtils.d(StringDecoder.decode(new byte[]{-117, -69, -66, -79, -68, -71, -66, -73, -72, -107, -85, -74, -85, -65, -81, -86}, new byte[]{}),
                            StringDecoder.decode(new byte[]{-83, -18, -82, -13, -3, -24, -88, -8, -66, -2, -82, -24, -15, -69, -83, -9, -68, -8, -72, -10, -72, -11, -87, -46, -71, -69, -25, -69}, new byte[]{}) + releaseId);
                    Map<String, Map<String, Boolean>> states = PreloadCache.getPreloadStates();
                    Map<String, Boolean> tpIdStateMap = states.get(stateKey);
                    if (tpIdStateMap == null) {
                        tpIdStateMap = new HashMap<>();
                    }
                    tpIdStateMap.put(releaseId, false);
                    states.put(stateKey, tpIdStateMap);
                    return;
                }
            }
        } catch (Exception e) {
            LogUtils.e(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
    }

    @Override
    public final void after() {
    }
}
