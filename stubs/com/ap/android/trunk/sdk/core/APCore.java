/* Stand-in for the AP ad SDK's class of this name (the SDK is served by no registry): only the members the tree calls. */
package com.ap.android.trunk.sdk.core;

import android.content.Context;

import com.ap.android.trunk.sdk.core.utils.APSDKListener;

import java.util.UUID;

/** The SDK's process-wide state: context, app id, device-parameter controller and session. */
public class APCore {
    private static final String SDK_VERSION = "0.0.0-standin";
    private static final String SESSION_ID = UUID.randomUUID().toString();

    private static volatile Context context;
    private static volatile String appId;
    private static volatile APDeviceParamsController deviceParams;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context ctx) {
        if (ctx != null) {
            Context app = ctx.getApplicationContext();
            context = app != null ? app : ctx;
        }
    }

    public static String getAppID() {
        return appId;
    }

    /** Stores the app id; the flag says whether it has passed the device checks. */
    public static void setAppId(String id, boolean checked) {
        appId = id;
    }

    public static APDeviceParamsController getDeviceParams() {
        return deviceParams;
    }

    public static APDeviceParamsController getDeviceParamsController() {
        return deviceParams;
    }

    public static void setDeviceParams(APDeviceParamsController controller) {
        deviceParams = controller;
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    /** One id for this process's run. */
    public static String getSessionId() {
        return SESSION_ID;
    }

    /** No user is signed in to the SDK: the user id is empty. */
    public static String getUid() {
        return "";
    }

    /** Nothing remote to fetch: initialisation completes at once. */
    public static void init(APSDKListener listener) {
        if (listener != null) {
            listener.onSDKInitializeSuccess();
        }
    }
}
