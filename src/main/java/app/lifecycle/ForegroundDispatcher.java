/*
 * Records the time of each move into the foreground and, when enabled, gives the ad session of
 * every resumed tracked view in ViewRegistry a copy of that time.
 */
package app.lifecycle;

import app.crypto.ByteArrayUtils;

import java.util.Date;

import app.tracking.TrackedView;

public class ForegroundDispatcher implements AppForegroundMonitor.ForegroundListener {

    public static ForegroundDispatcher instance = new ForegroundDispatcher(new AppForegroundMonitor());
    public AppForegroundMonitor monitor;
    public boolean enabled;
    public ByteArrayUtils lock = new ByteArrayUtils();
    public Date lastChangeDate;
    public boolean foreground;

    @Override
    public void onForegroundChanged(boolean foregrounded) {
        // Only a change from background to foreground counts; a repeated true or any false just
        // updates the flag below.
        if (!this.foreground && foregrounded) {
            Date now = new Date();

            // A reading not later than the stored one, such as after the clock was set back, keeps
            // the old time and skips the update.
            if (lastChangeDate == null || now.after(lastChangeDate)) {
                lastChangeDate = now;

                if (enabled) {
                    // update tracked views
                    for (TrackedView tv : ViewRegistry.instance.getResumedItems()) {
                        // Each session gets its own clone, so changing one Date affects neither
                        // lastChangeDate nor other sessions.
                        tv.adSession.setDate(lastChangeDate != null ? (Date) lastChangeDate.clone() : null);
                    }
                }
            }
        }
        this.foreground = foregrounded;
    }

    public ForegroundDispatcher(AppForegroundMonitor monitor) {
        this.monitor = monitor;
    }

}
