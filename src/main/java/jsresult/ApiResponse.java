package jsresult;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * The result of an API call made for the page through the JS bridge, sent back as JSON: status
 * "1" for success or "-1" otherwise, the response body, the HTTP status code and the response
 * headers.
 */
public class ApiResponse {
    public String status;
    public JSONObject resp;
    public int statusCode;
    public Map headers;
}
