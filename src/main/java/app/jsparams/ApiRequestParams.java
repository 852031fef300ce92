package app.jsparams;

import java.io.Serializable;
import java.util.Map;

/**
 * A request the page asks the app to send: the method, the path, the query params, the body data
 * and, for gzipPost, the JSON to compress.
 */
public class ApiRequestParams implements Serializable {
    public String method;
    public String path;
    public Map<String, String> params;
    public Map<String, String> data;
    public String gzipData;
}
