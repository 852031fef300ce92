/*
 * Handles a successful like or unlike request for the detail header. It passes the response's
 * toast text to the given callback, sets stats.liked to the requested state, moves likeCount by
 * one in that direction and binds the header again.
 */
package app.detail3;

import app.callback4.ResultCallback;
import app.callbacks3.BaseResponse;
import app.net.request.RequestBuilder;
import app.social2.LikeRequests;

import java.util.Objects;

public final class LikeResultCallback implements RequestBuilder.ItemListener {
    public final DetailHeaderAdapter adapter;
    public final ResultCallback resultCallback;
    public final boolean likeState;

    public LikeResultCallback(DetailHeaderAdapter adapter2, ResultCallback resultCallback2, boolean likeState2) {
        this.adapter = adapter2;
        this.resultCallback = resultCallback2;
        this.likeState = likeState2;
    }

    @Override
    public final void onSuccess(BaseResponse baseResponse) {
        DetailHeaderAdapter adapter2 = this.adapter;
        ResultCallback resultCallback2 = this.resultCallback;
        boolean z = this.likeState;
        LikeRequests.LikeResponse likeResponse = (LikeRequests.LikeResponse) baseResponse;
        Objects.requireNonNull(adapter2);
        resultCallback2.onResult(likeResponse.toast);
        DetailHeaderAdapter.Stats stats = adapter2.stats;
        stats.liked = z;
        // Example: likeCount 10 with likeState true becomes 11; with false it becomes 9.
        stats.likeCount = (z ? 1 : -1) + stats.likeCount;
        adapter2.notifyDataSetChanged();
    }
}
