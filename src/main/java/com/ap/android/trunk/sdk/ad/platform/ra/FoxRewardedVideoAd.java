package com.ap.android.trunk.sdk.ad.platform.ra;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.base.AdCanvasSize;
import com.ap.android.trunk.sdk.ad.base.DeepLinkTipsHandler;
import com.ap.android.trunk.sdk.ad.base.a.AdInternal;
import com.ap.android.trunk.sdk.ad.base.video.AdVideoWrapBase;
import com.ap.android.trunk.sdk.ad.platform.fox.FoxSdkInitializer;
import com.ap.android.trunk.sdk.core.utils.ReflectUtils;
import com.foxad.ads.RewardedVideoListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

@AdInternal
public class FoxRewardedVideoAd extends AdVideoWrapBase {

    private boolean ready;
    private boolean loading;

    @Override
    public void createNetworkAd(AdCanvasSize size) throws Exception {

        RewardedVideoListener listener = (RewardedVideoListener) ReflectUtils.on(RewardedVideoListener.class).proxyWith(new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {


                logD(StringDecoder.decode(new byte[]{}, new byte[]{}) + method.getName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + args);

                String name = method.getName();
                if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    callbackAdClicked(null);
                } else if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    callbackAdClose(null);
                } else if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    callbackAdVideoComplete(null);
                } else if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // exposure, playback starts
                    callbackAdExposure(null);
                    callbackAdVideoStart(null);
                } else if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // exposure failed
                    callbackAdExposureFailed("");
                } else if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // fill result
                    if (!loading) {
                        return null;
                    }
                    ready = (boolean) args[0];
                    loading = false;
                    if (!ready) {
                        callbackAdRequestOrLoadFailed(null, StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                    } else {
                        callbackThirdAdFillAndLoadSuccess(null);
                    }
                }

                return null;
            }

        });

        ReflectUtils.on(ReflectUtils.forName(StringDecoder.decode(new byte[]{}, new byte[]{})))
                .invoke2(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[]{listener});

    }

    @Override
    public void initSdk(String appId, String adUnitId, DeepLinkTipsHandler deepLinkTipsHandler) {
        getContext();
        FoxSdkInitializer.initialize(appId, deepLinkTipsHandler);
    }

    @Override
    public void loadNetworkAd() throws Exception {
        loading = true;
        ReflectUtils.on(ReflectUtils.forName(StringDecoder.decode(new byte[]{}, new byte[]{})))
                .call(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public boolean realIsReady() {
        return ready;
    }

    @Override
    public void showNetworkAd() throws Exception {
        super.showNetworkAd();
        ReflectUtils.on(ReflectUtils.forName(StringDecoder.decode(new byte[]{}, new byte[]{})))
                .call(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
