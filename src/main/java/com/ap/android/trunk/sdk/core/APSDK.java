package com.ap.android.trunk.sdk.core;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.config.Config;
import com.ap.android.trunk.sdk.core.others.APAdError;
import com.ap.android.trunk.sdk.core.others.ErrorCodes;
import com.ap.android.trunk.sdk.core.utils.APSDKListener;
import com.ap.android.trunk.sdk.core.utils.AppLifecycleTracker;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.RefUtils;
import com.ap.android.trunk.sdk.core.utils.OaidHelper;
import com.ap.android.trunk.sdk.core.utils.DeviceParams;
import com.ap.android.trunk.sdk.core.utils.BlockDeviceChecker;
import com.ap.android.trunk.sdk.core.utils.PrefsHelper;
import com.ap.android.trunk.sdk.core.utils.SecurePrefs;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

public class APSDK {
    private static final AtomicBoolean initialized = new AtomicBoolean(false);
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    @Keep
    public static void init(Context context, String appID, APSDKListener listener) {
        long initBegin = System.currentTimeMillis();
        if (initialized.getAndSet(true)) {
            if (null != listener) {
                listener.onSDKInitializeFail(new APAdError(59802, ErrorCodes.getErrorMsg(59802)));
            }
            return;
        }

        if (CoreUtils.isEmpty(context)) {
            String msg = StringDecoder.decode(new byte[]{}, new byte[]{});
            if (null != listener) {
                listener.onSDKInitializeFail(new APAdError(59804, ErrorCodes.getErrorMsg(59804)));
            }
            return;
        }
        if (CoreUtils.isEmpty(listener)) {
            String msg = StringDecoder.decode(new byte[]{}, new byte[]{});
            return;
        }
        if (CoreUtils.isEmpty(appID)) {
            String msg = StringDecoder.decode(new byte[]{}, new byte[]{});
            listener.onSDKInitializeFail(new APAdError(59803, ErrorCodes.getErrorMsg(59803)));
            return;
        }
        appID = appID.trim();
        //将SDK的包名按照固定key存入sp文件中
        SecurePrefs.getInstance(context).writeString(StringDecoder.decode(new byte[]{}, new byte[]{}), Config.SDK_MAIN_PKG, false);
        //将SDK的包名存入System.property
        System.setProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), Config.SDK_MAIN_PKG);

        String processName = getProcessName(context);
        LogUtils.i(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + processName);

        if (processName != null && (processName.contains(StringDecoder.decode(new byte[]{}, new byte[]{})))) {
            String msg = StringDecoder.decode(new byte[]{}, new byte[]{});
            listener.onSDKInitializeFail(new APAdError(59806, msg));
            return;
        }

        APCore.setContext(context);
        APCore.setAppId(appID, false);
        if (BlockDeviceChecker.isDeviceBlocked()) {
            LogUtils.i(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            listener.onSDKInitializeFail(new APAdError(59805, StringDecoder.decode(new byte[]{}, new byte[]{})));
            return;
        }

        APCore.setAppId(appID, true);

        DeviceParams deviceParams = DeviceParams.getInstance();
        try {
            // 只执行一次
            if (!deviceParams.initialized.getAndSet(true)) {
                OaidHelper.init(DeviceParams.getContext());
                deviceParams.refreshParams();
            }
        } catch (Exception e) {
            LogUtils.w(DeviceParams.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            CoreUtils.handleExceptions(e);
        }
        AppLifecycleTracker.track(context);
        APCore.init(listener);

        // 通过反射初始化可选模块
        if (isAdModuleExist()) {
            Class<?> adClass = RefUtils.getClass(CoreUtils.splicing(StringDecoder.decode(new byte[]{}, new byte[]{})));
            if (adClass != null) {
                Method method = RefUtils.getMethod(adClass, StringDecoder.decode(new byte[]{}, new byte[]{}));
                RefUtils.invokeMethod(adClass, method);
            }
        }

        Class<?> apsClass = RefUtils.getClass(CoreUtils.splicing(StringDecoder.decode(new byte[]{}, new byte[]{})));
        if (CoreUtils.isNotEmpty(apsClass)) {
            Method method = RefUtils.getMethod(apsClass, StringDecoder.decode(new byte[]{}, new byte[]{}), Context.class, String.class, boolean.class);
            if (CoreUtils.isNotEmpty(method)) {
                RefUtils.invokeMethod(apsClass, method, context, APCore.getSessionId(), true);
            }
        }

        if (CoreUtils.isClassExist(CoreUtils.splicing(StringDecoder.decode(new byte[]{}, new byte[]{})))) {
            Class<?> clazz = RefUtils.getClass(CoreUtils.splicing(StringDecoder.decode(new byte[]{}, new byte[]{})));
            if (clazz != null) {
                Method method = RefUtils.getMethod(clazz, StringDecoder.decode(new byte[]{}, new byte[]{}));
                RefUtils.invokeMethod(clazz, method);
            }
        }

        if (CoreUtils.isClassExist(CoreUtils.splicing(StringDecoder.decode(new byte[]{}, new byte[]{})))) {
            Class<?> clazz = RefUtils.getClass(CoreUtils.splicing(StringDecoder.decode(new byte[]{}, new byte[]{})));
            if (clazz != null) {
                Method method = RefUtils.getMethod(clazz, StringDecoder.decode(new byte[]{}, new byte[]{}));
                RefUtils.invokeMethod(clazz, method);
            }
        }

        // 首次启动时间，缓存到PREF文件
        try {
            if (!PrefsHelper.containsString(context, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                PrefsHelper.setTimestamp(context, System.currentTimeMillis());
            }
        } catch (Exception ignored) {
        }

        String msg = StringDecoder.decode(new byte[]{}, new byte[]{});
        String flag = StringDecoder.decode(new byte[]{}, new byte[]{});
        String flag1 = StringDecoder.decode(new byte[]{}, new byte[]{});
        isAdModuleExist();
        String msg2 = StringDecoder.decode(new byte[]{}, new byte[]{});

        System.currentTimeMillis();
        String inited = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    private static void recordFirstLaunch(final Context context) {
        try {
            if (!PrefsHelper.containsString(context, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                PrefsHelper.setTimestamp(context, System.currentTimeMillis());
            }
        } catch (Exception ignored) {
        }
    }


    // 空实现
    @Keep
    public static void setAllowPersonalAdvertising(boolean isAllowed) {
    }


    // 空实现
    @Keep
    public static void setCoppaCompliance(boolean isCoppa) {
    }


    // 空实现
    @Keep
    public static void setCCPADoNotSell(boolean isDSL) {
    }


    @Keep
    public static String getSdkVersion() {
        return APCore.getSdkVersion();
    }

    @Keep
    public static void setDeviceParamsController(APDeviceParamsController controller) {
        APCore.setDeviceParams(controller);
    }

    @Keep
    public static void setDeviceImei(String deviceImei) {
        if (!TextUtils.isEmpty(deviceImei)) {
            SecurePrefs prefs = new SecurePrefs(APCore.getContext());
            prefs.writeString(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceImei, false);
        }
    }

    @Keep
    public static void setIsMobileNetworkDirectlyDownload(boolean allow) {
        Class<?> clazz = RefUtils.getClass(CoreUtils.splicing(StringDecoder.decode(new byte[]{}, new byte[]{})));
        if (clazz != null) {
            Method method = RefUtils.getMethod(clazz, StringDecoder.decode(new byte[]{}, new byte[]{}), boolean.class);
            RefUtils.invokeMethod(clazz, method, allow);
        }
    }

    private static void runFirstTask() {
        Class<?> taskQueueClass = RefUtils.getClass(CoreUtils.splicing(StringDecoder.decode(new byte[]{}, new byte[]{})));
        if (null != taskQueueClass) {
            Method method = RefUtils.getMethod(taskQueueClass, StringDecoder.decode(new byte[]{}, new byte[]{}));
            RefUtils.invokeMethod(taskQueueClass, method);
        }
    }

    private static void runSecondTask() {
        Class<?> taskQueueClass = RefUtils.getClass(CoreUtils.splicing(StringDecoder.decode(new byte[]{}, new byte[]{})));
        if (null != taskQueueClass) {
            Method method = RefUtils.getMethod(taskQueueClass, StringDecoder.decode(new byte[]{}, new byte[]{}));
            RefUtils.invokeMethod(taskQueueClass, method);
        }
    }

    private static void runThirdTask() {
        Class<?> taskQueueClass = RefUtils.getClass(CoreUtils.splicing(StringDecoder.decode(new byte[]{}, new byte[]{})));
        if (null != taskQueueClass) {
            Method method = RefUtils.getMethod(taskQueueClass, StringDecoder.decode(new byte[]{}, new byte[]{}));
            RefUtils.invokeMethod(taskQueueClass, method);
        }
    }

    // 未找到时返回空串，出错时返回null
    private static final String getProcessName(Context context) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager manager = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
                if (processInfo.pid == pid) {
                    return processInfo.processName;
                }
            }
        } catch (Throwable e) {
            return null;
        }
        return "";
    }

    private static void setupSdkProperties(Context context) {
        // 将SDK的包名按照固定key存入sp文件中
        SecurePrefs.getInstance(context).writeString(StringDecoder.decode(new byte[]{}, new byte[]{}), Config.SDK_MAIN_PKG, false);
        // 将SDK的包名存入System.property
        System.setProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), Config.SDK_MAIN_PKG);
    }


    private static void initReflectively(Context context) {
        Class<?> apsClass = RefUtils.getClass(CoreUtils.splicing(StringDecoder.decode(new byte[]{}, new byte[]{})));
        if (CoreUtils.isNotEmpty(apsClass)) {
            Method method = RefUtils.getMethod(apsClass, StringDecoder.decode(new byte[]{}, new byte[]{}), Context.class, String.class, boolean.class);
            if (CoreUtils.isNotEmpty(method)) {
                RefUtils.invokeMethod(apsClass, method, context, APCore.getSessionId(), true);
            }
        }
    }

    private static boolean isAdModuleExist() {
        return CoreUtils.isClassExist(CoreUtils.splicing(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    private static boolean isTrackingModuleExist() {
        return CoreUtils.isClassExist(CoreUtils.splicing(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    private static boolean isAnalyticsModuleExist() {
        return CoreUtils.isClassExist(CoreUtils.splicing(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    private static boolean isClassAvailable(String className) {
        return CoreUtils.isClassExist(className);
    }

    private static final boolean containsMarker(String name) {
        return name != null && name.contains(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
