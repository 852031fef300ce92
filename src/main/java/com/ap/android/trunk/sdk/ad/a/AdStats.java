package com.ap.android.trunk.sdk.ad.a;

public final class AdStats {
    public int impressions;
    public double ratio;
    public int timeout;


    private int getImpressions() {
        return impressions;
    }

    private double getRatio() {
        return ratio;
    }

    private int getTimeout() {
        return timeout;
    }

    private void setImpressions(int impressions) {
        this.impressions = impressions;
    }

    private void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    private void setRatio(double ratio) {
        this.ratio = ratio;
    }
}
