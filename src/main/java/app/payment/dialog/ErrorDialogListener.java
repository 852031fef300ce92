/*
 * A shared response listener that shows a short toast with the response's message. It falls back
 * to the ar_ string when the response or its message is null.
 */
package app.payment.dialog;

import com.toon.novel.ease.R;

import app.callbacks3.BaseResponse;
import app.util2.ApiRequests;
import app.util2.AppHelper;
import app.ui.popup.ToastCompat;

import java.util.Map;

public final class ErrorDialogListener implements ApiRequests.ResponseListener {
    public static final ErrorDialogListener INSTANCE = new ErrorDialogListener();

    @Override
    public final void onResponse(Object obj, int statusCode, Map map) {
        // The cast assumes every non-null response passed here is a BaseResponse; any other type
        // throws.
        BaseResponse baseResponse = (BaseResponse) obj;
        String message = (baseResponse == null || baseResponse.message == null) ? AppHelper.getString3(R.string.ar_) : baseResponse.message;
        ToastCompat.createShort(message).show();
    }
}
