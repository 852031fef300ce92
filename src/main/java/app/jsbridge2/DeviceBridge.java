/*
 * JavaScript bridge methods that let a WebView page read device and app details, get a location
 * and ask for a runtime permission. Each method reaches the activity and WebView through the
 * activityRef and webViewRef held by BaseJsBridge. Each answers the page by passing a JSON string,
 * with the caller's callbackId and callbackName, to WebViewJsUtil.runCallbackWeak. Location
 * requests share the process-wide LastLocationListener.instance. A request made while that
 * listener is already running gets its stored location at once instead of starting new updates.
 */
package app.jsbridge2;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.webkit.WebView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import belnotra.BasePageActivity;
import app.buffer.CollectionUtils2;
import app.error.ArgsMessage;
import app.jsparams.PermissionParams;
import app.jsresults.DeviceInfoResult;
import app.jsresults.ErrorResult;
import app.jsresults.SuccessResult;
import app.location.LastLocationListener;
import app.permission.PermissionRequester2;
import app.permission.PermissionToastUtils;
import app.ui.popup.ToastCompat;
import app.util2.AppHelper;
import app.util2.DeviceInfo2;
import app.util2.LanguageManager;
import app.util2.PrefsUtil;
import app.util2.ScreenUtils;
import app.util2.StringUtils2;
import app.webview2.WebViewJsUtil;
import permission.PermissionCallback;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

public class DeviceBridge extends BaseJsBridge {

    public DeviceBridge(BasePageActivity activity, WebView webView) {
        super(activity, webView);
    }

    /**
     * Fills one DeviceInfoResult from the language setting, package, advertising id, app version,
     * stored birthday, build fields, status bar height, udid, display metrics, locale and app
     * label. It sends everything in a single callback at the end.
     */
    @JsMethod(uiThread = true)
    public void getDeviceInfo(String callbackId, String callbackName) {
        DeviceInfoResult params = new DeviceInfoResult();
        params.language = LanguageManager.getLanguage(activityRef.get());
        params.packageName = activityRef.get().getPackageName();
        params.adId = DeviceInfo2.advertisingId;
        params.versionName = AppHelper.getVersionName();
        // The version code travels as text; for example, 42 becomes "42".
        params.versionCode = String.valueOf(AppHelper.getVersionCode());
        Object[] args = {AppHelper.getAppContext()};
        new ArgsMessage(args);

        // The stored value is a JSON object and only its birthday field is sent. params.birthday
        // stays unset when the stored string is empty.
        String birthdayInfo = PrefsUtil.getString4("sp_server_birthday_info");
        if (StringUtils2.isNotEmpty(birthdayInfo)) {
            params.birthday = JSON.parseObject(birthdayInfo).getString("birthday");
        }
        params.brand = Build.BRAND;
        params.model = Build.MODEL;
        // deviceVersion holds the API level number, such as "33", not the release name.
        params.deviceVersion = String.valueOf(Build.VERSION.SDK_INT);
        params.statusBarHeight = ScreenUtils.getStatusBarHeight();
        params.udid = DeviceInfo2.getUdid();
        DisplayMetrics dm = activityRef.get().getResources().getDisplayMetrics();
        params.density = dm.density;
        params.screenWidth = dm.widthPixels;
        params.screenHeight = dm.heightPixels;
        Configuration configuration = activityRef.get().getResources().getConfiguration();
        Locale loc = configuration.locale;
        // Built as language_country; en and US give "en_US", and a locale with no country gives
        // "en_".
        params.locale = loc.getLanguage() + "_" + loc.getCountry();

        // A failed label lookup only prints a stack trace; appName stays unset and the other
        // fields are still sent.
        try {
            PackageManager pm = activityRef.get().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(params.packageName, PackageManager.GET_META_DATA);
            ApplicationInfo ai = pi.applicationInfo;
            params.appName = String.valueOf(pm.getApplicationLabel(ai));
        } catch (Exception e) {
            e.printStackTrace();
        }
        WebViewJsUtil.runCallbackWeak(webViewRef, callbackId, callbackName, JSON.toJSONString(params));
    }

    /**
     * Asks for fine location, then either answers at once from the running shared listener or
     * starts updates that the listener passes to a LocationCallback. A denial shows a settings
     * toast and sends an ErrorResult.
     */
    @JsMethod(uiThread = true)
    public void getLocation(String callbackId, String callbackName) {
        PermissionRequester2.requestPermissions(activityRef.get(), new String[]{"android.permission.ACCESS_FINE_LOCATION"}, new PermissionCallback() {
            @Override
            public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
                // Only one permission is requested, so the first grant result decides the branch.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Created on first use and then reused by every later request while the static
                    // field stays set.
                    if (LastLocationListener.instance == null) {
                        LastLocationListener.instance = new LastLocationListener();
                    }
                    LastLocationListener locationListener = LastLocationListener.instance;
                    Context context = activityRef.get();
                    LocationCallback locationCallback = new LocationCallback(DeviceBridge.this, callbackId, callbackName);
                    if (locationListener.requesting) {
                        // Updates are already running: answer with the last known location
                        locationCallback.receive(locationListener.location);
                    } else {
                        // The listener reaches this request's callback only through a weak
                        // reference.
                        locationListener.callbackRef = new WeakReference<>(locationCallback);
                        if (!locationListener.requesting) {
                            // The flag is set before registering, so a request arriving while
                            // updates run takes the branch above instead of registering again.
                            locationListener.requesting = true;
                            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                            // Any earlier registration of this listener is removed first, so the
                            // loop below leaves one registration per listed provider.
                            locationManager.removeUpdates(locationListener);
                            // getProviders(true) lists only the providers that are enabled.
                            List<String> providers = locationManager.getProviders(true);
                            if (CollectionUtils2.isEmpty(providers)) {
                                // No enabled provider: the receiver gets what is known now.
                                locationListener.deliverLocation();
                            }
                            // gps and network are appended even when disabled or when nothing was
                            // listed. An enabled list of [network, passive] becomes [network,
                            // passive, gps].
                            if (!providers.contains("gps")) {
                                providers.add("gps");
                            }
                            if (!providers.contains("network")) {
                                providers.add("network");
                            }
                            for (String provider : providers) {
                                // Each provider is registered with a minimum interval of 300000 ms
                                // (five minutes) and a minimum movement of 20 metres.
                                locationManager.requestLocationUpdates(provider, 300000L, 20.0F, locationListener);
                            }
                        }
                    }
                } else {
                    // The settings toast needs a live activity and is skipped without one, but the
                    // error callback is still sent.
                    if (activityRef.get() != null) {
                        PermissionToastUtils.showSettingToast(activityRef.get(), "android.permission.ACCESS_FINE_LOCATION", false);
                    }

                    ErrorResult errorResult = new ErrorResult();
                    errorResult.msg = "Permission Deny";
                    WebViewJsUtil.runCallbackWeak(webViewRef, callbackId, callbackName, JSON.toJSONString(errorResult));
                }
            }

            // On this path the user only sees a toast; nothing is sent back to the page.
            @Override
            public void onDeniedAndNotShow(String permission) {
                Activity activity = activityRef.get();
                if (activity != null) {
                    String msg = PermissionToastUtils.getPermissionMessage(activity, permission);
                    ToastCompat.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Requests the single permission the page names. It answers with a SuccessResult, or with an
     * ErrorResult whose msg separates a system denial from a user denial.
     */
    @JsMethod(uiThread = true)
    public void requestPermission(String callbackId, String callbackName, PermissionParams params) {
        PermissionRequester2.requestPermissions(activityRef.get(), new String[]{params.permission}, new PermissionCallback() {
            @Override
            public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    String result = JSON.toJSONString(new SuccessResult());
                    WebViewJsUtil.runCallbackWeak(webViewRef, callbackId, callbackName, result);
                } else {
                    if (activityRef.get() != null) {
                        PermissionToastUtils.showSettingToast(activityRef.get(), params.permission, false);
                    }

                    ErrorResult errorResult = new ErrorResult();
                    errorResult.msg = "Denied By System";
                    WebViewJsUtil.runCallbackWeak(webViewRef, callbackId, callbackName, JSON.toJSONString(errorResult));
                }
            }

            // Unlike the same path in getLocation, this one also answers the page, with msg
            // "Denied By User".
            @Override
            public void onDeniedAndNotShow(String permission) {
                Activity activity = activityRef.get();
                if (activity != null) {
                    String msg = PermissionToastUtils.getPermissionMessage(activity, permission);
                    ToastCompat.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }

                ErrorResult errorResult = new ErrorResult();
                errorResult.msg = "Denied By User";
                WebViewJsUtil.runCallbackWeak(webViewRef, callbackId, callbackName, JSON.toJSONString(errorResult));
            }
        });
    }
}
