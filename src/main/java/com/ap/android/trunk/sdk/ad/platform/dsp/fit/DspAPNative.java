/*
 * A native ad for one network that uses the shared API native base for loading and display and
 * only picks the PRELOAD API request type.
 */
package com.ap.android.trunk.sdk.ad.platform.dsp.fit;

import com.ap.android.trunk.sdk.ad.APAdType;
import com.ap.android.trunk.sdk.ad.api.APIADLoader;
import com.ap.android.trunk.sdk.ad.nativ.fit.APINativeCommon;
import com.ap.android.trunk.sdk.ad.nativ.fit.APNativeFitListener;

/** The DSP network's native ad: an API ad from the preload endpoint. */
public final class DspAPNative extends APINativeCommon {

    public DspAPNative(APAdType adType, String placementId, String appId, String unitId, APNativeFitListener listener) {
        // The parent takes the unit id before the app id, which is the reverse of this
        // constructor's order.
        super(adType, placementId, unitId, appId, listener);
    }

    @Override
    public APIADLoader.APIType getApiType() {
        return APIADLoader.APIType.PRELOAD;
    }
}
