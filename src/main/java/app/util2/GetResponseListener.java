package app.util2;

import java.util.List;
import java.util.Map;

/**
 * The listener a fetch is sent with: hands the response on to the caller's listener. It keeps the
 * request's url, the caller's own params map and whether the caller asked to be notified.
 */
public class GetResponseListener<T> implements ApiRequests.ResponseListener<T> {
    public final ApiRequests.ResponseListener<T> listener;
    public final String url;
    public final Map<String, String> params;
    public final boolean notifyResult;

    public GetResponseListener(ApiRequests.ResponseListener<T> listener, String url, Map<String, String> params, boolean notifyResult) {
        this.listener = listener;
        this.url = url;
        this.params = params;
        this.notifyResult = notifyResult;
    }

    @Override
    public void onResponse(T t, int statusCode, Map<String, List<String>> headers) {
        if (listener != null) {
            listener.onResponse(t, statusCode, headers);
        }
    }
}
