/*
 * Tells whether a class can be loaded by name through Class.forName, and writes each outcome into
 * the shared cache map.
 */
package app.util2;

import java.util.HashMap;
import java.util.Map;

public class ClassAvailabilityCache {
    public static Map<String, Boolean> cache = new HashMap();

    public static boolean isClassAvailable(String className) {
        if (cache.containsKey(className)) {
            cache.get(className);
        }
        try {
            Class.forName(className);
            cache.put(className, Boolean.valueOf(true));
            return true;
        } catch (Throwable unused) {
            cache.put(className, Boolean.valueOf(false));
            return false;
        }
    }
}
