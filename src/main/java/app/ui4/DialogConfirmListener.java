/*
 * Handles the confirm button of the update dialog. It marks an update as pending and reports the
 * click when the update is forced. It then opens the given URL, or the app's store page when no
 * URL is set.
 */
package app.ui4;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.dialog2.BaseDialogBuilder;
import app.nav.UrlBuilder;
import app.util2.AppContext;
import app.util2.StringUtils2;

import mobi.renvitec.common.event.EventReporter;

import app.ui4.AppUpdate.UpdateDialog;
import app.ui4.AppUpdate.UpdatePrefs;

public final class DialogConfirmListener implements BaseDialogBuilder.ButtonClickListener {
    public final UpdatePrefs updatePrefs;
    public final boolean forceUpdate;
    public final String url;
    public final Context context;

    public DialogConfirmListener(UpdatePrefs updatePrefs, boolean forceUpdate, String url, Context context) {
        this.updatePrefs = updatePrefs;
        this.forceUpdate = forceUpdate;
        this.url = url;
        this.context = context;
    }

    @Override
    public final void onClick(Dialog dialog, View view) {
        UpdatePrefs updatePrefs = this.updatePrefs;
        boolean forceUpdate = this.forceUpdate;
        String url = this.url;
        Context context = this.context;
        UpdateDialog updateDialog = (UpdateDialog) dialog;
        // Set before any navigation, so the flag is recorded even when neither a URL nor a package
        // name is available and nothing opens.
        updatePrefs.pendingUpdate = true;
        if (forceUpdate) {
            EventReporter.reportButtonClick("强制升级弹窗", null);
        }
        // A non-empty url takes priority, and the store page is only the fallback.
        if (StringUtils2.isNotEmpty(url)) {
            new UrlBuilder(url).open(context);
            return;
        }
        String packageName2 = AppContext.getPackageName2();
        // With no package name and no url, the click only sets the flag and, for a forced update,
        // reports the event.
        if (packageName2 != null) {
            // The store page of the package, as the app opens it elsewhere.
            app.nav.UrlHandlerRouter.getInstance().openUrlWithCallback(context, "market://details?id=" + packageName2, null);
        }
    }
}
