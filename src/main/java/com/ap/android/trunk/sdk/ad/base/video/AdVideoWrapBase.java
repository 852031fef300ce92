package com.ap.android.trunk.sdk.ad.base.video;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.ad.api.ViewLayoutInfo;
import com.ap.android.trunk.sdk.ad.base.WrapADBase;

@Keep
public abstract class AdVideoWrapBase extends WrapADBase<VideoAdCallback> {

    private boolean isMute = false;

    /**
     * 用于判断广告是否已成功加载.
     *
     * @return true：广告已经加载 false：广告未加载
     */
    public boolean isReady() {
        return realIsReady();
    }

    /**
     * @return true：广告已经加载 false：广告未加载
     */
    public abstract boolean realIsReady();

    public boolean isMute() {
        return isMute;
    }

    public void setMute(boolean value) {
        isMute = value;
    }

    /**
     * 回调广告曝光.
     */
    @Override
    public void callbackAdExposure(ViewLayoutInfo info) {
        super.callbackAdExposure(info);
    }

    public void callbackAdVideoStart(ViewLayoutInfo info) {
        if (getListener() != null) {
            getListener().onAdVideoStart(getIntegrationHandler());
        }
        reportAdVideoStart(info);
    }

    public void callbackAdVideoComplete(ViewLayoutInfo info) {
        if (getListener() != null) {
            getListener().onAdVideoComplete(getIntegrationHandler());
        }
        reportAdVideoComplete(info);
    }
}
