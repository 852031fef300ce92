package com.ap.android.trunk.sdk.core.model;

public abstract class DefaultReportInfo extends ReportInfo {
    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public final String getValue() {
        return "";
    }

    @Override
    public final String getExtra() {
        return "";
    }
}
