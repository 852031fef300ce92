package com.ap.android.trunk.sdk.core.utils.immersive.impl;

import android.app.Activity;
import android.view.Window;

import com.ap.android.trunk.sdk.core.utils.immersive.cutout.BaseCutoutHelper;
import com.ap.android.trunk.sdk.core.utils.immersive.cutout.ImmersiveCallback;

public final class DefaultImmersive extends BaseCutoutHelper {

    @Override
    public final boolean hasCutout(Window window) {
        return false;
    }

    @Override
    public final int getCutoutHeight(Window window) {
        return 0;
    }

    @Override
    public final void applyOnStartWithCallback(Activity activity,ImmersiveCallback callback) {
        super.applyOnStartWithCallback(activity,callback);
    }
    @Override
    public final void applyFullScreenWithCallback(Activity activity,ImmersiveCallback callback) {
        super.applyFullScreenWithCallback(activity,callback);
    }
}
