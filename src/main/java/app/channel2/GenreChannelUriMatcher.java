/*
 * Routes a URI to home-tab handling by trying matchers in turn and returning true as soon as one
 * handles it. "genre" is tried first. "channel" is tried only when ActivityTracker has a previous
 * activity and SplitUtils.areEqual reports it equal to the current one. The result of the final
 * "channel-tab" matcher is returned as is.
 */
package app.channel2;

import android.net.Uri;

import app.splitinstall.SplitUtils;
import app.deeplink2.HostPathMatcher;
import app.util2.ActivityTracker;
import hometab.HomeTabFragment;

public final class GenreChannelUriMatcher implements HomeTabFragment.OpenTabHandler {

    /**
     * Has no fields, so one shared instance serves every caller.
     */
    public static final GenreChannelUriMatcher INSTANCE = new GenreChannelUriMatcher();

    @Override // hometab.HomeTabFragment.OpenTabHandler
    public final boolean handleUri(Uri uri) {
        if (new HostPathMatcher(
                "genre", UriToEventLambda.INSTANCE).handleUri(uri)) {
            return true;
        }
        ActivityTracker activityTracker = ActivityTracker.getInstance();
        if (activityTracker.getPreviousActivity() != null
                && SplitUtils.areEqual(activityTracker.getPreviousActivity(),
                activityTracker.getCurrentActivity())) {
            // The handler receives the URI at construction as well as through handleUri.
            if (new HostPathMatcher("channel", new CapturingUriToEventLambda(uri)).handleUri(uri)) {
                return true;
            }
        }
        return new HostPathMatcher(
                "channel-tab", new CapturingUriToEventLambdaAlt(uri)).handleUri(uri);
    }

}
