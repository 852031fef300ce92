/*
 * Decides emptiness by testing the value against each known container type in turn and using that
 * type's own size; any other value that is not an array counts as non-empty.
 */
package com.ap.android.trunk.sdk.core.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** Whether a value holds nothing: null, or an empty text, collection, map, array or JSON value. */
public final class EmptyUtils {
    private EmptyUtils() {
    }

    public static boolean isEmpty(Object object) {
        if (object == null) {
            return true;
        }
        if (object instanceof CharSequence) {
            return ((CharSequence) object).length() == 0;
        }
        if (object instanceof Collection) {
            return ((Collection<?>) object).isEmpty();
        }
        if (object instanceof Map) {
            return ((Map<?, ?>) object).isEmpty();
        }
        if (object instanceof JSONObject) {
            return ((JSONObject) object).length() == 0;
        }
        if (object instanceof JSONArray) {
            return ((JSONArray) object).length() == 0;
        }
        // Arrays of any element type, primitive or object, are measured by reflection, so an
        // int[0] and a String[0] both count as empty.
        if (object.getClass().isArray()) {
            return Array.getLength(object) == 0;
        }
        return false;
    }
}
