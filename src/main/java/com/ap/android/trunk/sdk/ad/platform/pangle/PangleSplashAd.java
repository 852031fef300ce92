package com.ap.android.trunk.sdk.ad.platform.pangle;

import android.graphics.Bitmap;
import android.view.View;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.api.splash.SplashAssistant;
import com.ap.android.trunk.sdk.ad.base.AdCanvasSize;
import com.ap.android.trunk.sdk.ad.base.DeepLinkTipsHandler;
import com.ap.android.trunk.sdk.ad.base.a.AdInternal;
import com.ap.android.trunk.sdk.ad.base.splash.AdSplashWrapBase;
import com.ap.android.trunk.sdk.ad.nativ.NativeAd2;
import com.ap.android.trunk.sdk.ad.platform.pangle.helper.SdkHelper;
import com.ap.android.trunk.sdk.ad.splash.SplashView;
import com.ap.android.trunk.sdk.ad.utils.ExposureTrackView;
import com.ap.android.trunk.sdk.core.utils.BitmapLoader;
import com.ap.android.trunk.sdk.core.utils.RefUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@AdInternal
public class PangleSplashAd extends AdSplashWrapBase {
    private TTAdNative adNative;
    private TTFeedAd feedAd;
    private AdSlot adSlot;
    private boolean exposed;
    private Bitmap bitmap;

    @Override
    public boolean allowSplashTickToAutomaticRegistration() {
        return false;
    }

    @Override
    public void createNetworkAd(AdCanvasSize sizeStyle) throws Exception {
        adNative = TTAdSdk.getAdManager().createAdNative(getContext());
        String adSlotId = getIntegrationHandler().placementId;
        adSlot = new AdSlot.Builder().setCodeId(adSlotId).setAdCount(1).build();
        getSplashRootView().listener = new SplashView.SplashListener() {
            @Override
            public final void onTick(int tick) {
                callbackAdTick(tick);
            }

            @Override
            public final void onSkip() {
                onSplashTickSkip();
                callbackAdClose(getViewInfo());
            }

            @Override
            public final void onFinished() {
                onSplashTickComplete();
            }
        };
    }

    @Override
    public void initSdk(String appId, String posId, DeepLinkTipsHandler deepLinkTipsHandler) {
        SdkHelper.Singleton singleton = SdkHelper.Singleton.INSTANCE;
        logI(StringDecoder.decode(new byte[]{}, new byte[]{}), appId, posId, SdkHelper.Singleton.getHelper(singleton).initialized);
        if (SdkHelper.Singleton.getHelper(singleton).initialized) {
            deepLinkTipsHandler.hideDeepLinkTips();
        } else {
            try {
                SdkHelper.Singleton.getHelper(singleton).init(getContext(), appId, deepLinkTipsHandler);
            } catch (Throwable e) {
                printStackTrace(e);
                deepLinkTipsHandler.showDeepLinkTips(e.toString());
            }
        }
    }

    @Override
    public void loadNetworkAd() throws Exception {
        final Class clazz = RefUtils.getClass(StringDecoder.decode(new byte[]{}, new byte[]{}));
        final TTAdNative.FeedAdListener adListener = (TTAdNative.FeedAdListener) RefUtils.newInterfaceInstance(clazz, new InvocationHandler() {
            @Override
            public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                String methodName = method.getName();
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(methodName)) {
                    logI(StringDecoder.decode(new byte[]{}, new byte[]{}) + args[0] + StringDecoder.decode(new byte[]{}, new byte[]{}) + args[1]);
                    callbackAdRequestOrLoadFailed(null, "" + args[0], true);
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(methodName)) {
                    List<TTFeedAd> ads = (List<TTFeedAd>) args[0];
                    if (ads == null || ads.size() == 0) {
                        callbackAdRequestOrLoadFailed(null, StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                    } else {
                        feedAd = ads.get(0);
                        // image modes 5 and 50 are rejected for the splash
                        if (feedAd.getImageMode() != 5 && feedAd.getImageMode() != 50) {
                            callbackThirdAdFillAndStartLoad(null);
                            handleFeedAd(feedAd);
                        } else {
                            callbackAdRequestOrLoadFailed(null, StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                        }
                    }
                }
                return null;
            }
        });
        adNative.loadFeedAd(adSlot, adListener);
    }

    @Override
    public View getAdView() throws Exception {
        return null;
    }

    @Override
    public void showNetworkAd() throws Exception {
        super.showNetworkAd();
        NativeAd2 nativeAdData;
        String iconUrl = feedAd.getIcon() != null ? feedAd.getIcon().getImageUrl() : "";
        String imageUrl;
        if (feedAd.getImageList() != null && feedAd.getImageList().size() > 0) {
            imageUrl = feedAd.getImageList().get(0).getImageUrl();
        } else {
            imageUrl = "";
        }
        String title = feedAd.getTitle();
        String description = feedAd.getDescription();
        String callToAction = feedAd.getButtonText();
        nativeAdData = new NativeAd2(title, description, iconUrl, imageUrl, null, bitmap, 5.0f, 0, false, callToAction);
        SplashAssistant splashAssistant = new SplashAssistant(getContext(), nativeAdData, getSplashRootView(), (int) getSplashRootView().getContainerWidth(), (int) getSplashRootView().getContainerHeight());
        View adView = splashAssistant.createView();
        if (adView == null) {
            getListener();
            getIntegrationHandler();
            return;
        }
        getAdContainerView().addView(adView);

        final Class clazz = RefUtils.getClass(StringDecoder.decode(new byte[]{}, new byte[]{}));
        final TTNativeAd.AdInteractionListener adInteractionListener = (TTNativeAd.AdInteractionListener) RefUtils.newInterfaceInstance(clazz, new InvocationHandler() {
            @Override
            public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                String methodName = method.getName();
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(methodName)) {
                    isClicked = true;
                    pauseTimer();
                    callbackAdClicked(null);
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(methodName)) {
                    isClicked = true;
                    pauseTimer();
                    callbackAdClicked(null);
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(methodName)) {
                    if (exposed) {
                        if (isClicked) {
                            onSplashTickComplete();
                        }
                    } else {
                        exposed = true;
                        if (isClicked) {
                            onSplashTickComplete();
                        } else {
                            callbackAdExposure(null, true);
                        }
                    }
                }
                return null;
            }
        });
        List<View> adViewList = new ArrayList();
        adViewList.add(adView);
        feedAd.registerViewForInteraction(getSplashRootView(), adViewList, adViewList, adInteractionListener);

        ExposureTrackView customerExposureTrackView
                = new ExposureTrackView(
                getContext(),
                getAdContainerView(),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        customerExposureTrackView.setViewShowStateChangeListener(new ExposureTrackView.ViewShowStateListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onHidden() {
            }

            @Override
            public void onExposed(View view) {
            }

            @Override
            public void onFocusChanged(boolean isFocusOnView) {
                if (isFocusOnView) {
                    if (isClicked) {
                        onSplashTickComplete();
                        pauseTimer();
                    } else {
                        if (isPause()) {
                            resumeTimer();
                        }
                    }
                } else {
                    pauseTimer();
                }

            }
        });
        customerExposureTrackView.setShouldCheckExposureState(false);

        getSplashRootView().addView(customerExposureTrackView);
    }

    private void handleFeedAd(final TTFeedAd feedAd) {
        List<TTImage> imageList = feedAd.getImageList();
        if (imageList != null && imageList.size() != 0) {
            TTImage image = imageList.get(0);
            String imageUrl = image.getImageUrl();
            getContext();
            BitmapLoader.loadBitmap(imageUrl, new FeedImageCallback(this));
        } else {
            callbackAdRequestOrLoadFailed(null, StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        }
    }

    void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    void notifyLoadSuccess() {
        callbackAdLoadSuccess(null);
    }

    void notifyLoadFailed(String reason) {
        callbackAdRequestOrLoadFailed(null, reason, true);
    }
}
