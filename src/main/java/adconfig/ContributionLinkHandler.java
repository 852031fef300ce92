/*
 * Turns a link whose host is exactly contribution-novel-create into a TypeSelectDialog marked as
 * opened from weex, and later shows it. resolve builds the dialog and returns null for any other
 * link or one with no host. handle receives that object, casts it back and shows it on the
 * activity found from the context, falling back to the tracked current activity.
 */
package adconfig;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.nav.UrlHandler;

import app.contribution6.TypeSelectDialog;

import app.splitinstall.SplitUtils;

import app.util2.ActivityTracker;

public class ContributionLinkHandler extends UrlHandler{
    @Override
    public Object resolve(Context context, Uri uri) {
        if (uri != null && uri.getHost() != null && uri.getHost().equals("contribution-novel-create")){
            TypeSelectDialog typeSelectDialog = new TypeSelectDialog();
            typeSelectDialog.isFromWeex = true;
            return typeSelectDialog;
        }
        return null;
    }

    @Override
    public void handle(Context context, Object obj) {
        DialogFragment dl = (DialogFragment) obj;
        Activity activity = SplitUtils.findActivity(context);
        if (activity == null) {
            activity = ActivityTracker.getInstance().getCurrentActivity();
        }
        // Only a FragmentActivity has a support fragment manager, so in any other case the dialog
        // is silently not shown.
        if (activity instanceof FragmentActivity) {
            dl.show(((FragmentActivity) activity).getSupportFragmentManager(), TypeSelectDialog.class.getSimpleName());
        }
    }
}
