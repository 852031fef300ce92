package com.ap.android.trunk.sdk.core.utils.oaid;

/** Hears the device's OAID, or why there is none. */
public interface OaidCallback {
    void onSuccess(String oaid);

    void onFailure(Exception e);

    /** The device has no OAID service. */
    void onUnavailable();
}
