package app.jsparams;

import java.io.Serializable;
import java.util.Map;

/**
 * A raw HTTP request the page asks the app to send: the URL, the method, the headers, and the body
 * with its media type.
 */
public class RequestParams implements Serializable {
    public String url;
    public String method;
    public Map<String, String> headers;
    public String mediaType;
    public String body;

    public String getUrl() {
        return url;
    }
}
