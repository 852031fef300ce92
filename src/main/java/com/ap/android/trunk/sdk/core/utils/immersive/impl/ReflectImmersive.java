package com.ap.android.trunk.sdk.core.utils.immersive.impl;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.utils.immersive.cutout.BaseCutoutHelper;
import com.ap.android.trunk.sdk.core.utils.immersive.cutout.ImmersiveCallback;
import com.ap.android.trunk.sdk.core.utils.immersive.system.WindowUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectImmersive extends BaseCutoutHelper {

    private static final String settingName = StringDecoder.decode(new byte[]{}, new byte[]{});


    @Override
    public final void applyOnStartWithCallback(Activity activity,ImmersiveCallback callback) {
        applyFullScreenWithCallback(activity,callback);
        if (hasCutout(activity.getWindow())) {
            WindowUtils.applyFullScreenFlags(activity.getWindow());
        }
    }

    @Override
    public final void applyFullScreenWithCallback(Activity activity, ImmersiveCallback callback) {
        super.applyFullScreenWithCallback(activity, callback);
        if (hasCutout(activity.getWindow())) {
            applyExtraFlag(activity.getWindow());
        }
    }

    @Override
    public final boolean hasCutout(Window window) {

        try {
            Class<?> loadedClass = window.getContext().getClassLoader().loadClass(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Method method = loadedClass.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return (boolean) method.invoke(loadedClass);
        } catch (ClassNotFoundException e) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } catch (NoSuchMethodException e) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } catch (Exception ex) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } catch (Throwable ignored) {

        }
        return false;
    }

    @Override
    public final int getCutoutHeight(Window window) {
        if (!hasCutout(window)) {
            return 0;
        }
        int[] ret = new int[]{0, 0};
        try {
            Class<?> loadedClass = window.getContext().getClassLoader().loadClass(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Method method = loadedClass.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            ret = (int[]) method.invoke(loadedClass);
        } catch (ClassNotFoundException e) {
        } catch (NoSuchMethodException e) {
        } catch (Exception ex) {
        } catch (Throwable ignored) {

        }
        return ret[1];
    }

    private static boolean isDarkModeEnabled(Context context) {
        int isDarkMode = Settings.Secure.getInt(context.getContentResolver(), settingName, 0);
        return isDarkMode == 1;
    }

    private static final String emptyValue = "";

    @TargetApi(19)
    private static void applyExtraFlag(Window window) {
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams attrs = window.getAttributes();
        try {
            Class<?> layoutParamsExCls = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Object o = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class).newInstance(attrs);
            Method method = layoutParamsExCls.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), new Class[]{int.class});
            method.invoke(o, 0x00010000);
        } catch (ClassNotFoundException e) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } catch (NoSuchMethodException e) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } catch (IllegalAccessException e) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } catch (InstantiationException e) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } catch (InvocationTargetException e) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } catch (Exception ex) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    private static void applyExtraFlagFallback(Window window) {
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams attrs = window.getAttributes();
        try {
            final Class<?> layoutParamsExCls = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Object o = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class).newInstance(attrs);
            Method method = layoutParamsExCls.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), new Class[]{int.class});
            method.invoke(o, 0x00010000);
        } catch (ClassNotFoundException e) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } catch (NoSuchMethodException e) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } catch (IllegalAccessException e) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } catch (InstantiationException e) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } catch (InvocationTargetException e) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } catch (Exception ex) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

}
