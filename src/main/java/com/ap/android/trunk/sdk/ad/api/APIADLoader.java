package com.ap.android.trunk.sdk.ad.api;

import android.content.Context;

import com.ap.android.trunk.sdk.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The request settings of one API ad slot: the app, the unit, the size and style asked for. */
public final class APIADLoader {
    /** Real-time requests, or preloads of ads for later shows. */
    public enum APIType {
        DEFAULT, PRELOAD
    }

    private final Context context;
    public final String appId;
    public final String unitId;
    public final APIType apiType;
    public int width;
    public int height;
    public String style;
    public String slotId;
    public boolean preloadEnabled;

    public APIADLoader(Context context, String appId, String unitId, APIType apiType) {
        this.context = context;
        this.appId = appId;
        this.unitId = unitId;
        this.apiType = apiType;
    }

    public static Context getContext(APIADLoader loader) {
        return loader.context;
    }

    public static String getAppKey(APIADLoader loader) {
        return loader.appId;
    }

    /** The size asked for, and the creative types that the slot takes. */
    public JSONObject toJson(Integer[] creativeTypes) throws JSONException {
        JSONObject json = new JSONObject();
        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), width);
        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), height);
        JSONArray types = new JSONArray();
        for (Integer type : creativeTypes) {
            types.put(type);
        }
        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), types);
        return json;
    }
}
