package com.ap.android.trunk.sdk.core.utils.immersive.impl;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.utils.immersive.cutout.BaseCutoutHelper;
import com.ap.android.trunk.sdk.core.utils.immersive.cutout.ImmersiveCallback;
import com.ap.android.trunk.sdk.core.utils.immersive.system.WindowUtils;

import java.lang.reflect.Field;

public final class ReflectCutoutImmersive extends BaseCutoutHelper {


    @Override
    public final boolean hasCutout(Window window) {
        if (window == null) {
            return false;
        }
        boolean ret = false;
        try {
            Resources resources = window.getContext().getResources();
            int resourceId = resources.getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            String resourceString = null;
            if (resourceId > 0) { resourceString = resources.getString(resourceId); }
            ret = resourceString != null && !TextUtils.isEmpty(resourceString);
        } catch (Exception e) {}

        return ret;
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
            Window window = activity.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            try {
                Field field = layoutParams.getClass().getField(StringDecoder.decode(new byte[]{}, new byte[]{}));
                field.setAccessible(true);
                field.setInt(layoutParams, 1);
                window.setAttributes(layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
            WindowUtils.applyFullScreenFlags(activity.getWindow());
        }
    }

    @Override
    public final void applyFullScreenWithCallback(Activity activity,ImmersiveCallback callback) {
        super.applyFullScreenWithCallback(activity,callback);
        if (hasCutout(activity.getWindow())) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            try {
                Field field = layoutParams.getClass().getField(StringDecoder.decode(new byte[]{}, new byte[]{}));
                field.setAccessible(true);
                field.setInt(layoutParams, 1);
                window.setAttributes(layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void applyAdaptiveWithCallback(Activity activity,ImmersiveCallback callback) {
        applyOnStartWithCallback(activity,callback);
    }

}
