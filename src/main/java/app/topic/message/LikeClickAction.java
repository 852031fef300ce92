/*
 * Opens the URL stored under the pressed button key, then reports a like-click event with that
 * URL.
 */
package app.topic.message;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.nav.UrlHandlerRouter;

import mobi.renvitec.common.event.EventReporter;

public class LikeClickAction extends BaseAction {
    @Override
    public void perform(Context context, String buttonKey) {
        String url = params.get(buttonKey);
        // A missing or empty URL returns early, skipping both navigation and the event.
        if (TextUtils.isEmpty(url))
            return;
        UrlHandlerRouter.getInstance().openUrlWithCallback(context, url, null);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        EventReporter.report(context, "topic_message_like_click", bundle);
    }
}
