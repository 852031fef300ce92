package ads.cache;

import java.util.Map;

/**
 * A request's parameters split as they are sent: query goes into the URL, body into the form.
 * Either may be null.
 */
public class RequestParams {
    public final Map<String, String> query;
    public final Map<String, String> body;

    public RequestParams(Map<String, String> query, Map<String, String> body) {
        this.query = query;
        this.body = body;
    }
}
