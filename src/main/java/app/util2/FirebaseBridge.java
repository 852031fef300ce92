/*
 * Sends analytics events directly and reaches Crashlytics through reflection looked up once at
 * class load. If that lookup fails, crash logging silently does nothing, and neither crash method
 * ever throws to its caller.
 */
package app.util2;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.lang.reflect.Method;

public class FirebaseBridge {

    static {
        // Java runs static initializers in textual order. This block stores into fields declared
        // below, which have no initializers, so the stored values stay; adding = null to those
        // declarations would reset them after this block.
        try {
            crashlyticsInstance = FirebaseCrashlytics.class.getMethod("getInstance").invoke(null);
            logMethod = FirebaseCrashlytics.class.getMethod("log", String.class);
            recordExceptionMethod = FirebaseCrashlytics.class.getMethod("recordException", Throwable.class);
        } catch (Throwable t) {
            // ignore
        }
    }

    public static Object crashlyticsInstance;
    public static Method logMethod;
    public static Method recordExceptionMethod;

    public static void logAnalyticsEvent(String name, Bundle bundle) {
        FirebaseAnalytics.getInstance(AppHelper.getContext()).logEvent(name, bundle);
    }

    public static void logCrashLog(String message) {
        try {
            if (logMethod != null) {
                logMethod.invoke(crashlyticsInstance, message);
            }
        } catch (Throwable t) {
            // ignore
        }
    }

    public static void recordCrash(Throwable cause) {
        try {
            if (recordExceptionMethod != null) {
                recordExceptionMethod.invoke(crashlyticsInstance, cause);
            }
        } catch (Throwable e) {
            // ignore
        }
    }
}
