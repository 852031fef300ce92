package com.ap.android.trunk.sdk.ad.api.config;

import com.ap.android.trunk.sdk.ad.api.APIBaseAD;

public final class AdEntry {
    public APIBaseAD ad;
    public String name;

    public AdEntry(String str, APIBaseAD aPIBaseAD) {
        this.name = str;
        this.ad = aPIBaseAD;
    }

    private String getName() {
        return this.name;
    }

    private APIBaseAD getAd() {
        return this.ad;
    }
}
