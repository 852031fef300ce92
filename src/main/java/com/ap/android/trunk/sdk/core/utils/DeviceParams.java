package com.ap.android.trunk.sdk.core.utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.APDeviceParamsController;
import com.ap.android.trunk.sdk.core.config.Config;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.ap.android.trunk.sdk.core.utils.config.APConfigManager;
import com.ap.android.trunk.sdk.core.utils.pool.APThreadPool;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceParams {
    private static final String unsetValue = null;
    private static DeviceParams instance;
    private static PermissionUtils2 permissionChecker;
    public static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String prefKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String primaryValue = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String fallbackValue = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String[] requiredPermissions = {};
    private String extraParam;
    private boolean permissionsGranted;
    public String deviceId;
    public String apkData;
    public String romName;
    private String buildTime;
    private String sdkVersion;
    private String firstKey;
    private String secondKey;
    private String thirdKey;
    private String savedKey;
    private String savedId;
    private String deviceUniqueId;
    private String deviceUniqueIdMd5;
    private String androidId;
    private String androidIdMd5;
    public String gaid;
    private String oaid;
    private String oaidMd5;
    private float density;
    private int densityDpi;
    private int screenWidth;
    private int screenHeight;
    private String hardware;
    private String model;
    private String brand;
    private String manufacturer;
    private long totalStorage;
    private String codename;
    private String release;
    private String osInfo;
    private String networkType;
    private String kernelVersion;
    private String buildSerial;
    private String[] dnsServers;
    private int proxyFlag;
    private String proxyHost;
    private int proxyPort;
    private String wifiMac;
    private String ipAddress;
    private String carrierName;
    private String mcc;
    private String mnc;
    private String deferredUuidDigest;
    private String appId;
    private String appVersionName;
    private int orientationType;
    private String packageName;
    private String appName;
    private int appVersionCode;
    public String cachedUuid;
    private String cpuModel;
    private String cpuCount;
    private String cpuFeatures;
    private String cpuHardware;
    private String[] cpuFrequencies;
    private String[] sensorNames;
    private String prefKeyValue;
    private Map<String, String> extraParams;
    private String uuid;
    private String locale;
    private int networkTypeCode;
    private String uuidDigest;
    private int phoneType;
    private int sdkInt;
    private long totalMemory;
    private long availableStorage;
    private final String emptyText = "";
    private final String emptyLabel = "";
    private final String osName = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final int zeroCount = 0;
    private final int zeroOffset = 0;
    private final int zeroMode = 0;
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    private int channel = 1;

    public static String nullToEmpty(String str) {
        return CoreUtils.isEmpty(str) ? "" : str;
    }

    // Finds the matching entry in the installed APK, re-zips it and returns it Base64-encoded.
    private static String readApkBase64() {
        Application context = null;
        try {
            context = getApplication();
        } catch (Exception e) {
            LogUtils.w(logTag, "", e);
            CoreUtils.handleExceptions(e);
        }
        if (context == null) {
            return null;
        }
        String apkPath = context.getApplicationContext().getApplicationInfo().sourceDir;
        ZipFile zipFile = null;
        try {
            try {
                zipFile = new ZipFile(apkPath);
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (true) {
                    if (!entries.hasMoreElements()) {
                        break;
                    }
                    ZipEntry zipEntry = entries.nextElement();
                    String entryName = zipEntry.getName();
                    if (entryName.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{})) && entryName.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{})) && !zipEntry.isDirectory()) {
                        BufferedInputStream bufferedInputStream = new BufferedInputStream(zipFile.getInputStream(zipEntry));
                        long size = zipEntry.getSize();
                        byte[] bArr = new byte[(int) size];
                        int i = 0;
                        while (i < size) {
                            int read = bufferedInputStream.read(bArr, i, (int) (size - i));
                            if (read == -1) {
                                break;
                            }
                            i += read;
                        }
                        bufferedInputStream.close();
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        ZipOutputStream zipOutputStream = new ZipOutputStream(byteArrayOutputStream);
                        zipOutputStream.putNextEntry(new ZipEntry(StringDecoder.decode(new byte[]{}, new byte[]{})));
                        zipOutputStream.write(bArr);
                        zipOutputStream.closeEntry();
                        zipOutputStream.finish();
                        zipOutputStream.flush();
                        zipOutputStream.close();
                        byte[] encode = byteArrayOutputStream.toByteArray();
                        byteArrayOutputStream.close();
                        return Base64.encodeToString(encode, 0);
                    }
                }
            } catch (Exception e2) {
                LogUtils.w(logTag, "", e2);
                if (zipFile != null) {
                    try {
                        zipFile.close();
                    } catch (IOException e3) {
                        LogUtils.w(logTag, "", e3);
                        CoreUtils.handleExceptions(e3);
                    }
                }
            }
            return null;
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    LogUtils.w(logTag, "", e);
                    CoreUtils.handleExceptions(e);
                }
            }
        }
    }

    private static Application getApplication() throws Exception {
        return (Application) Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{})).getMethod(StringDecoder.decode(new byte[]{}, new byte[]{})).invoke(null);
    }

    private static String getPlatformValue() {
        return DeviceTypeUtils.isEnabled() ? primaryValue : fallbackValue;
    }

    public static DeviceParams getInstance() {
        synchronized (DeviceParams.class) {
            if (instance == null) {
                instance = new DeviceParams();
                permissionChecker = new PermissionUtils2();
            }
            instance.appId = CoreUtils.isEmpty(APCore.getAppID()) ? CoreUtils.getAppID(APCore.getContext()) : APCore.getAppID();
            return instance;
        }
    }

    private String getDeviceId() {
        return this.deviceId;
    }

    private String getRomName() {
        return this.romName;
    }

    private String getCachedGaid() {
        return this.gaid;
    }

    private String getApkDataSafe() {
        return nullToEmpty(this.apkData);
    }

    private void setAllKeys(String str, String str2, String str3) {
        firstKey = str;
        secondKey = str2;
        thirdKey = str3;
    }

    private void init() {
        try {
            if (!initialized.getAndSet(true)) {
                OaidHelper.init(APCore.getContext());
                refreshParams();
            }
        } catch (Exception e) {
            LogUtils.w(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            CoreUtils.handleExceptions(e);
        }
    }

    public static Context getContext() {
        return APCore.getContext();
    }

    private static JSONObject createDefaultJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jSONObject;
    }

    private static JSONObject createPlaceholderJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nullToEmpty(unsetValue));
        } catch (Exception e) {
            LogUtils.e(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
        return jSONObject;
    }

    private String loadCachedParams() {
        String str = "";
        try {
            str = SecurePrefs.getInstance(APCore.getContext()).readString(buildCacheKey(), "", false);
        } catch (Exception e) {
        }
        return str;
    }

    private void saveCachedParams(String str) {
        this.cachedUuid = str;
        try {
            SecurePrefs.getInstance(APCore.getContext()).writeString(buildCacheKey(), str, false);
        } catch (Exception e) {
        }
    }

    private void fillMissingInfo() throws Throwable {
        if (CoreUtils.isEmpty(this.buildSerial)) {
            this.buildSerial = DeviceInfoUtils.getBuildSerial();
        }
        if (TextUtils.isEmpty(this.romName)) {
            this.romName = RomUtils.getRomVersion();
        }
        if (CoreUtils.isEmpty(this.codename)) {
            this.codename = Build.VERSION.CODENAME;
        }
        if (CoreUtils.isEmpty(this.networkType)) {
            this.networkType = DeviceInfoUtils.getNetworkTypeName(APCore.getContext());
        }
        if (CoreUtils.isEmpty(this.kernelVersion)) {
            this.kernelVersion = DeviceInfoUtils.getKernelVersion();
        }
        if (CoreUtils.isEmpty(this.dnsServers)) {
            this.dnsServers = DnsServerUtils.getDnsServers2(APCore.getContext());
        }
        this.proxyFlag = NetworkUtils.isProxyEnabled() ? 1 : 0;
        String[] proxyInfo = NetworkUtils.getSystemProperties(APCore.getContext());
        if (CoreUtils.isEmpty(this.proxyHost)) {
            this.proxyHost = proxyInfo[0];
        }
        if (this.proxyPort == 0) {
            this.proxyPort = Integer.parseInt(proxyInfo[1]);
        }
        try {
            if (APConfigManager.getInstance().getCoreConfig().isOperatorEnabled()) {
                String simOperator = (String) ReflectUtils.on(ReflectUtils.forName(Config.splicing(StringDecoder.decode(new byte[]{}, new byte[]{})))).invoke2(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[]{APCore.getContext()}).value;
                if (CoreUtils.isNotEmpty(simOperator)) {
                    this.mcc = simOperator.substring(0, 3);
                    this.mnc = simOperator.substring(3, 5);
                }
            }
        } catch (Exception e) {
        }
        if (CoreUtils.isEmpty(this.deferredUuidDigest)) {
            this.deferredUuidDigest = DeviceInfoUtils.getUuidDigest(APCore.getContext(), this.uuid);
        }
    }

    public final Map<String, Object> buildParamMap() {
        if (CoreUtils.isEmpty(this.oaid)) {
            this.oaid = OaidHelper.getOaid(APCore.getContext());
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        try {
            String readString = SecurePrefs.getInstance(APCore.getContext()).readString(StringDecoder.decode(new byte[]{}, new byte[]{}), "", false);
            if (isNonEmpty(readString)) {
                String uniqueId = this.deviceUniqueId;
                if (uniqueId != null && isNonEmpty(uniqueId) && !this.deviceUniqueId.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.deviceUniqueId);
                } else {
                    hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), readString);
                }
            } else {
                hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.deviceUniqueId);
            }
        } catch (Exception e2) {
            LogUtils.w(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}), e2);
            CoreUtils.handleExceptions(e2);
        }
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), androidId);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), androidId);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), packageName);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), uuid);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), brand);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), manufacturer);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), model);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), release);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), density);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), densityDpi);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), screenWidth);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), screenHeight);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), networkTypeCode);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ipAddress);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), wifiMac);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), packageName);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), uuidDigest);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), appName);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), appVersionCode);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), phoneType);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.buildSerial);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), osInfo);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), osInfo);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), totalMemory);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), availableStorage);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), appId);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sdkVersion);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), osName);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.locale);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), channel);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), appVersionCode);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), appVersionName);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), appVersionName);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sdkInt);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.gaid);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.oaid);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.deviceId);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.apkData);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.romName);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), buildTime);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.extraParams);
        int i = 1;
        try {
            i = APCore.getContext().getResources().getConfiguration().orientation == 1 ? 1 : 3;
        } catch (Exception e3) {
            LogUtils.w(logTag, "", e3);
        }
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), i);
        if (this.extraParam != null) {
            hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.extraParam);
        }
        return hashMap;
    }

    public final Map<String, Object> buildReportJson() {
        HashMap<String, Object> hashMap = new HashMap<>();
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nullToEmpty(Config.RELEASE_ID));
            jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), APCore.getUid());
            jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), APCore.getSessionId());
        } catch (JSONException e2) {
            LogUtils.w(logTag, e2.toString());
        }
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jSONObject);
        JSONObject jSONObject2 = new JSONObject();
        try {
            if (CoreUtils.isEmpty(this.oaid)) {
                this.oaid = OaidHelper.getOaid(APCore.getContext());
            }
            jSONObject2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            jSONObject2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            jSONObject2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            jSONObject2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            JSONObject jSONObject3 = new JSONObject();
            jSONObject3.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nullToEmpty(this.deviceUniqueId));
            jSONObject3.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nullToEmpty(this.deviceUniqueIdMd5));
            jSONObject3.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nullToEmpty(this.androidId));
            jSONObject3.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nullToEmpty(this.androidIdMd5));
            jSONObject3.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nullToEmpty(this.oaid));
            if (CoreUtils.isNotEmpty(this.oaid)) {
                this.oaidMd5 = CoreUtils.md5(this.oaid);
            }
            jSONObject3.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nullToEmpty(this.oaidMd5));
            jSONObject3.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nullToEmpty(this.gaid));
            jSONObject2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jSONObject3);
            JSONObject jSONObject4 = new JSONObject();
            jSONObject4.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.screenWidth);
            jSONObject4.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.screenHeight);
            jSONObject4.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.densityDpi);
            jSONObject4.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.density);
            jSONObject2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jSONObject4);
            JSONObject jSONObject5 = new JSONObject();
            jSONObject5.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nullToEmpty(this.hardware));
            jSONObject5.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nullToEmpty(this.model));
            jSONObject5.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nullToEmpty(this.brand));
            jSONObject5.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.availableStorage);
            jSONObject5.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.totalStorage);
            jSONObject2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jSONObject5);
            JSONObject jSONObject6 = new JSONObject();
            jSONObject6.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.osName);
            jSONObject6.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nullToEmpty(this.release));
            jSONObject6.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nullToEmpty(this.osInfo));
            jSONObject6.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nullToEmpty(this.codename));
            jSONObject2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jSONObject6);
        } catch (JSONException e3) {
            LogUtils.w(logTag, e3.toString());
        }
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jSONObject2);
        JSONObject jSONObject7 = new JSONObject();
        try {
            jSONObject7.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nullToEmpty(this.networkType));
            jSONObject7.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nullToEmpty(this.kernelVersion));
            jSONObject7.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nullToEmpty(this.buildSerial));
            JSONArray jSONArray2 = new JSONArray();
            String[] strArr = this.dnsServers;
            if (strArr != null && strArr.length > 0) {
                int i = 0;
                while (true) {
                    String[] strArr2 = this.dnsServers;
                    if (i >= strArr2.length) {
                        break;
                    }
                    jSONArray2.put(i, strArr2[i]);
                    i++;
                }
            }
            jSONObject7.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jSONArray2);
            jSONObject7.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.proxyFlag);
            jSONObject7.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nullToEmpty(this.proxyHost));
            jSONObject7.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.proxyPort);
            jSONObject7.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nullToEmpty(this.wifiMac));
            jSONObject7.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nullToEmpty(this.ipAddress));
            jSONObject7.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nullToEmpty(this.carrierName));
            jSONObject7.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nullToEmpty(this.mcc));
            jSONObject7.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nullToEmpty(this.mnc));
            jSONObject7.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nullToEmpty(this.deferredUuidDigest));
        } catch (JSONException e4) {
            LogUtils.w(logTag, e4.toString());
        }
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jSONObject7);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), new JSONObject());
        JSONObject jSONObject8 = new JSONObject();
        try {
            jSONObject8.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nullToEmpty(this.appId));
            jSONObject8.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nullToEmpty(this.appVersionName));
            this.orientationType = 1;
            try {
                this.orientationType = APCore.getContext().getResources().getConfiguration().orientation == 1 ? 1 : 2;
            } catch (Exception e5) {
                LogUtils.w(logTag, e5.toString());
            }
            jSONObject8.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.orientationType);
            jSONObject8.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nullToEmpty(this.packageName));
            jSONObject8.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nullToEmpty(this.appName));
            jSONObject8.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nullToEmpty(String.valueOf(this.appVersionCode)));
            jSONObject8.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nullToEmpty(this.cachedUuid));
        } catch (JSONException e6) {
            LogUtils.w(logTag, e6.toString());
        }
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jSONObject8);
        JSONObject jSONObject9 = new JSONObject();
        try {
            jSONObject9.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nullToEmpty(this.cpuModel));
            jSONObject9.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nullToEmpty(this.cpuCount));
            jSONObject9.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nullToEmpty(this.cpuModel));
            jSONObject9.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nullToEmpty(this.cpuFeatures));
            jSONObject9.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nullToEmpty(this.cpuHardware));
            JSONArray jSONArray3 = new JSONArray();
            String[] strArr3 = this.cpuFrequencies;
            if (strArr3 != null && strArr3.length > 0) {
                int i2 = 0;
                while (true) {
                    String[] strArr4 = this.cpuFrequencies;
                    if (i2 >= strArr4.length) {
                        break;
                    }
                    jSONArray3.put(i2, strArr4[i2]);
                    i2++;
                }
            }
            jSONObject9.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jSONArray3);
            JSONArray jSONArray4 = new JSONArray();
            String[] strArr5 = this.sensorNames;
            if (strArr5 != null && strArr5.length > 0) {
                int i3 = 0;
                while (true) {
                    String[] strArr6 = this.sensorNames;
                    if (i3 >= strArr6.length) {
                        break;
                    }
                    jSONArray4.put(i3, strArr6[i3]);
                    i3++;
                }
            }
            jSONObject9.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jSONArray4);
        } catch (JSONException e7) {
            LogUtils.w(logTag, e7.toString());
        }
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jSONObject9);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
        return hashMap;
    }

    public final String getAppName() {
        if (TextUtils.isEmpty(this.appName)) {
            if (this.packageName == null) {
                SecurePrefs securePrefs = SecurePrefs.getInstance(APCore.getContext());
                if (!isNonEmpty(this.packageName = securePrefs.readString(StringDecoder.decode(new byte[]{}, new byte[]{}), "", false))) {
                    try {
                        this.packageName = APCore.getContext().getPackageName();
                        securePrefs.writeString(StringDecoder.decode(new byte[]{}, new byte[]{}), this.packageName, false);
                    } catch (Exception e) {
                        LogUtils.w(logTag, "", e);
                    }
                }
            }
            if (this.appName == null) {
                this.appName = AppInfoUtils.getAppLabel(APCore.getContext(), this.packageName);
            }
        }
        return this.appName;
    }

    public final int getAppVersionCode() {
        if (this.appVersionCode == 0) {
            if (this.packageName == null) {
                SecurePrefs securePrefs = SecurePrefs.getInstance(APCore.getContext());
                if (!isNonEmpty(this.packageName = securePrefs.readString(StringDecoder.decode(new byte[]{}, new byte[]{}), "", false))) {
                    try {
                        this.packageName = APCore.getContext().getPackageName();
                        securePrefs.writeString(StringDecoder.decode(new byte[]{}, new byte[]{}), this.packageName, false);
                    } catch (Exception e) {
                        LogUtils.w(logTag, "", e);
                    }
                }
            }
            this.appVersionCode = AppInfoUtils.getVersionCode(APCore.getContext(), this.packageName);
        }
        return this.appVersionCode;
    }

    public final String getAppVersionName() {
        if (TextUtils.isEmpty(this.appVersionName)) {
            if (this.packageName == null) {
                SecurePrefs securePrefs = new SecurePrefs(APCore.getContext());
                if (!isNonEmpty(this.packageName = securePrefs.readString(StringDecoder.decode(new byte[]{}, new byte[]{}), "", false))) {
                    try {
                        this.packageName = APCore.getContext().getPackageName();
                        securePrefs.writeString(StringDecoder.decode(new byte[]{}, new byte[]{}), this.packageName, false);
                    } catch (Exception e) {
                        LogUtils.w(logTag, "", e);
                    }
                }
            }
            if (this.appVersionName == null) {
                this.appVersionName = AppInfoUtils.getVersionName(APCore.getContext(), this.packageName);
            }
        }
        return this.appVersionName;
    }

    private static boolean isNonEmpty(String str) {
        return !str.isEmpty();
    }

    public final String buildCacheKey() {
        return CoreUtils.md5(APCore.getContext().getPackageName() + Config.RELEASE_ID + getAppName() + getAppVersionCode());
    }

    private void ensureApkData() {
        if (this.apkData == null) {
            this.apkData = readApkBase64();
        }
    }

    private void fetchGaid() {
        if (this.gaid == null) {
            APDeviceParamsController controller = APCore.getDeviceParams();
            boolean canUseGaid = controller == null ? true : controller.canUseGaid();
            if (!canUseGaid) {
                APDeviceParamsController gaidController = APCore.getDeviceParams();
                this.gaid = gaidController != null ? gaidController.getGaid() : "";
                return;
            }
            this.gaid = SecurePrefs.getInstance(APCore.getContext()).readString(StringDecoder.decode(new byte[]{}, new byte[]{}), "", false);
            APThreadPool.getInstance().exec(new Runnable() {
                @Override
                public final void run() {
                    try {
                        AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(DeviceParams.getContext());
                        DeviceParams.setGaid(DeviceParams.this, info.getId());
                        SecurePrefs.getInstance(DeviceParams.getContext()).writeString(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceParams.getGaid(DeviceParams.this), false);
                    } catch (Exception e) {
                        LogUtils.w(StringDecoder.decode(new byte[]{}, new byte[]{}), "", e);
                    }
                }
            });
        }
    }

    public final synchronized void refreshParams() {
        SecurePrefs instance = SecurePrefs.getInstance(APCore.getContext());
        this.cachedUuid = loadCachedParams();
        if (PermissionUtils2.hasPermission(APCore.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (this.deviceUniqueId == null && !isNonEmpty(this.deviceUniqueId = instance.readString(StringDecoder.decode(new byte[]{}, new byte[]{}), "", false))) {
                APCore.getContext();
                this.deviceUniqueId = DeviceInfoUtils.getDeviceUniqueId();
                instance.writeString(StringDecoder.decode(new byte[]{}, new byte[]{}), this.deviceUniqueId, false);
            }
            if (CoreUtils.isNotEmpty(this.deviceUniqueId)) {
                this.deviceUniqueIdMd5 = CoreUtils.md5(this.deviceUniqueId);
            }
            if (this.uuid == null && !isNonEmpty(this.uuid = instance.readString(StringDecoder.decode(new byte[]{}, new byte[]{}), "", false))) {
                APCore.getContext();
                this.uuid = DeviceInfoUtils.getUuid();
                instance.writeString(StringDecoder.decode(new byte[]{}, new byte[]{}), this.uuid, false);
            }
            this.uuidDigest = DeviceInfoUtils.getUuidDigest(APCore.getContext(), this.uuid);
        }
        if (this.androidId == null && !isNonEmpty(this.androidId = instance.readString(StringDecoder.decode(new byte[]{}, new byte[]{}), "", false))) {
            this.androidId = DeviceInfoUtils.getAndroidId(APCore.getContext());
            instance.writeString(StringDecoder.decode(new byte[]{}, new byte[]{}), this.androidId, false);
        }
        if (CoreUtils.isNotEmpty(this.androidId)) {
            this.androidIdMd5 = CoreUtils.md5(this.androidId);
        }
        if (this.brand == null && !isNonEmpty(this.brand = instance.readString(StringDecoder.decode(new byte[]{}, new byte[]{}), "", false))) {
            this.brand = Build.BRAND;
            instance.writeString(StringDecoder.decode(new byte[]{}, new byte[]{}), this.brand, false);
        }
        if (this.manufacturer == null && !isNonEmpty(this.manufacturer = instance.readString(StringDecoder.decode(new byte[]{}, new byte[]{}), "", false))) {
            this.manufacturer = Build.MANUFACTURER;
            instance.writeString(StringDecoder.decode(new byte[]{}, new byte[]{}), this.manufacturer, false);
        }
        if (CoreUtils.isEmpty(this.cpuModel)) {
            this.cpuModel = DeviceInfoUtils.getCpuModel();
        }
        if (CoreUtils.isEmpty(this.cpuCount)) {
            this.cpuCount = String.valueOf(DeviceInfoUtils.getCpuCount());
        }
        if (CoreUtils.isEmpty(this.cpuFeatures)) {
            this.cpuFeatures = DeviceInfoUtils.getCpuFeatures();
        }
        if (CoreUtils.isEmpty(this.cpuFrequencies)) {
            this.cpuFrequencies = DeviceInfoUtils.getCpuFrequencies();
        }
        if (CoreUtils.isEmpty(this.cpuHardware)) {
            this.cpuHardware = DeviceInfoUtils.getCpuHardware();
        }
        if (CoreUtils.isEmpty(this.sensorNames)) {
            this.sensorNames = DeviceInfoUtils.getSensorNames();
        }
        if (this.hardware == null && !isNonEmpty(this.hardware = instance.readString(StringDecoder.decode(new byte[]{}, new byte[]{}), "", false))) {
            this.hardware = Build.HARDWARE;
            instance.writeString(StringDecoder.decode(new byte[]{}, new byte[]{}), this.hardware, false);
        }
        if (this.model == null && !isNonEmpty(this.model = instance.readString(StringDecoder.decode(new byte[]{}, new byte[]{}), "", false))) {
            this.model = Build.MODEL;
            instance.writeString(StringDecoder.decode(new byte[]{}, new byte[]{}), this.model, false);
        }
        if (this.release == null) {
            this.release = Build.VERSION.RELEASE;
        }
        DisplayMetrics metrics = ScreenUtils.getDisplayMetrics2(APCore.getContext());
        if (metrics != null) {
            float d = instance.getFloat(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.density = d;
            if (d == 0.0f) {
                this.density = metrics.density;
                instance.putFloat2(StringDecoder.decode(new byte[]{}, new byte[]{}), this.density);
            }
            int c = instance.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.densityDpi = c;
            if (c == 0) {
                this.densityDpi = metrics.densityDpi;
                instance.putInt2(StringDecoder.decode(new byte[]{}, new byte[]{}), this.densityDpi);
            }
            int[] screenSize = CoreUtils.getScreenSize(APCore.getContext());
            int c2 = instance.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.screenWidth = c2;
            if (c2 == 0) {
                this.screenWidth = screenSize[0];
                instance.putInt2(StringDecoder.decode(new byte[]{}, new byte[]{}), this.screenWidth);
            }
            int c3 = instance.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.screenHeight = c3;
            if (c3 == 0) {
                this.screenHeight = screenSize[1];
                instance.putInt2(StringDecoder.decode(new byte[]{}, new byte[]{}), this.screenHeight);
            }
        }
        if (DeviceInfoUtils.getNetworkTypeName(APCore.getContext()).equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            String str = this.ipAddress;
            if (str == null || str.equals("") || this.ipAddress.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                this.ipAddress = DeviceInfoUtils.getLocalIpAddress();
            }
            String str2 = this.wifiMac;
            if (str2 == null || str2.equals("")) {
                this.wifiMac = DeviceInfoUtils.getWifiMac(APCore.getContext());
            }
        }
        if (this.packageName == null && !isNonEmpty(this.packageName = instance.readString(StringDecoder.decode(new byte[]{}, new byte[]{}), "", false))) {
            try {
                this.packageName = APCore.getContext().getPackageName();
                instance.writeString(StringDecoder.decode(new byte[]{}, new byte[]{}), this.packageName, false);
            } catch (Exception e) {
                LogUtils.w(logTag, e.toString());
                CoreUtils.handleExceptions(e);
            }
        }
        if (this.appName == null) {
            this.appName = AppInfoUtils.getAppLabel(APCore.getContext(), this.packageName);
        }
        if (this.appVersionCode == 0) {
            this.appVersionCode = AppInfoUtils.getVersionCode(APCore.getContext(), this.packageName);
        }
        if (this.appVersionName == null && !isNonEmpty(this.appVersionName = instance.readString(StringDecoder.decode(new byte[]{}, new byte[]{}), "", false))) {
            this.appVersionName = AppInfoUtils.getVersionName(APCore.getContext(), this.packageName);
            instance.writeString(StringDecoder.decode(new byte[]{}, new byte[]{}), this.appVersionName, false);
        }
        int storedSdkInt = instance.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.sdkInt = storedSdkInt;
        if (storedSdkInt == 0) {
            this.sdkInt = Build.VERSION.SDK_INT;
            instance.putInt2(StringDecoder.decode(new byte[]{}, new byte[]{}), this.sdkInt);
        }
        if (this.deviceId == null && !isNonEmpty(this.deviceId = instance.readString(StringDecoder.decode(new byte[]{}, new byte[]{}), "", false))) {
            this.deviceId = DeviceInfoUtils.getDeviceId(APCore.getContext());
            instance.writeString(StringDecoder.decode(new byte[]{}, new byte[]{}), this.deviceId, false);
        }
        if (this.networkTypeCode == 0) {
            this.networkTypeCode = DeviceInfoUtils.getNetworkTypeCode(APCore.getContext());
        }
        if (this.phoneType == 0) {
            this.phoneType = DeviceInfoUtils.getPhoneType();
        }
        // The value is cached per OS release and re-read once the release changes.
        if (CoreUtils.isEmpty(this.osInfo)) {
            if (this.release.equals(instance.readString(StringDecoder.decode(new byte[]{}, new byte[]{}), "", false))) {
                if (!isNonEmpty(this.osInfo = instance.readString(StringDecoder.decode(new byte[]{}, new byte[]{}), "", false))) {
                    this.osInfo = DeviceInfoUtils.getUserAgent(APCore.getContext());
                    instance.writeString(StringDecoder.decode(new byte[]{}, new byte[]{}), this.osInfo, false);
                    instance.writeString(StringDecoder.decode(new byte[]{}, new byte[]{}), this.release, false);
                }
            } else {
                this.osInfo = DeviceInfoUtils.getUserAgent(APCore.getContext());
                instance.writeString(StringDecoder.decode(new byte[]{}, new byte[]{}), this.osInfo, false);
                instance.writeString(StringDecoder.decode(new byte[]{}, new byte[]{}), this.release, false);
            }
        }
        DeviceIdCache.deviceId = this.osInfo;
        if (this.totalMemory == 0) {
            this.totalMemory = DeviceInfoUtils.getTotalMemory();
        }
        if (this.availableStorage == 0) {
            this.availableStorage = StorageUtils.getAvailableDataSpace();
        }
        if (this.totalStorage == 0) {
            this.totalStorage = StorageUtils.getTotalSize();
        }
        String str3 = this.locale;
        if (str3 == null || str3.equals("")) {
            this.locale = Locale.getDefault().toString();
        }
        if (this.gaid == null) {
            APDeviceParamsController controller = APCore.getDeviceParams();
            if (controller == null ? false : !controller.canUseGaid()) {
                APDeviceParamsController gaidController = APCore.getDeviceParams();
                this.gaid = gaidController != null ? gaidController.getGaid() : "";
            } else {
                this.gaid = SecurePrefs.getInstance(APCore.getContext()).readString(StringDecoder.decode(new byte[]{}, new byte[]{}), "", false);
                APThreadPool.getInstance().exec(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(DeviceParams.getContext());
                            DeviceParams.setGaid(DeviceParams.this, info.getId());
                            SecurePrefs.getInstance(DeviceParams.getContext()).writeString(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceParams.getGaid(DeviceParams.this), false);
                        } catch (Exception e2) {
                            LogUtils.w(StringDecoder.decode(new byte[]{}, new byte[]{}), "", e2);
                        }
                    }
                });
            }
        }
        if (this.apkData == null) {
            this.apkData = readApkBase64();
        }
        if (TextUtils.isEmpty(this.prefKeyValue) && (this.prefKeyValue = instance.readString(StringDecoder.decode(new byte[]{}, new byte[]{}), prefKey, false)).equals(prefKey)) {
            this.prefKeyValue = DeviceTypeUtils.isEnabled() ? primaryValue : fallbackValue;
            instance.writeString(StringDecoder.decode(new byte[]{}, new byte[]{}), this.prefKeyValue, false);
        }
        HashMap<String, String> hashMap = new HashMap<>();
        this.extraParams = hashMap;
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), this.prefKeyValue);
        if (TextUtils.isEmpty(this.buildTime)) {
            this.buildTime = String.valueOf(Build.TIME);
        }
        if (CoreUtils.isEmpty(this.sdkVersion)) {
            this.sdkVersion = APCore.getSdkVersion();
        }
        APThreadPool.getInstance().exec(new Runnable() {
            @Override
            public final void run() {
                try {
                    DeviceParams.fillMissingInfoStatic(DeviceParams.this);
                } catch (Throwable th) {
                    LogUtils.e(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(th));
                }
            }
        });
        if (CoreUtils.isEmpty(this.savedId)) {
            this.savedId = instance.readString(StringDecoder.decode(new byte[]{}, new byte[]{}), "", false);
        }
        if (PermissionUtils2.getDeniedPermissions(APCore.getContext(), requiredPermissions).length == 0) {
            this.permissionsGranted = true;
        }
    }

    public static String setGaid(DeviceParams deviceParams, String str) {
        deviceParams.gaid = str;
        return str;
    }

    public static String getGaid(DeviceParams deviceParams) {
        return deviceParams.gaid;
    }

    public static void fillMissingInfoStatic(DeviceParams deviceParams) throws Throwable {
        if (CoreUtils.isEmpty(deviceParams.buildSerial)) {
            deviceParams.buildSerial = DeviceInfoUtils.getBuildSerial();
        }
        if (TextUtils.isEmpty(deviceParams.romName)) {
            deviceParams.romName = RomUtils.getRomVersion();
        }
        if (CoreUtils.isEmpty(deviceParams.codename)) {
            deviceParams.codename = Build.VERSION.CODENAME;
        }
        if (CoreUtils.isEmpty(deviceParams.networkType)) {
            deviceParams.networkType = DeviceInfoUtils.getNetworkTypeName(APCore.getContext());
        }
        if (CoreUtils.isEmpty(deviceParams.kernelVersion)) {
            deviceParams.kernelVersion = DeviceInfoUtils.getKernelVersion();
        }
        if (CoreUtils.isEmpty(deviceParams.dnsServers)) {
            deviceParams.dnsServers = DnsServerUtils.getDnsServers2(APCore.getContext());
        }
        deviceParams.proxyFlag = NetworkUtils.isProxyEnabled() ? 1 : 0;
        String[] proxyInfo = NetworkUtils.getSystemProperties(APCore.getContext());
        if (CoreUtils.isEmpty(deviceParams.proxyHost)) {
            deviceParams.proxyHost = proxyInfo[0];
        }
        if (deviceParams.proxyPort == 0) {
            deviceParams.proxyPort = Integer.parseInt(proxyInfo[1]);
        }
        try {
            if (APConfigManager.getInstance().getCoreConfig().isOperatorEnabled()) {
                String simOperator = (String) ReflectUtils.on(ReflectUtils.forName(Config.splicing(StringDecoder.decode(new byte[]{}, new byte[]{})))).invoke2(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[]{APCore.getContext()}).value;
                if (CoreUtils.isNotEmpty(simOperator)) {
                    deviceParams.mcc = simOperator.substring(0, 3);
                    deviceParams.mnc = simOperator.substring(3, 5);
                }
            }
        } catch (Exception e) {
        }
        if (CoreUtils.isEmpty(deviceParams.deferredUuidDigest)) {
            deviceParams.deferredUuidDigest = DeviceInfoUtils.getUuidDigest(APCore.getContext(), deviceParams.uuid);
        }
    }

    private static String getBlankValue() {
        return "";
    }
}
