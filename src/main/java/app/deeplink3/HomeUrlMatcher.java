/*
 * Stateless singleton that claims a deep link for the home tab when its host is exactly "home" or
 * "homepage". A Uri with no host is rejected.
 */
package app.deeplink3;

import android.net.Uri;

import java.util.Objects;

import hometab.HomeTabFragment;

public final class HomeUrlMatcher implements HomeTabFragment.OpenTabHandler {
    public static final HomeUrlMatcher INSTANCE = new HomeUrlMatcher();

    @Override
    public final boolean handleUri(Uri uri) {
        if (Objects.equals(uri.getHost(), "home") || Objects.equals(uri.getHost(), "homepage")) {
            return true;
        }
        return false;
    }
}
