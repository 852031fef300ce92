/*
 * Forwards connectivity changes into the shared NetworkStatus instance from two sources: a
 * broadcast receiver and a ConnectivityManager.NetworkCallback. Each event makes NetworkStatus
 * re-read the active network, notify its listeners, and then refresh or clear the cached public
 * IP. The available and unavailable callbacks also report an event when the system's signal
 * disagrees with NetworkStatus's own connectivity check.
 */
package mobi.renvitec.common.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;

import app.util2.AppHelper;

import mobi.renvitec.common.event.EventReporter;

/**
 * 网络状况监控的接受器，监听网络变化
 */
public class NetworkBroadCastReceiver extends BroadcastReceiver {
    public static final int logTag = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkStatus.InstanceHolder.INSTANCE.onNetworkChanged(context);
    }

    /**
     * Callbacks get no Context, so each one uses the application context; onLosing and onLost only
     * refresh state.
     */
    public static class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            NetworkStatus status = NetworkStatus.InstanceHolder.INSTANCE;
            status.onNetworkChanged(AppHelper.getApplication());
            // The system said a network is available, but hasConnection still reports none.
            if (!status.isNetworkConnected()) {
                EventReporter.report(AppHelper.getApplication(),
                        "network_callback_available_error", null);
            }
        }

        @Override
        public void onLosing(Network network, int maxMsToLive) {
            super.onLosing(network, maxMsToLive);
            NetworkStatus.InstanceHolder.INSTANCE.onNetworkChanged(AppHelper.getApplication());
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            NetworkStatus.InstanceHolder.INSTANCE.onNetworkChanged(AppHelper.getApplication());
        }

        @Override
        public void onUnavailable() {
            super.onUnavailable();
            NetworkStatus status = NetworkStatus.InstanceHolder.INSTANCE;
            status.onNetworkChanged(AppHelper.getApplication());
            // The system said no network is available, yet hasConnection reports a connection.
            if (status.isNetworkConnected()) {
                EventReporter.report(AppHelper.getApplication(),
                        "network_callback_unavailable_error", null);
            }
        }
    }
}
