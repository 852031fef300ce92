package com.ap.android.trunk.sdk.core.utils.immersive.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.Window;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.utils.immersive.cutout.BaseCutoutHelper;
import com.ap.android.trunk.sdk.core.utils.immersive.cutout.ImmersiveCallback;
import com.ap.android.trunk.sdk.core.utils.immersive.system.SystemProperties;
import com.ap.android.trunk.sdk.core.utils.immersive.system.WindowUtils;

import java.lang.reflect.Method;

public class OreoImmersive extends BaseCutoutHelper {

    private static final String emptyValue = "";

    // Dimension resource if present, otherwise the status bar height.
    private static int getResourceStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId)
                : WindowUtils.getStatusBarHeight(context);
    }

    @Override
    public final boolean hasCutout(Window window) {
        String expected = StringDecoder.decode(new byte[]{}, new byte[]{});
        String propertyValue = SystemProperties.getInstance().getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return expected.equals(propertyValue);
    }

    @Override
    public final int getCutoutHeight(Window window) {

        if (!hasCutout(window)) { return 0; }
        if (window == null) { return 0; }
        Context context = window.getContext();
        int statusBarHeightInNotchScreen;
        boolean isDarkModeOn = isNavigationGestureEnabled(window.getContext());
        if (isDarkModeOn) {
            statusBarHeightInNotchScreen = WindowUtils.getStatusBarHeight(context);
        } else {
            int resourceId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (resourceId > 0) {
                statusBarHeightInNotchScreen = context.getResources().getDimensionPixelSize(resourceId);
            } else {
                statusBarHeightInNotchScreen = WindowUtils.getStatusBarHeight(context);
            }
        }
        return statusBarHeightInNotchScreen;
    }

    @Override
    public final void applyFullScreenWithCallback(final Activity activity,final ImmersiveCallback callback) {
        super.applyFullScreenWithCallback(activity,callback);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (hasCutout(activity.getWindow())) {
                try {
                    Method method = Window.class.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), int.class);
                    if (!method.isAccessible()) {
                        method.setAccessible(true);
                    }
                    method.invoke(activity.getWindow(), 0x700);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public final void applyOnStartWithCallback(Activity activity,ImmersiveCallback callback) {
        applyFullScreenWithCallback(activity,callback);
        if (hasCutout(activity.getWindow())) {
            WindowUtils.applyFullScreenFlags(activity.getWindow());
        }
    }

    private static boolean isNavigationGestureEnabled(Context context) {
        int val = Settings.Global.getInt(context.getContentResolver(),
                StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        return val == 1;
    }
}
