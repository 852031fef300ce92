package com.ap.android.trunk.sdk.ad.platform.c2s.vg;

import android.content.Context;
import android.text.TextUtils;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.base.DeepLinkTipsHandler;
import com.ap.android.trunk.sdk.ad.utils.AdConfig2;
import com.ap.android.trunk.sdk.core.utils.RefUtils;
import com.ap.android.trunk.sdk.core.utils.ReflectUtils;
import com.apd.sdk.c2s.vg.show.C2SVgApi;
import com.apd.sdk.c2s.vg.show.error.VgException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import org.json.JSONObject;

public final class VgInitHelper {
    /**
     * 从平台配置读取应用信息并初始化 Vg SDK
     *
     * @param context
     * @param configKey
     * @param appId
     * @param handler
     */
    public static void init(Context context, String configKey, String appId,
                            final DeepLinkTipsHandler handler) {
        if (isSdkEnabled()) {
            handler.hideDeepLinkTips();
            return;
        }

        try {
            AdConfig2.getInstance();
            JSONObject configJsonObject = new JSONObject(AdConfig2.findEntry(configKey));
            String configAppId = parseAppId(configJsonObject);
            String configAppKey = parseAppKey(configJsonObject);
            int appIndex = parseAppIndex(configJsonObject);

            if (TextUtils.isEmpty(configAppId) || TextUtils.isEmpty(configAppKey) ||
                    appIndex <= 0) {
                handler.showDeepLinkTips(StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }

            Class<?> InitCallbackClass = RefUtils.getClass(
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            Object InitCallback = RefUtils.newInterfaceInstance(InitCallbackClass, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    if (method.getName().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        handler.hideDeepLinkTips();
                    } else if (method.getName().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        VgException e = (VgException) args[0];
                        handler.showDeepLinkTips(e.getMessage());
                    }
                    return null;
                }
            });

            C2SVgApi.AppInfo info = new C2SVgApi.AppInfo(configAppId, configAppKey, appIndex);
            C2SVgApi.init(context, appId, info, ((C2SVgApi.OnInitListener) InitCallback));

        } catch (Throwable e) {
            e.printStackTrace();
            handler.showDeepLinkTips("" + e.getMessage());
        }
    }

    private static String parseAppId(JSONObject config) {
        try {
            return config.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Throwable e) {
            return null;
        }
    }

    private static String parseAppKey(JSONObject config) {
        try {
            return config.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Throwable e) {
            return null;
        }
    }

    private static int parseAppIndex(JSONObject config) {
        try {
            return config.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Throwable e) {
            return -1;
        }
    }

    /**
     * 通过反射读取布尔标志，失败时返回 false
     *
     * @return
     */
    private static boolean isSdkEnabled() {
        boolean isSdkEnabled = false;
        try {
            isSdkEnabled = (Boolean) ReflectUtils.on(ReflectUtils.forName(StringDecoder.decode(new byte[]{}, new byte[]{})))
                    .call(StringDecoder.decode(new byte[]{}, new byte[]{})).value;
        } catch (Exception igonre) {
        }
        return isSdkEnabled;
    }


}
