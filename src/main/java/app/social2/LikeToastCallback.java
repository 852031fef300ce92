/*
 * Success listener for like requests. It reports an "EmptyToastForLike" event with the content and
 * episode ids whenever the reply's toast text is null or empty, and shows nothing itself.
 */
package app.social2;

import android.text.TextUtils;

import app.callbacks3.BaseResponse;
import app.net.request.RequestBuilder;
import mobi.renvitec.common.event.EventReporter;

public final class LikeToastCallback implements RequestBuilder.ItemListener {
    public final int contentId;
    public final int episodeId;

    public LikeToastCallback(int contentId, int episodeId) {
        this.contentId = contentId;
        this.episodeId = episodeId;
    }

    @Override
    public final void onSuccess(BaseResponse baseResponse) {
        int contentId = this.contentId;
        int episodeId = this.episodeId;
        // The cast relies on this listener being attached only to LikeResponse requests, as
        // LikeRequests does.
        if (TextUtils.isEmpty(((LikeRequests.LikeResponse) baseResponse).toast)) {
            EventReporter.EventBuilder builder = new EventReporter.EventBuilder("EmptyToastForLike");
            builder.put("content_id", contentId);
            builder.put("episode_id", episodeId);
            builder.build();
        }
    }
}
