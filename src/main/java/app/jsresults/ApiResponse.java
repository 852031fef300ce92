package app.jsresults;

import java.util.Map;

/**
 * The answer to a request the page had the app send: status "1" on success and "-1" otherwise,
 * the response (parsed JSON or text), the HTTP status code and the headers.
 */
public class ApiResponse {
    public String status;
    public Object resp;
    public int statusCode;
    public Map headers;
}
