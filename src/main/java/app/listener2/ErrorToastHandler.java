/*
 * Shows a short toast when an API response arrives. It uses the response's message when present,
 * and a fallback string resource when the response or its message is null. The shared INSTANCE
 * holds no state.
 */
package app.listener2;

import com.toon.novel.ease.R;

import app.callbacks3.BaseResponse;
import app.util2.ApiRequests;
import app.util2.AppHelper;
import app.ui.popup.ToastCompat;

import java.util.Map;

public final class ErrorToastHandler implements ApiRequests.ResponseListener {
    public static final ErrorToastHandler INSTANCE = new ErrorToastHandler();

    @Override
    public final void onResponse(Object model, int tag, Map map) {
        final BaseResponse response = (BaseResponse)model;
        UnlockViewModel.Companion companion = UnlockViewModel.Companion;
        String message = null;
        if (response != null) {
            message = response.message;
        }
        if (message == null) {
            message = AppHelper.getString3(R.string.ar_);
        }
        ToastCompat.showShort(message);
    }
}
