/*
 * Checks under Robolectric that the home activity leaves a NetworkStateCallback registered with
 * the connectivity manager, and that driving it changes shared state. The test calls the callback
 * directly: onLost, with a disconnected Wi-Fi info installed, must turn the audio player's monitor
 * and NetworkStatus offline and clear the seeded public IP. onAvailable, with the first info
 * restored, must then turn both online again. Each info swap on the shadow comes before its
 * callback call, so the manager reports the state that matches the event.
 */
package mobi.renvitec.common.network;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.solmera.app.ApiStandIn;
import com.solmera.app.home.NEHomeActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import mobi.renvitec.module.audioplayer.AudioPlayerManager;

/**
 * The network change as the app joins it: the home page registers the receiver's
 * NetworkStateCallback as the default network callback; a lost network reaches the network status
 * listeners (the audio player's monitor goes offline, the public IP is cleared) and a network
 * that comes back brings them online again.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeJobTest {
    @ClassRule public static ApiStandIn api = new ApiStandIn();

    @Test
    public void aConnectivityChangeReachesTheListeners() {
        NEHomeActivity home = Robolectric.buildActivity(NEHomeActivity.class).setup().get();
        // Runs the tasks that setup posted to the main looper before the registered callbacks are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager shadow = shadowOf(cm);
        ConnectivityManager.NetworkCallback callback = null;
        // When several NetworkStateCallback instances are registered, the last one in the shadow's
        // list is kept.
        for (ConnectivityManager.NetworkCallback c : shadow.getNetworkCallbacks()) {
            if (c instanceof NetworkBroadCastReceiver.NetworkStateCallback) callback = c;
        }
        assertNotNull("home registered no NetworkStateCallback", callback);
        AudioPlayerManager.NetworkMonitor monitor = AudioPlayerManager.getInstance().networkMonitor;

        // The connected info from setup is kept so the second half of the test can restore it.
        NetworkInfo connected = cm.getActiveNetworkInfo();
        shadow.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        // Seeded non-null so the assertNull below proves that onLost cleared it.
        NetworkStatus.instance.publicIp = "203.0.113.9";
        callback.onLost(cm.getActiveNetwork());
        assertFalse(monitor.networkAvailable);
        assertNull(NetworkStatus.instance.publicIp);
        assertFalse(NetworkStatus.instance.isNetworkConnected());

        shadow.setActiveNetworkInfo(connected);
        callback.onAvailable(cm.getActiveNetwork());
        assertTrue(monitor.networkAvailable);
        assertTrue(NetworkStatus.instance.isNetworkConnected());
    }
}
