package com.ap.android.trunk.sdk.ad.base.banner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.api.ViewLayoutInfo;
import com.ap.android.trunk.sdk.ad.base.WrapADBase;
import com.ap.android.trunk.sdk.ad.utils.ExposureTrackView;

/**
 * 横幅广告基类
 * 需要实现一个横幅广告，需要继承此类
 */

@Keep
public abstract class AdBannerWrapBase extends WrapADBase<BannerCallback> {
    private FrameLayout adView;
    private BannerLayoutHelper bannerHelper;

    /**
     * @return 要被渲染的view
     */
    public abstract View getAdView() throws Exception;

    @Override
    public void showNetworkAd() throws Exception {}

    /**
     * 获取广告视图，首次调用时创建
     */
    public View getView() {
        if (adView != null) {
            return adView;
        }
        try {
            mRenderStartTime = System.currentTimeMillis();
            // 创建一个存放广告视图的容器
            adView = new FrameLayout(getContext());
            adView.addView(getAdView(), getBannerContainerWidth(), getBannerContainerHeight());
            if (adView != null && adView instanceof ViewGroup) {
                monitorViewExposureState((ViewGroup) adView, getViewInfo(adView));
            }
            return adView;
        } catch (Exception e) {
            e.printStackTrace();
            adView = null;
        }
        return null;
    }

    /**
     * 监听广告view的曝光状态
     */
    private void monitorViewExposureState(final ViewGroup view, final ViewLayoutInfo vInfo) {
        final ExposureTrackView trackView = new ExposureTrackView(getContext(), view,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        view.addView(trackView);
        trackView.setViewShowStateChangeListener(new ExposureTrackView.ViewShowStateListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onExposed(View curVisibleView) {
                callbackAdExposure(vInfo);
            }

            @Override
            public void onHidden() {
                reportAdClose(getViewInfo(view));
            }

            @Override
            public void onFocusChanged(boolean hasFocus) {

            }
        });
        trackView.setShouldCheckExposureState(true);
    }

    public BannerLayoutHelper getBannerHelper() {
        return bannerHelper;
    }

    public void setBannerHelper(BannerLayoutHelper helper) {
        this.bannerHelper = helper;
    }

    public int getBannerContainerWidth() {
        return (int) bannerHelper.containerWidth;
    }

    public int getBannerContainerHeight() {
        return (int) bannerHelper.containerHeight;
    }
}
