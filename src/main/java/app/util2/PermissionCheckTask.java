/*
 * Checks storage permission for a download started from the JS bridge and reports the outcome to a
 * PermissionResultHandler built from the JsCallback, the DownloadState and the URL. Nothing
 * happens while the DownloadState is already downloading. The download type chooses the permission
 * list. Without a current Activity the handler gets false straight away; otherwise the permissions
 * are requested, and the handler gets true or false from the request's callbacks.
 */
package app.util2;

import app.splitinstall.SplitUtils;
import android.app.Activity;
import android.content.Context;

import java.util.Objects;

import app.jsbridge2.DownloadState;
import app.jsbridge2.JsCallback;
import app.jsbridge2.PermissionResultHandler;
import app.jsmodel.DownloadRequest2;
import app.permission.PermissionFilter;
import app.permission.PermissionRequester2;
import app.permission.ActivityPermissionCallback;

public final class PermissionCheckTask implements kotlin.jvm.functions.Function0 {
    public final Object callback;
    public final Object host;
    public final Object request;

    public PermissionCheckTask(Object host, Object request, Object callback, int kind) {
        this.host = host;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        DownloadState downloadState = (DownloadState) this.host;
        DownloadRequest2 downloadRequest = (DownloadRequest2) this.request;
        JsCallback jsCallback = (JsCallback) this.callback;
        String url = downloadRequest.url;
        int type = downloadRequest.type;
        Objects.requireNonNull(downloadState);
        SplitUtils.checkParameterNotNull(url, "url");
        // While a download is running no handler is created, so this call never answers the JS
        // callback.
        if (!downloadState.downloading) {
            PermissionResultHandler permissionResultHandler = new PermissionResultHandler(jsCallback, downloadState, url);
            String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
            PermissionFilter permissionFilter = new PermissionFilter();
            // Type 0 swaps the storage permission for the two media permissions through
            // replaceLegacyStorage, type 1 runs the list through filterLegacyStorage, and any
            // other type keeps READ_EXTERNAL_STORAGE alone.
            if (type != 0) {
                if (type == 1) {
                    permissions = permissionFilter.filterLegacyStorage(permissions);
                }
            } else {
                permissions = permissionFilter.replaceLegacyStorage(permissions, new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"});
            }
            Context context = AppHelper.getContext();
            Activity activity;
            // getContext falls back to the Application when no activity is current, and then there
            // is no Activity to request from.
            if (context instanceof Activity) {
                activity = (Activity) context;
            } else {
                activity = null;
            }
            if (activity == null) {
                permissionResultHandler.invoke(Boolean.valueOf(false));
                return null;
            }
            // The handler hears true when every permission was granted, false on a denial.
            Runnable grantedCallback = () -> permissionResultHandler.invoke(Boolean.valueOf(true));
            Runnable deniedCallback = () -> permissionResultHandler.invoke(Boolean.valueOf(false));
            PermissionRequester2.requestPermissions(activity, permissions, new ActivityPermissionCallback(ActivityTracker.getInstance().getCurrentActivity(), grantedCallback, deniedCallback));
        }
        return null;
    }
}
