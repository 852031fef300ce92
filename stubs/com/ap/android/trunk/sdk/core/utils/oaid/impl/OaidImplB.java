/* Stand-in for the AP ad SDK's class of this name (the SDK is served by no registry): one vendor's OAID service, a device service that is not here. Only the members the tree calls. */
package com.ap.android.trunk.sdk.core.utils.oaid.impl;

import android.content.Context;

import com.ap.android.trunk.sdk.core.utils.oaid.OaidCallback;
import com.ap.android.trunk.sdk.core.utils.oaid.OaidProvider;

/** The vendor's OAID service is not available: unsupported, and a fetch answers "unavailable". */
public final class OaidImplB implements OaidProvider {
    public OaidImplB(Context context) {
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public void fetch(OaidCallback callback) {
        callback.onUnavailable();
    }
}
