package com.ap.android.trunk.sdk.core.utils.immersive.cutout;

public interface ImmersiveCallback {
    void onReady();
}
