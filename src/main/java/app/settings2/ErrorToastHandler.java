/*
 * A single shared, stateless listener for task-list requests that shows a short toast when a
 * response arrives. The toast carries the message from the server if the response has one, and
 * otherwise a localized network-error text.
 */
package app.settings2;

import app.splitinstall.SplitUtils;
import com.toon.novel.ease.R;

import app.callbacks3.BaseResponse;
import app.fiction.model.TaskListResponse;
import app.ui.popup.ToastCompat;
import app.util2.ApiRequests;
import app.util2.AppHelper;

import java.util.List;
import java.util.Map;

public final class ErrorToastHandler implements ApiRequests.ResponseListener<TaskListResponse> {
    public static final ErrorToastHandler INSTANCE = new ErrorToastHandler();

    @Override // app.util2.ApiRequests.ResponseListener
    public final void onResponse(TaskListResponse obj , int code , Map<String, List<String>> map) {
        String message;
        BaseResponse baseResponse = (TaskListResponse) obj;
        // A null response and a response whose message is null both fall back to the network-error
        // string, so a toast appears on every call. The status code and headers are not read.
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
    }
}
