/*
 * One shared, stateless listener that shows the message ApiRequests extracts from the response as
 * a long toast, on success and failure alike; the result must be a BaseResponse.
 */
package app.contribution3;

import java.util.Map;

import app.callbacks3.BaseResponse;
import app.ui.popup.ToastCompat;
import app.util2.ApiRequests;

public final class ShowErrorCallback implements ApiRequests.ResponseListener {
    public static final ShowErrorCallback INSTANCE = new ShowErrorCallback();

    @Override // app.util2.ApiRequests.ResponseListener
    public final void onResponse(Object result, int code, Map map) {
        String message = ApiRequests.getMessage((BaseResponse) result);
        ToastCompat.showLong(message);
    }
}
