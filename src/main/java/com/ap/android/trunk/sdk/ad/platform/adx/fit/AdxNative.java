/*
 * A native ad for one network that uses the shared API native base for loading and display and
 * only picks the DEFAULT API request type.
 */
package com.ap.android.trunk.sdk.ad.platform.adx.fit;

import com.ap.android.trunk.sdk.ad.APAdType;
import com.ap.android.trunk.sdk.ad.api.APIADLoader;
import com.ap.android.trunk.sdk.ad.nativ.fit.APINativeCommon;
import com.ap.android.trunk.sdk.ad.nativ.fit.APNativeFitListener;

/** The ADX network's native ad: an API ad requested in real time. */
public final class AdxNative extends APINativeCommon {

    public AdxNative(APAdType adType, String placementId, String appId, String unitId, APNativeFitListener listener) {
        // The parent takes the unit id before the app id, which is the reverse of this
        // constructor's order.
        super(adType, placementId, unitId, appId, listener);
    }

    @Override
    public APIADLoader.APIType getApiType() {
        return APIADLoader.APIType.DEFAULT;
    }
}
