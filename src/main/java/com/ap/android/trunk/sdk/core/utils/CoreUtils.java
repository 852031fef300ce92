package com.ap.android.trunk.sdk.core.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.config.Config;
import com.ap.android.trunk.sdk.core.utils.immersive.ImmersiveHelper;
import com.ap.android.trunk.sdk.core.utils.request.EncryptedRequest;
import com.ap.android.trunk.sdk.core.utils.request.FileDownloader2;
import com.ap.android.trunk.sdk.core.utils.request.JsonCallback;
import com.ap.android.trunk.sdk.downloader.BaseDownloadTask;
import com.ap.android.trunk.sdk.downloader.FileDownloadListener;
import com.ap.android.trunk.sdk.downloader.FileDownloader;

import java.io.File;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class CoreUtils {

    private static final String logTag;

    private static final Random random;

    static {
        logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
        random = new Random();
    }

    private static void setContext(Context context) {
        APCore.setContext(context);
    }

    public static void postEncrypted(String url, Map<String, Object> params, JsonCallback callback) {
        EncryptedRequest.request(url, params, callback);
    }

    public static byte[] aesDecrypte(byte[] src, String keyHex, String ivHex) {
        return CryptoUtils.aesDecrypt(src, keyHex, ivHex);
    }

    public static byte[] aesEncrypte(byte[] src, String keyHex, String ivHex) {
        return CryptoUtils.aesEncrypt(src, keyHex, ivHex);
    }

    public static void postEncryptedSecure(String url, Map<String, Object> params, JsonCallback callback) {
        EncryptedRequest.requestWithOption(url, params, true, callback);
    }

    public static String getAppID(Context context) {
        return PrefsHelper.getString(context);
    }

    @Keep
    public static String getSPValue2String(Context context, String key) {
        return new SecurePrefs(context).readString(key, "", false);
    }

    @Keep
    public static void setSPValue(Context context, String key, Object value) {
        SecurePrefs _spf = new SecurePrefs(context);
        if (value instanceof String) {
            _spf.writeString(key, (String) value, false);
        } else if (value instanceof Integer) {
            _spf.putInt2(key, (int) value);
        } else if (value instanceof Float) {
            _spf.putFloat2(key, (float) value);
        }
    }

    @Keep
    public static void removeSPValue(Context context, String key) {
        new SecurePrefs(context).remove2(key);
    }

    @Keep
    public static String splicing(String pling) {
        return Config.splicing(pling);
    }

    @Keep
    public static void handleExceptions(Throwable exception) {
    }

    public static void openUrlInBrowser(Context context, String url) {
        IntentUtils.openUri(context, url);
    }

    private static String getAppName(Context context) {
        return AppInfoUtils.getAppLabel(context, context.getPackageName());
    }

    private static String[] filterUngrantedPermission(Context context, String... permissions) {
        if (context == null) {
            return permissions;
        }
        return PermissionUtils2.getDeniedPermissions(context, permissions);
    }

    private static String[] getPhoneInfoArray(Context context) {
        if (context == null) {
            return null;
        }
        if (isPermissionGranted(context, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return DeviceInfoUtils.getDefaultValues();
        }
        return null;
    }

    @Keep
    public static boolean isAppinstalled(Context context, String pn) {
        if (pn == null || pn.isEmpty()) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo pf = null;
        try {
            pf = pm.getPackageInfo(pn, 0);
        } catch (Exception e) {
            CoreUtils.handleExceptions(e);
        }
        if (pf != null) {
            return true;
        }
        return false;
    }

    public static boolean isWIFI(Context context) {
        return DeviceInfoUtils.isWifiConnected(context);
    }

    @Keep
    public static boolean isPhoneInLandscape(Context context) {
        return DeviceInfoUtils.isLandscape(context);
    }

    @Keep
    public static boolean isActivityPortrait(Context context) {
        if (context != null) {
            return (context.getResources()
                    .getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE);
        } else {
            return false;
        }
    }

    @Keep
    public static String getAndroidID(Context context) {
        if (context == null) {
            return null;
        }
        return DeviceInfoUtils.getAndroidId(context);
    }

    @Keep
    public static void removeSelfFromParent(View view) {
        ViewUtils.removeFromParent(view);
    }

    @Keep
    public static void removeAllViews(ViewGroup viewGroup) {
        ViewUtils.removeAllChildViews(viewGroup);
    }

    @Keep
    public static int getMeasuredHeight(View view) {
        return ViewUtils.getMeasuredHeight(view);
    }

    @Keep
    public static int getMeasuredWidth(View view) {
        return ViewUtils.getMeasuredWidth(view);
    }

    @Keep
    public static int getDrawableIdentifier(Context context, String drawableName) {
        if (context == null || drawableName == null) {
            return -1;
        }
        Resources resources = context.getResources();
        return resources.getIdentifier(drawableName, StringDecoder.decode(new byte[]{}, new byte[]{}),
                context.getPackageName());
    }

    @Keep
    public static int getIDIdentifier(Context context, String name) {
        if (context == null || name == null) {
            return -1;
        }
        try {
            return IdentifierGetter.getIDIdentifier(context, name);
        } catch (Exception e) {
            return -1;
        }
    }

    @Keep
    public static void setTouchDelegate(View view, int touchDelegate) {
        ViewUtils.expandTouchArea(view, touchDelegate);
    }

    @Keep
    public static int getAppScreenWidth(Context context) {
        return ScreenUtils.getDisplayWidth(context);
    }

    @Keep
    public static int getAppScreenHeight(Context context) {
        return ScreenUtils.getDisplayHeight(context);
    }

    @Keep
    public static Bitmap getAppIcon(Context context) {
        if (context == null) {
            return null;
        }
        return AppInfoUtils.getIconBitmap(context);
    }

    @Keep
    public static String getAppVersionName(Context context) {
        if (context == null) {
            return null;
        }
        return AppInfoUtils.getVersionName(context, context.getPackageName());
    }

    @Keep
    public static String buildJson(final String[] keys, final Object[] values) {
        if (keys != null && values != null && keys.length == values.length) {
            Map<String, Object> params = buildMap(keys, values);
            String jsonString = new JSONObject(params).toString();
            return jsonString;
        }
        return null;
    }

    @Keep
    public static void downloadFile(String url, String path, String filename,
                                    final FileLoadListener listener) {
        FileDownloader.setup(APCore.getContext());
        File file = new File(path, filename);
        String dirPath = file.getAbsolutePath();
        listener.onStsrt();
        FileDownloader.getImpl().create(url).setPath(dirPath, false).setListener(new FileDownloadListener() {
            @Override
            public final void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            public final void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                int percent = (int) (soFarBytes * 1.0f / totalBytes * 100);
                listener.onProgress(soFarBytes, totalBytes, percent);
            }

            @Override
            public final void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            public final void completed(BaseDownloadTask task) {
                listener.onFinished();
            }

            @Override
            public final void error(BaseDownloadTask task, Throwable e) {
                listener.onFailed();
            }

            @Override
            public final void warn(BaseDownloadTask task) {

            }
        }).start();
    }

    // Returns a value between 0 and i, both inclusive.
    @Keep
    public static int getRandom(int i) {
        try {
            return random.nextInt(i + 1);
        } catch (Exception e) {
            LogUtils.w(logTag, "", e);
        }
        return 0;
    }

    @Keep
    public static int getRandom(int min, int max) {
        return getRandom(max - min) + min;
    }

    public static void applyNotchToDialog(Dialog dialog) {
        getNotchUtils();
        ImmersiveHelper.setFullScreen(dialog);
    }

    @Keep
    public static void setFullScreenUseStatus(Activity activity) {
        getNotchUtils().applyFullScreenWithCallback(activity, null);
    }

    @Keep
    public static void setFullScreenDontUseStatus(Activity activity) {
        getNotchUtils().applyAdaptiveWithCallback(activity, null);
    }

    @Keep
    public static boolean isActivityFullScreen(Activity activity) {
        if (activity == null) {
            return false;
        }
        WindowManager.LayoutParams _params = activity.getWindow().getAttributes();
        if ((_params.flags&WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams
                .FLAG_FULLSCREEN){
            return true;
        }
        return false;
    }

    @Keep
    public static void reportTickRequestEvent(String category, String action, String label) {
        try {
            Class<?> t = RefUtils.getClass(splicing(StringDecoder.decode(new byte[]{}, new byte[]{})));
            Method m = RefUtils.getMethod(t, StringDecoder.decode(new byte[]{}, new byte[]{}),
                    String.class, String.class, String.class);
            RefUtils.invokeMethod(t, m, category, action, label);
        } catch (Exception e) {
            CoreUtils.handleExceptions(e);
        }
    }

    @Keep
    public static Activity getCurrentResumedActivity() {
        return AppLifecycleTracker.getCurrentlyResumedActivity();
    }

    @Keep
    public static void exitGame(Context context) {
        if (context != null) {
            try {
                List<ActivityManager.RunningAppProcessInfo> appProcessInfos;
                String _ss = StringDecoder.decode(new byte[]{}, new byte[]{});
                ActivityManager activityManager = (ActivityManager) context.getSystemService(_ss);
                appProcessInfos = activityManager.getRunningAppProcesses();
                String packageName = context.getPackageName();
                ArrayList<Integer> pids = new ArrayList<Integer>();
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfos) {
                    if (appProcess.processName.equals(packageName)) {
                        pids.add(appProcess.pid);
                    }
                }
                if (context instanceof  Activity && !((Activity)context).isFinishing()) {
                    Activity activity = (Activity) context;
                    activity.finish();
                }
                for (int pid : pids) {
                    Process.killProcess(pid);
                }
            } catch (Exception e) {
                LogUtils.w(logTag, "", e);
            }
        }
        System.exit(0);
    }

    @Keep
    public static boolean isEmpty(Object object) {
        return EmptyUtils.isEmpty(object);
    }

    public static int[] getScreenSize(Context context) {
        return DeviceInfoUtils.getScreenSizePixels(context);
    }

    @Keep
    public static View heavyDrawViewByAspectRation(Object w_hOrview, float wRatio, float hRatio) {
        return ViewUtils.wrapWithAspectLayout(w_hOrview, wRatio, hRatio);
    }

    @Keep
    public static Drawable getInstalledAppIcon(Context context, String pn) {
        if (context == null || pn == null || pn.equals("")) {
            return null;
        }
        return AppInfoUtils.getIconDrawable(context, pn);
    }

    @Keep
    public static String getInstalledAppTitle(Context context, String pn) {
        if (context == null || pn == null || pn.equals("")) {
            return null;
        }
        return AppInfoUtils.getAppLabel(context, pn);
    }

    @Keep
    public static boolean isAllPermissionsGranted(Context context, String... permissions) {
        if (context == null || permissions == null) {
            return false;
        }
        if (permissions.length == 0) {
            return true;
        }
        String[] _ps = filterUngrantedPermission(context, permissions);
        if (_ps.length == 0) {
            return true;
        }
        return false;
    }

    @Keep
    public static boolean isPermissionGranted(Context context, String permission) {
        if (context == null || permission == null) {
            return false;
        }
        return PermissionUtils2.hasPermission(context, permission);
    }

    @Keep
    public static boolean isPermissionSlienceDenied(Activity activity, String permission) {
        if (EmptyUtils.isEmpty(activity) || EmptyUtils.isEmpty(permission)) {
            return false;
        }
        return !PermissionUtils2.hasPermission(activity, permission) && !PermissionUtils2.shouldShowRationale(activity, permission);
    }

    @Keep
    public static String getIMEI(Context context) {
        if (context == null) {
            return null;
        }
        return isPermissionGranted(context, StringDecoder.decode(new byte[]{}, new byte[]{}
        )) ? DeviceInfoUtils.getEmptyValue() : null;
    }

    @Keep
    public static String getNetName(Context context) {
        return DeviceInfoUtils.getNetworkTypeName(context);
    }

    @Keep
    public static boolean isClassExist(String cls) {
        try {
            Class.forName(cls);
        } catch (Throwable e) {
            return false;
        }
        return true;
    }

    @Keep
    public static String getMac(Context context) {
        return "";
    }

    public static String getSdkConfigValue() {
        return DeviceParams.getInstance().gaid;
    }

    @Keep
    public static String getResString(Context context, String resname) {
        return context.getString(IdentifierGetter.getStringIdentifier(context, resname));
    }

    public static String getUA(Context context) {
        if (DeviceIdCache.deviceId != null && !TextUtils.isEmpty(DeviceIdCache.deviceId)) {
            return DeviceIdCache.deviceId;
        }
        return DeviceIdCache.deviceId = DeviceInfoUtils.getUserAgent(context);
    }

    @Keep
    public static String getOAID(Context context) {
        if (context == null) {
            return null;
        }
        return OaidHelper.getOaid(context);
    }

    @Keep
    public static String limit2Float(float var) {
        DecimalFormat decimalFormat = new DecimalFormat(StringDecoder.decode(new byte[]{}, new byte[]{}
        ), DecimalFormatSymbols.getInstance(Locale.SIMPLIFIED_CHINESE));
        String _s = decimalFormat.format(var);
        String[] _sss = _s.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (_sss.length == 1 || _sss[0].equals("")) {
            _s = "0" + _s;
        }
        return _s;
    }

    @Keep
    public static String getUrlByAPIKey(String key) {
        return EncryptedRequest.getBaseUrl(key);
    }

    private static Map<String, Object> jsonToMap(JSONObject object) {
        try {
            return JSONUtils.toMap(object);
        } catch (Exception e) {
            return null;
        }
    }

    public static Map<String, Object> buildMap(String[] keys, Object[] values) {
        return MapUtils2.toMap(keys, values);
    }

    @Keep
    public static void loadSmallFile(String url, String filename, SmallFileLoadListener listener) {
        FileDownloader2.load(url, new FileDownloader2.Callback() {
            @Override
            public void onSuccess(File f) {
                try {
                    if (!filename.isEmpty() && f.renameTo(new File(filename))) {
                        f = new File(filename);
                    }
                } catch (Exception e) {
                    // do nothing
                }
                if (listener != null) {
                    listener.success(f);
                }
            }

            @Override
            public void onFailed(String reason) {
                if (listener != null) {
                    listener.failed(reason);
                }
            }
        });
    }

    @Keep
    public static String getAPI(Context context, String orgApi) {
        return EncryptedRequest.getBaseUrl(orgApi);
    }

    @Keep
    public static boolean isNotEmpty(Object object) {
        return !EmptyUtils.isEmpty(object);
    }

    @Keep
    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    @Keep
    public static int getScreenHeight(Context context) {
        return ScreenUtils.getScreenHeight(context);
    }

    @Keep
    public static String md5(String src) {
        return CryptoUtils.md5(src);
    }

    @Keep
    public static ImmersiveHelper getNotchUtils() {
        return ImmersiveHelper.getInstance();
    }

    @Keep
    public static void downloadFile(Context context, String url, SmallFileLoadListener loadListener) {
        FileDownloader.setup(context);
        File externalFilesDir = context.getExternalFilesDir(null);
        if (externalFilesDir != null) {
            StringBuilder builder = new StringBuilder().append(externalFilesDir.getAbsolutePath());
            String dirPath = builder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString();
            File loadImagDir = new File(dirPath);
            loadImagDir.mkdirs();
            FileDownloader.getImpl().create(url).setPath(loadImagDir.getAbsolutePath(), true).setListener(new FileDownloadListener() {

                public boolean finished = false;

                @Override
                public final void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                }

                @Override
                public final void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                }

                @Override
                public final void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    notifyFailure(StringDecoder.decode(new byte[]{}, new byte[]{}), task);
                }

                @Override
                public final void completed(BaseDownloadTask task) {
                    if (task == null || TextUtils.isEmpty(task.getTargetFilePath())) {
                        notifyFailure(StringDecoder.decode(new byte[]{}, new byte[]{}), task);
                    } else {
                        notifySuccess(task);
                    }
                }

                @Override
                public final void error(BaseDownloadTask task, Throwable e) {
                    notifyFailure(StringDecoder.decode(new byte[]{}, new byte[]{}), task);
                }

                @Override
                public final void warn(BaseDownloadTask task) {
                    notifyFailure(StringDecoder.decode(new byte[]{}, new byte[]{}), task);
                }

                private void notifySuccess(BaseDownloadTask task) {
                    if (loadListener != null && task != null && !TextUtils.isEmpty(task.getTargetFilePath()) && !finished) {
                        finished = true;
                        loadListener.success(new File(task.getTargetFilePath()));
                    }
                }

                private void notifyFailure(String reason, BaseDownloadTask task) {
                    if (loadListener != null && !finished) {
                        finished = true;
                        loadListener.failed(reason);
                    }
                    if (task != null && !TextUtils.isEmpty(task.getTargetFilePath())) {
                        try {
                            new File(task.getTargetFilePath()).delete();
                        } catch (Exception e) {
                            //do nothing
                        }
                    }
                }
            }).start();
        } else {
            if (loadListener != null) {
                loadListener.failed(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    @Keep
    public static void startActivity(Context context, Intent intent) {
        try {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Throwable t) {
            LogUtils.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), t);
        }
    }

}
