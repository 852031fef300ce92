package com.ap.android.trunk.sdk.ad.platform.pangle;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.base.AdCanvasSize;
import com.ap.android.trunk.sdk.ad.base.DeepLinkTipsHandler;
import com.ap.android.trunk.sdk.ad.base.video.AdVideoWrapBase;
import com.ap.android.trunk.sdk.ad.platform.pangle.helper.SdkHelper;
import com.ap.android.trunk.sdk.core.utils.RefUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Pangle上的激励视频
 */
public class PangleRewardVideo extends AdVideoWrapBase {

    private TTRewardVideoAd rewardVideoAd;

    private TTAdNative adNative;
    private AdSlot adSlot;
    private boolean ready;

    @Override
    public void createNetworkAd(final AdCanvasSize adCanvasSize) throws Exception {
        adNative = TTAdSdk.getAdManager().createAdNative(getContext());

        adSlot = new AdSlot.Builder()
                .setCodeId(getIntegrationHandler().placementId)
                .build();
    }

    @Override
    public void initSdk(final String appId, final String appKey, final DeepLinkTipsHandler deepLinkTipsHandler) {
        logI(StringDecoder.decode(new byte[]{}, new byte[]{}), appId, appKey);
        SdkHelper.Singleton singleton = SdkHelper.Singleton.INSTANCE;
        if (SdkHelper.Singleton.getHelper(singleton).initialized) {
            deepLinkTipsHandler.hideDeepLinkTips();
            return;
        }
        try {
            // 初始化Pangle SDK
            SdkHelper.Singleton.getHelper(singleton).init(getContext(), appId, deepLinkTipsHandler);
        } catch (Throwable e) {
            printStackTrace(e);
            deepLinkTipsHandler.showDeepLinkTips(e.toString());
        }
    }

    @Override
    public void loadNetworkAd() throws Exception {
        TTAdNative.RewardVideoAdListener adListener = (TTAdNative.RewardVideoAdListener) RefUtils.newInterfaceInstance(RefUtils.getClass(StringDecoder.decode(new byte[]{}, new byte[]{})), new InvocationHandler() {
            @Override
            public Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable {
                String name = method.getName();
                if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    logE(StringDecoder.decode(new byte[]{}, new byte[]{}), args[0], args[1]);
                    callbackAdRequestOrLoadFailed(null, String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), args[0], args[1]), true);
                } else if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    rewardVideoAd = (TTRewardVideoAd) args[0];
                    callbackThirdAdFillAndStartLoad(null);
                    TTRewardVideoAd.RewardAdInteractionListener rewardAdInteractionListener = (TTRewardVideoAd.RewardAdInteractionListener) RefUtils.newInterfaceInstance(RefUtils.getClass(StringDecoder.decode(new byte[]{}, new byte[]{})), new InvocationHandler() {
                        @Override
                        public Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable {
                            String name = method.getName();
                            // 视频相关回调
                            if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                callbackAdVideoStart(null);
                                callbackAdExposure(null);
                            } else if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                callbackAdClicked(null);
                            } else if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                callbackAdClose(null);
                            } else if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                callbackAdVideoComplete(null);
                            }
                            return null;
                        }
                    });
                    rewardVideoAd.setRewardAdInteractionListener(rewardAdInteractionListener);
                } else if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    ready = true;
                    callbackAdLoadSuccess(null);
                }
                return null;
            }
        });
        adNative.loadRewardVideoAd(adSlot, adListener);
    }

    @Override
    public boolean realIsReady() {
        return ready;
    }

    @Override
    public void showNetworkAd() throws Exception {
        super.showNetworkAd();
        if (rewardVideoAd != null && ready && getActivity() != null) {
            rewardVideoAd.showRewardVideoAd(getActivity());
        }
    }
}
