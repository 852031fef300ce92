/*
 * Handles the server reply to a gender update made from GenderPickerPopup. On success it closes
 * the popup, shows a confirmation toast, stores the new code under the "USER_GENDER" preference
 * and notifies the popup's listener if one is set. On failure it shows the server's "message"
 * field when present, or a fallback string, and leaves the popup open.
 */
package renvitec.function.setting;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.toon.novel.ease.R;

import app.core2.UserManager;

import app.util2.ApiRequests;
import app.util2.AppHelper;
import app.util2.PrefsUtil;

import app.ui.popup.ToastCompat;

import java.util.List;
import java.util.Map;

public class GenderUpdateCallback implements ApiRequests.JsonResponseListener {
    public final GenderPickerPopup popup;
    public final Context context;
    public final int gender;

    public GenderUpdateCallback(GenderPickerPopup popup, Context context, int gender) {
        this.popup = popup;
        this.context = context;
        this.gender = gender;
    }

    @Override
    public void onJsonResponse(JSONObject result, int statusCode, Map<String, List<String>> headers) {
        // Only the success branch stores the gender and dismisses the popup, so a failed request
        // leaves the earlier preference unchanged.
        if (ApiRequests.isSuccess(result)) {
            this.popup.dismiss();
            ToastCompat.makeText(this.context, (int) R.string.bg5, 1).show();
            int gender = this.gender;
            Long cachedUserId = UserManager.cachedUserId;
            PrefsUtil.putInt("USER_GENDER", gender);
            GenderPickerPopup.OnGenderSelectedListener listener = this.popup.onSelectedListener;
            if (listener != null) {
                listener.onSelected();
                return;
            }
            return;
        }
        // The fallback text is replaced only when the result is non-null and has a "message" key.
        // A null result still produces the generic toast.
        String TipText = AppHelper.getString2(context,R.string.bg4);
        if (result != null) {
            if (result.containsKey("message")) {
                TipText = result.getString("message");
            }
        }
        ToastCompat.makeText(this.context, TipText, 1).show();
    }
}
