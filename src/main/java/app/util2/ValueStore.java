/*
 * A static, process-wide map of values by string key; every other method goes through get2 or
 * put2.
 */
package app.util2;

import android.util.ArrayMap;

import java.util.Map;

public class ValueStore {

    public static Map<String, Object> values = new ArrayMap<>(8);

    @SuppressWarnings("unchecked")
    public static <T> T get2(String key) {
        // An absent key gives null, and a value of the wrong type fails with ClassCastException
        // where the caller assigns the result.
        return (T) values.get(key);
    }

    public static void put2(String key, Object object) {
        values.put(key, object);
    }

    /*
     * Names callers use for get2 and put2.
     */
    public static <T> T get(String key) {
        return get2(key);
    }

    public static void put(String key, Object object) {
        put2(key, object);
    }

    public static void putString(String key, String value) {
        put2(key, value);
    }
}
