package com.ap.android.trunk.sdk.core.utils.immersive.cutout;

import android.app.Activity;
import android.view.Window;

import com.ap.android.trunk.sdk.core.utils.immersive.system.WindowUtils;

public abstract class BaseCutoutHelper implements CutoutHandler {
    private void buildCutoutInfo(Activity activity, ImmersiveCallback callback) {
        if (callback != null) {
            CutoutInfo info = new CutoutInfo();
            info.statusBarHeight = getCutoutHeight(activity.getWindow());
            info.hasCutout = hasCutout(activity.getWindow());
            callback.onReady();
        }
    }

    private void buildCutoutInfoWithHeight(Activity activity, int cutoutHeight, ImmersiveCallback callback) {
        if (callback != null) {
            CutoutInfo info = new CutoutInfo();
            info.statusBarHeight = getCutoutHeight(activity.getWindow());
            info.hasCutout = hasCutout(activity.getWindow());
            info.cutoutHeight = cutoutHeight;
            callback.onReady();
        }
    }

    @Override
    public final int getStatusBarHeight(Window window) {
        return WindowUtils.getStatusBarHeight(window.getContext());
    }

    @Override
    public void applyFullScreenWithCallback(Activity activity, ImmersiveCallback callback) {
        WindowUtils.setFullScreen(activity.getWindow());
        int cutoutHeight = getCutoutHeight(activity.getWindow());
        buildCutoutInfoWithHeight(activity, cutoutHeight, callback);
    }

    @Override
    public void applyAdaptiveWithCallback(final Activity activity, ImmersiveCallback callback) {
        applyOnStartWithCallback(activity, callback);
    }

    @Override
    public void applyOnStartWithCallback(Activity activity, ImmersiveCallback callback) {
        WindowUtils.setFullScreen(activity.getWindow());
        buildCutoutInfo(activity, callback);
    }

    @Override
    public void applyLayoutWithCallback(Activity activity, ImmersiveCallback callback) {
        WindowUtils.setFullScreen(activity.getWindow());
        buildCutoutInfo(activity, callback);
        if (hasCutout(activity.getWindow())) {
            WindowUtils.clearFullScreen(activity.getWindow());
        }
    }

    @Override
    public final void clearImmersive(Activity activity) {
        WindowUtils.clearFullScreen(activity.getWindow());
        WindowUtils.restoreSystemUi(activity.getWindow());
    }

    @Override
    public final void applyOnStart(Activity activity) {
        clearImmersive(activity);
    }
}
