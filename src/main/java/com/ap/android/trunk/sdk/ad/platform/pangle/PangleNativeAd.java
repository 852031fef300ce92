package com.ap.android.trunk.sdk.ad.platform.pangle;

import android.view.View;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.base.AdCanvasSize;
import com.ap.android.trunk.sdk.ad.base.DeepLinkTipsHandler;
import com.ap.android.trunk.sdk.ad.base.nativ.AdNativeWrapBase;
import com.ap.android.trunk.sdk.ad.nativ.APAdNativeAdContainer;
import com.ap.android.trunk.sdk.ad.nativ.APNativeVideoController;
import com.ap.android.trunk.sdk.ad.platform.pangle.helper.SdkHelper;
import com.ap.android.trunk.sdk.core.utils.RefUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 穿山甲信息流广告
 *
 */
public class PangleNativeAd extends AdNativeWrapBase {
    private TTAdNative adNative;
    private AdSlot adSlot;
    private TTFeedAd feedAd;//当前视图feedAd
    private PangleFeedVideoController videoController;
    private int videoProgress;

    @Override
    public void createNetworkAd(AdCanvasSize adCanvasSize) throws Exception {
        adNative = TTAdSdk.getAdManager().createAdNative(getContext());
        adSlot = new AdSlot.Builder()
                //广告id
                .setCodeId(getIntegrationHandler().placementId)
                .setAdCount(1).build();
    }

    @Override
    public void initSdk(String thirdAppId, String thirdPlacementId, DeepLinkTipsHandler handler) {
        logI(StringDecoder.decode(new byte[]{}, new byte[]{}), thirdAppId, thirdPlacementId);
        SdkHelper.Singleton singleton = SdkHelper.Singleton.INSTANCE;
        if (SdkHelper.Singleton.getHelper(singleton).initialized) {
            handler.hideDeepLinkTips();
        } else {
            try {
                SdkHelper.Singleton.getHelper(singleton).init(getContext(), thirdAppId, handler);
            } catch (Throwable throwable) {
                printStackTrace(throwable);
                handler.showDeepLinkTips(throwable.toString());
            }
        }
    }

    @Override
    public void loadNetworkAd() throws Exception {
        Class<?> feedAdListenerClass = RefUtils
                .getClass(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object feedAdListenerImpl = RefUtils.newInterfaceInstance(feedAdListenerClass, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                String name = method.getName();
                if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    logE(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[]{args[0], args[1]});
                    callbackAdRequestOrLoadFailed(null, String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), args[0], args[1]), true);
                } else if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    List<TTFeedAd> ads = (List<TTFeedAd>) args[0];
                    if (ads == null || ads.size() == 0) {
                        callbackAdRequestOrLoadFailed(null, StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                    } else {
                        feedAd = ads.get(0);
                        callbackThirdAdFillAndLoadSuccess(null);
                    }
                }
                return null;
            }
        });

        adNative.loadFeedAd(adSlot, ((TTAdNative.FeedAdListener) feedAdListenerImpl));
    }


    @Override
    public void realBindAdToView(APAdNativeAdContainer adContainer, List<View> clickableViews) throws Exception {
        Class<?> interactionListenerClass = RefUtils.getClass(
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object interactionListenerImpl = RefUtils.newInterfaceInstance(interactionListenerClass, (proxy, method, args) -> {
            String name = method.getName();
            if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                callbackAdClicked(null);
            } else if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                callbackAdExposure(null);
            }
            return null;
        });

        feedAd.registerViewForInteraction(adContainer, clickableViews, null, ((TTNativeAd.AdInteractionListener) interactionListenerImpl));

        if (isVideoAdType()) {
            Class<?> videoAdListenerClass = RefUtils
                    .getClass(StringDecoder.decode(new byte[]{}, new byte[]{}));

            Object videoAdListenerImpl = RefUtils.newInterfaceInstance(
                    videoAdListenerClass,
                    (proxy, method, args) -> {
                        String name = method.getName();
                        if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            callbackAdVideoStart(null);
                        } else if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            callbackAdVideoContinuePlay(null, videoProgress);
                        } else if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            callbackAdVideoComplete(null);
                        } else if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            callbackAdVideoPause(null, (double) videoProgress);
                        } else if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            callbackAdVideoShowFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        } else if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            videoProgress = ((int) args[0]);
                        }
                        return null;
                    });
            feedAd.setVideoAdListener((TTFeedAd.VideoAdListener) videoAdListenerImpl);
        }
    }

    @Override
    public String realGetActionText() throws Exception {
        return feedAd.getButtonText();
    }

    @Override
    public String realGetDesc() throws Exception {
        return feedAd.getDescription();
    }

    @Override
    public String realGetIconUrl() throws Exception {
        return feedAd.getIcon().getImageUrl();
    }

    @Override
    public String realGetImageUrl() throws Exception {
        List<TTImage> imageList = feedAd.getImageList();
        return imageList.get(0).getImageUrl();
    }

    @Override
    public String realGetTitle() throws Exception {
        return feedAd.getTitle();
    }

    @Override
    public APNativeVideoController realGetVideoController() throws Exception {
        return videoController == null ? videoController = new PangleFeedVideoController(feedAd.getAdView(), feedAd) : videoController;
    }

    @Override
    public boolean realIsVideoADType() throws Exception {
        return feedAd == null ? false : feedAd.getImageMode() == 5 || feedAd.getImageMode() == 50;
    }

 }
