/*
 * Handles a typed server response for a pin or unpin request. On success it passes the stored
 * boolean to a result callback; otherwise it shows a centred custom toast with a generic error
 * string. CommentMenuResultHandler creates it with the pin state it asked for.
 */
package app.comment4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.toon.novel.ease.R;

import app.callback4.ResultCallback;
import app.callbacks3.BaseResponse;
import app.ui.popup.ToastCompat;
import app.util2.ApiRequests;

import java.util.Map;

public final class GuardedTopCallback implements ApiRequests.ResponseListener {
    public final ResultCallback callback;
    public final boolean value;
    public final Context context;

    public GuardedTopCallback(ResultCallback callback, boolean value, Context context) {
        this.callback = callback;
        this.value = value;
        this.context = context;
    }

    @Override
    public final void onResponse(Object responseObj, int statusCode, Map headers) {
        ResultCallback callback = this.callback;
        boolean value = this.value;
        Context context = this.context;
        BaseResponse response = (BaseResponse) responseObj;

        if (ApiRequests.isSuccessResponse(response)) {
            // callback is not null-checked. CommentMenuResultHandler builds this only after
            // confirming its listener is non-null.
            callback.onResult(value);
        } else {
            String content = context.getString(R.string.ate);
            ToastCompat toast = new ToastCompat(context);
            // 17 is Gravity.CENTER, so the failure toast appears in the middle of the screen.
            toast.setGravity(17, 0, 0);
            View inflateView = LayoutInflater.from(context).inflate(R.layout.fq, null);
            app.core.ViewUtils.showCustomToast((TextView) inflateView.findViewById(R.id.zm), content, toast, 0, inflateView);
        }
    }
}
