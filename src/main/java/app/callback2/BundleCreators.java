/*
 * Six shared instances carry an int type that no method reads. As a dialog button listener each
 * one dismisses the clicked dialog, which must be an InfoDialog. As a router result callback each
 * one ignores the flag and has no visible effect.
 */
package app.callback2;

import android.app.Dialog;
import android.view.View;

import app.dialog2.BaseDialogBuilder;
import app.dialog2.InfoDialog;
import app.nav.UrlHandlerRouter;
import author.dialog.AuthorNoticeDialog;
import app.splitinstall.SplitUtils;

/**
 * Every method behaves the same for all instances, whatever their type.
 */
public final class BundleCreators implements BaseDialogBuilder.ButtonClickListener, UrlHandlerRouter.ResultCallback {
    public static final BundleCreators deviceInfoCreator = new BundleCreators(1);
    public static final BundleCreators playbackCreator = new BundleCreators(2);
    public static final BundleCreators thirdCreator = new BundleCreators(3);
    public static final BundleCreators fourthCreator = new BundleCreators(4);
    public static final BundleCreators fifthCreator = new BundleCreators(5);
    public static final BundleCreators sixthCreator = new BundleCreators(6);
    public final int type;

    public BundleCreators(int i) {
        this.type = i;
    }

    @Override
    public void onClick(Dialog dialog, View view) {
        // The cast throws ClassCastException for any dialog that is not an InfoDialog.
        InfoDialog infoDialog = (InfoDialog) dialog;
        SplitUtils.checkParameterNotNull(infoDialog, "dialog");
        infoDialog.dismiss();
    }

    @Override
    public final void onResult(boolean z) {
        // Only reads a static value; the boolean result is never used.
        int i = AuthorNoticeDialog.defaultValue;
    }
}
