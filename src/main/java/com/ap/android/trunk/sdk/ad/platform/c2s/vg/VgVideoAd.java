package com.ap.android.trunk.sdk.ad.platform.c2s.vg;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.base.AdCanvasSize;
import com.ap.android.trunk.sdk.ad.base.DeepLinkTipsHandler;
import com.ap.android.trunk.sdk.ad.base.video.AdVideoWrapBase;
import com.ap.android.trunk.sdk.core.utils.RefUtils;
import com.apd.sdk.c2s.vg.show.AdConfig;
import com.apd.sdk.c2s.vg.show.LoadAdCallback;
import com.apd.sdk.c2s.vg.show.PlayAdCallback;
import com.apd.sdk.c2s.vg.show.Vg;
import com.apd.sdk.c2s.vg.show.error.VgException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class VgVideoAd extends AdVideoWrapBase {

    @Override
    public void createNetworkAd(final AdCanvasSize size) throws Exception {
    }

    @Override
    public void initSdk(String appId, String appKey, DeepLinkTipsHandler handler) {
        VgInitHelper.init(getContext(), getIntegrationHandler().config.adKey, appId,
                handler);
    }

    @Override
    public void loadNetworkAd() throws Exception {
        Class<?> LoadCallbackClass = RefUtils.getClass(
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (null == LoadCallbackClass) {
            callbackAdRequestOrLoadFailed(null, StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        } else {
            Object loadCallback = RefUtils.newInterfaceInstance(LoadCallbackClass,
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            String name = method.getName();
                            if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                if (isReady()) {
                                    VgVideoAd.notifyFillSuccess(VgVideoAd.this);
                                } else {
                                    VgVideoAd.notifyLoadFailed(VgVideoAd.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                }
                            } else if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                VgVideoAd.notifyLoadError(VgVideoAd.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                            return null;
                        }
                    });
            Vg.loadAd(getPlacementId(), (LoadAdCallback) loadCallback);
        }
    }

    @Override
    public boolean realIsReady() {
        return Vg.canPlayAd(getPlacementId());
    }

    @Override
    public void showNetworkAd() throws Exception {
        super.showNetworkAd();
        // 1.设置AdConfig
        AdConfig sConfig = new AdConfig();
        sConfig.setMuted(isMute());

        // 2.播放广告
        Class<?> PlayCallbackClass = RefUtils.getClass(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object playCallback = RefUtils.newInterfaceInstance(PlayCallbackClass, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                VgVideoAd.logMessage(VgVideoAd.this, StringDecoder.decode(new byte[]{},
                        new byte[]{}) + method.getName() + StringDecoder.decode(new byte[]{},
                        new byte[]{}) + args, new Object[0]);

                String name = method.getName();
                if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    VgVideoAd.notifyShowFailed(VgVideoAd.this, StringDecoder.decode(new byte[]{}, new byte[]{}) + ((VgException) args[1]).getMessage());
                } else if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    VgVideoAd.notifyVideoStart(VgVideoAd.this);
                } else if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    if (3 == args.length) {
                        Boolean isComplete = (Boolean) args[1];
                        if (isComplete) {
                            VgVideoAd.notifyVideoComplete(VgVideoAd.this);
                            VgVideoAd.notifyAdClose(VgVideoAd.this);
                        } else {
                            VgVideoAd.notifyAdClose(VgVideoAd.this);
                        }
                    }
                } else if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    VgVideoAd.notifyAdClicked(VgVideoAd.this);
                } else if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    VgVideoAd.notifyAdExposure(VgVideoAd.this);
                }
                return null;
            }
        });

        Vg.playAd(getPlacementId(), sConfig, (PlayAdCallback) playCallback);
    }

    public static void logMessage(VgVideoAd self, String message, Object[] args) {
        self.logI(message, args);
    }

    public static void notifyFillSuccess(VgVideoAd self) {
        self.callbackThirdAdFillAndLoadSuccess(null);
    }

    public static void notifyLoadFailed(VgVideoAd self, String message) {
        self.callbackAdRequestOrLoadFailed(null, message, true);
    }

    public static void notifyLoadError(VgVideoAd self, String message) {
        self.callbackAdRequestOrLoadFailed(null, message, true);
    }

    public static void notifyVideoStart(VgVideoAd self) {
        self.callbackAdVideoStart(null);
    }

    public static void notifyAdClicked(VgVideoAd self) {
        self.callbackAdClicked(null);
    }

    public static void notifyShowFailed(VgVideoAd self, String message) {
        self.callbackAdExposureFailed(message);
    }

    public static void notifyVideoComplete(VgVideoAd self) {
        self.callbackAdVideoComplete(null);
    }

    public static void notifyAdClose(VgVideoAd self) {
        self.callbackAdClose(null);
    }

    public static void notifyAdExposure(VgVideoAd self) {
        self.callbackAdExposure(null);
    }
}
