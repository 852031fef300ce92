/*
 * Stateless callback, shared through INSTANCE, that reports the same fixed button-click event for
 * every result. The result is cast to Boolean but never changes what is reported.
 */
package app.comment5;

import app.callback4.ResultCallback;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.discover.comment.activity.RalriRiaListActivity;

public final class ScoreEventTracker implements ResultCallback {
    public static final ScoreEventTracker INSTANCE = new ScoreEventTracker();

    @Override
    public final void onResult(Object result) {
        Boolean liked = (Boolean) result;
        int defaultValue = RalriRiaListActivity.DEFAULT_VALUE;
        EventReporter.reportButtonClick("点赞评论", null);
    }
}
