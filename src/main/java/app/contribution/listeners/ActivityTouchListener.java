/*
 * Marks the given edit-role activity as edit-disabled on every touch of the view this listener is
 * attached to, without consuming the touch.
 */
package app.contribution.listeners;

import android.view.MotionEvent;
import android.view.View;

import app.splitinstall.SplitUtils;

import renvitec.mobi.contribution.role.ui.activity.ContributionEditRoleInfoActivity;

public final class ActivityTouchListener implements View.OnTouchListener {
    public final ContributionEditRoleInfoActivity activity;

    public ActivityTouchListener(ContributionEditRoleInfoActivity contributionEditRoleInfoActivity) {
        this.activity = contributionEditRoleInfoActivity;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        ContributionEditRoleInfoActivity contributionEditRoleInfoActivity = this.activity;
        int defaultValue = ContributionEditRoleInfoActivity.DEFAULT_VALUE;
        SplitUtils.checkParameterNotNull(contributionEditRoleInfoActivity, "this$0");
        // This runs on each touch event, starting with the first DOWN. Returning false still lets
        // the view handle the touch normally.
        contributionEditRoleInfoActivity.isEditDisabled = true;
        return false;
    }
}
