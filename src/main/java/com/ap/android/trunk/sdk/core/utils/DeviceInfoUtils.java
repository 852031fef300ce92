package com.ap.android.trunk.sdk.core.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.LocaleList;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.APDeviceParamsController;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public final class DeviceInfoUtils {

    private static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static String[] defaultValues = new String[]{"", ""};

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    private static String getModel() {
        return Build.MODEL;
    }

    private static String getOsRelease() {
        return Build.VERSION.RELEASE;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getLocaleString() {
        return Locale.getDefault().toString();
    }

    public static String getPrimaryLanguageTag() {
        return getLanguageTags()[0];
    }

    public static String[] getLanguageTags() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = LocaleList.getDefault();
            return localeList != null ? localeList.toLanguageTags().split(StringDecoder.decode(new byte[]{}, new byte[]{})) : new String[0];
        } else {
            String langTag = Locale.getDefault().getLanguage() + StringDecoder.decode(new byte[]{}, new byte[]{}) + Locale.getDefault().getCountry();
            return new String[]{langTag};
        }
    }

    public static String[] getSystemLanguages() {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = APCore.getContext().getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = APCore.getContext().getResources().getConfiguration().locale;
        }
        return locale != null ? new String[]{locale.getLanguage()} : new String[0];

    }

    public static int[] getScreenSizePixels(Context context) {
        try {
            WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getRealMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            return width <= height ? new int[]{width, height} : new int[]{height, width};
        } catch (Throwable e) {
            LogUtils.e(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }

        return new int[]{0, 0};
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        NetworkInfo info = cm.getActiveNetworkInfo();
        String result = info != null ? info.getTypeName() : StringDecoder.decode(new byte[]{}, new byte[]{});
        return result.trim().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static String getNetworkTypeName(Context context) {
        if (context == null) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (isWifiConnected(context)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            switch (getNetworkClass(context)) {
                case 0:
                    return StringDecoder.decode(new byte[]{}, new byte[]{});
                case 2:
                    return StringDecoder.decode(new byte[]{}, new byte[]{});
                case 3:
                    return StringDecoder.decode(new byte[]{}, new byte[]{});
                case 4:
                    return StringDecoder.decode(new byte[]{}, new byte[]{});
                case 5:
                    return StringDecoder.decode(new byte[]{}, new byte[]{});
                default:
                    return StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        }
    }

    public static int getNetworkTypeCode(Context context) {
        if (context == null) {
            return 4;
        }

        if (isWifiConnected(context)) {
            return 2;
        } else {
            switch (getNetworkClass(context)) {
                case 0:
                    return 3;
                case 2:
                    return 4;
                case 3:
                    return 5;
                case 4:
                    return 6;
                case 5:
                    return 7;
                default:
                    return 1;
            }
        }
    }

    public static String getWifiSsid(Context context) {
        if (Build.VERSION.SDK_INT < 26) {
            return "";
        }
        try {
            WifiManager wifiMgr = (WifiManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            String ssid = wifiInfo.getSSID();
            return ssid.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    ? ssid.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "") : ssid;
        } catch (Exception e) {
            LogUtils.w(LOG_TAG, e.toString(), e);
            CoreUtils.handleExceptions(e);
            return "";
        }
    }

    public static String getWifiBssid(Context context) {
        if (Build.VERSION.SDK_INT < 26) {
            return "";
        }
        try {
            WifiManager wifiMgr = (WifiManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            return wifiInfo.getBSSID();
        } catch (Exception e) {
            LogUtils.w(LOG_TAG, e.toString(), e);
            CoreUtils.handleExceptions(e);
            return "";
        }
    }

    private static int getDeviceTypeFromResource(Context context) {
        boolean isTabletNumber;
        try {
            int rscInt = IdentifierGetter.getIndentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            isTabletNumber = context.getResources().getBoolean(rscInt);
        } catch (Resources.NotFoundException e) {
            LogUtils.w(LOG_TAG, e.toString(), e);
            CoreUtils.handleExceptions(e);
            return 1;
        }
        return isTabletNumber ? 1 : 2;
    }

    private static String[] getSystemPropertyPair(Context context) {
        String name = System.getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String version = System.getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        int start = Integer.parseInt(version == null ? StringDecoder.decode(new byte[]{}, new byte[]{}) : version);
        String[] pair = new String[]{name, String.valueOf(start)};
        return pair;
    }

    public static boolean isAdbEnabled() {

        try {
            if (Settings.Secure.getInt(
                    APCore.getContext().getContentResolver(),
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    0) > 0) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    private static String getCachedString(Context context) {
        if (context == null) {
            return "";
        }
        String key = StringDecoder.decode(new byte[]{}, new byte[]{});
        return SecurePrefs.getInstance(context).readString(key, "", false);
    }

    private static String getCarrierName(Context context) {
        if (context == null) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String simOperator = tm.getSimOperator();
        if (CoreUtils.isNotEmpty(simOperator)) {
            // Operator codes are matched in three groups
            if (simOperator.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || simOperator.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || simOperator.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            if (simOperator.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || simOperator.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || simOperator.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            if (simOperator.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || simOperator.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || simOperator.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        } else {
            String nameFromSimOperator = tm.getNetworkOperatorName();
            if (nameFromSimOperator.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            if (nameFromSimOperator.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            if (nameFromSimOperator.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        }

        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String[] getDefaultValues() {
        return defaultValues;
    }

    private static String getSignatureHash(Context context, String packageName) {
        try {
            Signature[] signatures =
                    context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            if (signatures.length > 0) {
                Signature signature = signatures[0];
                MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
                digest.update(signature.toByteArray());
                String hash = Base64.encodeToString(digest.digest(), Base64.DEFAULT);
                return hash.trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String resolveCarrier(Context context, String ctor) {
        if (ctor != null && !ctor.equals("") && !ctor.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) && ctor.length() >= 5) {
            // The first five characters hold the operator code
            String prefix = ctor.substring(0, 5);
            if (prefix.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || prefix.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || prefix.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            if (prefix.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || prefix.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || prefix.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            if (prefix.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || prefix.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || prefix.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            if (context == null) {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String simOperator = tm.getSimOperator();
            if (CoreUtils.isNotEmpty(simOperator)) {
                if (simOperator.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        || simOperator.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        || simOperator.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return StringDecoder.decode(new byte[]{}, new byte[]{});
                }
                if (simOperator.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        || simOperator.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        || simOperator.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return StringDecoder.decode(new byte[]{}, new byte[]{});
                }
                if (simOperator.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        || simOperator.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        || simOperator.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            } else {
                String nameFromSimOperator = tm.getNetworkOperatorName();
                if (nameFromSimOperator.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return StringDecoder.decode(new byte[]{}, new byte[]{});
                }
                if (nameFromSimOperator.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return StringDecoder.decode(new byte[]{}, new byte[]{});
                }
                if (nameFromSimOperator.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            }
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    private static void cacheString(Context context, String stringToCache) {
        if (context != null && CoreUtils.isNotEmpty(stringToCache)) {
            String key = StringDecoder.decode(new byte[]{}, new byte[]{});
            SecurePrefs.getInstance(context).writeString(key, stringToCache, false);
        }
    }

    public static String getApkHash(Context context) {
        FileInputStream in = null;
        try {
            String apkPath = context.getPackageCodePath();
            in = new FileInputStream(apkPath);
            return CryptoUtils.computeHash(in);
        } catch (Exception e) {
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static int getNetworkClass(Context context) {
        try {
            int retValue = 0;
            int iType = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();
            System.err.println(iType);
            switch (iType) {
                case TelephonyManager.NETWORK_TYPE_LTE:
                    retValue = 4;
                    break;
                case TelephonyManager.NETWORK_TYPE_NR:
                    retValue = 5;
                    break;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    retValue = 2;
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    retValue = 3;
                    break;

                default:
                    break;

            }

            return retValue;
        } catch (Throwable e) {
        }

        return 0;
    }


    public static boolean isLandscape(Context context) {
        boolean result = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        return result;
    }

    public static boolean isAdbEnabled(Context context) {

        try {
            if (Settings.Secure.getInt(
                    context.getContentResolver(),
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    0) > 0) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    //TimeZone时区
    public static int getTimezoneOffsetHours() {
        int offsetMillis = TimeZone.getDefault().getRawOffset();
        int offsetSecond = offsetMillis / 1000;
        int offsetMinute = offsetSecond / 60;
        int offsetHour = offsetMinute / 60;
        return offsetHour;
    }

    public static boolean isRooted() {
        try {
            final String buildTags = Build.TAGS;
            boolean isRooted = buildTags != null && buildTags.contains(StringDecoder.decode(new byte[]{}, new byte[]{}));

            final String[] filePaths = {};
            File file = null;

            for (int i = 0; i < 10; ++i) {
                final String rootPath = filePaths[i];
                file = new File(rootPath);
                if (file.exists()) {
                    isRooted = true;
                }
            }

            return isRooted;
        } catch (Exception ex) {
            return false;
        }

    }

    private static boolean hasEmulatorInterface() {
        try {
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            if (null == nis) {
                return false;
            }
            List<NetworkInterface> iis = Collections.list(nis);
            for (NetworkInterface ni : iis) {
                if (!ni.isUp() || ni.getInterfaceAddresses().size() == 0) {
                    continue;
                }
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                ni.getName();
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(ni.getName()) || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(ni.getName())) {
                    return true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getDeviceId(Context context) {

        try {
            APDeviceParamsController deviceParams;
            if ((deviceParams = APCore.getDeviceParams()) != null ? (deviceParams.canUseAndroidId() ^ true) : false) {
                return (deviceParams = APCore.getDeviceParams()) != null ? deviceParams.getAndroidId() : "";
            } else {
                String cached = "";
                if (context != null) {
                    String key = StringDecoder.decode(new byte[]{}, new byte[]{});
                    cached = SecurePrefs.getInstance(context).readString(key, "", false);
                }

                if (CoreUtils.isNotEmpty(cached)) {
                    return cached;
                } else {
                    String result = cached;
                    Class<?> cuitClass = RefUtils.getClass(CoreUtils.splicing(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    if (cuitClass != null) {
                        Object res = cuitClass.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), Context.class).invoke(cuitClass, context);
                        result = res.toString();
                        if (context != null && CoreUtils.isNotEmpty(result)) {
                            SecurePrefs.getInstance(context).writeString(StringDecoder.decode(new byte[]{}, new byte[]{}), result, false);
                        }
                    }
                    return result;
                }
            }
        } catch (Exception e) {
            LogUtils.w(LOG_TAG, "", e);
            return "";
        }
    }

    private static boolean isDomesticRegion(Context context) {
        if (PermissionUtils2.hasPermission(context, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            String region = "";
            if (!region.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                return region.contains(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        if (context.getResources().getConfiguration().locale.getCountry().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return true;
        }
        return false;
    }

    public static boolean isChineseLanguage() {
        return APCore.getContext().getResources().getConfiguration().locale.getLanguage().equals(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static String getUserAgent(Context context) {
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            LogUtils.w(LOG_TAG, e.toString(), e);
            CoreUtils.handleExceptions(e);
        }
        return "";
    }

    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            LogUtils.w(LOG_TAG, e.toString());
            CoreUtils.handleExceptions(e);
        }
        return "";
    }

    public static String getTimeZoneId() {
        TimeZone tz = TimeZone.getDefault();
        return tz.getID();
    }

    private static double computeScreenDiagonal(int screenWidth, int screenHeight, float screenDensity) {
        return Math.sqrt(Math.pow(screenWidth, 2) + Math.pow(screenHeight, 2))
                / (160 * screenDensity);
    }

    public static String getIpAddressByInterface() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();

                if (intf.getDisplayName().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        || intf.getDisplayName().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {

                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress()) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            }
        } catch (SocketException e) {
            LogUtils.w(LOG_TAG, e.toString());
            CoreUtils.handleExceptions(e);
        }
        return "";
    }

    //判断全面屏
    private static boolean isFullScreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public static int getTimezoneOffsetSeconds() {
        int offsetMillis = TimeZone.getDefault().getRawOffset();
        int offsetSecond = offsetMillis / 1000;
        return offsetSecond;
    }

    public static long getBootTimeMicros() {
        // 设备启动的毫妙数
        //微秒
        long bootTimeMills = SystemClock.elapsedRealtime();
        long currentTimeMillis = System.currentTimeMillis();
        //当前毫秒 - 设备启动的毫秒级
        long bootMillis = currentTimeMillis - bootTimeMills;
        return bootMillis * 1000L;
    }

    public static boolean isEmulator() {
        String uri = StringDecoder.decode(new byte[]{}, new byte[]{});
        Intent intent = new Intent();
        intent.setData(Uri.parse(uri));
        intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean hasResolver = intent.resolveActivity(APCore.getContext().getPackageManager()) != null;

        String fingerprint = Build.FINGERPRINT;
        if (fingerprint.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                fingerprint.toLowerCase().contains(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                fingerprint.toLowerCase().contains(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                Build.MODEL.contains(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                Build.MODEL.contains(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                Build.MODEL.contains(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                Build.MANUFACTURER.contains(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                (Build.BRAND.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{})) &&
                        Build.DEVICE.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) ||
                StringDecoder.decode(new byte[]{}, new byte[]{}).equals(Build.PRODUCT) ||
                ((TelephonyManager) APCore.getContext().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}))).getNetworkOperatorName().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                !hasResolver) {
            return true;
        }

        return false;
    }

    public static String getEmptyValue() {
        return "";
    }

    public static String getEmptyFallback() {
        return "";
    }

    /** The device's Android id; empty when it cannot be read. */
    public static String getAndroidId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Throwable e) {
            return "";
        }
    }

    /** The build's serial, as far as the app may read it. */
    @SuppressWarnings("deprecation")
    public static String getBuildSerial() {
        return Build.SERIAL == null ? "" : Build.SERIAL;
    }

    public static String getKernelVersion() {
        String version = System.getProperty("os.version");
        return version == null ? "" : version;
    }

    /** The telephony device id (IMEI/MEID); empty without the permission or where the system refuses it. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    @SuppressWarnings("deprecation")
    public static String getDeviceUniqueId() {
        try {
            TelephonyManager tm = (TelephonyManager) APCore.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Throwable e) {
            return "";
        }
    }

    /** A new random id; DeviceParams keeps the first one it gets in the preferences. */
    public static String getUuid() {
        return UUID.randomUUID().toString();
    }

    /** The MD5 digest of the id; empty for an empty id. */
    public static String getUuidDigest(Context context, String uuid) {
        if (CoreUtils.isEmpty(uuid)) {
            return "";
        }
        return CoreUtils.md5(uuid);
    }

    /** The value of the first "key : value" line of /proc/cpuinfo whose key is one of the keys; empty if none. */
    private static String readCpuInfo(String... keys) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String key = line.substring(0, colon).trim();
                for (String k : keys) {
                    if (k.equalsIgnoreCase(key)) {
                        return line.substring(colon + 1).trim();
                    }
                }
            }
        } catch (Throwable e) {
            LogUtils.w(LOG_TAG, e.toString());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return "";
    }

    public static String getCpuModel() {
        return readCpuInfo("model name", "Processor");
    }

    public static int getCpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static String getCpuFeatures() {
        return readCpuInfo("Features", "flags");
    }

    public static String getCpuHardware() {
        String hardware = readCpuInfo("Hardware");
        return hardware.isEmpty() ? Build.HARDWARE : hardware;
    }

    /** Each core's highest clock in kHz, as its cpufreq folder says; empty where unreadable. */
    public static String[] getCpuFrequencies() {
        int count = getCpuCount();
        String[] frequencies = new String[count];
        for (int i = 0; i < count; i++) {
            frequencies[i] = "";
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq"));
                String line = reader.readLine();
                if (line != null) {
                    frequencies[i] = line.trim();
                }
            } catch (Throwable ignored) {
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        return frequencies;
    }

    /** The names of the device's sensors. */
    public static String[] getSensorNames() {
        try {
            SensorManager sm = (SensorManager) APCore.getContext().getSystemService(Context.SENSOR_SERVICE);
            List<Sensor> sensors = sm.getSensorList(Sensor.TYPE_ALL);
            String[] names = new String[sensors.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = sensors.get(i).getName();
            }
            return names;
        } catch (Throwable e) {
            return new String[0];
        }
    }

    @SuppressLint("HardwareIds")
    public static String getWifiMac(Context context) {
        try {
            WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wifiMgr.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Throwable e) {
            return "";
        }
    }

    /** TelephonyManager's phone type (none, GSM, CDMA, SIP). */
    public static int getPhoneType() {
        try {
            TelephonyManager tm = (TelephonyManager) APCore.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? TelephonyManager.PHONE_TYPE_NONE : tm.getPhoneType();
        } catch (Throwable e) {
            return TelephonyManager.PHONE_TYPE_NONE;
        }
    }

    /** Total RAM in bytes, from /proc/meminfo's MemTotal; 0 if unreadable. */
    public static long getTotalMemory() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/meminfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal")) {
                    String[] parts = line.split("\\s+");
                    return Long.parseLong(parts[1]) * 1024L;
                }
            }
        } catch (Throwable ignored) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return 0;
    }
}
