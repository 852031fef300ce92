/*
 * Tracks the app's activities through Application lifecycle callbacks that the constructor
 * registers once. It keeps weak references to created and started activities, so tracking never
 * holds an activity in memory. A started-activity count detects foreground and background changes;
 * each change posts a ToggleState on EventBus and adds up foreground time. The last resumed
 * activity is also remembered. When the last created activity is destroyed, an AppExitEvent is
 * posted and an exit task is scheduled one second later. A new create, start or resume before then
 * cancels that task. getInstance creates the shared tracker lazily.
 */
package app.util2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.common.internal.Asserts;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.nav.PageInfoHolder;
import handler.MainThread;
import mobi.renvitec.common.event.EventReporter;
import model.state.AppExitEvent;
import model.state.ToggleState;

public class ActivityTracker {
    //所有活跃的activity集合,有可能出现同一个activity存了多次的现象
    public final ArrayList<WeakReference<Activity>> startedActivities = new ArrayList<>();
    /**
     * Holds one weak reference per created activity until it is destroyed. When the list becomes
     * empty, exit is scheduled.
     */
    public final List<WeakReference<Activity>> activities = new ArrayList<>();
    public static ActivityTracker instance;
    public SplashState splashState = SplashState.SPLASH_NEED_CREATE;// splash 状态
    /**
     * Counts activities that are started but not yet stopped. Only the steps 0 to 1 and 1 to 0
     * mark a foreground or background change.
     */
    public int startedCount = 0;
    public long startTime;
    /**
     * The length of each finished foreground session is added here, in milliseconds. For example,
     * a start at 1000 and a final stop at 4000 adds 3000.
     */
    public long totalForegroundTime = 0;
    public boolean inBackground = false;
    public boolean resumed = false;
    public WeakReference<View> decorView;
    // Private, so callers read the activities through getCurrentActivity/getPreviousActivity.
    private WeakReference<Activity> currentActivity;
    private WeakReference<Activity> previousActivity;
    /**
     * Is non-null only while the delayed exit task is pending on the main handler.
     */
    public Runnable exitRunnable;

    public ActivityTracker(Application application) {
        Asserts.checkNotNull(application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            // Reports an error event, removes the pending exit task and clears the field. Created,
            // started and resumed all call this first, so an activity that appears within the
            // one-second delay keeps the app from exiting.
            public final void cancelExitRunnable() {
                if (exitRunnable != null) {
                    EventReporter.buildErrorEvent("remove exitRunnable", "activity", null);
                    MainThread.mainHandler.removeCallbacks(exitRunnable);
                    exitRunnable = null;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                cancelExitRunnable();
                activities.add(new WeakReference<>(activity));
            }

            @Override
            public void onActivityStarted(Activity activity) {
                cancelExitRunnable();
                startedCount++;
                // Only the first started activity marks the app as in the foreground and resets
                // startTime for the new session.
                if (startedCount == 1) {
                    inBackground = false;
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ToggleState(inBackground));
                    startTime = System.currentTimeMillis();
                }
                startedActivities.add(new WeakReference<>(activity));
            }

            @Override
            public void onActivityResumed(Activity activity) {
                cancelExitRunnable();
                // Keeps the resumed activity even after it pauses. The paused state is shown only
                // by the resumed flag.
                currentActivity = new WeakReference<>(activity);
                resumed = true;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                resumed = false;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
                // The last stop closes the foreground session: it posts background state and adds
                // the time elapsed since startTime.
                if (startedCount == 0) {
                    inBackground = true;
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ToggleState(inBackground));
                    totalForegroundTime += System.currentTimeMillis() - startTime;
                }

                // Removes at most one entry per stop: the first one whose activity was
                // garbage-collected or is the stopped activity itself.
                for (int i = 0; i < startedActivities.size(); i++) {
                    Activity a = startedActivities.get(i).get();
                    if (a == null || a == activity) {
                        startedActivities.remove(i);
                        break;
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Scans from the end and removes only the latest entry that matches the destroyed
                // activity.
                for (int i = activities.size() - 1; i >= 0; i--) {
                    if (activities.get(i).get() == activity) {
                        activities.remove(i);
                        break;
                    }
                }
                if (activities.isEmpty()) {
                    app.diagnostics2.DebugLog.d("ActivityUtil", TaskEndSupplier.INSTANCE);
                    // 退出应用时执行
                    org.greenrobot.eventbus.EventBus.getDefault().post(new AppExitEvent());
                    {
                        exitRunnable = ExitAppTask.EXIT_TASK;
                        // The exit task runs after 1000 ms unless cancelExitRunnable removes it
                        // first.
                        MainThread.mainHandler.postDelayed(exitRunnable, 1000L);
                    }
                }
            }
        });
    }

    /**
     * Unwraps at most one ContextWrapper level to find the activity. A null view, or a context
     * that is not an activity after one unwrap, returns null.
     */
    public static Activity getActivityFromView(View view) {
        if (null != view) {
            Context context = view.getContext();
            if (context instanceof Activity) {
                return (Activity) context;
            } else if (context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
                if (context instanceof Activity) {
                    return (Activity) context;
                }
            }
        }
        return null;
    }

    public static View getContentView(Activity activity) {
        if (activity == null) {
            return null;
        }
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout contentParent = decorView.findViewById(android.R.id.content);
        // Returns the first child of the android.R.id.content frame, which is the layout the
        // activity set as its content. It returns null if the frame has no child.
        return contentParent.getChildAt(0);
    }

    public static ActivityTracker getInstance() {
        if (instance == null) {
            // Built on first use with the application from AppHelper; later calls return the same
            // instance.
            instance = new ActivityTracker(AppHelper.getApplication());
        }
        return instance;
    }

    public String getCurrentPageName() {
        // Uses the page name from PageInfoHolder when the activity provides one, otherwise the
        // class's simple name. Having no current activity, or any exception, yields null.
        try {
            Activity activity = getCurrentActivity();
            if (activity instanceof PageInfoHolder) {
                return ((PageInfoHolder) activity).getPageInfo().name;
            } else if (activity != null) {
                return activity.getClass().getSimpleName();
            }
        } catch (Exception e) {
            // ignore
        }
        return null;
    }

    public Context getContext() {
        Activity activity = getCurrentActivity();
        // Uses the current activity only if its class name contains a fixed package prefix.
        // Otherwise it falls back to the activity given to setPreviousActivity, then to the
        // application.
        if (activity != null && activity.getClass().getName().contains("mobi.renvitec")) {
            return activity;
        }
        activity = getPreviousActivity();
        if (activity != null) {
            return activity;
        }
        return AppHelper.getApplication();
    }

    public Activity getCurrentActivity() {
        return currentActivity != null ? currentActivity.get() : null;
    }

    public Activity getPreviousActivity() {
        return previousActivity != null ? previousActivity.get() : null;
    }

    public void setPreviousActivity(Activity activity) {
        // Only this method sets previousActivity; none of the lifecycle callbacks change it.
        previousActivity = new WeakReference<>(activity);
    }

    public enum SplashState {
        SPLASH_NEED_CREATE,// splash 需要进行创建
        SPLASH_CREATED, // splash 已经创建
        HOME_CREATED,  // 已经创建 home
    }

}
