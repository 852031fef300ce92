package com.ap.android.trunk.sdk.ad.api.config;

import com.ap.android.trunk.sdk.ad.api.APIADTracking;

public final class AdData {
    public AdMaterial material;
    public String adId;
    public AdResponse response;
    public ClickUrls clickUrls;
    public APIADTracking tracking;

    private AdMaterial getMaterial() {
        return this.material;
    }

    private void setMaterial(AdMaterial adMaterial) {
        this.material = adMaterial;
    }

    private String getAdId() {
        return this.adId;
    }

    private void setAdId(String str) {
        this.adId = str;
    }

    private AdResponse getResponse() {
        return this.response;
    }

    private void setResponse(AdResponse adResponse) {
        this.response = adResponse;
    }

    private ClickUrls getClickUrls() {
        return this.clickUrls;
    }

    private void setClickUrls(ClickUrls clickUrls2) {
        this.clickUrls = clickUrls2;
    }

    private APIADTracking getTracking() {
        return this.tracking;
    }

    private void setTracking(APIADTracking aPIADTracking) {
        this.tracking = aPIADTracking;
    }
}
