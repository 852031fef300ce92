package com.ap.android.trunk.sdk.core.model;

import com.ap.android.trunk.sdk.StringDecoder;

public abstract class ReportInfo {
    public abstract String getLabel();

    public abstract int getCount();

    public abstract String getType();

    public abstract String getValue();

    public abstract String getExtra();

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getCount());
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getType());
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getValue());
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getExtra());
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return sb.toString();
    }
}
