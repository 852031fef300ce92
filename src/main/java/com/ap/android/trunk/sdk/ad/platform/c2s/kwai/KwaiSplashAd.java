package com.ap.android.trunk.sdk.ad.platform.c2s.kwai;

import android.graphics.Bitmap;
import android.view.View;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.api.splash.SplashAssistant;
import com.ap.android.trunk.sdk.ad.base.AdCanvasSize;
import com.ap.android.trunk.sdk.ad.base.DeepLinkTipsHandler;
import com.ap.android.trunk.sdk.ad.base.a.AdInternal;
import com.ap.android.trunk.sdk.ad.base.splash.AdSplashWrapBase;
import com.ap.android.trunk.sdk.ad.nativ.NativeAd2;
import com.ap.android.trunk.sdk.ad.utils.ExposureTrackView;

import java.util.ArrayList;
import java.util.List;

/**
 * 快手开屏包装类实现。
 *
 */
@AdInternal
public class KwaiSplashAd extends AdSplashWrapBase {

    private KwaiAdHolder kwaiAd;
    private Bitmap logoBitmap;
    private Bitmap imageBitmap;
    private boolean contentReady;// 是否已被点击
    private boolean skipped;// 是否已回调曝光
    /**
     * 开屏额外持有位图：快手返回远程图片 URL，进入成品广告 view 之前须先加载为位图。
     */
    private final BitmapPairLoader bitmapLoader = new BitmapPairLoader();

    void setLogoBitmap(Bitmap logoBitmap) {
        this.logoBitmap = logoBitmap;
    }

    void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }

    Bitmap getLogoBitmap() {
        return logoBitmap;
    }

    Bitmap getImageBitmap() {
        return imageBitmap;
    }

    void onLoadSuccess() {
        callbackAdLoadSuccess(null);
    }

    void onRequestFailed(String error) {
        callbackAdRequestOrLoadFailed(null, error, false);
    }

    @Override
    public void createNetworkAd(final AdCanvasSize adSize) throws Exception {
        kwaiAd = new KwaiAdHolder(getPlacementId());
    }

    @Override
    public void showNetworkAd() throws Exception {
        super.showNetworkAd();
        NativeAd2 nativeAd2 = new NativeAd2(kwaiAd.getTitle(), kwaiAd.getDescription(), kwaiAd.getIconUrl(),
                kwaiAd.getImageUrl(), logoBitmap, imageBitmap,
                5.0f, 0L, false, kwaiAd.getActionText());

        SplashAssistant splashAssistantWrap = new SplashAssistant(getContext(), nativeAd2,
                getSplashRootView(), (int) getSplashRootView().getContainerWidth(),
                (int) getSplashRootView().getContainerHeight());
        View adView = splashAssistantWrap.createView();
        if (adView == null) {
            callbackAdExposureFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        getAdContainerView().addView(adView);
        List<View> clickViews = new ArrayList<>();
        clickViews.add(adView);
        kwaiAd.bindViews(getSplashRootView(), clickViews);
        ExposureTrackView trackView = new ExposureTrackView(getContext(), getAdContainerView(),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        trackView.setViewShowStateChangeListener(new ExposureTrackView.ViewShowStateListener() {
            @Override
            public void onFocusChanged(boolean onFocus) {
                if (onFocus) {
                    if (contentReady) {
                        onSplashTickComplete();
                        pauseTimer();
                    } else if (isPause()) {
                        resumeTimer();
                    }
                } else {
                    pauseTimer();
                }
            }

            @Override
            public void onShown() {

            }

            @Override
            public void onExposed(View exposedView) {

            }

            @Override
            public void onHidden() {

            }
        });
        trackView.setShouldCheckExposureState(false);
        getSplashRootView().addView(trackView);
    }

    @Override
    public void initSdk(final String appId, final String appName, final DeepLinkTipsHandler deepLinkTipsHandler) {
        KwaiSdkInitializer.initialize(getIntegrationHandler().config.adKey, deepLinkTipsHandler);
    }

    @Override
    public void loadNetworkAd() throws Exception {
        kwaiAd.load(new KwaiAdHolder.KwaiAdListener() {
            @Override
            public void onAdLoaded() {
                callbackThirdAdFillAndStartLoad(null);
                loadBitmaps();
            }

            @Override
            public void onAdClicked() {
                contentReady = true;
                pauseTimer();
                callbackAdClicked(null);
            }

            @Override
            public void onAdShown() {
                if (skipped) {
                    if (contentReady) {
                        onSplashTickComplete();
                    }
                    return;
                }
                skipped = true;
                if (!contentReady) {
                    startTimer();
                    callbackAdExposure(null, true);
                } else {
                    onSplashTickComplete();
                }
            }

            @Override
            public void onAdFailed(String error) {
                callbackAdRequestOrLoadFailed(null, error, true);
            }
        });
    }

    /**
     * 加载图标与主图位图。
     */
    private void loadBitmaps() {
        bitmapLoader.loadBitmaps(kwaiAd.getIconUrl(), kwaiAd.getImageUrl(), new SplashBitmapListener(this));
    }

    private void requestBitmaps() {
        bitmapLoader.loadBitmaps(kwaiAd.getIconUrl(), kwaiAd.getImageUrl(), new SplashBitmapListener(this));
    }

    @Override
    public void onDestroy() throws Exception {
        super.onDestroy();
        if (kwaiAd != null) {
            kwaiAd.destroy();
        }
        bitmapLoader.recycle();
    }

    @Override
    public View getAdView() throws Exception {
        return null;
    }

    @Override
    public void onSplashTickSkip() {
        super.onSplashTickSkip();
        callbackAdClose(getViewInfo());
    }

}
