package com.ap.android.trunk.sdk.ad;

import android.content.Context;
import android.content.IntentFilter;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.receiver.APKInstallReceiver;
import com.ap.android.trunk.sdk.ad.utils.ReflectUtils2;
import com.ap.android.trunk.sdk.ad.utils.preload.PreloadCache;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.broadcast.ReceiverRegistrar;
import com.ap.android.trunk.sdk.core.utils.config.APConfigManager;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * APAD初始化入口
 */
public class APAD {
    private static final String tag = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    private static boolean mobileNetworkDirectlyDownload = true;

    private static boolean disabled = false;

    private APAD() {
        APConfigManager.getInstance().addConfigListener(new APConfigManager.ConfigListener() {
            @Override
            public void onConfigLoadStart() {

            }

            @Override
            public void onConfigLoaded() {
                disable();
                flushPending();
            }

            @Override
            public void onConfigLoadFailed() {

            }
        });
        Context context = APCore.getContext();
        registerApkInstallReceiver(context);
        PreloadCache.clearOnAppKill();
    }

    /**
     * 获取全局流量环境下直接下载的开关
     */
    public static boolean isMobileNetworkDirectlyDownload() {
        return mobileNetworkDirectlyDownload;
    }

    /**
     * 设置全局流量环境下直接下载的开关
     */
    public static void setIsMobileNetworkDirectlyDownload(boolean isMobileNetworkDirectlyDownload) {
        mobileNetworkDirectlyDownload = isMobileNetworkDirectlyDownload;
    }

    /**
     * 解注册，从待执行队列中移除
     */
    public static void unregister(Object o) {
        if (o == null)
            return;
        boolean willRemove = pendingObjects.contains(o);
        LogUtils.d(tag,
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ) + o
                        + StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ) + willRemove);
        if (willRemove) {
            pendingObjects.remove(o);
        }
    }

    /**
     * 未禁用且不在待执行队列中时可注册
     */
    private static boolean canRegister(Object o) {
        return !disabled && !pendingObjects.contains(o);
    }

    /**
     * 设置禁用标记
     */
    public static boolean disable() {
        disabled = true;
        return true;
    }

    private static LinkedBlockingQueue<Object> pendingObjects = new LinkedBlockingQueue<>();

    /**
     * 配置就绪后依次调用待执行队列中对象的方法
     */
    public static void flushPending() {
        int count = pendingObjects.size();
        for (int i = 0; i < count; i++) {
            Object o = pendingObjects.poll();
            LogUtils.d(tag,
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    ) + o);
            if (o != null)
                try {
                    ReflectUtils2.invokeMethod(o, ReflectUtils2.findMethod(o.getClass(), StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    )));
                } catch (Exception e) {
                    LogUtils.w(tag,
                            StringDecoder.decode(
                                    new byte[]{},
                                    new byte[]{}
                            ), e);
                }
        }
    }

    @Keep
    public static synchronized void init() {
        new APAD();
    }

    /**
     * 加入待执行队列
     */
    public static void register(Object o) {
        if (o == null)
            return;
        LogUtils.d(tag,
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                ) + o);
        pendingObjects.add(o);
    }

    private static void drainPending() {
        int count = pendingObjects.size();
        for (int i = 0; i < count; i++) {
            Object o = pendingObjects.poll();
            LogUtils.d(tag,
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    ) + o);
            if (o != null)
                try {
                    ReflectUtils2.invokeMethod(o, ReflectUtils2.findMethod(o.getClass(), StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    )));
                } catch (Exception e) {
                    LogUtils.w(tag,
                            StringDecoder.decode(
                                    new byte[]{},
                                    new byte[]{}
                            ), e);
                }
        }
    }

    /**
     * 注册广播接收器
     */
    private static void registerApkInstallReceiver(Context context) {
        LogUtils.i(tag,
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                )
        );
        APKInstallReceiver receiver = new APKInstallReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        intentFilter.addDataScheme(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        ReceiverRegistrar.registerReceiver(context.getApplicationContext(), receiver, intentFilter, true);
    }

    /**
     * 获取禁用标记
     */
    public static boolean isDisabled() {
        return disabled;
    }
}
