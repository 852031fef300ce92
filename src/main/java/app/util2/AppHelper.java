/*
 * Gives static access to the Application, the current activity, package metadata and a few build
 * settings. The Application must be stored in application before most calls, because
 * getApplication throws otherwise and the context, package and string helpers all go through it.
 * Package info is cached per flags value in packageInfoCache. getContext prefers the activity that
 * ActivityTracker reports over the Application. The build checks return fixed answers but throw
 * when config is null.
 */
package app.util2;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import app.bootstrap.AppBootstrap;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

public class AppHelper {
    public static Application application;
    public static AppConfig config;
    /**
     * Keyed by the flags passed to getPackageInfo. A failed lookup stores nothing, so it is tried
     * again on the next call.
     */
    public static final Map<Integer, PackageInfo> packageInfoCache = new HashMap();
    /**
     * Seeded from the clock once per process; isInPercentage draws from it.
     */
    public static Random random = new Random(System.currentTimeMillis());
    public static String userAgent = null;

    public static class AppConfig {
        public static String channel = "comics_official";
        public static String versionName = "1.2.2";
        public static String gitHash = "{GIT}";
        public static String buildTime = "04-02 18:28";
        public static boolean isOfficialBuild = true;
        /** Release (production) build; the same switch as isOfficialBuild. */
        public static boolean enabled = isOfficialBuild;
        public static String baseUrl = "https://sg.comics.example";
        /** The app's own deep-link scheme, the one UrlBuilder writes when a link names none. */
        public final String scheme = "novelease";
        /** Release (production) build, read through the config instance. */
        public final boolean isProductionMode = enabled;

        public AppConfig(String channel, String versionName, String gitHash, boolean isOfficialBuild) {}
    }

    /** The API host this build ships with, before any remote config replaces it. */
    public static String getDefaultApiHost() {
        return AppConfig.baseUrl;
    }

    public static Application getApplication() {
        if (application != null) {
            return application;
        }
        // Thrown until application is assigned; every helper here that reaches the Application
        // fails the same way.
        throw new RuntimeException("you should set the shared application first in onCreate method of Application");
    }

    public static Context getCurrentActivity() {
        return ActivityTracker.getInstance().getCurrentActivity();
    }

    /**
     * Returns true with odds of about percent in 100: nextInt(100) gives 0 to 99, so percent 30
     * passes on 0 through 29. A percent of 100 or more passes without drawing, and 0 or less never
     * passes.
     */
    public static boolean isInPercentage(int percent) {
        if (percent >= 100) {
            return true;
        }
        if (random.nextInt(100) < percent) {
            return true;
        }
        return false;
    }

    public static String getAppName() {
        PackageManager packageManager = getApplication().getPackageManager();
        // Uses its own cache entry under flags 128, apart from the flags 0 entry that the version
        // and package name getters share.
        PackageInfo packageInfo = getPackageInfo(128);
        if (!(packageManager == null || packageInfo == null)) {
            return String.valueOf(packageManager.getApplicationLabel(packageInfo.applicationInfo));
        }
        return null;
    }

    public static int getColor(int colorId) {
        return ContextCompat.getColor(getContext(), colorId);
    }

    public static Context getContext() {
        // Falls back to the Application when ActivityTracker has no current activity, so resource
        // lookups still have a context before any activity is shown.
        return getCurrentActivity() == null ? getApplication() : getCurrentActivity();
    }

    public static PackageInfo getPackageInfo(int flags) {
        if (!packageInfoCache.containsKey(Integer.valueOf(flags))) {
            try {
                packageInfoCache.put(Integer.valueOf(flags), getApplication().getPackageManager().getPackageInfo(getApplication().getPackageName(), flags));
            } catch (PackageManager.NameNotFoundException unused) {
            }
        }
        // Null when the package lookup failed for these flags.
        return (PackageInfo) packageInfoCache.get(Integer.valueOf(flags));
    }

    public static String getPackageName() {
        return getPackageInfo(0).packageName;
    }

    public static String getString(int resId) {
        return getString(getContext(), resId);
    }

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    public static String getUserAgent(Context context) {
        if (userAgent != null) {
            return userAgent;
        }
        // Starts AppBootstrap on an io thread without waiting for it, so this call returns the
        // system http.agent property instead.
        Completable.create(new AppBootstrap(context)).subscribeOn(Schedulers.io()).subscribe();
        return System.getProperty("http.agent");
    }

    public static String getVersionCode() {
        PackageInfo packageInfo = getPackageInfo(0);
        if (packageInfo != null) {
            // The int versionCode is turned into a decimal string; null when the package info is
            // unavailable.
            return String.valueOf(packageInfo.versionCode);
        }
        return null;
    }

    public static String getVersionName() {
        PackageInfo packageInfo = getPackageInfo(0);
        if (packageInfo != null) {
            return packageInfo.versionName;
        }
        return null;
    }

    public static boolean isLogEnabled() {
        // Throws NullPointerException when config has not been set; otherwise the answer is fixed,
        // as in the other build checks below.
        Objects.requireNonNull(config);
        return false;
    }

    public static boolean isAdEnabled() {
        Objects.requireNonNull(config);
        return false;
    }

    public static boolean isOfficialBuild() {
        Objects.requireNonNull(config);
        return true;
    }

    public static boolean isDevBuild() {
        Objects.requireNonNull(config);
        return false;
    }

    /*
     * Names that callers use for the members above.
     */
    /**
     * Runs block only in debug builds.
     */
    public static void runInDebug(kotlin.jvm.functions.Function0<kotlin.Unit> block) {
        // isDevBuild returns false once config is set, so block is skipped; with config null the
        // call throws before block can run.
        if (isDevBuild()) {
            block.invoke();
        }
    }

    public static Application app() {
        return getApplication();
    }

    public static Context getAppContext() {
        return getApplication();
    }

    public static String getString2(Context context, int resId) {
        return getString(context, resId);
    }

    public static String getString3(int resId) {
        return getString(resId);
    }

    public static String getPackageName2() {
        // Asks the Application directly, instead of reading the cached PackageInfo that
        // getPackageName uses.
        return getApplication().getPackageName();
    }
}
