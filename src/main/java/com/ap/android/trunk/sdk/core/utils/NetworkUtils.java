package com.ap.android.trunk.sdk.core.utils;

import android.content.Context;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;

import com.ap.android.trunk.sdk.StringDecoder;

/**
 * 网络检测工具类
 *
 */
public final class NetworkUtils {

    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static boolean hasActiveNetworkInterface() {
        try {
            Enumeration<NetworkInterface> n = NetworkInterface.getNetworkInterfaces();
            if (n != null) {
                for (NetworkInterface intf : Collections.list(n)) {
                    if (!intf.isUp() || intf.getInterfaceAddresses().size() == 0) {
                        continue;
                    }
                    LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + intf.getName());
                    if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(intf.getName()) || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(intf.getName())) {
                        return true;
                    }
                }
            }
        } catch (Throwable t) {
            LogUtils.e(TAG, "", t);
        }
        return false;
    }

    /**
     * 读取两个系统属性，第二个属性解析为整数后返回
     */
    public static String[] getSystemProperties(Context context) {
        String firstValue = System.getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String numberValue = System.getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (numberValue == null) {
            numberValue = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return new String[] {
                firstValue, String.valueOf(Integer.parseInt(numberValue))
        };
    }

    /** Whether a proxy host is set (the first of the two properties that getSystemProperties reads). */
    public static boolean isProxyEnabled() {
        String host = getSystemProperties(null)[0];
        return host != null && !host.isEmpty();
    }
}
