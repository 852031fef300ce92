package com.ap.android.trunk.sdk.ad.platform.c2s.kwai;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.api.ViewLayoutInfo;
import com.ap.android.trunk.sdk.ad.base.AdCanvasSize;
import com.ap.android.trunk.sdk.ad.base.DeepLinkTipsHandler;
import com.ap.android.trunk.sdk.ad.base.a.AdInternal;
import com.ap.android.trunk.sdk.ad.base.interstitial.AdInterstitialWrapBase;
import com.ap.android.trunk.sdk.ad.interstitial.InterstitialAdDisplay;
import com.ap.android.trunk.sdk.ad.interstitial.InterstitialListener2;
import com.ap.android.trunk.sdk.ad.nativ.NativeAd2;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

import java.util.List;

/**
 * 快手全屏包装类实现。
 */
@AdInternal
public class KwaiInterstitialAd extends AdInterstitialWrapBase {

    private boolean ready;
    private KwaiAdHolder kwaiAd;
    /**
     * 全屏额外持有位图：快手返回远程图片 URL，进入成品广告 view 之前须先加载为位图。
     */
    private final BitmapPairLoader bitmapLoader = new BitmapPairLoader();


    @Override
    public void createNetworkAd(AdCanvasSize canvasSize) throws Exception {
        kwaiAd = new KwaiAdHolder(getPlacementId());
    }

    @Override
    public void initSdk(final String appId, final String appKey, final DeepLinkTipsHandler deepLinkTipsHandler) {
        KwaiSdkInitializer.initialize(getIntegrationHandler().config.adKey, deepLinkTipsHandler);
    }

    @Override
    public void loadNetworkAd() throws Exception {
        kwaiAd.load(new KwaiAdHolder.KwaiAdListener() {
            @Override
            public void onAdLoaded() {
                callbackThirdAdFillAndStartLoad(null);
                bitmapLoader.loadBitmaps(kwaiAd.getIconUrl(), kwaiAd.getImageUrl(), new BitmapPairLoader.BitmapLoadListener() {
                    @Override
                    public void onBitmapsLoaded(Bitmap logoBitmap, Bitmap imageBitmap) {
                        if (logoBitmap != null || imageBitmap != null) {
                            ready = true;
                            callbackAdLoadSuccess(null);
                        } else {
                            callbackAdRequestOrLoadFailed(null, StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                        }
                    }
                });
            }

            @Override
            public void onAdClicked() {
                callbackAdClicked(null);
            }

            @Override
            public void onAdShown() {

            }

            @Override
            public void onAdFailed(String error) {
                callbackAdRequestOrLoadFailed(null, error, true);
            }
        });
    }

    @Override
    public boolean realIsReady() {
        return ready;
    }

    @Override
    public void showNetworkAd() throws Exception {
        super.showNetworkAd();

        InterstitialAdDisplay adDisplay = new InterstitialAdDisplay(getActivity(), getPlacementId(), getSlotId());

        adDisplay.showAd(new NativeAd2(kwaiAd.getTitle(), kwaiAd.getDescription(), kwaiAd.getIconUrl(), kwaiAd.getImageUrl(),
                        bitmapLoader.logoBitmap, bitmapLoader.imageBitmap,
                        5.0f, 0L, false, kwaiAd.getActionText()),
                new InterstitialListener2() {
                    @Override
                    public void onAdClicked(ViewLayoutInfo viewLayoutInfo) {
                    }

                    @Override
                    public void onAdClosed(ViewLayoutInfo viewLayoutInfo) {
                        callbackAdClose(viewLayoutInfo);
                    }

                    @Override
                    public void onAdFailed(String s) {
                        callbackAdExposureFailed(s);
                    }

                    @Override
                    public void onAdExposed(final View adView) {
                        adView.post(new Runnable() {
                            @Override
                            public void run() {
                                ViewLayoutInfo viewLayoutInfo = new ViewLayoutInfo();
                                viewLayoutInfo.width = adView.getWidth();
                                viewLayoutInfo.height = adView.getHeight();
                                viewLayoutInfo.type = (int) adView.getY();
                                viewLayoutInfo.state = (int) adView.getX();
                                callbackAdExposure(viewLayoutInfo);
                            }
                        });
                    }

                    @Override
                    public void onAdRendered(ViewGroup container, List<View> clickViews) {
                        try {
                            kwaiAd.bindViews(container, clickViews);
                        } catch (Throwable e) {
                            LogUtils.w(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
                        }
                    }
                });
    }

    @Override
    public boolean isVideo() {
        return false;
    }

    @Override
    public void onDestroy() throws Exception {
        super.onDestroy();
        bitmapLoader.recycle();
        if (kwaiAd != null) {
            kwaiAd.destroy();
        }
    }

}
