/*
 * Handles the server reply to a request made for one row of GreetingHost. It first dismisses the
 * host's dialog if the host context is still alive. On success it schedules a SyncTask for the
 * session's user id and marks the row at position as sent. On failure it shows a centered toast
 * with the error message taken from the response, or R.string.a5f when it has none.
 */
package app.greeting;

import android.app.Dialog;
import android.content.Context;

import com.toon.novel.ease.R;

import java.util.Map;
import java.util.Objects;

import app.splitinstall.SplitUtils;
import app.common.CommonUtils;
import app.feed.sync.FeedManager;
import feedsync.SyncTask;
import app.callbacks3.BaseResponse;
import scheduler.SyncScheduler;
import app.ui.popup.ToastCompat;
import app.util2.ApiRequests;

public final class ResponseCallback implements ApiRequests.ResponseListener {
    public final GreetingHost host;
    public final int position;

    @Override
    public final void onResponse(Object result, int code, Map headers) {
        GreetingHost host = this.host;
        int position = this.position;
        BaseResponse resp = (BaseResponse) result;
        Dialog dlg;
        if (SplitUtils.isActivityAlive(host.context)) {
            dlg = host.dialog;
            if (dlg != null) {
                dlg.dismiss();
            }
        }

        Context context;
        if (ApiRequests.isSuccessResponse(resp)) {
            FeedManager feedManager = FeedManager.instance;
            long userId = host.session.getUserId();
            Objects.requireNonNull(feedManager);
            SyncScheduler.getInstance().schedule(new SyncTask(userId));
            // position is the value captured at construction, so if the list shifts before the
            // reply arrives, whatever row is now at that index gets marked.
            host.markSent(position);
        } else {
            context = host.context;
            // The toast uses host.context whether or not the alive check above passed.
            ToastCompat.makeCentered(context, CommonUtils.INSTANCE.getErrorMessageOrResource(context, resp, R.string.a5f), 0).show();
        }

    }

    public ResponseCallback(GreetingHost host, int position) {
        this.host = host;
        this.position = position;

    }
}
