package com.ap.android.trunk.sdk.ad.platform.c2s.facebook;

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

@AdInternal
public class FbInterstitialAd extends AdInterstitialWrapBase {

    private final BitmapHolder bitmapHolder;
    private ReflectNativeAd reflectAd;

    private boolean ready;

    {
        bitmapHolder = new BitmapHolder();
    }

    @Override
    public boolean realIsReady() {
        return ready;
    }

    @Override
    public void createNetworkAd(AdCanvasSize adCanvasSize) throws Exception {
        reflectAd = new ReflectNativeAd(getPlacementId());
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
                notifyFilled(FbInterstitialAd.this);
                getBitmaps(FbInterstitialAd.this).loadBitmaps(getReflectAd(FbInterstitialAd.this).getIconUrl(), getReflectAd(FbInterstitialAd.this).getImageUrl(), new BitmapHolder.BitmapCallback() {
                    @Override
                    public void onLoaded(Bitmap icon, Bitmap image) {
                        if (icon == null && image == null) {
                            notifyFailed(FbInterstitialAd.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        } else {
                            markReady(FbInterstitialAd.this);
                            notifyLoaded(FbInterstitialAd.this);
                        }
                    }
                });
            }

            @Override
            public void onFailed(String errMsg) {
                notifyLoadFailed(FbInterstitialAd.this, errMsg);
            }

            @Override
            public void onClicked() {
                notifyClicked(FbInterstitialAd.this);
            }

            @Override
            public void onExposed() {
            }
        });
    }

    private static void notifyFilled(FbInterstitialAd ad) {
        ad.callbackThirdAdFillAndStartLoad(null);
    }

    private static ReflectNativeAd getReflectAd(FbInterstitialAd ad) {
        return ad.reflectAd;
    }

    private static void notifyExposureFailed(FbInterstitialAd ad, String errMsg) {
        ad.callbackAdExposureFailed(errMsg);
    }

    private static void notifyLoaded(FbInterstitialAd ad) {
        ad.callbackAdLoadSuccess(null);
    }

    private static BitmapHolder getBitmaps(FbInterstitialAd ad) {
        return ad.bitmapHolder;
    }

    private static void notifyClicked(FbInterstitialAd ad) {
        ad.callbackAdClicked(null);
    }

    private static String getLogTag(FbInterstitialAd ad) {
        return ad.TAG;
    }

    private static void notifyExposed(FbInterstitialAd ad, ViewLayoutInfo viewLayoutInfo) {
        ad.callbackAdExposure(viewLayoutInfo);
    }

    private static void notifyClosed(FbInterstitialAd ad, ViewLayoutInfo viewLayoutInfo) {
        ad.callbackAdClose(viewLayoutInfo);
    }

    private static boolean markReady(FbInterstitialAd ad) {
        return ad.ready = true;
    }

    private static void notifyFailed(FbInterstitialAd ad, String errMsg) {
        ad.callbackAdRequestOrLoadFailed(null, errMsg, true);
    }

    private static void notifyLoadFailed(FbInterstitialAd ad, String errMsg) {
        ad.callbackAdRequestOrLoadFailed(null, errMsg, true);
    }

    @Override
    public void onDestroy() throws Exception {
        super.onDestroy();
        bitmapHolder.recycle();
        if (reflectAd != null) {
            reflectAd.destroy();
        }
    }

    @Override
    public boolean isVideo() {
        return false;
    }

    @Override
    public void showNetworkAd() throws Exception {
        super.showNetworkAd();
        new InterstitialAdDisplay(
                getActivity(), getPlacementId(), getSlotId())
                .showAd(new NativeAd2(
                                reflectAd.getTitle(),
                                reflectAd.getDesc(),
                                reflectAd.getIconUrl(),
                                reflectAd.getImageUrl(),
                                bitmapHolder.icon,
                                bitmapHolder.image,
                                5.0F,
                                0L,
                                false,
                                reflectAd.getActionText()),
                        new InterstitialListener2() {
                            @Override
                            public void onAdExposed(final View adView) {
                                adView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ViewLayoutInfo info = new ViewLayoutInfo();
                                        // 广告宽高
                                        info.width = adView.getWidth();
                                        info.height = adView.getHeight();
                                        // 坐标
                                        info.type = (int) adView.getY();
                                        info.state = (int) adView.getX();
                                        notifyExposed(FbInterstitialAd.this, info);
                                    }
                                });
                            }

                            @Override
                            public void onAdFailed(String message) {
                                notifyExposureFailed(FbInterstitialAd.this, message);
                            }

                            @Override
                            public void onAdClosed(ViewLayoutInfo viewLayoutInfo) {
                                notifyClosed(FbInterstitialAd.this, viewLayoutInfo);
                            }

                            @Override
                            public void onAdRendered(ViewGroup interstitialView, List<View> clickableViews) {
                                try {
                                    getReflectAd(FbInterstitialAd.this).bindToView(interstitialView, clickableViews);
                                } catch (Throwable e) {
                                    LogUtils.w(getLogTag(FbInterstitialAd.this), StringDecoder.decode(new byte[]{}, new byte[]{}), e);
                                }
                            }

                            @Override
                            public void onAdClicked(ViewLayoutInfo viewLayoutInfo) {
                            }
                        });
    }
}
