package com.ap.android.trunk.sdk.core.utils.immersive.system;

import java.lang.reflect.Method;

import com.ap.android.trunk.sdk.StringDecoder;

public class SystemProperties {
    private static final String defaultValue = "";
    private static Method getMethod;
    private static SystemProperties instance = null;

    private SystemProperties() {
        Class<?> systemProperties = loadClass2(StringDecoder.decode(new byte[] {}, new byte[] {}));
        getMethod = findGetMethod(systemProperties);
    }

    public static SystemProperties getInstance() {
        if (instance == null) {
            synchronized (SystemProperties.class) {
                if (instance == null) {
                    instance = new SystemProperties();
                }
            }
        }

        return instance;
    }

    private static Class loadClass2(final String cName) {
        Class<?> clasz = null;
        try {
            clasz = Class.forName(cName);
        } catch (ClassNotFoundException e) {
            e.getMessage();
            try {
                ClassLoader contextClassLoader = ClassLoader.getSystemClassLoader();
                clasz = contextClassLoader.loadClass(cName);
            } catch (ClassNotFoundException e1) {
                e1.getMessage();
            }
        }
        return clasz;
    }

    private static Method findGetMethod(Class<?> clasz) {
        Method getMethod = null;
        if (clasz != null) {
            try {
                getMethod = clasz.getMethod(StringDecoder.decode(new byte[] {}, new byte[] {}), new Class[] {String.class});
            } catch (Exception e) {
                e.getMessage();
            }
        }
        return getMethod;
    }

    public static String getProperty(String k) {
        if (k == null)
            return "";
        String result = "";
        try {
            Object object = null;
            if (getMethod != null)
                object = getMethod.invoke(null, new Object[] {
                        k
                });
            if (object != null) {
                result = (String) object;
            }

            result = result.trim();
        } catch (Exception e) {
        }

        return result;
    }
}
