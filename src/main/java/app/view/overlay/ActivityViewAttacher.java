package app.view.overlay;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps one view (the anchor) shown over whichever activity is in front: it sits in the
 * activity's content frame and moves along as activities change.
 */
public final class ActivityViewAttacher {
    private static ActivityViewAttacher instance;

    public View anchorView;
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    public static synchronized ActivityViewAttacher getInstance() {
        if (instance == null) {
            instance = new ActivityViewAttacher();
        }
        return instance;
    }

    /** Takes the anchor out of the activity it is shown in and forgets it. */
    public void detach() {
        if (anchorView != null) {
            removeFromParent(anchorView);
        }
        anchorView = null;
    }

    /** Moves the view into the content frame of the activity; nothing happens without one. */
    public void attachToActivity(View view, Activity activity) {
        if (view == null || activity == null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null || view.getParent() == content) {
            return;
        }
        removeFromParent(view);
        content.addView(view);
    }

    private static void removeFromParent(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
