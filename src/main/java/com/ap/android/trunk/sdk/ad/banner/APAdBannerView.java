package com.ap.android.trunk.sdk.ad.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.listener.APAdBannerViewListener;
import com.ap.android.trunk.sdk.ad.utils.DisplayUtils;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.others.APAdError;
import com.ap.android.trunk.sdk.core.utils.BlockDeviceChecker;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.IdentifierGetter;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

public class APAdBannerView extends RelativeLayout {

    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    private APAdBanner banner;

    private APAdBannerViewListener listener;

    private ViewGroup container;

    private boolean loaded = false;

    /**
     * Creates the view and, unless the device is blocked, its banner.
     *
     * @param placementId the placement id
     * @param size        the {@link APAdBannerSize}
     * @param listener    callback for tracking lifecycle
     */
    public APAdBannerView(final String placementId, APAdBannerSize size, final APAdBannerViewListener listener) {
        super(APCore.getContext());
        this.listener = listener;

        if (BlockDeviceChecker.isDeviceBlocked()) return;
        final View v = LayoutInflater.from(APCore.getContext()).inflate(
                IdentifierGetter.getLayoutIdentifier(APCore.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})),
                this);
        Context context = APCore.getContext();
        container = (ViewGroup) v.findViewById(IdentifierGetter.getIDIdentifier(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
        LogUtils.d(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + size.getSize());
        banner = new APAdBanner(placementId, container, new APAdBanner.BannerListener() {
            @Override
            public void onBannerRefreshed() {
                listener.onAPAdBannerViewPresentSuccess(APAdBannerView.this);
            }

            @Override
            public void onBannerHidden() {
                listener.onAPAdBannerViewClick(APAdBannerView.this);
            }

            @Override
            public void onBannerPaused() {
                listener.onAPAdBannerViewLoadSuccess(APAdBannerView.this);
            }

            @Override
            public void onBannerFailed(int resultCode, String msg) {
                listener.onAPAdBannerViewLoadFail(APAdBannerView.this, new APAdError(resultCode, msg));
            }
        });

    }

    /**
     * Destroy this banner view
     * and clean up
     */
    public void destroy() {
        try {
            if (banner != null) {
                banner.destroy();
            }
        } catch (Throwable e) {
            LogUtils.w(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
    }

    /**
     * Load a new banner ad
     */
    public void load() {
        try {
            if (banner != null && !loaded) {
                banner.load();
                loaded = true;
                return;
            }
            if (listener != null) {
                listener.onAPAdBannerViewLoadFail(this, new APAdError(51002, StringDecoder.decode(new byte[]{}, new byte[]{})));
            }
        } catch (Throwable e) {
            if (listener != null) {
                listener.onAPAdBannerViewLoadFail(this, new APAdError(51002, StringDecoder.decode(new byte[]{}, new byte[]{}) + e));
            }
        }
    }

    /**
     * Set a custom DeeplinkTip
     * @param title the custom tip to show in deepLink alert
     */
    public void setDeeplinkTipWithTitle(String title) {
        try {
            if (banner != null && !TextUtils.isEmpty(title)) {
                banner.deepLinkTips = title;
            }
        } catch (Exception e) {
            CoreUtils.handleExceptions(e);
        }
    }

    /**
     * Set the size of the banner container, bounded by the screen size.
     *
     * @param width  the new width
     * @param height the new height
     */
    public void setImageAcceptedSize(int width, int height) {
        try {
            int[] newSize = computeBoundedSize(width, height);
            int newWidth = newSize[0];
            int newHeight = newSize[1];
            if (container != null) {
                ViewGroup.LayoutParams params = new LayoutParams(newWidth, newHeight);
                container.setLayoutParams(params);
            }
            if (banner != null && banner.bannerHelper != null) {
                banner.bannerHelper.containerWidth = newWidth;
                banner.bannerHelper.containerHeight = newHeight;
            }
        } catch (Throwable e) {
            LogUtils.w(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
    }

    /**
     * Set a new refresh time based on this view
     * param val time in second
     */
    public void setRefreshTimer(int val) {
        if (banner != null) {
            if(val <= 0) return;
            if (val < 20) {
                val = 20;
            } else if (val >= 120) {
                val = 120;
            }
            banner.refreshIntervalMs = 1000L * val;
        }
    }

    private int[] computeBoundedSize(int width, int height) {
        int newWidth = DisplayUtils.dpToPx(getContext(), width);
        int newHeight = DisplayUtils.dpToPx(getContext(), height);

        //限定在屏幕内
        if (newWidth > CoreUtils.getScreenWidth(getContext())) {
            newWidth = CoreUtils.getScreenWidth(getContext());
        }
        if (newHeight > CoreUtils.getScreenHeight(getContext())) {
            newHeight = CoreUtils.getScreenHeight(getContext());
        }
        return new int[]{newWidth, newHeight};
    }

    @Keep
    public int getECPM() {
        return banner == null ? 0 : banner.getECPM();
    }


}
