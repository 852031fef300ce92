package com.ap.android.trunk.sdk.ad.banner;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.APADIntegrationHandler;
import com.ap.android.trunk.sdk.ad.APAdType;
import com.ap.android.trunk.sdk.ad.APBaseAD;
import com.ap.android.trunk.sdk.ad.base.AdCanvasSize;
import com.ap.android.trunk.sdk.ad.base.WrapADBase;
import com.ap.android.trunk.sdk.ad.base.banner.AdBannerWrapBase;
import com.ap.android.trunk.sdk.ad.base.banner.BannerCallback;
import com.ap.android.trunk.sdk.ad.base.banner.BannerLayoutHelper;
import com.ap.android.trunk.sdk.ad.utils.DisplayUtils;
import com.ap.android.trunk.sdk.ad.utils.ViewVisibilityUtils;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.others.ErrorCodes;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.MapUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class APAdBanner extends APBaseAD {
    public final BannerLayoutHelper bannerHelper;
    private final ViewGroup container;
    private final BannerListener listener;
    private final AtomicLong elapsedCounter = new AtomicLong(0);
    private final Map<String, AdHitRecord> handlerRecords = new HashMap<>();
    public long refreshIntervalMs = 30 * 1000L;
    public String deepLinkTips;
    private APADIntegrationHandler integrationHandler;
    private String requestId = UUID.randomUUID().toString();
    //========================================【定时轮训】相关代码================================//
    /**
     * 用于广告刷新轮训的Handler，当 message code == 2 的时候，则开启轮训
     */
    private final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            //如果掉用了销毁方法，则停止广告的刷新
            if (isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // 检测容器状态，若可见则加载广告，否则重新发延迟消息
                    requestBannerReload(APAdBanner.this);
                    break;
                case 2:
                    // 定时递增，若可见则累加计数器，并重新发延迟消息
                    if (ViewVisibilityUtils.isVisible(getContainer(APAdBanner.this))) {
                        getElapsedCounter(APAdBanner.this).set(getElapsedCounter(APAdBanner.this).get() + 2000L);
                    }
                    getMessageHandler(APAdBanner.this).sendEmptyMessageDelayed(2, 2000L);
                    break;
                case 3:
                    // 检测容器状态，若可见则挂载广告，否则重新发延迟消息
                    requestRetryLoad(APAdBanner.this);
                    break;
                case 4:
                    // 达到刷新时检测，执行刷新
                    runRefreshCheck(APAdBanner.this);
                    break;
                default:
                    break;
            }
        }
    };

    public APAdBanner(String placementID, ViewGroup rl, final BannerListener listener) {
        super(placementID, APAdType.BANNER);
        this.listener = listener;
        this.container = rl;
        rl.removeAllViews();
        bannerHelper = new BannerLayoutHelper(APCore.getContext());
        bannerHelper.buttonWidth = DisplayUtils.dpToPx(bannerHelper.context, 68.0F);
        bannerHelper.buttonHeight = DisplayUtils.dpToPx(bannerHelper.context, 28.0F);
        bannerHelper.buttonTextSize = 12.0F;
        bannerHelper.buttonLeftMargin = DisplayUtils.dpToPx(bannerHelper.context, 15.0F);
        bannerHelper.buttonRightMargin = DisplayUtils.dpToPx(bannerHelper.context, 14.0F);
        bannerHelper.textLeftMargin = DisplayUtils.dpToPx(bannerHelper.context, 10.0F);
        bannerHelper.titleTextSize = 14;
        bannerHelper.descTextSize = 11;
        bannerHelper.textTopMargin = DisplayUtils.dpToPx(bannerHelper.context, 5.0F);
        bannerHelper.textBlockHeight = DisplayUtils.measureTextWidth(bannerHelper.context, StringDecoder.decode(new byte[]{}, new byte[]{})) * 5.0F
                + bannerHelper.textLeftMargin;
        bannerHelper.iconSize = DisplayUtils.dpToPx(bannerHelper.context, 40.0F);
        bannerHelper.iconLeftMargin = DisplayUtils.dpToPx(bannerHelper.context, 14.0F);
    }

    public static String getLoadTag(APAdBanner adBanner) {
        return adBanner.logTag;
    }

    public static String getLoadedTag(APAdBanner adBanner) {
        return adBanner.logTag;
    }

    public static String getFailedTag(APAdBanner adBanner) {
        return adBanner.logTag;
    }

    public static boolean isRefreshEnabled(APAdBanner adBanner) {
        return adBanner.isRefreshActive();
    }

    public static String getClickTag(APAdBanner adBanner) {
        return adBanner.logTag;
    }

    public static String getCloseTag(APAdBanner adBanner) {
        return adBanner.logTag;
    }

    public static void closeAndRelease(APAdBanner adBanner) {
        if (adBanner.listener != null) {
            adBanner.listener.onBannerRefreshed();
        }
        adBanner.handleClose();
    }

    public static String getExposureTag(APAdBanner adBanner) {
        return adBanner.logTag;
    }

    public static String getRequestTag(APAdBanner adBanner) {
        return adBanner.logTag;
    }

    public static void notifyListenerHidden(APAdBanner adBanner) {
        if (adBanner.listener != null) {
            adBanner.listener.onBannerHidden();
        }
    }

    public static String getDestroyTag(APAdBanner adBanner) {
        return adBanner.logTag;
    }

    public static String getTimeoutTag(APAdBanner adBanner) {
        return adBanner.logTag;
    }

    public static String getExpireTag(APAdBanner adBanner) {
        return adBanner.logTag;
    }

    public static String getErrorTag(APAdBanner adBanner) {
        return adBanner.logTag;
    }

    public static String getRefreshTag(APAdBanner adBanner) {
        return adBanner.logTag;
    }

    public static boolean isBannerDestroyed(APAdBanner adBanner) {
        return adBanner.isDestroyed();
    }

    public static void requestBannerReload(APAdBanner adBanner) {
        LogUtils.i(adBanner.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (ViewVisibilityUtils.isVisible(adBanner.container)) {
            LogUtils.i(adBanner.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            adBanner.loadAllIntegrations();
        } else {
            LogUtils.i(adBanner.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            adBanner.messageHandler.sendEmptyMessageDelayed(1, 2000L);
        }
    }

    public static ViewGroup getContainer(APAdBanner adBanner) {
        return adBanner.container;
    }

    public static AtomicLong getElapsedCounter(APAdBanner adBanner) {
        return adBanner.elapsedCounter;
    }

    public static Handler getMessageHandler(APAdBanner adBanner) {
        return adBanner.messageHandler;
    }

    public static void requestRetryLoad(APAdBanner adBanner) {
        adBanner.loadAdFromHandler();
    }

    public static void runRefreshCheck(APAdBanner adBanner) {
        adBanner.scheduleRefreshCheck();
    }

    private void scheduleRefreshCheck() {
        if (integrationHandler != null) {
            boolean reached = this.elapsedCounter.get() >= this.refreshIntervalMs;
            LogUtils.i(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + reached + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.elapsedCounter + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.refreshIntervalMs);
            if (reached) {
                this.messageHandler.removeMessages(2);
                LogUtils.i(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                loadAdFromHandler();
                return;
            }
            long max = Math.max(2000L, this.refreshIntervalMs - this.elapsedCounter.get());
            LogUtils.i(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + max);
            this.messageHandler.sendEmptyMessageDelayed(4, max);
            return;
        }
        LogUtils.i(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        loadAdFromHandler();
    }

    private void loadAdFromHandler() {
        APADIntegrationHandler handler = this.integrationManager.getReadyHandler();
        if (handler == null) {
            LogUtils.i(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        LogUtils.i(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + handler.config);
        if (!ViewVisibilityUtils.isVisible(this.container)) {
            LogUtils.i(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.messageHandler.sendEmptyMessageDelayed(3, 2000L);
            return;
        }
        LogUtils.i(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View view = ((AdBannerWrapBase) handler.adBase).getView();
        if (view != null) {
            this.container.removeAllViews();
            if (this.deepLinkTips != null) {
                setDeepLinkTips(this.deepLinkTips);
            }
            this.container.addView(view);
            this.container.setBackgroundColor(-1);
            LogUtils.i(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + handler.config + StringDecoder.decode(new byte[]{}, new byte[]{}) + ViewVisibilityUtils.isVisibleAtRatio(view, 20));
            view.post(new Runnable() {
                @Override
                public final void run() {
                    LogUtils.d(getRefreshTag(APAdBanner.this), StringDecoder.decode(new byte[]{}, new byte[]{}) + view.getHeight() + StringDecoder.decode(new byte[]{}, new byte[]{}) + view.getWidth());
                }
            });
            switchIntegration(handler);
            if (isRefreshActive()) {
                recordHandlerShown(handler);
                this.messageHandler.sendEmptyMessageDelayed(2, 2000L);
                this.messageHandler.sendEmptyMessageDelayed(1, this.refreshIntervalMs / 2);
                return;
            }
            return;
        }
        LogUtils.i(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        loadAllIntegrations();
    }

    private boolean isRefreshActive() {
        return this.refreshIntervalMs > 0;
    }

    private void notifyListenerAndClose() {
        if (this.listener != null) {
            this.listener.onBannerRefreshed();
        }
        handleClose();
    }

    public static final class AdHitRecord {
        public int showCount = 1;
        public long lastShownTime;

        /**
         * 初始化广告命中记录
         *
         * @param time 初始展现时间
         */
        public AdHitRecord(long time) {
            this.lastShownTime = time;
        }

        /**
         * 创建当前时间的广告命中记录
         */
        private static AdHitRecord create() {
            return new AdHitRecord(System.currentTimeMillis());
        }

        /**
         * 增加展现次数
         */
        private void incrementShowCount() {
            this.showCount++;
            this.lastShownTime = System.currentTimeMillis();
        }

        private int getShowCount() {
            return this.showCount;
        }

        private long getLastShownTime() {
            return this.lastShownTime;
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (integrationHandler != null) {
            destroyIntegration(integrationHandler);
        }
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
    }

    @Keep
    public void load() {
        try {
            requestLoad();
        } catch (Exception ignored) {

        }
    }

    private void applyBannerSize(int width, int height) {
        if (bannerHelper != null) {
            bannerHelper.containerWidth = width;
            bannerHelper.containerHeight = height;
        }
    }

    private void setRefreshSeconds(int seconds) {
        this.refreshIntervalMs = ((long) seconds) * 1000;
    }

    /**
     * 记录广告展现命中情况
     */
    private void recordHandlerShown(APADIntegrationHandler handler) {
        String key = handler.config.adKey;
        if (handlerRecords != null) {
            if (handlerRecords.containsKey(key)) {
                AdHitRecord record = handlerRecords.get(key);
                record.incrementShowCount();
                record.lastShownTime = System.currentTimeMillis();
            } else {
                handlerRecords.put(key, new AdHitRecord(System.currentTimeMillis()));
            }
        }
    }

    private void removeHandlerRecord(APADIntegrationHandler handler) {
        handlerRecords.remove(handler.config.adKey);
    }

    private void checkContainerAndLoad() {
        LogUtils.i(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (ViewVisibilityUtils.isVisible(this.container)) {
            LogUtils.i(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            loadAllIntegrations();
            return;
        }
        LogUtils.i(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.messageHandler.sendEmptyMessageDelayed(1, 2000L);
    }

    private void loadAllIntegrations() {
        if (this.integrationManager != null && this.integrationManager.handlers != null) {
            this.integrationManager.recreateHandlers(this.requestId);
            if (this.integrationManager.isEnabled()) {
                beginRequest();
            }
            for (APADIntegrationHandler handler : this.integrationManager.handlers) {
                try {
                    loadIntegration(handler);
                } catch (Throwable th) {
                    LogUtils.w(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}), th);
                }
            }
            finishLoadDispatch();
        }
    }

    private int getMaxShowCount() {
        try {
            int value = MapUtils.getInt(this.integrationManager.params.settings, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (value == -1) {
                return 3;
            }
            return value;
        } catch (Exception ignored) {
            return 3;
        }
    }

    private long getCacheTimeMs() {
        try {
            int value = MapUtils.getInt(this.integrationManager.params.settings, StringDecoder.decode(new byte[]{52, -110, 56, -99, 51, -127, 9, -127, 51, -121, 36, -118, 9, -112, 57, -100, 58, -105, 57, -124, 56}, new byte[]{}));
            return (value != -1 ? value : 0) * 1000L;
        } catch (Exception ignored) {
            return 0L;
        }
    }

    @Override
    public final APAdType getAdType() {
        return APAdType.BANNER;
    }

    @Override
    public final void onLoadSuccess() {
        super.onLoadSuccess();
        if (listener != null) {
            listener.onBannerPaused();
        }
    }

    @Override
    public final boolean isPreloadSupported() {
        return false;
    }

    private boolean isFrequencyCapped(String hkey) {
        boolean intercept = false;
        if (handlerRecords.containsKey(hkey)) {
            int hitCount = handlerRecords.get(hkey).getShowCount();
            long latestTime = handlerRecords.get(hkey).getLastShownTime();
            int uperBound = getMaxShowCount();
            if (hitCount >= uperBound) {
                // 缓存时间为 0 时直接拦截
                long cacheTimeout = getCacheTimeMs();
                if (cacheTimeout == 0)
                    return true;
                boolean overTime = (System.currentTimeMillis() - latestTime) >= cacheTimeout;
                if (overTime) {
                    LogUtils.i(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + hkey + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    handlerRecords.remove(hkey);
                } else {
                    intercept = true;
                }
            }
        }
        return intercept;
    }

    /**
     * 开始切换广告
     */
    private void switchIntegration(APADIntegrationHandler handler) {
        destroyIntegration(integrationHandler);
        elapsedCounter.set(0L);
        String newRequestId = UUID.randomUUID().toString();
        requestId = newRequestId;
        this.integrationHandler = handler;
        integrationManager.replaceHandler(handler, newRequestId);
    }

    /** The banner closes: refreshing stops, its integration's ad is let go and its view leaves the container. */
    private void handleClose() {
        messageHandler.removeCallbacksAndMessages(null);
        destroyIntegration(integrationHandler);
        integrationHandler = null;
        if (container != null) {
            container.removeAllViews();
        }
    }

    private void setDeepLinkTips(String tip) {
        this.deepLinkTips = tip;
    }

    /**
     * 销毁单个广告
     */
    private void destroyIntegration(APADIntegrationHandler handler) {
        try {
            if (handler != null) {
                handler.adBase.destroy();
            }
        } catch (Exception e) {
            LogUtils.w(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            CoreUtils.handleExceptions(e);
        }
    }

    @Override
    public final void onLoadFailed(int errorCode) {
        super.onLoadFailed(errorCode);
        if (this.listener != null) {
            this.listener.onBannerFailed(errorCode, ErrorCodes.getErrorMsg(errorCode));
        }
        if (isRefreshActive()) {
            LogUtils.i(this.logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + (this.refreshIntervalMs / 2));
            this.messageHandler.sendEmptyMessageDelayed(1, this.refreshIntervalMs / 2);
        }
    }

    @Override
    public final void bindWrapper(final APADIntegrationHandler handler, WrapADBase base) {
        String hkey = handler.config.adKey;
        if (handler.loadState == APADIntegrationHandler.APIntegrationLoadState.DESTROYED) {
            LogUtils.w(this.logTag, String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), hkey));
            return;
        }
        boolean isFrequencyCapped = false;
        if (handlerRecords.containsKey(hkey)) {
            int hitCount = handlerRecords.get(hkey).getShowCount();
            long latestTime = handlerRecords.get(hkey).getLastShownTime();
            int uperBound = getMaxShowCount();
            if (hitCount >= uperBound) {
                // 缓存时间为 0 时直接拦截
                long cacheTimeout = getCacheTimeMs();
                if (cacheTimeout == 0)
                    isFrequencyCapped = true;
                else {
                    boolean overTime = (System.currentTimeMillis() - latestTime) >= cacheTimeout;
                    if (overTime) {
                        LogUtils.i(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + hkey + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        handlerRecords.remove(hkey);
                    } else {
                        isFrequencyCapped = true;
                    }
                }
            }
        }
        if (isFrequencyCapped) {
            LogUtils.w(this.logTag, String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), hkey, Long.valueOf(getCacheTimeMs())));
            return;
        }
        final AdBannerWrapBase bannerAd = (AdBannerWrapBase) base;
        handler.adBase = bannerAd;
        AdCanvasSize createBannerCanvasSize = new AdCanvasSize.Builder().setHeight((int) this.bannerHelper.containerHeight).setWidth((int) this.bannerHelper.containerWidth).size;
        bannerAd.setBannerHelper(bannerHelper);
        bannerAd.setDeepLinkTips(this.deepLinkTips);
        bannerAd.constructObject(handler, createBannerCanvasSize, new BannerCallback() {
            @Override
            public final void onAdReady(APADIntegrationHandler handler) {
                LogUtils.i(getLoadTag(APAdBanner.this), String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), handler.config.getName()));
                bannerAd.loadAd();
            }

            @Override
            public final void onAdLoaded(APADIntegrationHandler handler) {
                LogUtils.i(getLoadedTag(APAdBanner.this), String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), handler.config.getName()));
            }

            @Override
            public final void onAdClicked(APADIntegrationHandler handler) {
                LogUtils.i(getClickTag(APAdBanner.this), String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), handler.config.getName()));
                clearHandlerRecord(APAdBanner.this, handler);
                notifyListenerHidden(APAdBanner.this);
            }

            @Override
            public final void onAdClosed(APADIntegrationHandler handler) {
                LogUtils.i(getCloseTag(APAdBanner.this), String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), handler.config));
                closeAndRelease(APAdBanner.this);
            }

            @Override
            public final void onAdExposed(APADIntegrationHandler handler) {
                LogUtils.i(getExposureTag(APAdBanner.this), String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), handler.config.getName()));
                LogUtils.w(getRequestTag(APAdBanner.this), StringDecoder.decode(new byte[]{}, new byte[]{}) + handler.platform);
                if (listener != null) {
                    listener.onBannerRefreshed();
                }
            }

            @Override
            public final void onAdTimeout(APADIntegrationHandler handler) {
                LogUtils.i(getTimeoutTag(APAdBanner.this), String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), handler.config.getName()));
            }

            @Override
            public final void onAdExpired(APADIntegrationHandler handler) {
                LogUtils.i(getExpireTag(APAdBanner.this), String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), handler.config.getName()));
            }

            @Override
            public final void onAdError(APADIntegrationHandler handler) {
                LogUtils.i(getErrorTag(APAdBanner.this), String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), handler.config.getName()));
            }

            @Override
            public final void onAdFailed(APADIntegrationHandler handler, String str) {
                LogUtils.e(getFailedTag(APAdBanner.this), String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), handler.config.getName(), str));
                if (isRefreshEnabled(APAdBanner.this)) {
                    // 失败算做一次展现
                    recordBannerShown(APAdBanner.this, handler);
                }
            }

            @Override
            public final void onAdMessage(APADIntegrationHandler handler, String msg) {
            }

            @Override
            public final void onAdDestroyed() {
                LogUtils.i(getDestroyTag(APAdBanner.this), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
    }

    @Override
    public final void onIntegrationLoaded(APADIntegrationHandler handler) {
        super.onIntegrationLoaded(handler);
        scheduleRefreshCheck();
    }

    @Override
    public final void prepare() {
    }

    /**
     * 清除 handler 展现记录
     */
    public static void clearHandlerRecord(APAdBanner APAdBanner, APADIntegrationHandler handler) {
        APAdBanner.handlerRecords.remove(handler.config.adKey);
    }

    /**
     * 记录广告展现命中情况
     */
    public static void recordBannerShown(APAdBanner APAdBanner, APADIntegrationHandler handler) {
        String key = handler.config.adKey;
        if (APAdBanner.handlerRecords != null) {
            if (APAdBanner.handlerRecords.containsKey(key)) {
                AdHitRecord record = APAdBanner.handlerRecords.get(key);
                record.incrementShowCount();
                record.lastShownTime = System.currentTimeMillis();
            } else {
                APAdBanner.handlerRecords.put(key, new AdHitRecord(System.currentTimeMillis()));
            }
        }
    }

    private void notifyListenerHide() {
        if (listener != null) {
            listener.onBannerHidden();
        }
    }

    public interface BannerListener {
        void onBannerHidden();

        /**
         * 加载失败
         *
         * @param errorCode 错误码
         * @param errorMsg  错误信息
         */
        void onBannerFailed(int errorCode, String errorMsg);

        void onBannerPaused();

        void onBannerRefreshed();
    }
}
