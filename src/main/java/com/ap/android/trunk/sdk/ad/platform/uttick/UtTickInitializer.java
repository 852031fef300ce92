package com.ap.android.trunk.sdk.ad.platform.uttick;

import android.content.Context;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.base.DeepLinkTipsHandler;
import com.ap.android.trunk.sdk.ad.utils.AdConfig2;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.RefUtils;
import com.ap.android.trunk.sdk.core.utils.ReflectUtils;
import com.apd.sdk.tick.ut.show.UTSdk;
import com.apd.sdk.tick.ut.show.ads.IUnityAdsInitializationListener;
import com.apd.sdk.tick.ut.show.services.core.log.DeviceLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import org.json.JSONObject;

public final class UtTickInitializer {
    private static final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static void initUtTick(Context context, String slotId, String s, DeepLinkTipsHandler handler) {
        if (isSdkInitialized()) {
            handler.hideDeepLinkTips();
            return;
        }
        DeviceLog.setLogLevel(LogUtils.isDebug() ? 8 : 4);
        try {
            AdConfig2.getInstance();
            JSONObject realPlatformSlotIdObject = new JSONObject(AdConfig2.findEntry(slotId));
            // The init listener interface is resolved at runtime and backed by a dynamic proxy.
            UTSdk.init(context, s, parseAppId(realPlatformSlotIdObject), parseChannel(realPlatformSlotIdObject), parseTimeout(realPlatformSlotIdObject), parseAppKey(realPlatformSlotIdObject), parseSecret(realPlatformSlotIdObject), parseTag(realPlatformSlotIdObject), (IUnityAdsInitializationListener) RefUtils.newInterfaceInstance(RefUtils.getClass(StringDecoder.decode(new byte[]{}, new byte[]{})), new InvocationHandler() {
                // Default return value for a proxied method, by its return type.
                private static Object defaultValue(Method method) {
                    Class returnType = method.getReturnType();
                    if (String.class == returnType) {
                        return "";
                    }
                    if (int.class == method.getReturnType()) {
                        return 0;
                    }
                    if (boolean.class == method.getReturnType()) {
                        return Boolean.FALSE;
                    }
                    return null;
                }

                @Override
                public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    if (method.getName().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        handler.hideDeepLinkTips();
                    } else if (method.getName().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        LogUtils.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + args[1]);
                        handler.showDeepLinkTips((String) args[1]);
                    }
                    Class returnType = method.getReturnType();
                    Class<String> cls = String.class;
                    if (cls == returnType) {
                        return "";
                    }
                    if (Integer.TYPE == method.getReturnType()) {
                        return 0;
                    }
                    if (Boolean.TYPE == method.getReturnType()) {
                        return Boolean.FALSE;
                    }
                    return null;
                }
            }));
        } catch (Throwable e) {
            e.printStackTrace();
            handler.showDeepLinkTips(e.toString() + "");
        }
    }

    private static boolean hasUtTickClass() {
        return CoreUtils.isClassExist(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private static final String parseAppKey(JSONObject jsonObject) {
        try {
            return jsonObject.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})).getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})).getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Throwable e) {
            return null;
        }
    }

    private static final int parseTimeout(JSONObject jsonObject) {
        try {
            return jsonObject.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})).getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})).getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Throwable e) {
            return -1;
        }
    }

    private static final String parseTag(JSONObject jsonObject) {
        try {
            return jsonObject.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})).getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Throwable e) {
            return null;
        }
    }

    private static final String parseSecret(JSONObject jsonObject) {
        try {
            return jsonObject.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})).getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})).getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Throwable e) {
            return null;
        }
    }

    private static final String parseAppId(JSONObject jsonObject) {
        try {
            return jsonObject.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Throwable e) {
            return null;
        }
    }

    private static boolean isSdkInitialized() {
        try {
            return (Boolean) ReflectUtils.on(ReflectUtils.forName(StringDecoder.decode(new byte[]{}, new byte[]{}))).field(StringDecoder.decode(new byte[]{}, new byte[]{})).value;
        } catch (Exception e) {
            return false;
        }
    }

    private static final String parseChannel(JSONObject jsonObject) {
        try {
            return jsonObject.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})).getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})).getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Throwable e) {
            return null;
        }
    }
}
