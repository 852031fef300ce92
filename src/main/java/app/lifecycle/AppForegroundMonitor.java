/*
 * Derives an app-wide foreground flag from activity lifecycle callbacks. The first
 * onActivityStarted sets it true at once, while onActivityStopped rechecks process importance and,
 * through hasFocusedView, view focus before switching it off. The flag is updated even while
 * enabled is false; enabled only gates the onAppStateChanged hook and then the listener, which run
 * only on a real change. Subclasses override onAppStateChanged and hasFocusedView, which do
 * nothing here.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Bundle;

public class AppForegroundMonitor implements Application.ActivityLifecycleCallbacks {
    /**
     * When false, changes are still recorded but nobody is told; turning it on later does not
     * replay the current state.
     */
    public boolean enabled;
    public boolean foreground;
    public ForegroundListener listener;

    public interface ForegroundListener {
        void onForegroundChanged(boolean foregrounded);
    }

    /**
     * Whether the app process runs in the foreground or a tracked view has window focus.
     *
     * @return true if the app is in the foreground, false otherwise.
     */
    public final boolean isAppForeground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        boolean runningState = info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        return runningState || hasFocusedView();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Repeated starts, such as moving between two activities, are ignored once the flag is
        // already true.
        if (this.foreground) {
            return;
        }
        foreground = true;
        if (!enabled) {
            return;
        }

        onAppStateChanged(true);

        if (this.listener != null) {
            listener.onForegroundChanged(true);
        }
    }


    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // A stopped activity alone does not mean background: if the process keeps foreground
        // importance, the flag stays true and nothing is sent.
        boolean foreground = isAppForeground();

        if (this.foreground == foreground) {
            return;
        }

        this.foreground = foreground;

        if (!enabled) {
            return;
        }

        onAppStateChanged(foreground);

        if (this.listener != null) {
            listener.onForegroundChanged(foreground);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public void onAppStateChanged(boolean foregrounded) {

    }

    public boolean hasFocusedView() {
        return false;
    }
}
