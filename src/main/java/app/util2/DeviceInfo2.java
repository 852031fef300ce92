/*
 * Keeps device and install identifiers in static fields, loading each one lazily from the
 * "renvitec" preferences through PrefsUtil, and adds memory and screen-size helpers. getUdid is
 * where a fresh install is detected: with no saved UDID it creates one and does the first-launch
 * bookkeeping, including the first launch time that getFirstLaunchTime later reads. The pixel
 * helpers pass through to ScreenUtils, and getCachedInt keeps each converted value for the rest of
 * the process.
 */
package app.util2;

import android.app.ActivityManager;
import android.content.Context;
import android.util.SparseIntArray;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Date;
import java.util.UUID;

public class DeviceInfo2 {
    /**
     * Starts empty; AdvertisingIdFetcher sets this field and limitAdTracking.
     */
    public static String advertisingId = "";
    public static long firstLaunchTime;
    public static boolean limitAdTracking;
    public static int lastStatus = -1000;
    public static volatile String deviceId;
    public static Boolean newInstall;
    public static String udid;
    /** Total RAM as the memory info reports it, once looked up; null before. */
    public static String totalRam;
    /** The device's raw time zone offset in whole hours; -1000 until it is computed. */
    public static int timeZoneOffset = -1000;

    /**
     * Looks up the total RAM in bytes and keeps it in totalRam. A failed lookup leaves totalRam as
     * it was.
     */
    public static String getTotalRam(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            totalRam = String.valueOf(memoryInfo.totalMem);
        } catch (Exception e) {
        }
        return totalRam;
    }

    public static int scaleSize(int size) {
        return ScreenUtils.scaleSize(size);
    }

    public static int dpToPx(float value) {
        return ScreenUtils.dpToPx(value);
    }

    public static int dpToPx(int value) {
        return ScreenUtils.dpToPx((float) value);
    }

    /** Names callers use for getCachedInt and dpToPx. */
    public static int dp2pxCached(int dp) {
        return getCachedInt(dp);
    }

    public static int getRealPX(int dp) {
        return dpToPx(dp);
    }

    public static int dp2px(int dp) {
        return dpToPx(dp);
    }

    private static final SparseIntArray cachedPx = new SparseIntArray();

    /**
     * dp to px like scaleSize; each value is converted once and then kept.
     */
    public static int getCachedInt(int dp) {
        // SparseIntArray is not thread-safe, so the lookup and the insert share one lock.
        // scaleSize also runs inside it, so two threads never convert the same dp twice.
        synchronized (cachedPx) {
            int index = cachedPx.indexOfKey(dp);
            // indexOfKey is negative for an absent key. Once dp 16 is stored, later calls return
            // that value even if the screen metrics change.
            if (index >= 0) {
                return cachedPx.valueAt(index);
            }
            int px = scaleSize(dp);
            cachedPx.put(dp, px);
            return px;
        }
    }

    public static long getFirstLaunchTime() {
        // Zero means not loaded. When nothing is saved the preference also reads 0, so the lookup
        // repeats on every call.
        if (firstLaunchTime == 0) {
            firstLaunchTime = PrefsUtil.getLong("FIRST_LAUNCH_TIME");
        }
        return firstLaunchTime;
    }

    public static long getElapsedSinceFirstLaunch() {
        // Before a first launch time exists, this equals the current epoch milliseconds.
        return System.currentTimeMillis() - getFirstLaunchTime();
    }

    public static String getMemoryInfo(Context context) {
        String info = "";
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            // Runtime and ActivityManager byte counts are divided by 1024 twice to give megabytes,
            // so totalMem 4294967296 shows as 4096M; getLargeMemoryClass already returns
            // megabytes.
            info = String.format("memory max is %dM, total is %dM, free is %dM, large heap is %dM, memory info is {total:%dM, avail:%dM, threshold:%dM, low:%b}", new Object[]{Long.valueOf((Runtime.getRuntime().maxMemory() / 1024) / 1024), Long.valueOf((Runtime.getRuntime().totalMemory() / 1024) / 1024), Long.valueOf((Runtime.getRuntime().freeMemory() / 1024) / 1024), Integer.valueOf(activityManager.getLargeMemoryClass()), Long.valueOf((memoryInfo.totalMem / 1024) / 1024), Long.valueOf((memoryInfo.availMem / 1024) / 1024), Long.valueOf((memoryInfo.threshold / 1024) / 1024), Boolean.valueOf(memoryInfo.lowMemory)});
            return info;
        } catch (Exception e) {
            // Any failure, a null ActivityManager included, returns the empty string.
            return info;
        }
    }

    public static String getUdid() {
        // A UDID held in memory wins; otherwise the saved one is loaded.
        if (!TextUtils.isEmpty(udid)) {
            return udid;
        }
        udid = PrefsUtil.getString("UDID");
        if (TextUtils.isEmpty(udid)) {
            // No saved UDID means a first run. The new UUID is saved and the first launch time is
            // stored in epoch milliseconds; SP_KEY_INSTALL_TIMESTAMP in PrefsUtil is kept in
            // seconds instead. The saved version info is rewritten without last_main_version and
            // last_version before the install is reported.
            udid = UUID.randomUUID().toString();
            PrefsUtil.putString("UDID", udid);
            firstLaunchTime = new Date().getTime();
            PrefsUtil.putLong("FIRST_LAUNCH_TIME", firstLaunchTime);
            VersionUtil versionUtil = VersionUtil.INSTANCE;
            JSONObject versionInfo = VersionUtil.INSTANCE.getVersionInfo();
            versionInfo.remove("last_main_version");
            versionInfo.remove("last_version");
            PrefsUtil.putString("SP_KEY_VERSION_INFO", JSON.toJSONString(versionInfo));
            new NewInstallLog(versionInfo);
            VersionUtil.INSTANCE.setFirstLaunch(true);
            VersionUtil.INSTANCE.reportNewInstall();
        }
        return udid;
    }

    public static boolean isNewInstall() {
        if (newInstall != null) {
            return newInstall.booleanValue();
        }
        // An absent key counts as a new install. The answer is kept for the process, so later
        // writes to the key are not seen.
        newInstall = Boolean.valueOf(PrefsUtil.getBoolean("SP_KEY_NEW_INSTALL_DEVICE", true));
        return newInstall.booleanValue();
    }
}
