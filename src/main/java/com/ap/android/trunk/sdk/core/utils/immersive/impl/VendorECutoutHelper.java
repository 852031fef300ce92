package com.ap.android.trunk.sdk.core.utils.immersive.impl;

import android.app.Activity;
import android.view.Window;

import com.ap.android.trunk.sdk.core.utils.immersive.cutout.BaseCutoutHelper;
import com.ap.android.trunk.sdk.core.utils.immersive.cutout.ImmersiveCallback;
import com.ap.android.trunk.sdk.core.utils.immersive.system.WindowUtils;

import java.lang.reflect.Method;

/**
 * Cutout handling before Android P for the ROM that RomUtils.hasSystemPropertyKeyTwo() detects:
 * the ROM reports its notch through its feature class (android.util.FtFeature, flag 0x20); the
 * cut-out area is as tall as the status bar.
 */
public class VendorECutoutHelper extends BaseCutoutHelper {

    private static final int NOTCH_FEATURE = 0x20;

    @Override
    public final boolean hasCutout(Window window) {
        try {
            Class<?> featureClass = Class.forName("android.util.FtFeature");
            Method method = featureClass.getMethod("isFeatureSupport", int.class);
            return (Boolean) method.invoke(featureClass, NOTCH_FEATURE);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final int getCutoutHeight(Window window) {
        if (window == null || !hasCutout(window)) { return 0; }
        return WindowUtils.getStatusBarHeight(window.getContext());
    }

    @Override
    public final void applyOnStartWithCallback(Activity activity, ImmersiveCallback callback) {
        super.applyOnStartWithCallback(activity, callback);
        if (hasCutout(activity.getWindow())) {
            WindowUtils.applyFullScreenFlags(activity.getWindow());
        }
    }
}
