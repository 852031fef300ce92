package com.ap.android.trunk.sdk.ad.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

import java.util.concurrent.atomic.AtomicBoolean;


public final class ExposureTrackView extends View {
    // Handler
    public final Handler exposureHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            handleExposureMessage(msg);
        }
    };
    private final AtomicBoolean shown = new AtomicBoolean(true);
    public final View targetView;
    public ViewShowStateListener viewShowListener;
    // State variables
    public String logTag; // Log tag for debugging
    public boolean attached; // Whether the view is attached to a window
    public boolean needsCheck; // Whether a check is needed
    public boolean exposureReported; // Whether exposure has been reported
    private boolean shouldCheckExposure; // Whether exposure check should be performed

    public ExposureTrackView(Context context, View targetView, String logTag) {
        super(context);
        this.logTag = StringDecoder.decode(new byte[]{}, new byte[]{}) + hashCode();
        this.needsCheck = false; // Initialize needsCheck to false
        this.exposureReported = false; // Initialize exposureReported to false
        this.targetView = targetView; // Set the target view

        setLayoutParams(new ViewGroup.LayoutParams(0, 0)); // Set minimal invisible layout parameters

        // Append to log tag
        StringBuilder builder = new StringBuilder().append(this.logTag);
        this.logTag = builder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(logTag).toString();
    }

    /**
     * 通知可见了
     */
    private void dispatchShown() {
        if (shown.getAndSet(false)) {
            if (viewShowListener != null) {
                viewShowListener.onShown();
            }
        }
    }

    /**
     * 通知不可见了
     */
    private void dispatchHidden() {
        if (!shown.getAndSet(true)) {
            if (viewShowListener != null) {
                viewShowListener.onHidden();
            }
        }
    }

    /**
     * Schedule the exposure check
     */
    private void scheduleCheck() {
        if (shouldCheckExposure) {
            exposureHandler.sendEmptyMessage(1);
        }
    }

    private void checkExposure() {
        LogUtils.i(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (exposureReported) {
            LogUtils.i(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            cancelChecks();
        } else if (!this.attached && !this.needsCheck) {
            LogUtils.i(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            cancelChecks();
        } else {
            if (ViewVisibilityUtils.isVisibleAtRatio(targetView, 20)) {
                if (null != viewShowListener) {
                    // view显示超过20%了
                    LogUtils.i(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    cancelChecks();
                    viewShowListener.onExposed(targetView);
                    exposureReported = true;
                } else {
                    LogUtils.i(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    exposureHandler.sendEmptyMessageDelayed(1, 1000L);
                }
            } else {
                LogUtils.i(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                exposureHandler.sendEmptyMessageDelayed(1, 1000L);
            }
            needsCheck = false;
        }
    }

    /**
     * 取消所有检查任务
     */
    public final void cancelChecks() {
        exposureHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtils.i(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.attached = true;
        scheduleCheck();
        dispatchShown();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.attached = false;
        cancelChecks();
        dispatchHidden();
        LogUtils.i(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public final void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        dispatchShown();
    }

    @Override
    public final void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        dispatchHidden();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (viewShowListener != null) {
            viewShowListener.onFocusChanged(hasWindowFocus);
        }
    }

    /**
     * Set whether exposure state should be checked
     *
     * @param checkExposure Whether exposure should be checked
     */
    public final void setShouldCheckExposureState(boolean checkExposure) {
        this.shouldCheckExposure = checkExposure;
        if (!checkExposure) {
            cancelChecks();
        } else if (checkExposure) {
            this.needsCheck = true;
            scheduleCheck();
        }
    }

    /**
     * Set the show state listener
     *
     * @param listener Show state listener
     */
    public final void setViewShowStateChangeListener(ViewShowStateListener listener) {
        this.viewShowListener = listener;
    }

    /**
     * Handle exposure message
     *
     * @param msg Message containing exposure action
     */
    private void handleExposureMessage(Message msg) {
        if (msg.what == 1) {
            LogUtils.i(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (exposureReported) {
                LogUtils.i(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                cancelChecks();
            } else if (!this.attached && !this.needsCheck) {
                LogUtils.i(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                cancelChecks();
            } else {
                if (ViewVisibilityUtils.isVisibleAtRatio(targetView, 20)) {
                    if (null != viewShowListener) {
                        // view显示超过20%了
                        LogUtils.i(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        cancelChecks();
                        viewShowListener.onExposed(targetView);
                        exposureReported = true;
                    } else {
                        LogUtils.i(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        exposureHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                } else {
                    LogUtils.i(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    exposureHandler.sendEmptyMessageDelayed(1, 1000);
                }
                needsCheck = false;
            }
        }
    }

    public interface ViewShowStateListener {
        void onShown(); // 显示

        void onExposed(View exposedView);

        void onFocusChanged(boolean hasWindowFocus);

        void onHidden(); // 隐藏
    }
}
