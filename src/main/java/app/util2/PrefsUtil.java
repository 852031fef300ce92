/*
 * Reads and writes the single "renvitec" SharedPreferences file in mode 0. Overloads without a
 * Context go through AppHelper.getApplication and throw until the Application is stored there;
 * Context overloads use the context they are given. Absent keys read as false, 0 or null unless a
 * default is passed. Every write uses apply, so readers see the new value at once while the disk
 * write happens later. A few getters fill in a value on first use.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.error.ArgsMessage;

public class PrefsUtil {
    public static long getInstallTimestamp(Context context) {
        new ArgsMessage(new Object[]{context});
        // Stored in seconds. Only a positive saved value is kept; otherwise the current time is
        // saved, so currentTimeMillis 12345678 stores 12345, and later calls return that value.
        long timestamp = getLong("SP_KEY_INSTALL_TIMESTAMP");
        if (timestamp > 0) {
            return timestamp;
        }
        timestamp = System.currentTimeMillis() / 1000;
        putLong("SP_KEY_INSTALL_TIMESTAMP", timestamp);
        return timestamp;
    }

    public static String getDefinition(Context context) {
        // A saved definition wins. With none saved, a screen wider than 800 gives "hd" and 800 or
        // narrower gives "sd"; this fallback is not saved.
        String definition = getString("SP_KEY_DEFINITION");
        if (!TextUtils.isEmpty(definition)) {
            return definition;
        }
        if (ScreenUtils.getScreenWidthWithContext(context) > 800) {
            return "hd";
        }
        return "sd";
    }

    public static String getFcmToken(Context context) {
        new ArgsMessage(new Object[]{context});
        return getString("FCM_TOKEN");
    }

    /**
     * A missing key reads as false.
     */
    public static boolean getBoolean(String key) {
        return AppHelper.getApplication().getSharedPreferences("renvitec", 0).getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return AppHelper.getApplication().getSharedPreferences("renvitec", 0).getBoolean(key, defaultValue);
    }

    public static int getInt(String key) {
        return AppHelper.getApplication().getSharedPreferences("renvitec", 0).getInt(key, 0);
    }

    public static int getInt(String key, int defaultValue) {
        return AppHelper.getApplication().getSharedPreferences("renvitec", 0).getInt(key, defaultValue);
    }

    public static long getLong(String key) {
        return getLong(key, 0);
    }

    public static long getLong(String key, long defaultValue) {
        return AppHelper.getApplication().getSharedPreferences("renvitec", 0).getLong(key, defaultValue);
    }

    public static String getString(Context context, String key) {
        return context.getSharedPreferences("renvitec", 0).getString(key, null);
    }

    public static String getString(String key) {
        // Returns null for an absent key, not an empty string.
        return AppHelper.getApplication().getSharedPreferences("renvitec", 0).getString(key, null);
    }

    public static boolean isPreferenceBoy(Context context) {
        new ArgsMessage(new Object[]{context});
        // False both when saved as false and when never set; hasPreferenceBoy tells these two
        // cases apart.
        return getBoolean("SP_KEY_FCM_IS_PREFERENCE_BOY_V2");
    }

    public static boolean hasPreferenceBoy(Context context) {
        new ArgsMessage(new Object[]{context});
        return hasKey("SP_KEY_FCM_IS_PREFERENCE_BOY_V2");
    }

    public static boolean hasKey(String key) {
        return AppHelper.getApplication().getSharedPreferences("renvitec", 0).contains(key);
    }

    public static void remove(String key) {
        // apply queues the disk write, but readers see the removal at once.
        SharedPreferences.Editor edit = AppHelper.getApplication().getSharedPreferences("renvitec", 0).edit();
        edit.remove(key);
        edit.apply();
    }

    public static void setDefinition(Context context, String definition) {
        new ArgsMessage(new Object[]{context});
        putString("SP_KEY_DEFINITION", definition);
    }

    public static void setPreferenceBoy(Context context, boolean preferenceBoy) {
        new ArgsMessage(new Object[]{context});
        putBoolean("SP_KEY_FCM_IS_PREFERENCE_BOY_V2", preferenceBoy);
    }

    /**
     * Uses only the given context, so it does not need the Application held by AppHelper.
     */
    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor edit = context.getSharedPreferences("renvitec", 0).edit();
        edit.putString(key, value);
        edit.apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor edit = context.getSharedPreferences("renvitec", 0).edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    public static void putInt(String key, int value) {
        SharedPreferences.Editor edit = AppHelper.getApplication().getSharedPreferences("renvitec", 0).edit();
        edit.putInt(key, value);
        edit.apply();
    }

    public static void putLong(String key, long value) {
        SharedPreferences.Editor edit = AppHelper.getApplication().getSharedPreferences("renvitec", 0).edit();
        edit.putLong(key, value);
        edit.apply();
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor edit = AppHelper.getApplication().getSharedPreferences("renvitec", 0).edit();
        edit.putString(key, value);
        edit.apply();
    }

    public static void putBoolean(String key, boolean value) {
        // Routes through the Context overload with the Application, so it writes the same file.
        putBoolean(AppHelper.getApplication(), key, value);
    }

    /*
     * Names that callers use for the overloads above.
     */
    public static String getString4(String key) {
        return getString(key);
    }

    public static String getString5(Context context, String key) {
        return getString(context, key);
    }

    public static boolean getBoolean2(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public static boolean getBoolean3(String key) {
        return getBoolean(key);
    }

    public static int getInt2(String key, int defaultValue) {
        return getInt(key, defaultValue);
    }

    public static int getInt3(String key) {
        return getInt(key);
    }

    public static long getLong2(String key, long defaultValue) {
        return getLong(key, defaultValue);
    }

    public static long getLong3(String key) {
        return getLong(key);
    }

    public static void putBoolean2(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void putBoolean3(String key, boolean value) {
        putBoolean(key, value);
    }

    /**
     * Another forwarding name; setBoolean, putBoolean2 and putBoolean3 all write through
     * putBoolean.
     */
    public static void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public static boolean contains(String key) {
        return hasKey(key);
    }
}
