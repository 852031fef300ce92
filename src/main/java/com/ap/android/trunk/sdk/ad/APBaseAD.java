package com.ap.android.trunk.sdk.ad;

import android.content.Context;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.base.AdManager;
import com.ap.android.trunk.sdk.ad.base.WrapADBase;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.others.ErrorCodes;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

/**
 * The base of the SDK's public ad slots (banner, interstitial, native, reward video): it reads the
 * slot's integrations, has each subclass bind a network wrapper to its integration, and tells
 * the subclass when the slot has loaded or failed.
 */
public abstract class APBaseAD {
    public final String slotId;
    public final APAdType adType;
    public String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    public AdIntegrationManager integrationManager;
    private boolean destroyed;
    private boolean loaded;
    private boolean loadFinished;
    private boolean shown;
    /** How many integrations of the current request got a wrapper. */
    private int boundCount;

    public APBaseAD(String slotId, APAdType adType) {
        this.slotId = slotId;
        this.adType = adType;
    }

    public abstract APAdType getAdType();

    /** Binds the network wrapper made for the integration, and starts its load. */
    public abstract void bindWrapper(APADIntegrationHandler handler, WrapADBase wrapBase);

    public Context getContext() {
        return APCore.getContext();
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public boolean isLoaded() {
        return loaded && !destroyed;
    }

    /** The eCPM of the loaded ad: none of the wrapped networks reports a price, so 0. */
    public int getECPM() {
        return 0;
    }

    /** The loaded ad was presented; it is not presented twice. */
    public void markShown() {
        shown = true;
    }

    /** Whether a present must be refused because this load's ad was presented already. */
    public boolean isPresentBlocked() {
        return shown;
    }

    /** Whether the slot may load before the app asks for it. */
    public boolean isPreloadSupported() {
        return false;
    }

    /** Reads the slot's integrations and has a wrapper bound to each one that the SDK supports. */
    public void requestLoad() {
        if (destroyed) {
            return;
        }
        beginRequest();
        integrationManager = AdIntegrationManager.fromKey(slotId);
        if (integrationManager == null || !integrationManager.isEnabled()) {
            finishLoad(false, ErrorCodes.AP_AD_STATUS_CODE_MISSING_SLOT_CONFIG);
            return;
        }
        for (APADIntegrationHandler handler : integrationManager.handlers) {
            loadIntegration(handler);
        }
        finishLoadDispatch();
    }

    /** A request starts: the slot is not loaded, finished or shown, and the subclass may reset its state. */
    public void beginRequest() {
        loaded = false;
        loadFinished = false;
        shown = false;
        boundCount = 0;
        prepare();
    }

    /** Binds the SDK's wrapper for the integration's platform to it, or marks it skipped when there is none. */
    public void loadIntegration(APADIntegrationHandler handler) {
        WrapADBase wrapBase = AdManager.getInstance().getWrappedAD(handler.platform, handler.config.name, getAdType());
        if (wrapBase == null) {
            handler.loadState = APADIntegrationHandler.APIntegrationLoadState.SKIPPED;
            return;
        }
        handler.loadState = APADIntegrationHandler.APIntegrationLoadState.LOADING;
        handler.requestTime = System.currentTimeMillis();
        boundCount++;
        bindWrapper(handler, wrapBase);
    }

    /** After the integrations were handed out: when none got a wrapper, the slot fails (no ad platform). */
    public void finishLoadDispatch() {
        if (boundCount == 0) {
            finishLoad(false, ErrorCodes.AP_AD_STATUS_CODE_NO_AVALIABLE_AD_PLATFORM);
        }
    }

    /** An integration has loaded its ad. */
    public void onIntegrationLoaded(APADIntegrationHandler handler) {
        handler.loadState = APADIntegrationHandler.APIntegrationLoadState.LOADED;
        checkAllLoaded();
    }

    /** True once an integration is ready; when none is and all are done, the slot fails with no fill. */
    public boolean checkAllLoaded() {
        AdIntegrationManager manager = integrationManager;
        if (manager == null) {
            return false;
        }
        if (manager.getReadyHandler() != null) {
            finishLoad(true, 0);
            return true;
        }
        if (manager.isLoadFinished()) {
            finishLoad(false, ErrorCodes.AP_AD_STATUS_CODE_NO_FILL);
        }
        return false;
    }

    private void finishLoad(boolean success, int errorCode) {
        if (loadFinished || destroyed) {
            return;
        }
        loadFinished = true;
        if (success) {
            onLoadSuccess();
        } else {
            onLoadFailed(errorCode);
        }
    }

    public void onLoadSuccess() {
        loaded = true;
    }

    public void onLoadFailed(int errorCode) {
        loaded = false;
        LogUtils.w(logTag, ErrorCodes.getErrorMsg(errorCode));
    }

    /** Before a load: the subclass may reset its state. */
    public void prepare() {
    }

    /** The slot's view left the window. */
    public void onDetached() {
    }

    /** The slot stops showing. */
    public void onStop() {
    }

    /** The slot's resources are let go. */
    public void onRelease() {
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
        if (integrationManager != null) {
            integrationManager.destroy();
        }
        onRelease();
    }
}
