/* Stand-in for the AP ad SDK's class of this name (the SDK is served by no registry): only the members the tree calls. */
package com.ap.android.trunk.sdk.core.utils;

import java.util.Map;

/** Typed reads from a config map; 0, null or "" when the key is missing or of another type. */
public class MapUtils {
    public static Object getObject(Map map, String key) {
        return map == null ? null : map.get(key);
    }

    public static int getInt(Map map, String key) {
        Object v = getObject(map, key);
        if (v instanceof Number) return ((Number) v).intValue();
        if (v instanceof String) {
            try {
                return Integer.parseInt(((String) v).trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return 0;
    }

    public static String getString(Map map, String key) {
        Object v = getObject(map, key);
        return v == null ? "" : String.valueOf(v);
    }
}
