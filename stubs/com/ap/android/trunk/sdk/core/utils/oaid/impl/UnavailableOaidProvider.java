/* Stand-in for the AP ad SDK's vendor OAID services (the SDK is served by no registry): what every OaidImpl stand-in shares, a device service that is not here. */
package com.ap.android.trunk.sdk.core.utils.oaid.impl;

import com.ap.android.trunk.sdk.core.utils.oaid.OaidCallback;
import com.ap.android.trunk.sdk.core.utils.oaid.OaidProvider;

/** The vendor's OAID service is not available: unsupported, and a fetch answers "unavailable". */
abstract class UnavailableOaidProvider implements OaidProvider {
    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public void fetch(OaidCallback callback) {
        callback.onUnavailable();
    }
}
