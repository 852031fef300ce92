/*
 * Only resumes move the anchor; every other lifecycle callback is empty. On each resume, a set
 * anchor goes into that activity's content frame through attachToActivity, which leaves it alone
 * when it is already there. With no anchor, nothing happens.
 */
package app.view.overlay;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Moves the attacher's anchor view onto each activity as it comes to the front.
 */
public final class AttacherLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private final ActivityViewAttacher attacher;

    public AttacherLifecycleCallbacks(ActivityViewAttacher attacher) {
        this.attacher = attacher;
    }

    /**
     * Because only a resume moves it, the anchor stays in a paused or stopped activity until the
     * next activity resumes.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        if (attacher.anchorView != null) {
            attacher.attachToActivity(attacher.anchorView, activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
