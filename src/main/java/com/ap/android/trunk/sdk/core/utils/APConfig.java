package com.ap.android.trunk.sdk.core.utils;

import com.ap.android.trunk.sdk.StringDecoder;

import java.util.Map;

import org.json.JSONObject;

/** A section of the SDK's remote config, as its JSON object (and, for some sections, as a map). */
public class APConfig {
    public JSONObject configObject;
    public Map<String, Object> map;

    public APConfig(JSONObject json) {
        this.configObject = json;
    }

    public boolean isNotEmpty() {
        return configObject != null && configObject.length() > 0;
    }

    /** The debug section, or null. */
    public JSONObject getDebugConfig() {
        return configObject == null ? null : configObject.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public JSONObject getJson() {
        return configObject;
    }

    @Override
    public String toString() {
        return configObject == null ? "" : configObject.toString();
    }
}
