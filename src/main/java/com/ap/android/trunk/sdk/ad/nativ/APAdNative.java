package com.ap.android.trunk.sdk.ad.nativ;

import android.view.View;
import android.view.ViewParent;

import androidx.annotation.Keep;


import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.APADIntegrationHandler;
import com.ap.android.trunk.sdk.ad.APAdType;
import com.ap.android.trunk.sdk.ad.APBaseAD;
import com.ap.android.trunk.sdk.ad.base.AdCanvasSize;
import com.ap.android.trunk.sdk.ad.base.WrapADBase;
import com.ap.android.trunk.sdk.ad.base.nativ.AdNativeWrapBase;
import com.ap.android.trunk.sdk.ad.base.nativ.NativeAdListener;
import com.ap.android.trunk.sdk.ad.listener.APAdNativeListener;
import com.ap.android.trunk.sdk.ad.listener.APAdNativeVideoViewListener;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.others.APAdError;
import com.ap.android.trunk.sdk.core.others.ErrorCodes;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class APAdNative extends APBaseAD {

    private final static String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final APAdNativeListener listener;
    private final Map<Object, APAdNativeVideoView> videoViews = new HashMap<>();
    private String deeplinkTip;
    private APAdNativeAdContainer adContainer;
    private int boundContainerHash = -1;
    private boolean bound;

    public APAdNative(final String adSlotId, final APAdNativeListener listener) {
        super(adSlotId, APAdType.NATIVE);
        this.listener = listener;
    }

    private boolean isVideoAd() {
        try {
            final AdNativeWrapBase base = getNativeWrapBase();
            return base.isVideoAdType();
        } catch (final Throwable ignored) {
        }
        return false;
    }

    private AdNativeWrapBase getNativeWrapBase() {
        try {
            if (null != this.integrationManager && this.integrationManager.getReadyHandler() != null && this.integrationManager.getReadyHandler().adBase != null) {
                return (AdNativeWrapBase) this.integrationManager.getReadyHandler().adBase;
            }
        } catch (final Exception ignored) {
        }
        return null;
    }

    /**
     * 将广告与视图绑定在一起
     */
    @Keep
    public void bindAdToView(final APAdNativeAdContainer container, final List<View> pViews) {
        if (container == null) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return;
        }
        final int newHash = container.hashCode();
        final StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(newHash);
        LogUtils.d(TAG, builder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(this.boundContainerHash).toString());
        if (newHash == this.boundContainerHash && this.bound) {
            return;
        }
        if (pViews.size() <= 0) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return;
        }
        final AdNativeWrapBase wrap = getNativeWrapBase();
        if (wrap != null) {
            this.bound = true;
            this.boundContainerHash = newHash;
            adContainer = container;
            // 实例化clickableViews
            final ArrayList<View> adViews = new ArrayList<>();
            // 监听视图点击
            for (final View v : pViews) {
                if (!isViewChildOf(container, v)) {
                    //监听并拦截
                    v.setOnClickListener(v1 -> {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                    });
                    continue;
                }
                adViews.add(v);
            }

            container.post(() -> {
                if (adViews.size() > 0) {
                    try {
                        getNativeWrap(APAdNative.this).bindAdToView(container, adViews);
                    } catch (final Throwable e) {
                        LogUtils.e(StringDecoder.decode(new byte[]{}, new byte[]{}), "", e);
                    }
                }
            });

        }
    }

    private static boolean isViewChildOf(final View container, final View pView) {
        if (pView != null && container != null) {
            ViewParent p = pView.getParent();
            while (p != null) {
                if (p == container) return true;
                p = p.getParent();
            }
        }
        return false;
    }

    private void cacheVideoView(final AdNativeWrapBase wrap) {
        try {
            if (wrap != null && wrap.isVideoAdType()) {
                if (videoViews != null) {
                    videoViews.put(wrap, new APAdNativeVideoView(APCore.getContext(), wrap));
                }
            }
        } catch (Throwable ignored) {
        }
    }

    private void dispatchVideoState(final AdNativeWrapBase wrap, APAdNativeVideoView.VideoState state) {
        if (wrap == null) {
            LogUtils.e(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if (videoViews == null) {
            LogUtils.e(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        final APAdNativeVideoView videoView = videoViews.get(wrap);
        if (videoView != null) {
            APAdNativeVideoState adNativeVideoState = APAdNativeVideoState.APAdNativeVideoStateDefault;
            switch (state) {
                case FAILED:
                    adNativeVideoState = APAdNativeVideoState.APAdNativeVideoStateFailed;
                    break;
                case BUFFERING:
                    adNativeVideoState = APAdNativeVideoState.APAdNativeVideoStateBuffering;
                    break;
                case COMPLETED:
                    adNativeVideoState = APAdNativeVideoState.APAdNativeVideoStateStop;
                    break;
                case PLAYING:
                case RESUMED:
                    adNativeVideoState = APAdNativeVideoState.APAdNativeVideoStatePlaying;
                    break;
                case PAUSED:
                    adNativeVideoState = APAdNativeVideoState.APAdNativeVideoStatePause;
                    break;
            }
            if (APAdNativeVideoView.listener != null) {
                APAdNativeVideoView.listener.onAPAdNativeVideoViewDidChangeState(videoView, adNativeVideoState);
                if (state == APAdNativeVideoView.VideoState.COMPLETED) {
                    APAdNativeVideoView.listener.onAPAdNativeVideoViewDidPlayFinish(videoView);
                }
            }
        }
    }

    public static void notifyVideoState(APAdNative apan, final AdNativeWrapBase wrap, APAdNativeVideoView.VideoState state) {
        if (wrap == null) {
            LogUtils.e(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        final Map<Object, APAdNativeVideoView> views = apan.videoViews;
        if (views == null) {
            LogUtils.e(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        final APAdNativeVideoView videoView = views.get(wrap);
        if (videoView != null) {
            APAdNativeVideoState adNativeVideoState = APAdNativeVideoState.APAdNativeVideoStateDefault;
            switch (state) {
                case BUFFERING:
                    adNativeVideoState = APAdNativeVideoState.APAdNativeVideoStateBuffering;
                    break;
                case PLAYING:
                case RESUMED:
                    adNativeVideoState = APAdNativeVideoState.APAdNativeVideoStatePlaying;
                    break;
                case PAUSED:
                    adNativeVideoState = APAdNativeVideoState.APAdNativeVideoStatePause;
                    break;
                case COMPLETED:
                    adNativeVideoState = APAdNativeVideoState.APAdNativeVideoStateStop;
                    break;
                case FAILED:
                    adNativeVideoState = APAdNativeVideoState.APAdNativeVideoStateFailed;
                    break;
                default:
                    break;
            }
            final APAdNativeVideoViewListener videoViewListener = APAdNativeVideoView.listener;
            if (videoViewListener != null) {
                videoViewListener.onAPAdNativeVideoViewDidChangeState(videoView, adNativeVideoState);
                if (state == APAdNativeVideoView.VideoState.COMPLETED) {
                    APAdNativeVideoView.listener.onAPAdNativeVideoViewDidPlayFinish(videoView);
                }
            }
        }
    }

    public static void putVideoView(APAdNative apan, final AdNativeWrapBase wrap) {
        try {
            if (wrap != null && wrap.isVideoAdType()) {
                final Map<Object, APAdNativeVideoView> views = apan.videoViews;
                if (views != null) {
                    views.put(wrap, new APAdNativeVideoView(APCore.getContext(), wrap));
                }
            }
        } catch (Throwable ignored) {
        }
    }

    public static AdNativeWrapBase getNativeWrap(APAdNative apan) {
        return apan.getNativeWrapBase();
    }

    public static void reportImpression(APAdNative apan) {
        apan.markShown();
    }

    public static APAdNativeListener getListener(final APAdNative apAdNative) {
        return apAdNative.listener;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (videoViews != null) {
            if (videoViews.size() > 0) {
                videoViews.clear();
            }
        }
    }

    @Override
    public final APAdType getAdType() {
        return APAdType.NATIVE;
    }

    @Override
    public final void onLoadSuccess() {
        super.onLoadSuccess();
        if (null != listener) {
            listener.onApAdNativeDidLoadSuccess(APAdNative.this);
        }
    }

    @Override
    public final void onLoadFailed(int errCode) {
        super.onLoadFailed(errCode);
        if (null != listener) {
            listener.onApAdNativeDidLoadFail(APAdNative.this,
                    new APAdError(
                            errCode,
                            ErrorCodes.getErrorMsg(errCode)));
        }
    }

    @Override
    public final void onStop() {

    }

    /**
     * 获取按钮文案
     *
     * @return 按钮文案
     */
    public String getAPAdActionText() {
        try {
            return getNativeWrapBase().getActionText();
        } catch (final Exception e) {
            LogUtils.w(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            CoreUtils.handleExceptions(e);
        }
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * 获取信息流素材描述
     *
     * @return 描述文本
     */
    public String getAPAdDescription() {
        try {
            return getNativeWrapBase().getDesc();
        } catch (final Exception e) {
            LogUtils.w(TAG, "", e);
            CoreUtils.handleExceptions(e);
        }
        return null;
    }

    /**
     * 获取信息流素材icon地址
     *
     * @return icon地址
     */
    public String getAPAdIconUrl() {
        try {
            return getNativeWrapBase().getIconUrl();
        } catch (final Exception e) {
            LogUtils.w(TAG, "", e);
            CoreUtils.handleExceptions(e);
        }
        return null;
    }

    /**
     * 获取信息流素材图地址
     *
     * @return 图地址
     */
    public String getAPAdScreenshotUrl() {
        try {
            return getNativeWrapBase().getImageUrl();
        } catch (final Exception e) {
            LogUtils.w(TAG, "", e);
            CoreUtils.handleExceptions(e);
        }
        return null;
    }

    /**
     * 获取信息流素材标题
     *
     * @return 标题文本
     */
    public String getAPAdTitle() {
        try {
            return getNativeWrapBase().getTitle();
        } catch (final Exception e) {
            LogUtils.w(TAG, "", e);
            CoreUtils.handleExceptions(e);
        }
        return null;
    }

    /**
     * 获取视频视图
     *
     * @return 视频广告为 APAdNativeVideoView 对象，其他情况为 null
     */
    public APAdNativeVideoView getAPAdVideo() {
        if (isVideoAd() && videoViews != null && videoViews.size() > 0) {
            return videoViews.get(getNativeWrapBase());
        }
        return null;
    }

    @Keep
    public void load() {
        try {
            requestLoad();
        } catch (final Exception ignored) {
        }
    }

    public void onResume() {
        try {
            getNativeWrapBase().onResume();
        } catch (final Throwable ignored) {
        }
    }

    /**
     * 设置带title的deeplink提示
     *
     * @param tip deeplink提示文案
     */
    public void setDeeplinkTipWithTitle(String tip) {
        if (CoreUtils.isNotEmpty(tip)) {
            deeplinkTip = tip;
        }
    }

    @Deprecated
    private static String emptyValue() {
        return null;
    }

    @Override
    public final void bindWrapper(final APADIntegrationHandler handler, final WrapADBase wrapBase) {
        final AdCanvasSize size = new AdCanvasSize.Builder().size;
        final AdNativeWrapBase wrap = (AdNativeWrapBase) wrapBase;
        // 绑定中间层
        handler.adBase = wrap;
        wrap.setDeepLinkTips(deeplinkTip);
        wrap.constructObject(handler, size, new NativeAdListener() {
            @Override
            public void onObjectConstructed(APADIntegrationHandler h) {
                LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), h.platform));
                wrap.loadAd();
            }

            @Override
            public void onLoadStarted(APADIntegrationHandler h) {
                LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), h.platform));
            }

            @Override
            public void onConstructFailed(APADIntegrationHandler h, String msg) {
                LogUtils.e(StringDecoder.decode(new byte[]{}, new byte[]{}), String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), h.platform, msg));
            }

            @Override
            public void onVideoPlayFailed(APADIntegrationHandler h, String msg) {
                LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), h.platform, msg));
                dispatchVideoState(wrap, APAdNativeVideoView.VideoState.FAILED);
            }

            @Override
            public void onLoadFailed(APADIntegrationHandler h, String msg) {
                LogUtils.e(StringDecoder.decode(new byte[]{}, new byte[]{}), String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), h.platform, msg));
            }

            @Override
            public void onLoaded(APADIntegrationHandler h) {
                LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), h.platform));
                cacheVideoView(wrap);
            }

            @Override
            public void onAdShown(APADIntegrationHandler h) {
                LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), h.platform));
                if (null != listener) {
                    listener.onAPAdNativePresentSuccess(APAdNative.this);
                }
                reportImpression(APAdNative.this);
            }

            @Override
            public void onAdClicked(APADIntegrationHandler h) {
                LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), h.platform));
                if (null != listener) {
                    listener.onApAdNativeDidClick(APAdNative.this);
                }
            }

            @Override
            public void onLandingPresented(APADIntegrationHandler h) {
                LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), h.platform));
                if (null != listener) {
                    listener.onApAdNativeDidPresentLanding(APAdNative.this);
                }
            }

            @Override
            public void onLandingDismissed(APADIntegrationHandler h) {
                LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), h.platform));
                if (null != listener) {
                    listener.onApAdNativeDidDismissLanding(APAdNative.this);
                }
            }

            @Override
            public void onApplicationWillEnterBackground(APADIntegrationHandler h) {
                LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), h.platform));
                if (null != listener) {
                    listener.onApAdNativeApplicationWillEnterBackground(APAdNative.this);
                }
            }

            @Override
            public void onAdReleased() {
            }

            @Override
            public void onVideoStarted(APADIntegrationHandler h) {
                LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), h.platform));
                dispatchVideoState(wrap, APAdNativeVideoView.VideoState.PLAYING);
            }

            @Override
            public void onVideoCompleted(APADIntegrationHandler h) {
                LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), h.platform));
                dispatchVideoState(wrap, APAdNativeVideoView.VideoState.COMPLETED);
            }

            @Override
            public void onVideoPaused(APADIntegrationHandler h) {
                LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), h.platform));
                dispatchVideoState(wrap, APAdNativeVideoView.VideoState.PAUSED);
            }

            @Override
            public void onVideoResumed(APADIntegrationHandler h) {
                LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), h.platform));
                dispatchVideoState(wrap, APAdNativeVideoView.VideoState.RESUMED);
            }
        });
    }
}
