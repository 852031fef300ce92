/*
 * A ResultCallback used by showSettingToast to fill in the permission prompt view. Given a
 * PermissionToastLinearLayout, it makes the view visible and shows the settings message. It then
 * wires the settings button to a SettingsClickListener with the same context and hideToastAfter
 * flag.
 */
package app.permission;

import android.content.Context;
import android.view.View;

import app.callback4.ResultCallback;

import mobi.renvitec.widget.layout.PermissionToastLinearLayout;

public final class PermissionToastResult implements ResultCallback {
    public final String message;
    public final Context context;
    public final boolean hideToastAfter;

    @Override
    public final void onResult(Object result) {
        String message = this.message;
        Context context = this.context;
        boolean hideToastAfter = this.hideToastAfter;
        // The result must be a PermissionToastLinearLayout or null: any other object fails the
        // cast, and null does nothing.
        PermissionToastLinearLayout layout = (PermissionToastLinearLayout) result;
        if (layout != null) {
            layout.setVisibility(View.VISIBLE);
            layout.showSetting(message);
            layout.setSettingClickListener(new SettingsClickListener(layout, context, hideToastAfter));
        }
    }

    public PermissionToastResult(String message, Context context, boolean hideToastAfter) {
        this.message = message;
        this.context = context;
        this.hideToastAfter = hideToastAfter;
    }
}
