package com.ap.android.trunk.sdk.ad.platform.tpntick;

import android.content.Context;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.base.DeepLinkTipsHandler;
import com.ap.android.trunk.sdk.ad.utils.AdConfig2;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.RefUtils;

import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * SDK-level initialiser for the TPN platform adapter.
 */
public final class TpnSdkInitializer {

    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Extracts a deeply nested string value from a JSON structure.
     *
     * @param source the source JSON object
     * @return the string value, or {@code null} on any failure
     */
    private static final String extractNestedString(JSONObject source) {
        try {
            return source.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Throwable unused) {
            return null;
        }
    }


    /**
     * Extracts a shallow string value from the top level of a JSON object.
     *
     * @param source the source JSON object
     * @return the string value, or {@code null} on any failure
     */
    private static final String extractString(JSONObject source) {
        try {
            return source.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Throwable unused) {
            return null;
        }
    }

    /**
     * Extracts another deeply nested string value.
     *
     * @param source the source JSON object
     * @return the string value, or {@code null} on any failure
     */
    private static final String extractNestedUrl(JSONObject source) {
        try {
            return source.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Throwable unused) {
            return null;
        }
    }

    /**
     * Extracts a deeply nested integer value.
     *
     * @param source the source JSON object
     * @return the int value, or {@code 0} on any failure
     */
    private static final int extractNestedInt(JSONObject source) {
        try {
            return source.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Throwable unused) {
            return 0;
        }
    }

    /**
     * Extracts a shallow string value.
     *
     * @param source the source JSON object
     * @return the string value, or {@code null} on any failure
     */
    private static final String extractText(JSONObject source) {
        try {
            return source.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Throwable unused) {
            return null;
        }
    }

    /**
     * Extracts a shallow string value.
     *
     * @param source the source JSON object
     * @return the string value, or {@code null} on any failure
     */
    private static final String extractTitle(JSONObject source) {
        try {
            return source.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Throwable unused) {
            return null;
        }
    }

    /**
     * Initialises the TPN SDK through reflection with the configuration stored
     * under the given key, then notifies the callback.
     *
     * @param key     the config key
     * @param handler the callback notified after initialisation
     */
    public static void init(String key, DeepLinkTipsHandler handler) {
        AdConfig2.getInstance();
        JSONObject config = new JSONObject(AdConfig2.findEntry(key));
        Class<?> instanceClass = RefUtils.getClass(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Method method = RefUtils.getMethod(instanceClass, StringDecoder.decode(new byte[]{}, new byte[]{}), Context.class, String.class, String.class, String.class, Integer.TYPE, String.class, String.class);
        RefUtils.invokeMethod(instanceClass, method, APCore.getContext(),
                extractString(config), extractNestedString(config), extractNestedUrl(config),
                Integer.valueOf(extractNestedInt(config)),
                extractText(config), extractTitle(config));
        handler.hideDeepLinkTips();
    }

    /**
     * Checks whether the TPN SDK class is on the classpath and logs the result.
     *
     * @return {@code true} if the SDK class can be found
     */
    private static boolean isSdkClassAvailable() {
        String className = StringDecoder.decode(new byte[]{}, new byte[]{});
        boolean exists = CoreUtils.isClassExist(className);
        LogUtils.i(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + exists);
        return exists;
    }
}
