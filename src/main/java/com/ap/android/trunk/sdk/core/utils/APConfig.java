package com.ap.android.trunk.sdk.core.utils;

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

    public JSONObject getJson() {
        return configObject;
    }

    @Override
    public String toString() {
        return configObject == null ? "" : configObject.toString();
    }
}
