package com.ap.android.trunk.sdk.ad.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.APADIntegrationHandler;
import com.ap.android.trunk.sdk.ad.utils.preload.PreloadCache;
import com.ap.android.trunk.sdk.ad.api.APIBaseAD;
import com.ap.android.trunk.sdk.ad.api.ViewLayoutInfo;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.analytics.EventType;
import com.ap.android.trunk.sdk.core.model.ReportInfo;
import com.ap.android.trunk.sdk.core.utils.AppLifecycleTracker;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.DeviceInfoUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.MapUtils2;
import com.ap.android.trunk.sdk.core.utils.TaskRunner;
import com.ap.android.trunk.sdk.core.utils.ThrowableUtils;
import com.ap.android.trunk.sdk.core.utils.config.APConfigManager;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public abstract class WrapADBase<T extends AdIntegrationListener> implements AdController<T> {

    private APADIntegrationHandler integrationHandler;
    private boolean isConstructFailure;
    private final Context context = APCore.getContext();

    private WeakReference<Activity> activityRef;
    private T listener;
    private String placementId;
    private String platformName;
    private final AtomicBoolean exposureCalled = new AtomicBoolean(false); // 广告曝光回调是否已经调用
    private final AtomicBoolean successCalled = new AtomicBoolean(false); // 广告加载成功回调是否已经调用
    public long mRenderStartTime;
    public boolean isClicked;

    public String deepLinkTips;

    public int[] videoPlayProgressReportPoints = new int[] { 25, 50, 75, 100 };

    private ReportInfo mDynamicConfig;

    // 每个广告实例都需要定义此key，不同实例的key必须不同。
    public String appRunningStateMonitorKey = UUID.randomUUID().toString();

    public String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    public boolean isInitSuccess = false;
    private boolean isLoadFiled = false;

    private void generateAppRunningStateMonitorKey() {
        try {
            String platformName = "";
            String adKey = "";
            String placementId = "";
            String adId = "";
            platformName = getPlatformName();
            adKey = getIntegrationHandler().config.adKey;
            placementId = getIntegrationHandler().config.placementId;
            adId = UUID.randomUUID().toString();
            appRunningStateMonitorKey = platformName + StringDecoder.decode(new byte[]{}, new byte[]{}) + adKey
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + placementId
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + adId;
        } catch (Throwable t) {
            appRunningStateMonitorKey = UUID.randomUUID().toString();
        }
    }

    public abstract void createNetworkAd(AdCanvasSize adCanvasSize) throws Exception;

    public abstract void initSdk(String appId, String appKey, DeepLinkTipsHandler handler);

    public abstract void loadNetworkAd() throws Exception;

    public void showNetworkAd() throws Exception {
    }

    public WrapADBase() {
        isClicked = false;
    }

    public void callbackAdClicked(ViewLayoutInfo viewLayout) {
        callbackAdClickedAndReportClickType(viewLayout, 1);
    }

    public void callbackAdClickedAndReportClickType(ViewLayoutInfo viewLayout, int clickType) {
        if (PreloadCache.hasState(getSlotId(), getPlacementId())) {
            boolean clickByMistake = PreloadCache.isPreloaded(getSlotId(), getPlacementId());
            LogUtils.d(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + clickByMistake);
            if (clickByMistake) {
                handlerAdClickByMistake(viewLayout);
                return;
            }
            PreloadCache.removeState(getSlotId());
        }
        callbackAdClicked(viewLayout, clickType);
    }

    public void callbackAdClicked(ViewLayoutInfo viewLayout, int clickType) {
        T listener = this.listener;
        if (listener != null) {
            listener.onAdClicked(getIntegrationHandler());
        }
        APADIntegrationHandler handler = integrationHandler;
        if (handler != null) {
            handler.clickTime = System.currentTimeMillis();
            Map<String, Object> data;
            if (viewLayout != null) {
                int adX = 0;
                int adY = 0;
                int adW = viewLayout.width;
                int adH = viewLayout.height;
                int clickPosX = viewLayout.left;
                int clickPosY = viewLayout.top;
                int screenWidth = viewLayout.right;
                int screenHeight = viewLayout.bottom;
                Object[] args = new Object[]{
                        APADIntegrationHandler.elapsedSince(handler.exposureTime), adX, adY, adW, adH, clickPosX, clickPosY, screenWidth, screenHeight, clickType};
                data = MapUtils2.toMap(new String[]{}, args);
            } else {
                data = MapUtils2.toMap(
                // 留空
                        new String[]{}, new Object[]{APADIntegrationHandler.elapsedSince(handler.exposureTime), 0, 0, 0, 0, 0, 0, 0, 0, clickType});
            }

            handler.sendEvent(EventType.AD_CLICK, data);
        }
    }

    public void callbackAdClose(ViewLayoutInfo viewLayout) {
        T listener = this.listener;
        if (listener != null) {
            listener.onAdClosed(getIntegrationHandler());
        }

        PreloadCache.removeState(getSlotId());
        reportAdClose(viewLayout);
        unregisterAppRunningStateMonitor();
    }

    public void callbackAdCloseLandingPage(String adId, List<String> urls) {
        T listener = this.listener;
        if (listener != null) {
            listener.onLandingDismissed(getIntegrationHandler());
        }

        reportAdLandingClose(adId, urls);
    }

    public void callbackAdConstructObjectComplete() {
        T listener = this.listener;
        if (listener != null) {
            listener.onObjectConstructed(getIntegrationHandler());
        }
    }

    public void callbackAdConstructObjectFailed(String message) {
        isConstructFailure = true;
        logE(StringDecoder.decode(new byte[]{}, new byte[]{}), message);

        APADIntegrationHandler handler = this.integrationHandler;
        if (handler != null) {
            handler.loadState = APADIntegrationHandler.APIntegrationLoadState.CONSTRUCT_FAILED;
        }
    }

    public void callbackAdExposure(ViewLayoutInfo viewInfo) {
        if (!exposureCalled.compareAndSet(false, true)) {
            logI(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        T listener = this.listener;
        if (listener != null) {
            listener.onAdExposed(getIntegrationHandler());
        }

        generateAppRunningStateMonitorKey();
        reportAdExposure(viewInfo); // 上报曝光
        registerAppRunningStateMonitor(viewInfo); // 激活监听器
    }

    public void callbackAdExposureFailed(String message) {
        T listener = this.listener;
        if (listener != null) {
            listener.onAdShowFailed(getIntegrationHandler(), message);
        }

        reportAdExposureFailed();
    }

    public void callbackAdFill(APIBaseAD APBaseAD) {
        T listener = this.listener;
        if (listener != null) {
            listener.onAdReady(getIntegrationHandler());
        }

        reportAdFill(APBaseAD);
    }

    public void callbackAdLoadSuccess(APIBaseAD APIBaseAD) {
        if (!successCalled.compareAndSet(false, true)) {
            logI(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        T listener = this.listener;
        if (listener != null) {
            listener.onAdLoaded(getIntegrationHandler());
        }

        reportAdLoadSuccess(APIBaseAD);
    }

    public void callbackAdOpenLandingPage(String adId, List<String> urls) {
        T listener = this.listener;
        if (listener != null) {
            listener.onLandingPresented(getIntegrationHandler());
        }

        reportAdLanding(adId, urls);
    }

    public void callbackAdRequestOrLoadFailed(APIBaseAD APIBaseAD, String error, boolean isRequest) {
        if (isLoadFiled) {
            return;
        }
        isLoadFiled = true;
        T listener = this.listener;
        if (listener != null) {
            listener.onAdFailed(getIntegrationHandler(), error);
        }

        if (isRequest) {
            reportAdRequestFailed(error);
        } else {
            reportAdLoadFailed(APIBaseAD);
        }

    }

    public void callbackApplicationWillEnterBackground() {
        T listener = this.listener;
        if (listener != null) {
            listener.onApplicationWillEnterBackground(getIntegrationHandler());
        }
    }

    public void callbackThirdAdFillAndLoadSuccess(APIBaseAD APIBaseAD) {
        callbackThirdAdFillAndStartLoad(APIBaseAD);
        callbackAdLoadSuccess(APIBaseAD);
    }

    public void callbackThirdAdFillAndStartLoad(APIBaseAD APIBaseAD) {
        callbackAdFill(APIBaseAD);
        reportAdServe(APIBaseAD);
        reportAdStartLoad(APIBaseAD);
    }

    public void constructObject(final APADIntegrationHandler handler, final AdCanvasSize canvasSize, final T listener) {
        try {
            this.listener = listener;
            this.integrationHandler = handler;
            final String sdkClassName = mDynamicConfig.getType();

            logD(StringDecoder.decode(new byte[]{}, new byte[]{}), getPlatformName(), canvasSize, sdkClassName);

            if (isSdkAvailable(sdkClassName)) {
                // SDK 存在！
                doInitStuff(handler, canvasSize);
                return;
            }

            // SDK不存在, 判断是否开启了安全检查

            if (APConfigManager.getInstance().getSdkConfig().isSecurityCheckEnabled() &&
                    (DeviceInfoUtils.isRooted() || DeviceInfoUtils.isAdbEnabled() || DeviceInfoUtils.isAdbEnabled(APCore.getContext()))) {
                LogUtils.w(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                callbackAdConstructObjectFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }

            // SDK不存在：开始下载SDK
            TaskRunner.load(mDynamicConfig, new TaskRunner.LoadCallback() {
                @Override
                public void onSuccess() {
                    if (isSdkAvailable(sdkClassName)) {
                        doInitStuff(handler, canvasSize);
                    } else {
                        LogUtils.e(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        callbackAdConstructObjectFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onFailure(String s) {
                    LogUtils.e(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                    callbackAdConstructObjectFailed(StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                }
            });
        } catch (Throwable e) {
            isInitSuccess = false;
            printStackTrace(e);
            callbackAdConstructObjectFailed("" + ThrowableUtils.stackTraceOf(e));
        }
    }

    public void setDynamicConfig(ReportInfo mDynamicConfig) {
        this.mDynamicConfig = mDynamicConfig;
    }

    // 销毁时所需要做的操作
    @Override
    public void destroy() {
        try {
            onDestroy();
        } catch (Throwable e) {
            LogUtils.e(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
        isDestroyed = true;
    }

    private boolean isDestroyed = false;

    public void doInitStuff(final APADIntegrationHandler handler, final AdCanvasSize canvasSize) {
        LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + (handler != null ? handler.config : null)
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + canvasSize);
        try {
            APADIntegrationHandler.IntegrationConfig integrationConfig = handler.config;
            initSdk(integrationConfig.appId, integrationConfig.appKey, new DeepLinkTipsHandler() {
                @Override
                public void showDeepLinkTips(String msg) {
                    isInitSuccess = false;
                    LogUtils.w(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                    callbackAdConstructObjectFailed(StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                }

                @Override
                public void hideDeepLinkTips() {
                    try {
                        isInitSuccess = true;
                        logD(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        createNetworkAd(canvasSize);
                        callbackAdConstructObjectComplete();
                    } catch (Exception ex) {
                        isInitSuccess = false;
                        callbackAdConstructObjectFailed("" + ThrowableUtils.stackTraceOf(ex));
                    }
                }
            });
        } catch (Throwable t) {
            LogUtils.w(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), t);
            isInitSuccess = false;
            callbackAdConstructObjectFailed(StringDecoder.decode(new byte[]{}, new byte[]{}) + ThrowableUtils.stackTraceOf(t));
        }
    }

    public Activity getActivity() {

        Activity activity = activityRef != null && activityRef.get() != null ? activityRef.get() : null;
        if (activity == null) {
            activity = AppLifecycleTracker.getCurrentlyResumedActivity();
            setActivity(activity);
        }
        return activity;
    }

    public Context getContext() {
        return context;
    }

    public APADIntegrationHandler getIntegrationHandler() {
        return integrationHandler;
    }

    public T getListener() {
        return listener;
    }

    public String getPlacementId() {
        if (CoreUtils.isNotEmpty(placementId)) {
            return placementId;
        }
        if (getIntegrationHandler() != null) {
            return getIntegrationHandler().config.placementId;
        }
        return "";
    }

    public String getPlatformName() {
        return platformName;
    }

    public String getSlotId() {
        if (getIntegrationHandler() != null) {
            return getIntegrationHandler().slotId;
        }
        return "";
    }

    public ViewLayoutInfo getViewInfo(View view) {
        ViewLayoutInfo viewLayoutInfo = new ViewLayoutInfo();
        if (view == null) {
            return viewLayoutInfo;
        }
        viewLayoutInfo.height = view.getHeight();
        viewLayoutInfo.width = view.getWidth();
        viewLayoutInfo.state = (int) view.getX();
        viewLayoutInfo.type = (int) view.getY();
        return viewLayoutInfo;
    }

    public void handlerAdClickByMistake(ViewLayoutInfo viewLayout) {
        reportAdClickByMistake(viewLayout);
        PreloadCache.recordPreloadTime();
        PreloadCache.removeState(getSlotId());
    }

    public boolean isDestroyed() {
        return isDestroyed;
    }

    public boolean isSdkAvailable(String sdkClassName) {
        return CoreUtils.isClassExist(sdkClassName);
    }

    @Override
    public void loadAd() {
        try {
            logD(StringDecoder.decode(new byte[]{}, new byte[]{}));

            if (isConstructFailure || !isInitSuccess) {
                logE(StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            reportAdStartRequest();
            loadNetworkAd();
        } catch (Throwable t) {
            LogUtils.e(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), t);
            callbackAdRequestOrLoadFailed(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + ThrowableUtils.stackTraceOf(t), true);
        }
    }

    public void logD(String message, Object... tokens) {
        LogUtils.d(TAG, String.format(message, tokens));
    }

    public void logE(String message, Object... tokens) {
        LogUtils.e(TAG, String.format(message, tokens));
    }

    public void logI(String message, Object... tokens) {
        LogUtils.i(TAG, String.format(message, tokens));
    }

    public void logW(String message, Object... tokens) {
        LogUtils.w(TAG, String.format(message, tokens));
    }

    public void onDestroy() throws Exception {
        // 默认解除广告状态监听连接
        unregisterAppRunningStateMonitor();
    }

    public void printStackTrace(Throwable t) {
        LogUtils.e(TAG, "", t);
    }

    // 注册APP状态监听器
    public void registerAppRunningStateMonitor(final ViewLayoutInfo viewInfo) {
        logI(StringDecoder.decode(new byte[]{}, new byte[]{}) + getPlatformName()
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + appRunningStateMonitorKey);
        if (isDestroyed) {
            // 被外界主动销毁，所以不注册
            return;
        }

        AppLifecycleTracker.registerAppRunningStateMonitor(appRunningStateMonitorKey, new AppLifecycleTracker.MonitorCallback() {
            @Override
            public void onDisengaged() {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}) + getPlatformName()
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + appRunningStateMonitorKey);

                reportAdDisengage(viewInfo);
                unregisterAppRunningStateMonitorIfAdAlreadyDestroyed();
            }

            @Override
            public void onEngaged() {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}) + getPlatformName()
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + appRunningStateMonitorKey);
                reportAdEngage(viewInfo);
                unregisterAppRunningStateMonitorIfAdAlreadyDestroyed();
            }
        });
    }

    // 误点
    public void reportAdClickByMistake(ViewLayoutInfo viewLayoutInfo) {
        APADIntegrationHandler handler = integrationHandler;
        if (handler != null) {
            handler.clickTime = System.currentTimeMillis();
            Map<String, Object> data;
            if (viewLayoutInfo != null) {
                int adX = 0;
                int adY = 0;
                int adW = viewLayoutInfo.width;
                int adH = viewLayoutInfo.height;
                int clickPosX = viewLayoutInfo.left;
                int clickPosY = viewLayoutInfo.top;
                int screenWidth = viewLayoutInfo.right;
                int screenHeight = viewLayoutInfo.bottom;
                Object[] args = new Object[]{
                        APADIntegrationHandler.elapsedSince(handler.exposureTime), adX, adY, adW, adH, clickPosX, clickPosY, screenWidth, screenHeight};
                data = MapUtils2.toMap(new String[]{}, args);
            } else {
                data = MapUtils2.toMap(
                // 留空
                        new String[]{}, new Object[]{APADIntegrationHandler.elapsedSince(handler.exposureTime), 0, 0, 0, 0, 0, 0, 0, 0});
            }

            handler.sendEvent(EventType.AD_CLICK_BY_MISTAKE, data);
        }
    }

    public void reportAdClose(ViewLayoutInfo viewLayoutInfo) {
        APADIntegrationHandler handler = integrationHandler;
        if (handler != null) {
            Map<String, Object> data;
            if (viewLayoutInfo != null) {
                int adX = viewLayoutInfo.state;
                int adY = viewLayoutInfo.type;
                int adW = viewLayoutInfo.width;
                int adH = viewLayoutInfo.height;
                int clickPosX = viewLayoutInfo.left;
                int clickPosY = viewLayoutInfo.top;
                int screenWidth = viewLayoutInfo.right;
                int screenHeight = viewLayoutInfo.bottom;
                Object[] args1 = new Object[]{
                        APADIntegrationHandler.elapsedSince(handler.exposureTime), adX, adY, adW, adH, clickPosX, clickPosY, screenWidth, screenHeight};
                data = MapUtils2.toMap(new String[]{}, args1);
            } else {
                Object[] args = new Object[]{
                        APADIntegrationHandler.elapsedSince(handler.exposureTime), 0, 0, 0, 0, 0, 0, 0, 0};
                data = MapUtils2.toMap(new String[]{}, args);
            }

            handler.sendEvent(EventType.AD_CLOSE, data);
        }
    }

    public void reportAdCloseAppStore(String url) {
        APADIntegrationHandler handler = integrationHandler;
        if (handler != null) {
            Map<String, Object> data = MapUtils2.toMap(new String[]{}, new Object[]{APADIntegrationHandler.elapsedSince(handler.lastEventTime), url});
            handler.sendEvent(EventType.AD_CLOSE_APP_STORE, data);
        }
    }

    public void reportAdDeeplinkBegin(String url) {
        APADIntegrationHandler handler = integrationHandler;
        if (handler != null) {
            handler.lastEventTime = System.currentTimeMillis();
            Map<String, Object> data = MapUtils2.toMap(new String[]{}, new Object[]{APADIntegrationHandler.elapsedSince(handler.clickTime), url});
            handler.sendEvent(EventType.AD_DEEPLINK_BEGIN, data);
        }
    }

    public void reportAdDeeplinkFailed(String url) {
        APADIntegrationHandler handler = integrationHandler;
        if (handler != null) {
            Map<String, Object> data = MapUtils2.toMap(new String[]{}, new Object[]{APADIntegrationHandler.elapsedSince(handler.lastEventTime), url});
            handler.sendEvent(EventType.AD_DEEPLINK_FAILED, data);
        }
    }

    public void reportAdDeeplinkSuccess(String url) {
        APADIntegrationHandler handler = integrationHandler;
        if (handler != null) {
            Map<String, Object> data = MapUtils2.toMap(new String[]{}, new Object[]{APADIntegrationHandler.elapsedSince(handler.lastEventTime), url});
            handler.sendEvent(EventType.AD_DEEPLINK_SUCCESS, data);
        }
    }

    public void reportAdDeeplinkUnable(String url) {
        APADIntegrationHandler handler = integrationHandler;
        if (handler != null) {
            Map<String, Object> data = MapUtils2.toMap(new String[]{}, new Object[]{APADIntegrationHandler.elapsedSince(handler.lastEventTime), url});
            handler.sendEvent(EventType.AD_DEEPLINK_UNABLE, data);
        }
    }

    public void reportAdDisengage(ViewLayoutInfo viewLayoutInfo) {
        APADIntegrationHandler handler = integrationHandler;
        if (handler != null) {
            handler.sendEvent(viewLayoutInfo, APADIntegrationHandler.elapsedSince(handler.displayTime), EventType.AD_DISENGAGE);
            handler.displayTime = System.currentTimeMillis();
        }
    }

    public void reportAdDownloadComplete(String url, String scene) {
        APADIntegrationHandler handler = integrationHandler;
        if (handler != null) {
            handler.lastEventTime = System.currentTimeMillis();
            Map<String, Object> data = MapUtils2.toMap(new String[]{}, new Object[]{APADIntegrationHandler.elapsedSince(handler.downloadStartTime), url, scene});
            handler.sendEvent(EventType.AD_DOWNLOAD_COMPLETE, data);
        }
    }

    public void reportAdDownloadFailed(String url, String scene) {
        APADIntegrationHandler handler = integrationHandler;
        if (handler != null) {
            Map<String, Object> data = MapUtils2.toMap(new String[]{}, new Object[]{APADIntegrationHandler.elapsedSince(handler.downloadStartTime), url, scene});
            handler.sendEvent(EventType.AD_DOWNLOAD_FAILED, data);
        }
    }

    public void reportAdDownloadPause(String url, String scene, double progress) {
        APADIntegrationHandler handler = integrationHandler;
        if (handler != null) {
            Map<String, Object> data = MapUtils2.toMap(new String[]{}, new Object[]{APADIntegrationHandler.elapsedSince(handler.lastEventTime), url, scene, progress});
            handler.sendEvent(EventType.AD_DOWNLOAD_PAUSE, data);
            handler.lastEventTime = System.currentTimeMillis();
        }
    }

    public void reportAdDownloadResume(String url, String scene, double progress) {
        APADIntegrationHandler handler = integrationHandler;
        if (handler != null) {
            Map<String, Object> data = MapUtils2.toMap(new String[]{}, new Object[]{APADIntegrationHandler.elapsedSince(handler.lastEventTime), url, scene, progress});
            handler.sendEvent(EventType.AD_DOWNLOAD_RESUME, data);
            handler.lastEventTime = System.currentTimeMillis();
        }
    }

    public void reportAdDownloadStart(String url, String scene) {
        APADIntegrationHandler handler = integrationHandler;
        if (handler != null) {
            handler.lastEventTime = handler.downloadStartTime = System.currentTimeMillis();
            if (CoreUtils.isNotEmpty(scene)) {
                Map<String, Object> data = MapUtils2.toMap(new String[]{}, new Object[]{APADIntegrationHandler.elapsedSince(handler.clickTime), url, scene});
                handler.sendEvent(EventType.AD_DOWNLOAD_START, data);
            }
        }
    }

    public void reportAdEngage(ViewLayoutInfo viewLayoutInfo) {
        APADIntegrationHandler handler = integrationHandler;
        if (handler != null) {
            handler.sendEvent(viewLayoutInfo, APADIntegrationHandler.elapsedSince(handler.displayTime), EventType.AD_ENGAGE);
        }
    }

    public void reportAdExposure(ViewLayoutInfo viewLayoutInfo) {
        APADIntegrationHandler handler = integrationHandler;
        if (handler != null) {
            handler.exposureTime = System.currentTimeMillis();
            handler.sendEvent(viewLayoutInfo, APADIntegrationHandler.elapsedSince(handler.displayTime), EventType.AD_EXPOSURE);
            handler.displayTime = System.currentTimeMillis();
        }
    }

    public void reportAdExposureFailed() {
        APADIntegrationHandler handler = integrationHandler;
        if (handler != null) {
            handler.exposureTime = System.currentTimeMillis();
            handler.sendEvent((ViewLayoutInfo) null, APADIntegrationHandler.elapsedSince(handler.displayTime), EventType.AD_EXPOSURE_FAILED);
            handler.displayTime = System.currentTimeMillis();
        }
    }

    public void reportAdFill(APIBaseAD APIBaseAD) {
        APADIntegrationHandler handler = integrationHandler;
        if (handler != null) {
            handler.lastEventTime = System.currentTimeMillis();
            handler.loadState = APADIntegrationHandler.APIntegrationLoadState.FILLED;
            handler.sendEvent(APIBaseAD, APADIntegrationHandler.elapsedSince(handler.requestTime), EventType.AD_FILL);
        }
    }

    public void reportAdInstallComplete(String url, String scene) {
        APADIntegrationHandler handler = integrationHandler;
        if (handler != null) {
            Map<String, Object> data = MapUtils2.toMap(new String[]{}, new Object[]{APADIntegrationHandler.elapsedSince(handler.lastEventTime), url, scene});
            handler.sendEvent(EventType.AD_INSTALL_COMPLETE, data);
        }
    }

    public void reportAdInstallStart(String url, String scene) {
        APADIntegrationHandler handler = integrationHandler;
        if (handler != null) {
            Map<String, Object> data = MapUtils2.toMap(new String[]{}, new Object[]{APADIntegrationHandler.elapsedSince(handler.lastEventTime), url, scene});
            handler.sendEvent(EventType.AD_INSTALL_START, data);
            handler.lastEventTime = System.currentTimeMillis();
        }
    }

    public void reportAdLanding(String adId, List<String> urls) {
        APADIntegrationHandler handler = integrationHandler;
        if (handler != null) {
            handler.lastEventTime = System.currentTimeMillis();
            Map<String, Object> data = MapUtils2.toMap(new String[]{}, new Object[]{APADIntegrationHandler.elapsedSince(handler.clickTime), adId, urls});
            handler.sendEvent(EventType.AD_LANDING, data);
        }
    }

    public void reportAdLandingClose(String adId, List<String> urls) {
        APADIntegrationHandler handler = integrationHandler;
        if (handler != null) {
            Map<String, Object> data = MapUtils2.toMap(new String[]{}, new Object[]{APADIntegrationHandler.elapsedSince(handler.lastEventTime), adId, urls});
            handler.sendEvent(EventType.AD_LANDING_CLOSE, data);
        }
    }

    public void reportAdLoadFailed(APIBaseAD APIBaseAD) {
        APADIntegrationHandler handler = integrationHandler;
        if (handler != null) {
            handler.loadState = APADIntegrationHandler.APIntegrationLoadState.FAILED;
            handler.sendEvent(APIBaseAD, APADIntegrationHandler.elapsedSince(handler.lastEventTime), EventType.AD_LOAD_FAILED);
        }
    }

    public void reportAdLoadSuccess(APIBaseAD APIBaseAD) {
        APADIntegrationHandler handler = integrationHandler;
        if (handler != null) {
            if (handler.loadReportDisabled) {
                LogUtils.w(APADIntegrationHandler.TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            handler.displayTime = System.currentTimeMillis();
            handler.loadState = APADIntegrationHandler.APIntegrationLoadState.LOADED;
            handler.sendEvent(APIBaseAD, APADIntegrationHandler.elapsedSince(handler.lastEventTime), EventType.AD_LOAD_SUCCESS);
        }
    }

    public void reportAdOpenAppStore(String url) {
        APADIntegrationHandler handler = integrationHandler;
        if (handler != null) {
            handler.lastEventTime = System.currentTimeMillis();
            Map<String, Object> data = MapUtils2.toMap(new String[]{}, new Object[]{APADIntegrationHandler.elapsedSince(handler.clickTime), url});
            handler.sendEvent(EventType.AD_OPEN_APP_STORE, data);
        }
    }

    public void reportAdRender(ViewLayoutInfo viewLayoutInfo) {
        APADIntegrationHandler handler = integrationHandler;
        if (handler != null) {
            long renderInterval;
            long startRenderTime = mRenderStartTime;
            long intervalStartTime = startRenderTime <= 0 ? handler.displayTime : startRenderTime;
            renderInterval = APADIntegrationHandler.elapsedSince(intervalStartTime);

            handler.sendEvent(viewLayoutInfo, renderInterval, EventType.AD_RENDER);
            handler.displayTime = System.currentTimeMillis();
        }
    }

    //  在这里上报的是交付广告请求失败
    public void reportAdRequestFailed(String error) {
        APADIntegrationHandler handler = integrationHandler;
        if (handler != null) {
            handler.loadState = APADIntegrationHandler.APIntegrationLoadState.FAILED;
            Map<String, Object> data = MapUtils2.toMap(new String[]{}, new Object[]{APADIntegrationHandler.elapsedSince(handler.requestTime), error});
            handler.sendEvent(EventType.AD_REQUEST_FAILED, data);
        }
    }

    public void reportAdServe(APIBaseAD APIBaseAD) {
        APADIntegrationHandler handler = integrationHandler;
        if (handler != null) {
            handler.sendEvent(APIBaseAD, APADIntegrationHandler.elapsedSince(handler.requestTime), EventType.AD_SERVE);
        }
    }

    public void reportAdServeAndStartLoad(APIBaseAD APIBaseAD) {
        reportAdServe(APIBaseAD);
        reportAdStartLoad(APIBaseAD);
    }

    public void reportAdSkip(ViewLayoutInfo viewLayoutInfo) {
        APADIntegrationHandler handler = integrationHandler;
        if (handler != null) {
            Map<String, Object> data;
            if (viewLayoutInfo != null) {
                int adX = viewLayoutInfo.type;
                int adY = viewLayoutInfo.type;
                int adW = viewLayoutInfo.width;
                int adH = viewLayoutInfo.height;
                int clickPosX = viewLayoutInfo.left;
                int clickPosY = viewLayoutInfo.top;
                int screenWidth = viewLayoutInfo.right;
                int screenHeight = viewLayoutInfo.bottom;
                Object[] args = new Object[]{
                        APADIntegrationHandler.elapsedSince(handler.exposureTime), adX, adY, adW, adH, clickPosX, clickPosY, screenWidth, screenHeight};
                data = MapUtils2.toMap(new String[]{}, args);
            } else {
                Object[] args = new Object[]{
                        APADIntegrationHandler.elapsedSince(handler.exposureTime), 0, 0, 0, 0, 0, 0, 0, 0};
                data = MapUtils2.toMap(new String[]{}, args);
            }

            handler.sendEvent(EventType.AD_SKIP, data);
        }
    }

    public void reportAdSkipPassive(ViewLayoutInfo viewLayoutInfo) {
        APADIntegrationHandler handler = integrationHandler;
        if (handler != null) {
            Map<String, Object> data;
            if (viewLayoutInfo != null) {
                int adX = 0;
                int adY = 0;
                int adW = 0;
                int adH = 0;
                int clickPosX = viewLayoutInfo.left;
                int clickPosY = viewLayoutInfo.top;
                int screenWidth = viewLayoutInfo.right;
                int screenHeight = viewLayoutInfo.bottom;
                Object[] args = new Object[]{
                        APADIntegrationHandler.elapsedSince(handler.exposureTime), adX, adY, adW, adH, clickPosX, clickPosY, screenWidth, screenHeight};
                data = MapUtils2.toMap(new String[]{}, args);
            } else {
                Object[] args = new Object[]{
                        APADIntegrationHandler.elapsedSince(handler.exposureTime), 0, 0, 0, 0, 0, 0, 0, 0};
                data = MapUtils2.toMap(new String[]{}, args);
            }

            handler.sendEvent(EventType.AD_SKIP_PASSIVE, data);
        }
    }

    public void reportAdStartLoad(APIBaseAD APIBaseAD) {
        APADIntegrationHandler handler = integrationHandler;
        if (handler != null) {
            handler.sendEvent(APIBaseAD, APADIntegrationHandler.elapsedSince(handler.lastEventTime), EventType.AD_START_LOAD);
            handler.lastEventTime = System.currentTimeMillis();
        }
    }

    public void reportAdStartRequest() {
        APADIntegrationHandler handler = integrationHandler;
        if (handler != null) {
            handler.requestTime = System.currentTimeMillis();
            handler.loadState = APADIntegrationHandler.APIntegrationLoadState.REQUESTING;
            handler.sendEvent(EventType.AD_REQUEST, null);
        }
    }

    public void reportAdVideoComplete(ViewLayoutInfo viewLayoutInfo) {
        APADIntegrationHandler handler = integrationHandler;
        if (handler != null) {
            Map<String, Object> data;
            if (viewLayoutInfo != null) {
                int adW = viewLayoutInfo.width;
                int adH = viewLayoutInfo.height;
                int adX = viewLayoutInfo.state;
                int adY = viewLayoutInfo.type;
                Object[] args = new Object[]{
                        APADIntegrationHandler.elapsedSince(handler.displayTime), adW, adH, adX, adY};
                data = MapUtils2.toMap(new String[]{}, args);
            } else {
                Object[] args = new Object[]{
                        APADIntegrationHandler.elapsedSince(handler.displayTime), 0, 0, 0, 0};
                data = MapUtils2.toMap(new String[]{}, args);
            }

            handler.sendEvent(EventType.AD_VIDEO_COMPLETE, data);
        }
    }

    public void reportAdVideoPause(ViewLayoutInfo viewInfo, double videoDuration) {
        APADIntegrationHandler handler = integrationHandler;
        if (handler != null) {
            Map<String, Object> data;
            if (viewInfo != null) {
                int width = viewInfo.width;
                int height = viewInfo.height;
                int left = viewInfo.state;
                int top = viewInfo.type;
                Object[] paramsArr = new Object[]{
                        APADIntegrationHandler.elapsedSince(handler.lastEventTime), width, height, left, top, videoDuration};
                data = MapUtils2.toMap(new String[]{}, paramsArr);
            } else {
                Object[] paramsArr = new Object[]{
                        APADIntegrationHandler.elapsedSince(handler.lastEventTime), 0, 0, 0, 0, videoDuration};
                data = MapUtils2.toMap(new String[]{}, paramsArr);
            }

            handler.sendEvent(EventType.AD_VIDEO_PAUSE, data);
            handler.lastEventTime = System.currentTimeMillis();
        }
    }

    public void reportAdVideoProgress(ViewLayoutInfo viewInfo, double duration) {
        APADIntegrationHandler handler = integrationHandler;
        if (handler != null) {
            Map<String, Object> data;
            if (viewInfo != null) {
                int width = viewInfo.width;
                int height = viewInfo.height;
                int left = viewInfo.state;
                int top = viewInfo.type;
                Object[] paramsArr = new Object[]{
                        APADIntegrationHandler.elapsedSince(handler.lastEventTime), width, height, left, top, duration};
                data = MapUtils2.toMap(new String[]{}, paramsArr);
            } else {
                Object[] paramsArr = new Object[]{
                        APADIntegrationHandler.elapsedSince(handler.lastEventTime), 0, 0, 0, 0, duration};
                data = MapUtils2.toMap(new String[]{}, paramsArr);
            }

            handler.sendEvent(EventType.AD_VIDEO_PROGRESS, data);
        }
    }

    public void reportAdVideoResume(ViewLayoutInfo viewInfo, double duration) {
        APADIntegrationHandler handler = integrationHandler;
        if (handler != null) {
            Map<String, Object> data;
            if (viewInfo != null) {
                int width = viewInfo.width;
                int height = viewInfo.height;
                int left = viewInfo.state;
                int top = viewInfo.type;
                Object[] paramsArr = new Object[]{
                        APADIntegrationHandler.elapsedSince(handler.lastEventTime), width, height, left, top, duration};
                data = MapUtils2.toMap(new String[]{}, paramsArr);
            } else {
                Object[] paramsArr = new Object[]{
                        APADIntegrationHandler.elapsedSince(handler.lastEventTime), 0, 0, 0, 0, duration};
                data = MapUtils2.toMap(new String[]{}, paramsArr);
            }

            handler.sendEvent(EventType.AD_VIDEO_RESUME, data);
        }
    }

    public void reportAdVideoStart(ViewLayoutInfo viewInfo) {
        APADIntegrationHandler handler = integrationHandler;
        if (handler != null) {
            handler.lastEventTime = handler.displayTime;
            Map<String, Object> data;
            if (viewInfo != null) {
                int width = viewInfo.width;
                int height = viewInfo.height;
                int left = viewInfo.state;
                int top = viewInfo.type;
                Object[] paramsArr = new Object[]{
                        APADIntegrationHandler.elapsedSince(handler.lastEventTime), width, height, left, top};
                data = MapUtils2.toMap(new String[]{}, paramsArr);
            } else {
                Object[] paramsArr = new Object[]{
                        APADIntegrationHandler.elapsedSince(handler.lastEventTime), 0, 0, 0, 0};
                data = MapUtils2.toMap(new String[]{}, paramsArr);
            }

            handler.sendEvent(EventType.AD_VIDEO_START, data);
        }
    }

    @Override
    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void setDeepLinkTips(String deepLinkTips) {
        if (CoreUtils.isNotEmpty(deepLinkTips)) {
            this.deepLinkTips = deepLinkTips;
        }
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
        TAG = TAG + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.platformName;
    }

    @Override
    public void showAd() {
        try {
            logD(StringDecoder.decode(new byte[]{}, new byte[]{}));

            if (isConstructFailure || !isInitSuccess) {
                LogUtils.e(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            mRenderStartTime = System.currentTimeMillis();
            showNetworkAd();
        } catch (Throwable t) {
            LogUtils.e(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), t);
            callbackAdExposureFailed(StringDecoder.decode(new byte[]{}, new byte[]{}) + ThrowableUtils.stackTraceOf(t));
        }
    }

    // 解除 APP状态监听器
    public void unregisterAppRunningStateMonitor() {
        logI(StringDecoder.decode(new byte[]{}, new byte[]{}) + getPlatformName()
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + appRunningStateMonitorKey);
        AppLifecycleTracker.unregisterAppRunningStateMonitor(appRunningStateMonitorKey);
    }

    public void unregisterAppRunningStateMonitorIfAdAlreadyDestroyed() {
        if (isDestroyed) {
            unregisterAppRunningStateMonitor();
        }
    }

    public void watchingViewAttachStateToUnregisterAppRunningState(View viewGroup) {
        LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + viewGroup);
        if (viewGroup != null) {
            viewGroup.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    unregisterAppRunningStateMonitor();
                }
            });
        }
    }
}
