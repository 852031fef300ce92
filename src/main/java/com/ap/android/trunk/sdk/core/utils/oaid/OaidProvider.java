package com.ap.android.trunk.sdk.core.utils.oaid;

/** Reads the device's OAID from one vendor's service. */
public interface OaidProvider {
    boolean isSupported();

    void fetch(OaidCallback callback);
}
