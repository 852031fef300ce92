package com.ap.android.trunk.sdk.ad.utils;

import android.content.Context;
import android.graphics.Rect;
import android.os.PowerManager;
import android.view.View;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

import java.lang.reflect.Method;

public final class ViewVisibilityUtils {
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final int VISIBILITY_NOT_REQUIRED = 0;
    private static final int VISIBILITY_WINDOW = 1;
    private static final int VISIBILITY_AREA = 3;
    private static final int VISIBILITY_SCREEN = 4;

    public static boolean isVisible(View view) {
        try {
            int reason = getVisibilityCode(view, 0);
            return reason == VISIBILITY_NOT_REQUIRED;
        } catch (Throwable e) {
            LogUtils.w(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            CoreUtils.handleExceptions(e);
            return false;
        }
    }

    public static boolean isVisibleAtRatio(View view, int percent) {
        try {
            int reason = getVisibilityCode(view, percent);
            return reason == VISIBILITY_NOT_REQUIRED;
        } catch (Throwable e) {
            LogUtils.w(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            CoreUtils.handleExceptions(e);
            return false;
        }
    }

    private static boolean isViewShown(View view) {
        return view != null && view.isShown();
    }

    private static boolean isPartiallyVisible(View view, int percent) {
        if (view != null && view.getVisibility() == View.VISIBLE && view.getParent() != null) {
            Rect vRect = new Rect();
            if (!view.getGlobalVisibleRect(vRect)) {
                return false;
            }
            long visibleArea = (long) vRect.height() * (long) vRect.width();
            long totalArea = (long) view.getHeight() * (long) view.getWidth();
            if (totalArea > 0 && visibleArea * 100 >= totalArea * percent) {
                return true;
            }
        }
        return false;
    }

    // Asks the power service through reflection whether the screen is on
    private static boolean isScreenInteractive(Context context) throws Throwable {
        PowerManager powerManager = (PowerManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Method screenInteractiveMethod = null;
        if (powerManager != null) {
            screenInteractiveMethod = powerManager.getClass().getMethod(
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return (Boolean) (screenInteractiveMethod != null ? screenInteractiveMethod.invoke(powerManager) : false);
    }

    private static int getVisibilityCode(View adView, int percent) throws Throwable {
        if (!isScreenInteractive(adView.getContext())) {
            return VISIBILITY_SCREEN;
        }
        if (!isViewShown(adView)) {
            return VISIBILITY_WINDOW;
        }
        if (percent > 0 && !isPartiallyVisible(adView, percent)) {
            return VISIBILITY_AREA;
        }
        return VISIBILITY_NOT_REQUIRED;
    }
}
