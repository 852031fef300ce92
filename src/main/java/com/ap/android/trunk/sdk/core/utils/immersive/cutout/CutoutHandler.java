package com.ap.android.trunk.sdk.core.utils.immersive.cutout;

import android.app.Activity;
import android.view.Window;

public interface CutoutHandler {
    int getStatusBarHeight(Window window);

    void clearImmersive(Activity activity);

    void applyOnStart(Activity activity);

    boolean hasCutout(Window window);

    int getCutoutHeight(Window window);

    void applyFullScreenWithCallback(Activity activity, final ImmersiveCallback callback);

    void applyAdaptiveWithCallback(Activity activity, final ImmersiveCallback callback);

    void applyLayoutWithCallback(Activity activity, final ImmersiveCallback callback);

    void applyOnStartWithCallback(Activity activity, final ImmersiveCallback callback);
}
