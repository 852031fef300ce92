/*
 * Forwards TelephonyCallback display-info changes to an ExoPlayer NetworkTypeObserver, mapping
 * each change to one of two network type codes.
 */
package player.util;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

import com.google.android.exoplayer2.util.NetworkTypeObserver;

public final class DisplayInfoCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
    public final NetworkTypeObserver observer;

    public DisplayInfoCallback(NetworkTypeObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onDisplayInfoChanged(TelephonyDisplayInfo telephonyDisplayInfo) {
        // For example, override type 4 gives isNr 1 and passes 10, while type 0 gives isNr 0 and
        // passes 5.
        int overrideNetworkType = telephonyDisplayInfo.getOverrideNetworkType();
        // Override types 3 to 5 are NR ones; they are reported as 10, all others as 5.
        int isNr =
                overrideNetworkType != 3
                        && overrideNetworkType != 4
                        && overrideNetworkType != 5 ?
                        0
                        : 1;
        observer.updateNetworkType(isNr != 0 ? 10 : 5);
    }
}
