/*
 * Specializes AppForegroundMonitor for ad tracking: each state change becomes a setState call with
 * foregrounded or backgrounded, and a resumed item's view that holds window focus keeps the app
 * counted as foreground when an activity stops.
 */
package app.lifecycle;

import android.annotation.SuppressLint;
import android.view.View;

import app.session.AdSession;

import app.tracking.TrackedView;

/**
 * Notifies the web views of started tracked views through the OMID bridge when the app state changes.
 */
public class OmidStateReporter extends AppForegroundMonitor {

    @SuppressLint("StaticFieldLeak")
    public static OmidStateReporter instance = new OmidStateReporter();

    @Override
    public void onAppStateChanged(boolean foreground) {
        for (TrackedView tv : ViewRegistry.instance.getStartedItems()) {
            AdSession session = tv.adSession;
            // Sessions whose web view reference has been cleared are skipped.
            if (session.webViewRef.get() != null) {
                String meta = foreground ? "foregrounded" : "backgrounded";
                OmidBridge.instance.invokeBridge(session.getWebView(), "setState", meta);
            }
        }
    }

    @Override
    public boolean hasFocusedView() {
        // Items without a view are skipped; the first view with window focus ends the search with
        // true.
        for (TrackedView tv : ViewRegistry.instance.getResumedItems()) {
            View v = tv.getView();
            if (v == null) {
                continue;
            }

            if (v.hasWindowFocus()) {
                return true;
            }
        }

        return false;
    }
}
