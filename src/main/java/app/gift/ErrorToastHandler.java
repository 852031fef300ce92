/*
 * Shared response listener that toasts the server message of an AuthorInfoResponse;
 * RewardViewModel sets it as the vote request's responseListener.
 */
package app.gift;

import com.luck.picture.lib.tools.ToastUtils;

import app.util2.ApiRequests;
import app.util2.AppContext;

import java.util.Map;

public final class ErrorToastHandler implements ApiRequests.ResponseListener {
    public static final ErrorToastHandler INSTANCE = new ErrorToastHandler();

    @Override
    public final void onResponse(Object obj, int i, Map map) {
        AuthorInfoResponse authorInfoResponse = (AuthorInfoResponse) obj;
        if (authorInfoResponse != null) {
            String str = authorInfoResponse.message;
            // A null or empty message shows no toast, so responses without text stay silent.
            if (str != null && !str.isEmpty()) {
                ToastUtils.s(AppContext.INSTANCE.getApplication(), authorInfoResponse.message);
            }
        }
    }
}
