package com.ap.android.trunk.sdk.ad.platform.c2s.kwai;

import android.view.View;

import com.ap.android.trunk.sdk.ad.base.AdCanvasSize;
import com.ap.android.trunk.sdk.ad.base.DeepLinkTipsHandler;
import com.ap.android.trunk.sdk.ad.base.nativ.AdNativeWrapBase;
import com.ap.android.trunk.sdk.ad.nativ.APAdNativeAdContainer;
import com.ap.android.trunk.sdk.ad.nativ.APNativeVideoController;

import java.util.ArrayList;
import java.util.List;

/**
 * 快手原生包装类实现。
 */
public class KwaiNativeAd extends AdNativeWrapBase {

    /**
     * 快手广告封装。
     */
    private KwaiAdHolder kwaiAd;
    /**
     * 绑定到广告上的可点击视图。
     */
    private List<View> clickViews = new ArrayList<>();

    @Override
    public void initSdk(final String appId, final String appName, final DeepLinkTipsHandler deepLinkTipsHandler) {
        KwaiSdkInitializer.initialize(getIntegrationHandler().config.adKey, deepLinkTipsHandler);
    }

    @Override
    public void createNetworkAd(AdCanvasSize canvasSize) throws Exception {
        kwaiAd = new KwaiAdHolder(getPlacementId());
    }

    @Override
    public void loadNetworkAd() throws Exception {
        kwaiAd.load(new KwaiAdHolder.KwaiAdListener() {
            @Override
            public void onAdLoaded() {
                callbackThirdAdFillAndLoadSuccess(null);
            }

            @Override
            public void onAdClicked() {
                callbackAdClicked(null);
            }

            @Override
            public void onAdShown() {
                callbackAdExposure(null);
            }

            @Override
            public void onAdFailed(String error) {
                callbackAdRequestOrLoadFailed(null, error, true);
            }
        });
    }

    @Override
    public void realBindAdToView(final APAdNativeAdContainer container, final List<View> clickViews) throws Exception {
        kwaiAd.bindViews(container, clickViews);
        this.clickViews = clickViews;
        if (clickViews == null) {
            this.clickViews = new ArrayList<>();
        }
    }

    @Override
    public String realGetActionText() throws Exception {
        return kwaiAd.getActionText();
    }

    @Override
    public String realGetDesc() throws Exception {
        return kwaiAd.getDescription();
    }

    @Override
    public String realGetIconUrl() throws Exception {
        return kwaiAd.getIconUrl();
    }

    @Override
    public String realGetImageUrl() throws Exception {
        return kwaiAd.getImageUrl();
    }

    @Override
    public String realGetTitle() throws Exception {
        return kwaiAd.getTitle();
    }

    @Override
    public boolean realIsVideoADType() throws Exception {
        return false;
    }

    @Override
    public APNativeVideoController realGetVideoController() throws Exception {
        return null;
    }

    @Override
    public void onDestroy() throws Exception {
        super.onDestroy();
        kwaiAd.destroy();
    }
}
