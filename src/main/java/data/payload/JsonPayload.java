/*
 * Wraps a JSONObject, created empty, in a Serializable holder.
 */
package data.payload;

import java.io.Serializable;

import org.json.JSONObject;

public class JsonPayload implements Serializable {
    public JSONObject jsonObject;

    public JsonPayload() {
        jsonObject = new JSONObject();
    }
}
