package com.ap.android.trunk.sdk.ad.platform.uttick;

import android.app.Activity;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.base.AdCanvasSize;
import com.ap.android.trunk.sdk.ad.base.DeepLinkTipsHandler;
import com.ap.android.trunk.sdk.ad.base.video.AdVideoWrapBase;
import com.ap.android.trunk.sdk.core.utils.RefUtils;
import com.apd.sdk.tick.ut.show.ads.IUnityAdsLoadListener;
import com.apd.sdk.tick.ut.show.ads.IUnityAdsShowListener;
import com.apd.sdk.tick.ut.show.ads.UnityAds;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class UtTickVideoAd extends AdVideoWrapBase {
    private String placementId;
    private boolean ready;

    public static void notifyFillSuccess(UtTickVideoAd utTickVideoAd) {
        utTickVideoAd.callbackThirdAdFillAndLoadSuccess(null);
    }

    public static void notifyExposureFailed(UtTickVideoAd utTickVideoAd, String str) {
        utTickVideoAd.callbackAdExposureFailed(str);
    }

    public static void notifyVideoStart(UtTickVideoAd utTickVideoAd) {
        utTickVideoAd.callbackAdVideoStart(null);
    }

    public static void notifyExposure(UtTickVideoAd utTickVideoAd) {
        utTickVideoAd.callbackAdExposure(null);
    }

    public static void notifyClicked(UtTickVideoAd utTickVideoAd) {
        utTickVideoAd.callbackAdClicked(null);
    }

    public static void notifyVideoComplete(UtTickVideoAd utTickVideoAd) {
        utTickVideoAd.callbackAdVideoComplete(null);
    }

    public static void notifyClose(UtTickVideoAd utTickVideoAd) {
        utTickVideoAd.callbackAdClose(null);
    }

    @Override
    public void createNetworkAd(AdCanvasSize adCanvasSize) throws Exception {
        this.placementId = getPlacementId();
    }

    @Override
    public void initSdk(String str, String str2, DeepLinkTipsHandler deepLinkTipsHandler) {
        UtTickInitializer.initUtTick(getContext(), getIntegrationHandler().placementId, str, deepLinkTipsHandler);
    }

    @Override
    public void loadNetworkAd() throws Exception {
        Class listenerClass = RefUtils.getClass(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (listenerClass == null) {
            callbackAdRequestOrLoadFailed(null, StringDecoder.decode(new byte[]{}, new byte[]{}), true);
            return;
        }
        IUnityAdsLoadListener iUnityAdsLoadListener = (IUnityAdsLoadListener) RefUtils.newInterfaceInstance(listenerClass, new InvocationHandler() {
            @Override
            public final Object invoke(Object obj, Method method, Object[] objArr) throws Throwable {
                char c;
                String name = method.getName();
                int hashCode = name.hashCode();
                if (hashCode != -2144142920) {
                    if (hashCode == 668444706 && name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        c = 0;
                    } else {
                        c = 65535;
                    }
                } else if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    c = 1;
                } else {
                    c = 65535;
                }
                switch (c) {
                    case 0:
                        UtTickVideoAd.notifyFillSuccess(UtTickVideoAd.this);
                        UtTickVideoAd.markReady(UtTickVideoAd.this);
                        break;
                    case 1:
                        UtTickVideoAd.notifyLoadFailed(UtTickVideoAd.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        break;
                }
                return null;
            }
        });
        UnityAds.load(this.placementId, iUnityAdsLoadListener);
    }

    @Override
    public boolean realIsReady() {
        return this.ready;
    }

    @Override
    public void showNetworkAd() throws Exception {
        super.showNetworkAd();
        Activity activity = getActivity();
        Class listenerClass = RefUtils.getClass(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (activity == null || listenerClass == null) {
            callbackAdExposureFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        IUnityAdsShowListener iUnityAdsShowListener = (IUnityAdsShowListener) RefUtils.newInterfaceInstance(listenerClass, new InvocationHandler() {
            @Override
            public final Object invoke(Object obj, Method method, Object[] objArr) throws Throwable {
                char c;
                String name = method.getName();
                switch (name.hashCode()) {
                    case -1276842896:
                        c = name.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ? (char) 3 : (char) 65535;
                        break;
                    case -1246973069:
                        c = name.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ? (char) 0 : (char) 65535;
                        break;
                    case 653241777:
                        c = name.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ? (char) 2 : (char) 65535;
                        break;
                    case 668249227:
                        c = name.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ? (char) 1 : (char) 65535;
                        break;
                    default:
                        c = 65535;
                        break;
                }
                switch (c) {
                    case 0:
                        UtTickVideoAd.notifyExposureFailed(UtTickVideoAd.this, StringDecoder.decode(new byte[]{}, new byte[]{}) + objArr[0]);
                        break;
                    case 1:
                        UtTickVideoAd.notifyVideoStart(UtTickVideoAd.this);
                        UtTickVideoAd.notifyExposure(UtTickVideoAd.this);
                        break;
                    case 2:
                        UtTickVideoAd.notifyClicked(UtTickVideoAd.this);
                        break;
                    case 3:
                        UtTickVideoAd.notifyVideoComplete(UtTickVideoAd.this);
                        UtTickVideoAd.notifyClose(UtTickVideoAd.this);
                        break;
                }
                return null;
            }
        });
        UnityAds.show(getActivity(), this.placementId, iUnityAdsShowListener);
    }

    public static void notifyLoadFailed(UtTickVideoAd utTickVideoAd, String str) {
        utTickVideoAd.callbackAdRequestOrLoadFailed(null, str, true);
    }

    public static boolean markReady(UtTickVideoAd utTickVideoAd) {
        utTickVideoAd.ready = true;
        return true;
    }
}
