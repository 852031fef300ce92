/*
 * Base for a network's native ad wrapper: a subclass supplies the real* methods that read the
 * network's ad, and the public getters call them, turning any exception into a printed stack trace
 * and a null or false answer. The wrapper also forwards the ad's render and its video start,
 * pause, resume and completion to the inherited report methods. Completion and video failures also
 * go to the listener, if one is set, along with the integration handler. onResume combines
 * isVideoAdType and getVideoController to restart a video ad's playback.
 */
package com.ap.android.trunk.sdk.ad.base.nativ;

import android.view.View;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.ad.api.ViewLayoutInfo;
import com.ap.android.trunk.sdk.ad.base.AdIntegrationListener;
import com.ap.android.trunk.sdk.ad.base.WrapADBase;
import com.ap.android.trunk.sdk.ad.nativ.APAdNativeAdContainer;
import com.ap.android.trunk.sdk.ad.nativ.APNativeVideoController;

import java.util.List;

/**
 * 原生广告基类
 * 需要实现一个原生广告，需要继承此类
 */
@Keep
public abstract class AdNativeWrapBase extends WrapADBase<AdIntegrationListener> {

    public abstract String realGetTitle() throws Exception;

    public abstract String realGetDesc() throws Exception;

    public abstract String realGetIconUrl() throws Exception;

    public abstract String realGetImageUrl() throws Exception;

    public abstract String realGetActionText() throws Exception;

    public abstract boolean realIsVideoADType() throws Exception;

    public abstract APNativeVideoController realGetVideoController() throws Exception;

    public abstract void realBindAdToView(APAdNativeAdContainer container, List<View> clickViews) throws Exception;

    /**
     * Each getter has this shape: the real* call runs in a try, and any Exception is printed and
     * turned into null, so for a caller null means both absent and failed.
     */
    public String getTitle() {
        try {
            return realGetTitle();
        } catch (Exception e) {
            printStackTrace(e);
            return null;
        }
    }

    public String getDesc() {
        try {
            return realGetDesc();
        } catch (Exception e) {
            printStackTrace(e);
            return null;
        }
    }

    public String getIconUrl() {
        try {
            return realGetIconUrl();
        } catch (Exception e) {
            printStackTrace(e);
            return null;
        }
    }

    public String getImageUrl() {
        try {
            return realGetImageUrl();
        } catch (Exception e) {
            printStackTrace(e);
            return null;
        }
    }

    public String getActionText() {
        try {
            return realGetActionText();
        } catch (Exception e) {
            printStackTrace(e);
            return null;
        }
    }

    public boolean isVideoAdType() {
        try {
            // A throwing type check answers false, so a failing wrapper is handled as a non-video
            // ad, and onResume then does nothing.
            return realIsVideoADType();
        } catch (Exception e) {
            printStackTrace(e);
            return false;
        }
    }

    /** The page showing the ad resumed: a video ad's video plays on. */
    public void onResume() {
        if (isVideoAdType()) {
            APNativeVideoController controller = getVideoController();
            if (controller != null) {
                // Playback resumes with firstPlay false; a null controller skips it.
                controller.play(false);
            }
        }
    }

    public APNativeVideoController getVideoController() {
        try {
            return realGetVideoController();
        } catch (Exception e) {
            printStackTrace(e);
            return null;
        }
    }

    public void bindAdToView(APAdNativeAdContainer container, List<View> clickViews) {
        try {
            // The render start time is stamped before binding, so it is set even when
            // realBindAdToView throws; that exception is only printed.
            mRenderStartTime = System.currentTimeMillis();
            realBindAdToView(container, clickViews);
        } catch (Exception e) {
            printStackTrace(e);
        }
    }

    /** Reports the render of the ad bound to the given view. */
    public void doReportRender(View view) {
        reportAdRender(getViewInfo(view));
    }

    public void callbackAdVideoStart(ViewLayoutInfo info) {
        reportAdVideoStart(info);
    }

    public void callbackAdVideoPause(ViewLayoutInfo info, double position) {
        reportAdVideoPause(info, position);
    }

    public void callbackAdVideoContinuePlay(ViewLayoutInfo info, double position) {
        reportAdVideoResume(info, position);
    }

    public void callbackAdVideoComplete(ViewLayoutInfo info) {
        // The listener hears completion before the report goes out; with no listener only the
        // report is made.
        if (getListener() != null) {
            getListener().onAdCompleted(getIntegrationHandler());
        }
        reportAdVideoComplete(info);
    }

    public void callbackAdVideoShowFailed(String message) {
        // The failure message is only logged; onAdError passes the handler but no text.
        logW(message);
        if (getListener() != null) {
            getListener().onAdError(getIntegrationHandler());
        }
    }
}
