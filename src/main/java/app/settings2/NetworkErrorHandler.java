/*
 * Response listener that shows an API response as a short toast. It shows the message carried by
 * the BaseResponse, and falls back to a generic string resource when there is none. It keeps no
 * state, so one shared instance serves every request.
 */
package app.settings2;

import com.toon.novel.ease.R;

import app.callbacks3.BaseResponse;
import app.ui.popup.ToastCompat;
import app.util2.ApiRequests;
import app.util2.AppHelper;

import java.util.Map;

public final class NetworkErrorHandler implements ApiRequests.ResponseListener {
    public static final NetworkErrorHandler instance = new NetworkErrorHandler();

    @Override
    public final void onResponse(Object obj, int code, Map map) {
        BaseResponse baseResponse = (BaseResponse) obj;
        int zeroValue = SocialSettingFragment.ZERO_VALUE;
        String message;
        if (baseResponse != null) {
            message = baseResponse.message;
        } else {
            message = null;
        }
        // Covers both a null response and a response whose message field is null.
        if (message == null) {
            message = AppHelper.getString(R.string.ar_);
        }
        ToastCompat.createShort(message).show();
    }
}
