/*
 * Turns the activity lifecycle callbacks into app-level signals. After track registers one
 * callback set on the Application, a count of started activities marks foreground or background
 * and notifies keyed monitors on each 0-to-1 and 1-to-0 step. A count of created activities
 * notifies kill monitors when it falls to 0, and a weak reference holds the last resumed activity.
 * Monitors may be registered before or after track, but nothing is reported until track has run.
 */
package com.ap.android.trunk.sdk.core.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the app's activities: which one is resumed, whether the app is in the background, and
 * tells monitors when the user leaves the app and comes back, and when its last activity is gone.
 */
public final class AppLifecycleTracker {
    /** Hears the user leave the app (disengaged) and come back to it (engaged). */
    public interface MonitorCallback {
        void onDisengaged();

        void onEngaged();
    }

    /** Hears that the app's last activity was destroyed. */
    public interface AppKillMonitor {
        void onAppKilled();
    }

    /**
     * Keyed, so registering again with the same key replaces the earlier callback. The concurrent
     * collections let callers register while a callback loop is running.
     */
    private static final Map<String, MonitorCallback> MONITORS = new ConcurrentHashMap<>();
    private static final List<AppKillMonitor> KILL_MONITORS = new CopyOnWriteArrayList<>();
    private static WeakReference<Activity> resumedActivity;
    private static int startedCount;
    private static int createdCount;
    /**
     * Stops the callbacks from being registered twice, which would double every count.
     */
    private static boolean tracking;

    private AppLifecycleTracker() {
    }

    /** Starts following the app's activities; once. */
    public static synchronized void track(Context context) {
        if (tracking || context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        // Without an Application there is nowhere to register, so tracking stays off and a later
        // call may try again.
        if (!(app instanceof Application)) {
            return;
        }
        tracking = true;
        ((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                createdCount++;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
                if (startedCount == 1) {
                    for (MonitorCallback callback : MONITORS.values()) {
                        callback.onEngaged();
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                resumedActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Clamped at 0 because an activity started before track ran is stopped without
                // ever having been counted.
                startedCount = Math.max(0, startedCount - 1);
                if (startedCount == 0) {
                    for (MonitorCallback callback : MONITORS.values()) {
                        callback.onDisengaged();
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                createdCount = Math.max(0, createdCount - 1);
                // The reference is kept through pause and stop, so getCurrentlyResumedActivity
                // returns the last resumed activity until that activity is destroyed.
                if (resumedActivity != null && resumedActivity.get() == activity) {
                    resumedActivity = null;
                }
                if (createdCount == 0) {
                    for (AppKillMonitor monitor : KILL_MONITORS) {
                        monitor.onAppKilled();
                    }
                }
            }
        });
    }

    public static Activity getCurrentlyResumedActivity() {
        WeakReference<Activity> ref = resumedActivity;
        return ref == null ? null : ref.get();
    }

    public static boolean isAppRunningInBackground() {
        // False before track has run, whatever the app's real state.
        return tracking && startedCount == 0;
    }

    public static void registerAppRunningStateMonitor(String key, MonitorCallback callback) {
        if (key != null && callback != null) {
            MONITORS.put(key, callback);
        }
    }

    public static void unregisterAppRunningStateMonitor(String key) {
        if (key != null) {
            MONITORS.remove(key);
        }
    }

    public static void registerAppKillMonitor(AppKillMonitor monitor) {
        if (monitor != null) {
            // There is no duplicate check, so adding the same monitor twice makes it hear each
            // kill twice.
            KILL_MONITORS.add(monitor);
        }
    }
}
