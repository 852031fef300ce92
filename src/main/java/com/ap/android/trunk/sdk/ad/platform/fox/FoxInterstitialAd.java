package com.ap.android.trunk.sdk.ad.platform.fox;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.base.DeepLinkTipsHandler;
import com.ap.android.trunk.sdk.ad.base.AdCanvasSize;
import com.ap.android.trunk.sdk.ad.base.a.AdInternal;
import com.ap.android.trunk.sdk.ad.base.interstitial.AdInterstitialWrapBase;
import com.ap.android.trunk.sdk.core.utils.ReflectUtils;
import com.foxad.ads.FoxSdk;
import com.foxad.ads.InterstitialListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

@AdInternal
public class FoxInterstitialAd extends AdInterstitialWrapBase {

    private boolean ready;

    private boolean loadRequested;

    @Override
    public boolean isVideo() {
        return true;
    }

    @Override
    public void createNetworkAd(AdCanvasSize adCanvasSize) throws Exception {
        InterstitialListener getAppIdListener = (InterstitialListener) ReflectUtils.on(InterstitialListener.class).proxyWith(new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                logD(StringDecoder.decode(new byte[]{}, new byte[]{}) + method.getName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + args);
                String name = method.getName();
                if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    if (!loadRequested) {
                        return null;
                    }
                    ready = true;
                    loadRequested = false;
                    callbackThirdAdFillAndLoadSuccess(null);
                } else if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    callbackAdRequestOrLoadFailed(null, StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                } else if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    callbackAdExposure(null);
                } else if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    callbackAdClose(null);
                } else if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    callbackAdClicked(null);
                } else if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    callbackAdExposureFailed("");
                }
                return null;
            }
        });
        ReflectUtils.on(ReflectUtils.forName(StringDecoder.decode(new byte[]{}, new byte[]{}))).invoke2(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[]{getAppIdListener});
    }

    @Override
    public void initSdk(String appId, String appKey, DeepLinkTipsHandler deepLinkTipsHandler) {
        getContext();
        FoxSdkInitializer.initialize(appId, deepLinkTipsHandler);
    }

    @Override
    public void loadNetworkAd() throws Exception {
        loadRequested = true;
        FoxSdk.loadInterstitial();
    }

    @Override
    public boolean realIsReady() {
        return ready;
    }

    @Override
    public void showNetworkAd() throws Exception {
        super.showNetworkAd();
        FoxSdk.showInterstitial();
    }
}
