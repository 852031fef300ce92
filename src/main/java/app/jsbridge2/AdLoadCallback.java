/*
 * A Kotlin one-argument function passed as the completion to tryAcquire in loadAd. When called
 * with true, it logs a "load_ad" GameAdRequest event whose state records whether the ad could
 * already play when loading began.
 */
package app.jsbridge2;

import android.os.Bundle;

import kotlin.jvm.functions.Function1;
import mobi.renvitec.common.event.EventReporter;

public final class AdLoadCallback implements Function1 {
    public final boolean adFilled;
    public final String adType;
    public final String gameId;

    public AdLoadCallback(boolean adFilled, String adType, String gameId) {
        this.adFilled = adFilled;
        this.adType = adType;
        this.gameId = gameId;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean adFilled = this.adFilled;
        String adType = this.adType;
        String gameId = this.gameId;
        // The argument must be a non-null Boolean for the cast and unboxing to succeed. False logs
        // nothing, and every call returns null.
        Boolean bool = (Boolean) obj;
        if (bool.booleanValue()) {
            Bundle bundle = androidx.core.os.BundleKt.bundleOf(new kotlin.Pair<>("ad_type", adType), new kotlin.Pair<>("ad_event_type", "load_ad"));
            bundle.putString("game_id", gameId);
            // state is 1 when the placement could already play and 0 when loadAd had to start a
            // new request.
            bundle.putInt("state", adFilled ? 1 : 0);
            EventReporter.logEvent("GameAdRequest", bundle);
        }
        return null;
    }
}
