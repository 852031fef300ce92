/* Stand-in for the AP ad SDK's class of this name (the SDK is served by no registry): only the members the tree calls. */
package com.ap.android.trunk.sdk.core;

/**
 * Lets the host app say which device identifiers the SDK may use, and supply them. By default
 * every identifier may be used and none is supplied.
 */
public abstract class APDeviceParamsController {
    public boolean canUseImei() {
        return true;
    }

    public String getImei() {
        return "";
    }

    public boolean canUseAndroidId() {
        return true;
    }

    public String getAndroidId() {
        return "";
    }

    public boolean canUseGaid() {
        return true;
    }

    public String getGaid() {
        return "";
    }

    public boolean canUseOaid() {
        return true;
    }

    public String getOaid() {
        return "";
    }
}
