/*
 * Click handler for the settings button on the permission prompt. It hides the prompt view and
 * opens the system app-details settings page for this app. If hideToastAfter is set, it also calls
 * hideToast on the view.
 */
package app.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import mobi.renvitec.widget.layout.PermissionToastLinearLayout;

public final class SettingsClickListener implements View.OnClickListener {
    public final PermissionToastLinearLayout toastView;
    public final Context context;
    public final boolean hideToastAfter;

    @Override
    public final void onClick(View view) {
        PermissionToastLinearLayout toastView = this.toastView;
        Context context = this.context;
        boolean hideToastAfter = this.hideToastAfter;
        toastView.setVisibility(View.GONE);
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package scheme with the app's own package name is the data URI that
        // ACTION_APPLICATION_DETAILS_SETTINGS uses to choose which app's page to open.
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
        // With hideToastAfter false, as ActivityPermissionCallback passes, the view is only set to
        // GONE.
        if (hideToastAfter) {
            toastView.hideToast();
        }
    }

    public SettingsClickListener(PermissionToastLinearLayout toastView, Context context, boolean hideToastAfter) {
        this.toastView = toastView;
        this.context = context;
        this.hideToastAfter = hideToastAfter;
    }
}
