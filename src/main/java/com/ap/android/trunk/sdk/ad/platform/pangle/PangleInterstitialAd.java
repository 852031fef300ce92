package com.ap.android.trunk.sdk.ad.platform.pangle;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.base.AdCanvasSize;
import com.ap.android.trunk.sdk.ad.base.DeepLinkTipsHandler;
import com.ap.android.trunk.sdk.ad.base.interstitial.AdInterstitialWrapBase;
import com.ap.android.trunk.sdk.ad.platform.pangle.helper.SdkHelper;
import com.ap.android.trunk.sdk.core.utils.RefUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class PangleInterstitialAd extends AdInterstitialWrapBase {
    private boolean ready;
    private TTFullScreenVideoAd fullScreenAd;
    private TTAdNative adNative;
    private AdSlot adSlot;

    @Override
    public boolean isVideo() {
        return true;
    }

    @Override
    public void createNetworkAd(AdCanvasSize adCanvasSize) throws Exception {
        adNative = TTAdSdk.getAdManager().createAdNative(getContext());
        adSlot = new AdSlot.Builder().setCodeId(getIntegrationHandler().placementId)
                .setOrientation(1).build();
    }

    @Override
    public void initSdk(String s, String s1, DeepLinkTipsHandler deepLinkTipsHandler) {
        logI(StringDecoder.decode(new byte[]{}, new byte[]{}), s, s1);
        SdkHelper.Singleton singleton = SdkHelper.Singleton.INSTANCE;
        if (SdkHelper.Singleton.getHelper(singleton).initialized) {
            deepLinkTipsHandler.hideDeepLinkTips();
            return;
        }
        try {
            SdkHelper.Singleton.getHelper(singleton).init(getContext(), s, deepLinkTipsHandler);
        } catch (Throwable e) {
            printStackTrace(e);
            deepLinkTipsHandler.showDeepLinkTips(e.toString());
        }
    }

    @Override
    public void loadNetworkAd() throws Exception {
        // the SDK listener is created through reflection; callbacks are matched by method name
        Object anInterface = RefUtils.newInterfaceInstance(RefUtils.getClass(
                StringDecoder.decode(new byte[]{}, new byte[]{})),
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        String name = method.getName();
                        switch (name.hashCode()) {
                            case 1763313155:
                                if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                    markReady();
                                    notifyLoadSuccess();
                                }
                                break;
                            case 1708146826:
                                if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                    setFullScreenAd((TTFullScreenVideoAd) args[0]);
                                    notifyThirdAdFilled();
                                    addFullCallback(getFullScreenAd());
                                }
                                break;
                            case -1349867671:
                                if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                    logE(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[]{args[0], args[1]});
                                    notifyLoadFailed(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                            args[0], args[1]));
                                }
                                break;
                            default:
                                break;
                        }
                        return null;
                    }
                });
        adNative.loadFullScreenVideoAd(adSlot, (TTAdNative.FullScreenVideoAdListener) anInterface);
    }

    private void setFullScreenAd(TTFullScreenVideoAd o) {
        this.fullScreenAd = o;
    }

    @Override
    public void showNetworkAd() throws Exception {
        super.showNetworkAd();
        if (getFullScreenAd() != null && ready && getActivity() != null) {
            fullScreenAd.showFullScreenVideoAd(getActivity());
        }
    }

    @Override
    public boolean realIsReady() {
        return ready;
    }

    @Override
    public void onDestroy() throws Exception {
        super.onDestroy();
        if (getFullScreenAd() != null) {
            fullScreenAd = null;
        }
        if (adNative != null) {
            adNative = null;
        }
        if (adSlot != null) {
            adSlot = null;
        }
    }

    private void markReady() {
        ready = true;
    }

    private void notifyLoadFailed(String errorMsg) {
        callbackAdRequestOrLoadFailed(null, errorMsg, true);
    }

    private void notifyLoadSuccess() {
        callbackAdLoadSuccess(null);
    }

    private void notifyThirdAdFilled() {
        callbackThirdAdFillAndStartLoad(null);
    }

    private TTFullScreenVideoAd getFullScreenAd() {
        return fullScreenAd;
    }

    private void addFullCallback(TTFullScreenVideoAd s) {
        s.setFullScreenVideoAdInteractionListener(
                (TTFullScreenVideoAd.FullScreenVideoAdInteractionListener) RefUtils.newInterfaceInstance(RefUtils.getClass(
                StringDecoder.decode(new byte[]{}, new byte[]{})),
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        String name = method.getName();
                        switch (name.hashCode()) {
                            case 975399039:
                                if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                    notifyAdVideoStart();
                                    notifyAdExposure();
                                }
                                break;
                            case 157941942:
                                if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                    notifyAdClosed();
                                }
                                break;
                            case -1489027186:
                                if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                    notifyAdClicked();
                                }
                                break;
                            case 916539050:
                                if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                    notifyAdVideoIsSkipped();
                                }
                                break;
                            case -9706699:
                                if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                    notifyAdVideoComplete();
                                }
                                break;
                            default:
                                break;
                        }
                        return null;
                    }
                }));
    }
    private void notifyAdExposure() {
        callbackAdExposure(null);
    }

    private void notifyAdClicked() {
        callbackAdClicked(null);
    }

    private void notifyAdClosed() {
        callbackAdClose(null);
    }

    private void notifyAdVideoIsSkipped() {
        callbackAdVideoSkip();
    }

    private void notifyAdVideoStart() {
        callbackAdVideoStart(null);
    }

    private void notifyAdVideoComplete() {
        callbackAdVideoComplete();
    }
}
