package com.ap.android.trunk.sdk.ad.api;

import com.ap.android.trunk.sdk.core.utils.JsonUtils2;
import com.ap.android.trunk.sdk.core.utils.request.JsonCallback;

import java.util.Map;

public final class APIADLoader$1 implements JsonCallback {
    public final APIADLoader loader;
    public final AdListener2 adListener;

    public APIADLoader$1(APIADLoader apiAdLoader, AdListener2 adListener) {
        this.loader = apiAdLoader;
        this.adListener = adListener;
    }

    @Override
    public final void success(Map<String, Object> data) {
        APIAD ad = APIAD.fromJson(APIADLoader.getContext(loader), JsonUtils2.toJsonObject(data).toString());
        boolean adIsValid = (ad.statusCode == 200) && (ad.adData != null) && (!ad.hasImages() || (ad.hasImages() && ad.getImageUrl() != null));
        if (!adIsValid) {
            ad.sendTrackingEvents(APIADTracking.API_TRACK_EVENT.LOAD_FAIL, null);
            if (adListener != null) {
                adListener.onRequestInvalid();
            }
        } else {
            ad.sendTrackingEvents(APIADTracking.API_TRACK_EVENT.LOAD_SUCCESS, null);
            if (adListener != null) {
                adListener.onAdLoaded(ad);
            }
            ad.listener = adListener;
            ad.appKey = APIADLoader.getAppKey(loader);
        }

    }

    @Override
    public final void fail(int code, String message) {
        if (adListener != null) {
            adListener.onRequestInvalid();
        }
    }

    @Override
    public final void before() {
    }

    @Override
    public final void cancel() {
    }

    @Override
    public final void after() {

    }
}
