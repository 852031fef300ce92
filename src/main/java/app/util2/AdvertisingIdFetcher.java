/*
 * Fills DeviceInfo2's advertising ID and limit-ad-tracking flag when invoked. The values saved in
 * the "renvitec" preferences are loaded first and then replaced by a fresh AdvertisingIdClient
 * lookup. A non-empty fresh ID is saved back together with its flag.
 */
package app.util2;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import app.error.ErrorMessage;
import app.nav.LogMessageSupplier;

public final class AdvertisingIdFetcher implements kotlin.jvm.functions.Function0 {
    public final Object context;

    public AdvertisingIdFetcher(Object context, int kind) {
        this.context = context;
    }

    @Override
    public final Object invoke() {
        Context context = (Context) this.context;
        // Loaded before the lookup so that a failed lookup still leaves the last saved values in
        // place; with nothing saved, the ID becomes null and the flag false.
        DeviceInfo2.advertisingId = PrefsUtil.getString(context, "GAID");
        DeviceInfo2.limitAdTracking = context.getSharedPreferences("renvitec", 0).getBoolean("IS_LIMIT_AD_TRACKING", false);
        try {
            AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            DeviceInfo2.advertisingId = advertisingIdInfo.getId();
            DeviceInfo2.limitAdTracking = advertisingIdInfo.isLimitAdTrackingEnabled();
            if (!TextUtils.isEmpty(DeviceInfo2.advertisingId)) {
                PrefsUtil.putString(context, "GAID", DeviceInfo2.advertisingId);
                PrefsUtil.putBoolean(context, "IS_LIMIT_AD_TRACKING", DeviceInfo2.limitAdTracking);
            }
            return null;
        } catch (Exception e) {
            LogMessageSupplier supplier = LogMessageSupplier.LOAD_GAID;
            new ErrorMessage(e, supplier);
            return null;
        }
    }
}
