/*
 * Turns the outcome of a permission request into actions on an activity. A full grant runs
 * grantedAction, and a denial shows the recall prompt so the user can ask again. A permanent
 * denial shows the settings prompt, then runs deniedAction if one was given.
 */
package app.permission;

import android.app.Activity;

import permission.PermissionCallback;

public class ActivityPermissionCallback implements PermissionCallback {
    public final Activity activity;
    public final Runnable grantedAction;
    public final Runnable deniedAction;

    public ActivityPermissionCallback(Activity activity, Runnable grantedAction, Runnable deniedAction) {
        this.activity = activity;
        this.grantedAction = grantedAction;
        this.deniedAction = deniedAction;
    }

    @Override
    public void onDeniedAndNotShow(String permission) {
        PermissionToastUtils.showSettingToast(activity, permission, false);
        if (deniedAction != null)
            deniedAction.run();
    }

    @Override
    public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        // Any result other than 0 (PERMISSION_GRANTED) ends the call here. Passing this lets a
        // retry from the prompt report back to this same callback. An empty result array runs
        // grantedAction.
        for (int grantResult : grantResults) {
            if (grantResult != 0) {
                PermissionToastUtils.showRecallToast(activity, permissions, grantResults, this);
                return;
            }
        }
        // Any exception from grantedAction is rethrown wrapped in a RuntimeException.
        try {
            grantedAction.run();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
