/*
 * Answers connectivity questions from ConnectivityManager's active NetworkInfo; the methods
 * without a Context use the application from AppHelper.
 */
package app.util2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    /**
     * Null when the connectivity service is unavailable or no network is active.
     */
    public static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null ? cm.getActiveNetworkInfo() : null;
    }

    public static String getNetworkTypeName() {
        NetworkInfo networkInfo = getActiveNetwork(AppHelper.getApplication());
        // The type name such as WIFI or MOBILE, or null with no active network.
        return networkInfo != null ? networkInfo.getTypeName() : null;
    }

    public static boolean isOnline() {
        return hasConnection(AppHelper.getApplication());
    }

    /**
     * The same as isOnline.
     */
    public static boolean isNetworkAvailable() {
        return isOnline();
    }

    /**
     * The active network's ConnectivityManager type (TYPE_WIFI, TYPE_MOBILE, ...), or -1 when no
     * network is connected.
     */
    public static int getNetState() {
        NetworkInfo info = getActiveNetwork(AppHelper.getApplication());
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    /**
     * True only when an active network exists and is connected; a network that is still connecting
     * counts as offline.
     */
    public static boolean hasConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
