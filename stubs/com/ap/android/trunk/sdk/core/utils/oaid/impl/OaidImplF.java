/* Stand-in for the AP ad SDK's class of this name (the SDK is served by no registry): one vendor's OAID service, a device service that is not here. Only the members the tree calls. */
package com.ap.android.trunk.sdk.core.utils.oaid.impl;

import android.content.Context;

/** The vendor's OAID service is not available (see UnavailableOaidProvider). */
public final class OaidImplF extends UnavailableOaidProvider {
    public OaidImplF(Context context) {
    }
}
