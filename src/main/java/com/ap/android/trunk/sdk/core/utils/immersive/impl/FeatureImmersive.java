package com.ap.android.trunk.sdk.core.utils.immersive.impl;

import android.app.Activity;
import android.view.Window;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.utils.immersive.cutout.BaseCutoutHelper;
import com.ap.android.trunk.sdk.core.utils.immersive.cutout.ImmersiveCallback;
import com.ap.android.trunk.sdk.core.utils.immersive.system.WindowUtils;

public class FeatureImmersive extends BaseCutoutHelper {

    private static final String emptyValue = "";

    @Override
    public final boolean hasCutout(Window window) {
        if (window == null) { return false; }
        return window.getContext().getPackageManager().hasSystemFeature(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public final int getCutoutHeight(Window window) {
        if (!hasCutout(window)) { return 0; }
        return WindowUtils.getStatusBarHeight(window.getContext());
    }

    @Override
    public final void applyOnStartWithCallback(Activity activity,ImmersiveCallback callback) {
        super.applyOnStartWithCallback(activity,callback);
        if (hasCutout(activity.getWindow())) {
            WindowUtils.applyFullScreenFlags(activity.getWindow());
        }
    }

    @Override
    public final void applyFullScreenWithCallback(final Activity activity,final ImmersiveCallback callback) {
        super.applyFullScreenWithCallback(activity,callback);
    }

    @Override
    public final void applyAdaptiveWithCallback(Activity activity,ImmersiveCallback callback) {
        applyOnStartWithCallback(activity,callback);
    }

    @Override
    public final void applyLayoutWithCallback(Activity activity,ImmersiveCallback callback) {
    super.applyLayoutWithCallback(activity,callback);
    }
}
