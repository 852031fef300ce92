package com.ap.android.trunk.sdk.ad.platform.c2s.facebook;

import android.view.View;

import com.ap.android.trunk.sdk.ad.base.AdCanvasSize;
import com.ap.android.trunk.sdk.ad.base.DeepLinkTipsHandler;
import com.ap.android.trunk.sdk.ad.base.nativ.AdNativeWrapBase;
import com.ap.android.trunk.sdk.ad.nativ.APAdNativeAdContainer;
import com.ap.android.trunk.sdk.ad.nativ.APNativeVideoController;

import java.util.ArrayList;
import java.util.List;

public class FbNativeAd extends AdNativeWrapBase {

    private List<View> views = new ArrayList<>();
    private ReflectNativeAd reflectAd;

    @Override
    public void createNetworkAd(AdCanvasSize adCanvasSize) throws Exception {
        reflectAd = new ReflectNativeAd(getPlacementId());
    }

    @Override
    public void realBindAdToView(APAdNativeAdContainer container, List<View> clickableViews) throws Exception {
        reflectAd.bindToView(container, clickableViews);
        this.views = clickableViews;
        if (clickableViews == null)
            this.views = new ArrayList<>();
    }

    @Override
    public void initSdk(String appId, String appKey, DeepLinkTipsHandler deepLinkTipsHandler) {
        DraftContent.initSdk(getIntegrationHandler().config.adKey, deepLinkTipsHandler);
    }

    @Override
    public void loadNetworkAd() throws Exception {
        reflectAd.setListener(new ReflectNativeAd.ReflectAdCallback() {

            @Override
            public void onLoaded() {
                notifyFilled(FbNativeAd.this);
            }

            @Override
            public void onFailed(String errMsg) {
                notifyFailed(FbNativeAd.this, errMsg);
            }

            @Override
            public void onClicked() {
                notifyClicked(FbNativeAd.this);
            }

            @Override
            public void onExposed() {
                notifyExposed(FbNativeAd.this);
            }
        });
    }

    private static void notifyFilled(FbNativeAd ad) {
        ad.callbackThirdAdFillAndLoadSuccess(null);
    }

    private static void notifyFailed(FbNativeAd ad, String errMsg) {
        ad.callbackAdRequestOrLoadFailed(null, errMsg, true);
    }

    private static void notifyClicked(FbNativeAd ad) {
        ad.callbackAdClicked(null);
    }

    private static void notifyExposed(FbNativeAd ad) {
        ad.callbackAdExposure(null);
    }

    @Override
    public void onDestroy() throws Exception {
        super.onDestroy();
        reflectAd.destroy();
    }

    @Override
    public String realGetTitle() throws Exception {
        return reflectAd.getTitle();
    }

    @Override
    public String realGetDesc() throws Exception {
        return reflectAd.getDesc();
    }

    @Override
    public String realGetActionText() throws Exception {
        return reflectAd.getActionText();
    }

    @Override
    public APNativeVideoController realGetVideoController() throws Exception {
        return null;
    }

    @Override
    public boolean realIsVideoADType() throws Exception {
        return false;
    }

    @Override
    public String realGetIconUrl() throws Exception {
        return reflectAd.getIconUrl();
    }

    @Override
    public String realGetImageUrl() throws Exception {
        return reflectAd.getImageUrl();
    }
}
