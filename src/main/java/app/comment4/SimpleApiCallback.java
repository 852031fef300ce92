/*
 * Handles the JSON reply to a comment action that needs no comment object. Success notifies the
 * change listener with null, and failure shows a toast. CommentMenuResultHandler uses it for the
 * quality requests, wrapping a BooleanResultCallback that ignores the comment it receives.
 */
package app.comment4;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.toon.novel.ease.R;

import app.ui.popup.ToastCompat;
import app.util2.ApiRequests;

import java.util.Map;

public final class SimpleApiCallback implements ApiRequests.JsonResponseListener {
    public final UgcBlockHelper.CommentUpdateListener callback;
    public final Context context;

    public SimpleApiCallback(UgcBlockHelper.CommentUpdateListener callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public final void onJsonResponse(JSONObject result, int statusCode, Map headers) {
        UgcBlockHelper.CommentUpdateListener callback = this.callback;
        Context context = this.context;
        // Only a status of exactly "success" counts. Otherwise a server message is shown if
        // present, falling back to a string resource different from the one the delete callbacks
        // use.
        if (result != null && "success".equals(result.getString("status"))) {
            if (callback != null) {
                callback.onCommentChanged(null);
            }
        } else if (result != null && result.containsKey("message")) {
            ToastCompat.makeText(context, result.getString("message"), 0).show();
        } else {
            int gravity = ToastCompat.NO_FLAG;
            ToastCompat.makeText(context, context.getResources().getText(R.string.ar_), 0).show();
        }
    }
}
