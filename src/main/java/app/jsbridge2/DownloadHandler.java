/*
 * Gives pages two media entry points: one asks for the media permissions and then opens an image
 * dialog for a URL, the other checks a download request and hands it to a background task that
 * replies to the page. Both run on the UI thread, as their annotation requests, and downloadImage
 * returns at once when the activity reference yields null.
 */
package app.jsbridge2;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;

import belnotra.BasePageActivity;
import app.cache4.MediaUtils;
import app.dialog2.ImageDialog;
import app.jsmodel.DownloadRequest2;
import app.permission.PermissionRequester2;
import app.permission.PermissionToastUtils;
import app.ui.popup.ToastCompat;
import app.util2.PermissionCheckTask;
import app.util2.SafeExecutor;
import permission.PermissionCallback;

public class DownloadHandler extends BaseJsBridge {

    /**
     * One state object shared by every downloadMedia task this handler starts.
     */
    private final DownloadState loadTask = new DownloadState();

    public DownloadHandler(BasePageActivity basePageActivity, WebView webView) {
        super(basePageActivity, webView);
    }

    @JsMethod(uiThread = true)
    public void downloadImage(String methodName, String callbackId, final DownloadRequest2 downloadRequest2) {
        final String[] permissions = MediaUtils.getPermissions();
        Activity activity = this.activityRef.get();
        if (activity == null) {
            return;
        }
        PermissionRequester2.requestPermissions(activity, permissions, new PermissionCallback() {
            @Override
            public void onDeniedAndNotShow(String permission) {
                // On this callback a toast explains which permission was denied, if the activity
                // is still there.
                Activity activity = DownloadHandler.this.activityRef.get();
                if (activity != null) {
                    ToastCompat.makeText(activity, PermissionToastUtils.getPermissionMessage(activity, permission), 0).show();
                }
            }

            @Override
            public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
                // Only the first result is checked; 0 is the granted value, so the dialog opens
                // just when the first requested permission was granted, and the page gets no
                // callback from this method either way.
                if (grantResults[0] == 0) {
                    ImageDialog imageDialog = new ImageDialog(DownloadHandler.this.activityRef.get());
                    imageDialog.show();
                    imageDialog.loadImage(downloadRequest2.url);
                }
            }
        });
    }

    @JsMethod(uiThread = true)
    public void downloadMedia(String methodName, String callbackId, DownloadRequest2 downloadRequest2) {
        JsCallback jsCallback = new JsCallback(methodName, callbackId, this.webViewRef, null);
        // A null request or an empty URL gets an immediate {"message":"empty request"} reply and
        // starts no task.
        if (downloadRequest2 == null || TextUtils.isEmpty(downloadRequest2.url)) {
            JSONObject errorJson = new JSONObject();
            errorJson.put("message", "empty request");
            jsCallback.send(errorJson);
            return;
        }
        // The task receives the shared state, the request and the callback, so any later reply to
        // the page comes from that task.
        SafeExecutor.execute("JSSDK.downloadVideo", new PermissionCheckTask(this.loadTask, downloadRequest2, jsCallback, 1));
    }
}
