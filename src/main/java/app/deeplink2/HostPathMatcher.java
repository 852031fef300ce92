/*
 * Matches deep-link URIs against one fixed host name. For a match, it posts an event that
 * eventCreator builds from the URI onto the default event bus. A URI matches if its host equals
 * host or its path is exactly "/" plus host, so with host "profile" both a host of "profile" and a
 * path of "/profile" match.
 */
package app.deeplink2;

import android.net.Uri;

import java.util.Collection;

import kotlin.jvm.functions.Function1;
import app.splitinstall.SplitUtils;
import handler.MainThread;
import hometab.HomeTabFragment;

public final class HostPathMatcher implements HomeTabFragment.OpenTabHandler {
    public final String host;
    public final Function1 eventCreator;

    public HostPathMatcher(String host, Function1 eventCreator) {
        this.host = host;
        this.eventCreator = eventCreator;
    }

    @Override // hometab.HomeTabFragment.OpenTabHandler
    public final boolean handleUri(Uri uri) {
        String hostName = this.host;
        Function1 creator = this.eventCreator;
        SplitUtils.checkParameterNotNull(hostName, "$host");
        SplitUtils.checkParameterNotNull(creator, "$eventCreator");
        // Either test alone is enough. A URI that fails both returns false and is left for other
        // handlers.
        if (!SplitUtils.areEqual(uri.getHost(), hostName) && !SplitUtils.areEqual(uri.getPath(), '/' + hostName)) {
            return false;
        }
        // A bare link (no path and no query parameters) is only matched, no event is posted
        boolean bareLink = false;
        String path = uri.getPath();
        if (path == null || path.length() == 0) {
            Collection<String> queryParameterNames = uri.getQueryParameterNames();
            if (queryParameterNames == null || queryParameterNames.isEmpty()) {
                bareLink = true;
            }
        }
        if (!bareLink) {
            // The event is created and posted 200 ms later through the main-thread handler, so
            // handleUri returns true before any subscriber runs.
            MainThread.mainHandler.postDelayed(() -> org.greenrobot.eventbus.EventBus.getDefault().post(creator.invoke(uri)), 200L);
        }
        return true;
    }
}
