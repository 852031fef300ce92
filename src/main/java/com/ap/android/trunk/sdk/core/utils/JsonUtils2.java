package com.ap.android.trunk.sdk.core.utils;

import com.ap.android.trunk.sdk.StringDecoder;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils2 {

    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    private JsonUtils2() {
    }

    public static JSONObject toJsonObject(Map<String, Object> mapValue) {
        Set<String> keys = mapValue.keySet();
        JSONObject result = new JSONObject();
        for (String key : keys) {
            Object value = mapValue.get(key);
            if (!(value instanceof List) && !(value instanceof Map)) {
                try {
                    result.put(key, value);
                } catch (JSONException e) {
                    LogUtils.w(TAG, "", e);
                    CoreUtils.handleExceptions(e);
                }
            }
            if (value instanceof List) {
                try {
                    result.put(key, toJsonArray((List<?>) value));
                } catch (JSONException e) {
                    LogUtils.w(TAG, "", e);
                    CoreUtils.handleExceptions(e);
                }
            }
            if (value instanceof Map) {
                try {
                    result.put(key, toJsonObject((Map<String, Object>) value));
                } catch (JSONException e) {
                    LogUtils.w(TAG, "", e);
                    CoreUtils.handleExceptions(e);
                }
            }
        }
        return result;
    }

    private static JSONArray toJsonArray(List<?> listValue) {
        JSONArray jsonArray = new JSONArray();
        if (listValue.size() != 0) {
            // The type of the first element decides how the whole list is converted
            Object firstValue = listValue.get(0);
            boolean isJSONObject = firstValue instanceof Map;
            if (isJSONObject) {
                for (Map<String, Object> item : (List<Map<String, Object>>) listValue) {
                    jsonArray.put(toJsonObject(item));
                }
            }
            boolean isJSONArray = firstValue instanceof List;
            if (isJSONArray) {
                for (List<?> item : (List<List<?>>) listValue) {
                    jsonArray.put(toJsonArray(item));
                }
            }
            if (!isJSONObject && !isJSONArray) {
                for (Object item : listValue) {
                    jsonArray.put(item);
                }
            }
        }
        return jsonArray;
    }

    public static JSONObject parseJsonObject(String stringValue) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(stringValue);
        } catch (JSONException e) {
            LogUtils.w(TAG, "", e);
            try {
                jsonObject = new JSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } catch (JSONException ex1) {
                LogUtils.w(TAG, "", ex1);
                CoreUtils.handleExceptions(ex1);
            }
        }
        return jsonObject;
    }

}
