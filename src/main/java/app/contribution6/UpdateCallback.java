/*
 * Handles the reply to a publish-time update from PublishTimeDialog. Success shows a confirmation
 * toast and closes the dialog. Failure shows the server's message and keeps the dialog open.
 */
package app.contribution6;

import com.alibaba.fastjson.JSONObject;
import com.toon.novel.ease.R;

import java.util.Map;

import app.ui.popup.ToastCompat;
import app.util2.ApiRequests;

public final class UpdateCallback implements ApiRequests.JsonResponseListener {
    public final PublishTimeDialog dialog;

    public UpdateCallback(PublishTimeDialog publishTimeDialog) {
        this.dialog = publishTimeDialog;
    }

    @Override
    public final void onJsonResponse(JSONObject jSONObject, int code, Map map) {
        PublishTimeDialog dialog = this.dialog;
        int initialIndex = PublishTimeDialog.INITIAL_INDEX;
        if (ApiRequests.isSuccess(jSONObject)) {
            ToastCompat.showShortRes(R.string.bg5);
            dialog.dismiss();
            return;
        }
        // A null reply, or one without a message, falls back to the dialog's own error string, so
        // the toast always has text.
        String string = jSONObject != null ? jSONObject.getString("message") : null;
        if (string == null) {
            string = dialog.getString(R.string.bg4);
        }
        ToastCompat.showShort(string);
    }
}
