/*
 * Loads the A/B test config string from preferences once into a shared JSON object, and reads
 * nested values out of JSON objects by dotted path.
 */
package app.config.abtest;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.util2.PrefsUtil;

public class AbTestConfig {
    public static JSONObject abTestConfig;

    public static void loadConfig() {
        // A parsed config is kept; a missing or unparsable string leaves it null, so a later call
        // reads and parses again.
        if (abTestConfig != null) {
            return;
        }
        String string = PrefsUtil.getString("remote:config:abtest");
        if (string == null) {
            return;
        }
        try {
            abTestConfig = JSON.parseObject(string);
        } catch (Throwable th) {
            // a malformed config is ignored
        }
    }

    /**
     * Looks up a dot-separated path in nested JSON objects.
     */
    public static Object getByPath(JSONObject object, String path) {
        if (object == null || TextUtils.isEmpty(path)) {
            return null;
        }
        // 46 is the char code of '.'; e.g. "a.b.c" looks up "a", recurses with "b.c", then with
        // "c", and returns null as soon as a step is not a JSON object.
        int indexOf = path.indexOf(46);
        if (indexOf == -1) {
            return object.get(path);
        }
        Object obj = object.get(path.substring(0, indexOf));
        if (obj instanceof JSONObject) {
            return getByPath((JSONObject) obj, path.substring(indexOf + 1));
        }
        return null;
    }
}
