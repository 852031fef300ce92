package com.ap.android.trunk.sdk.core.utils.immersive.system;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

import app.executor.NamedHandlerThread;
import com.ap.android.trunk.sdk.StringDecoder;

public final class HandlerUtils {

    private static final Object mainLock = new Object();

    private static final Object backgroundLock = new Object();

    private static Handler mainHandler;

    private static Handler backgroundHandler;

    public static boolean isMainThread() {

        return Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId();
    }

    private static void throwIfNotMainThread(final String info) {

        if (!isOnMainLooper()) {
            StringBuilder builder = new StringBuilder();
            String message = builder.append(StringDecoder.decode(new byte[] {}, new byte[] {})).append(info).toString();
            throw new RuntimeException(message);
        }
    }

    public static boolean postMain(final Runnable r) {

        return getMainHandler().post(r);
    }

    private static boolean postMainForContext(final Context context, final Runnable r) {

        if (context == null) {
            return postMain(r);
        }
        return getMainHandler().postAtTime(r, context.hashCode(), SystemClock.uptimeMillis());
    }

    public static boolean postMainDelayed(final Runnable r, final long delayMillis) {

        return getMainHandler().postDelayed(r, delayMillis);
    }

    private static boolean postMainDelayedForContext(final Context context, final Runnable r, final long delayMillis) {

        if (context == null) {
            return postMainDelayed(r, delayMillis);
        }
        return getMainHandler().postAtTime(r, context.hashCode(), SystemClock.uptimeMillis() + delayMillis);
    }

    private static void removeMainCallbacks(final Runnable r) {

        getMainHandler().removeCallbacks(r);
    }

    private static void removeMainCallbacksForContext(final Context context) {

        if (context == null) {
            return;
        }
        getMainHandler().removeCallbacksAndMessages(context.hashCode());
    }

    public static Handler getBackgroundHandler() {

        return ensureBackgroundHandler();
    }

    public static boolean postBackground(final Runnable r) {

        return ensureBackgroundHandler().post(r);
    }

    public static boolean postBackgroundForContext(final Context context, final Runnable r) {

        if (context == null) {
            return postBackground(r);
        }
        return ensureBackgroundHandler().postAtTime(r, context.hashCode(), SystemClock.uptimeMillis());
    }

    public static boolean postBackgroundDelayedForContext(final Context context, final Runnable r, final long delayMillis) {

        if (context == null) {
            return postBackgroundDelayed(r, delayMillis);
        }

        return ensureBackgroundHandler().postAtTime(r, context.hashCode(), SystemClock.uptimeMillis() + delayMillis);
    }

    private static boolean postBackgroundDelayed(final Runnable r, final long delayMillis) {

        return ensureBackgroundHandler().postDelayed(r, delayMillis);
    }

    private static void removeBackgroundCallbacks(final Runnable r) {

        ensureBackgroundHandler().removeCallbacks(r);
    }

    private static void removeBackgroundCallbacksForContext(final Context context) {

        if (context == null) {
            return;
        }
        ensureBackgroundHandler().removeCallbacksAndMessages(context.hashCode());
    }

    private static void removeCallbacksDelayed(Context context, long delayMillis) {
        if (context == null)
            return;
        final Object tk = context.hashCode();
        postBackgroundDelayed(new Runnable() {
            @Override
            public void run() {
                getBackgroundHandler().removeCallbacksAndMessages(tk);
            }
        }, delayMillis);
    }

    private static boolean isOnMainLooper() {

        return getMainHandler().getLooper() == Looper.myLooper();
    }

    private static boolean isOnBackgroundLooper() {

        return ensureBackgroundHandler().getLooper() == Looper.myLooper();
    }

    private static Handler ensureBackgroundHandler() {

        synchronized (backgroundLock) {
            if (backgroundHandler == null) {
                final HandlerThread handlerThread =
                        new NamedHandlerThread(StringDecoder.decode(new byte[] {}, new byte[] {}),
                                               "Hook-HandlerThread-com/ap/android/trunk/sdk/core/utils/d/b/d");
                handlerThread.start();
                backgroundHandler = new Handler(handlerThread.getLooper());
            }
            return backgroundHandler;
        }
    }

    private static Handler getMainHandler() {

        synchronized (mainLock) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            return mainHandler;
        }
    }

    private static String threadDebugName() {

        return Thread.currentThread().getName() + StringDecoder.decode(new byte[] {}, new byte[] {}) + Thread.currentThread().getId();
    }
}
