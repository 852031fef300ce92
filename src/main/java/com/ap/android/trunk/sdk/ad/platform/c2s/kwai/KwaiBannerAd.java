package com.ap.android.trunk.sdk.ad.platform.c2s.kwai;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.base.AdCanvasSize;
import com.ap.android.trunk.sdk.ad.base.DeepLinkTipsHandler;
import com.ap.android.trunk.sdk.ad.base.a.AdInternal;
import com.ap.android.trunk.sdk.ad.base.banner.AdBannerWrapBase;
import com.ap.android.trunk.sdk.ad.base.banner.BannerLayoutHelper;
import com.ap.android.trunk.sdk.ad.nativ.APAdNativeAdContainer;

import java.util.Arrays;

/**
 * 快手横幅包装类实现。
 */
@AdInternal
public class KwaiBannerAd extends AdBannerWrapBase {

    private KwaiAdHolder kwaiAd;
    /**
     * 横幅额外持有位图：快手返回远程图片 URL，进入成品广告 view 之前须先加载为位图。
     */
    private final BitmapPairLoader bitmapLoader = new BitmapPairLoader();

    @Override
    public void createNetworkAd(AdCanvasSize adCanvasSize) throws Exception {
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
                    public void onBitmapsLoaded(final Bitmap logoBitmap, final Bitmap imageBitmap) {
                        if (logoBitmap != null || imageBitmap != null) {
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
    public View getAdView() throws Exception {
        FrameLayout containerFrame = new FrameLayout(getContext());
        BannerLayoutHelper bannerHelper = getBannerHelper();
        ViewGroup bannerImage;
        if (bitmapLoader.imageBitmap != null) {
            bannerImage = bannerHelper.createRoundImageBanner(bitmapLoader.imageBitmap, kwaiAd.getTitle(), kwaiAd.getDescription(), kwaiAd.getActionText(), getBannerContainerWidth());
        } else {
            bannerImage = bannerHelper.createBannerView(bitmapLoader.logoBitmap, kwaiAd.getTitle(), kwaiAd.getDescription(), kwaiAd.getActionText(), getBannerContainerWidth());
        }
        containerFrame.addView(bannerImage);
        APAdNativeAdContainer adContainer = new APAdNativeAdContainer(getContext());
        adContainer.addView(containerFrame);
        kwaiAd.bindViews(containerFrame, Arrays.asList(new View[]{bannerImage}));
        return adContainer;
    }


    @Override
    public void onDestroy() throws Exception {
        super.onDestroy();
        if (kwaiAd != null) {
            kwaiAd.destroy();
        }
    }
}
