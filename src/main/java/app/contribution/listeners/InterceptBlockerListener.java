/*
 * Shared touch listener that stops every ancestor chain above the touched view from intercepting
 * its touch events, while leaving the events to the view itself.
 */
package app.contribution.listeners;

import android.view.MotionEvent;
import android.view.View;

import renvitec.mobi.contribution.role.ui.activity.ContributionEditRoleInfoActivity;

public final class InterceptBlockerListener implements View.OnTouchListener {
    /**
     * It holds no state, so one shared instance can serve any number of views.
     */
    public static final InterceptBlockerListener instance = new InterceptBlockerListener();

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int defaultValue = ContributionEditRoleInfoActivity.DEFAULT_VALUE;
        // Keep the parent from stealing this view's touch events
        view.getParent().requestDisallowInterceptTouchEvent(true);
        // Returning false means the view's own onTouchEvent still receives the event.
        return false;
    }
}
