package com.ap.android.trunk.sdk.core.utils.immersive.impl;

import android.app.Activity;
import android.view.DisplayCutout;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.ap.android.trunk.sdk.core.utils.immersive.cutout.BaseCutoutHelper;
import com.ap.android.trunk.sdk.core.utils.immersive.cutout.ImmersiveCallback;

public final class ShortEdgesCutoutImmersive extends BaseCutoutHelper {

    @Override
    public final boolean hasCutout(Window window) {
        WindowInsets windowInsets = window.getDecorView().getRootWindowInsets();
        if (windowInsets == null) { return false; }
        DisplayCutout displayCutout = windowInsets.getDisplayCutout();
        if (displayCutout == null) {
            return false;
        } else {
            if (displayCutout.getBoundingRects() == null) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int getCutoutHeight(Window window) {
        WindowInsets windowInsets = window.getDecorView().getRootWindowInsets();
        if (windowInsets == null) { return 0; }
        DisplayCutout displayCutout = windowInsets.getDisplayCutout();
        if (displayCutout == null) {
            return 0;
        } else {
            if (displayCutout.getBoundingRects() == null) {
                return 0;
            }
        }

        int cutoutHeight = displayCutout.getSafeInsetTop();
        return cutoutHeight;
    }

    @Override
    public final void applyOnStartWithCallback(Activity activity,ImmersiveCallback callback) {
        super.applyOnStartWithCallback(activity,callback);
        if (!hasCutout(activity.getWindow())) { return; }
        //layoutInDisplayCutoutMode = LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public final void applyFullScreenWithCallback(Activity activity,ImmersiveCallback callback) {
        super.applyFullScreenWithCallback(activity,callback);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        activity.getWindow().setAttributes(lp);
    }
}
