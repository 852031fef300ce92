/*
 * Offers two ready-made BaseResponse listeners that differ only in their mode. TOAST_ON_ERROR
 * gives the user visible feedback with a short toast. IGNORE_RESULT completes the request without
 * any visible effect. The status code and headers are never read in either mode.
 */
package app.settings2;

import app.splitinstall.SplitUtils;
import com.toon.novel.ease.R;

import app.gift.BulletListResponse;
import app.callbacks3.BaseResponse;
import app.ui.popup.ToastCompat;
import app.util2.ApiRequests;
import app.util2.AppHelper;

import java.util.List;
import java.util.Map;

public final class ResponseHandler implements ApiRequests.ResponseListener<BaseResponse> {
    /**
     * Mode 1 takes the default branch, so the response is accepted and nothing is shown.
     */
    public static final ResponseHandler IGNORE_RESULT = new ResponseHandler(1);
    /**
     * Mode 0 takes the toast branch, so a toast appears on every response, including a null one.
     */
    public static final ResponseHandler TOAST_ON_ERROR = new ResponseHandler(0);
    public final int mode;

    public ResponseHandler(int mode) {
        this.mode = mode;
    }

    // Mode 0 toasts the server message or a generic network error; other modes only take the result.
    @Override // app.util2.ApiRequests.ResponseListener
    public final void onResponse(BaseResponse obj , int code , Map<String, List<String>> map) {
        String message;
        switch (this.mode) {
            case 0:
                BaseResponse baseResponse = (BaseResponse) obj;
                if (baseResponse != null) {
                    message = baseResponse.message;
                } else {
                    message = null;
                }
                if (message == null) {
                    message = AppHelper.getString3(R.string.network_error_and_retry);
                    SplitUtils.checkExpressionValueNotNull(message , "getString(R.string.network_error_and_retry)");
                }
                ToastCompat.createShort(message).show();
                return;
            default:
                // The cast means a non-null response of another BaseResponse type throws
                // ClassCastException here, so callers using this mode must pass a
                // BulletListResponse or null.
                BulletListResponse bulletListResponse = (BulletListResponse) obj;
                return;
        }
    }
}
