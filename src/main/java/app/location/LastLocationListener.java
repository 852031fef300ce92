/*
 * Delivers a device location to one waiting receiver. onLocationChanged stores the fix and calls
 * deliverLocation. That call passes the fix to the receiver held by weak reference and then drops
 * it, so each registered receiver gets at most one fix. If the receiver has been collected,
 * nothing is delivered and the reference stays. The provider status callbacks do nothing.
 */
package app.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public class LastLocationListener implements LocationListener {
    public WeakReference<LocationReceiver> callbackRef;
    /** Set once location updates have been requested; later callers get the last fix at once. */
    public boolean requesting;
    /**
     * Last fix received; it is kept after delivery so it can be handed out again.
     */
    public Location location;
    public static LastLocationListener instance;

    public final void deliverLocation() {
        WeakReference<LocationReceiver> callbackRef = this.callbackRef;
        if (callbackRef != null && callbackRef.get() != null) {
            this.callbackRef.get().receive(this.location);
            this.callbackRef.clear();
            this.callbackRef = null;
        }
    }

    @Override // android.location.LocationListener
    public void onLocationChanged(Location location) {
        this.location = location;
        deliverLocation();
    }

    @Override // android.location.LocationListener
    public void onProviderDisabled(String provider) {
    }

    @Override // android.location.LocationListener
    public void onProviderEnabled(String provider) {
    }

    @Override // android.location.LocationListener
    public void onStatusChanged(String provider, int status, Bundle bundle) {
    }

    public interface LocationReceiver {
        void receive(Location location);
    }
}
