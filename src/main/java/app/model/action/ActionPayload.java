/*
 * Action record built from a key and a code; enabled stays false and payload null until set.
 */
package app.model.action;

import com.alibaba.fastjson.JSONObject;

public class ActionPayload {
    public boolean enabled;
    public int code;
    public String key;
    public JSONObject payload;

    public ActionPayload(String key, int code) {
        this.code = code;
        this.key = key;
    }
}
