package com.ap.android.trunk.sdk.ad.platform.c2s.facebook;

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

@AdInternal
public class FbBannerAd extends AdBannerWrapBase {

    private final BitmapHolder bitmapHolder;
    private ReflectNativeAd reflectAd;

    {
        bitmapHolder = new BitmapHolder();
    }

    @Override
    public void createNetworkAd(AdCanvasSize adCanvasSize) throws Exception {
        reflectAd = new ReflectNativeAd(getPlacementId());
    }

    @Override
    public void initSdk(String appId, String appKey, DeepLinkTipsHandler deepLinkHandler) {
        DraftContent.initSdk(getIntegrationHandler().config.adKey, deepLinkHandler);
    }

    @Override
    public void loadNetworkAd() throws Exception {
        reflectAd.setListener(new ReflectNativeAd.ReflectAdCallback() {
            @Override
            public void onLoaded() {
                notifyFilled(FbBannerAd.this);
                getBitmaps(FbBannerAd.this).loadBitmaps(getReflectAd(FbBannerAd.this).getIconUrl(), getReflectAd(FbBannerAd.this).getImageUrl(), new BitmapHolder.BitmapCallback() {
                    @Override
                    public void onLoaded(Bitmap icon, Bitmap image) {
                        if (icon == null && image == null) {
                            notifyFailed(FbBannerAd.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        } else {
                            notifyLoaded(FbBannerAd.this);
                        }
                    }
                });
            }

            @Override
            public void onFailed(String errMsg) {
                notifyLoadFailed(FbBannerAd.this, errMsg);
            }

            @Override
            public void onClicked() {
                notifyClicked(FbBannerAd.this);
            }

            @Override
            public void onExposed() {
            }
        });
    }

    private static void notifyFilled(FbBannerAd ad) {
        ad.callbackThirdAdFillAndStartLoad(null);
    }

    private static ReflectNativeAd getReflectAd(FbBannerAd ad) {
        return ad.reflectAd;
    }

    private static void notifyLoaded(FbBannerAd ad) {
        ad.callbackAdLoadSuccess(null);
    }

    private static BitmapHolder getBitmaps(FbBannerAd ad) {
        return ad.bitmapHolder;
    }

    private static void notifyClicked(FbBannerAd ad) {
        ad.callbackAdClicked(null);
    }

    private static void notifyFailed(FbBannerAd ad, String errMsg) {
        ad.callbackAdRequestOrLoadFailed(null, errMsg, true);
    }

    private static void notifyLoadFailed(FbBannerAd ad, String errMsg) {
        ad.callbackAdRequestOrLoadFailed(null, errMsg, true);
    }

    @Override
    public void onDestroy() throws Exception {
        super.onDestroy();
        if (reflectAd != null) {
            reflectAd.destroy();
        }
    }

    @Override
    public View getAdView() throws Exception {
        FrameLayout container = new FrameLayout(getContext());
        BannerLayoutHelper bannerHelper = getBannerHelper();
        ViewGroup view;
        if (bitmapHolder.image != null) {
            view = bannerHelper.createBannerView(bitmapHolder.image,
                    reflectAd.getTitle(),
                    reflectAd.getDesc(),
                    reflectAd.getActionText(),
                    getBannerContainerWidth());
        } else {
            view = bannerHelper.createRoundImageBanner(bitmapHolder.icon,
                    reflectAd.getTitle(),
                    reflectAd.getDesc(),
                    reflectAd.getActionText(),
                    getBannerContainerWidth());
        }
        container.addView(view);
        FrameLayout rootLayout = new APAdNativeAdContainer(getContext());
        rootLayout.addView(container);
        reflectAd.bindToView(container, Arrays.<View>asList(view));
        return rootLayout;
    }
}
