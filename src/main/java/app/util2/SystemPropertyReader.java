/*
 * Reads Android system properties through reflection on android.os.SystemProperties.get, looked up
 * once at class load. getSystemProperty returns null if that lookup failed or the call throws.
 */
package app.util2;

import java.lang.reflect.Method;

public class SystemPropertyReader {

    public static Method getMethod;
    public static Class<?> systemPropertiesClass;
    public static String fallback;
    /** The device serial number once SerialNumberLoader has looked it up; null before. */
    public static String serialNumber;

    static {
        try {
            systemPropertiesClass = Class.forName("android.os.SystemProperties");
            getMethod = systemPropertiesClass.getMethod("get", String.class);
        } catch (Throwable e) {
            // ignore
        }
        fallback = null;
    }

    public static String getSystemProperty(String key) {
        if (getMethod == null) {
            return null;
        }
        try {
            // The receiver argument is ignored because get is a static method.
            return (String) getMethod.invoke(systemPropertiesClass, key);
        } catch (Throwable t) {
            return null;
        }
    }
}
