package tracking;

import android.os.Bundle;

import mobi.renvitec.common.event.EventReporter;

/**
 * Reports a video episode shared through Facebook, with the shared link and the episode.
 */
public final class ShareTracker {
    private ShareTracker() {
    }

    public static void report(String url, int contentId, int episodeId) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putInt("content_id", contentId);
        bundle.putInt("episode_id", episodeId);
        EventReporter.reportBundle("ShareSuccess", bundle);
    }
}
