/*
 * Runs one of two callbacks, selected by kind, when a result arrives. Kind 0 ends a cache lookup
 * for RequestBuilder.Options by reporting a hit or a miss to the cache state, with a
 * DeliverCompletion attached. Any other kind stores a Boolean as a comment item's status, 1 for
 * true and 0 for false, and refreshes the adapter.
 */
package app.net.request;

import androidx.recyclerview.widget.RecyclerView;

import app.callback4.ResultCallback;
import app.paging2.BaseListAdapter3;
import app.callbacks3.BaseResponse;
import handler.MainThread;

import java.util.Objects;

import mobi.renvitec.function.comment.view.CommentItemLayout;

public final class ResultHandler implements ResultCallback {
    public final int kind;
    public final Object target;
    public final Object extra;

    /**
     * obj and obj2 must match the types that onResult casts them to for the given kind.
     */
    public ResultHandler(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.extra = obj2;
    }

    @Override
    public final void onResult(Object obj) {
        switch (kind) {
            case 0:
                RequestBuilder.Options options = (RequestBuilder.Options) target;
                RequestBuilder builder = (RequestBuilder) extra;
                BaseResponse response = (BaseResponse) obj;
                Objects.requireNonNull(options);
                // Delivery of the lookup result is always posted to the main thread, even when the
                // lookup ran there.
                // A hit is delivered like a remote success; either way the cache state learns that
                // the lookup has ended.
                MainThread.mainHandler.post(() -> options.cacheState.handle(
                        response != null ? CachePolicy.CacheSuccess : CachePolicy.CacheFailed,
                        new DeliverCompletion(options, response, builder), null));
                return;
            default:
                CommentItemLayout commentItemLayout = (CommentItemLayout) target;
                RecyclerView.Adapter adapter = (RecyclerView.Adapter) extra;
                // obj must be a non-null Boolean, because it is unboxed on the next line.
                Boolean bool = (Boolean) obj;
                commentItemLayout.commentItem.status = bool.booleanValue() ? 1 : 0;
                if (adapter instanceof BaseListAdapter3) {
                    ((BaseListAdapter3) adapter).notifyDataSetChanged();
                } else {
                    adapter.notifyDataSetChanged();
                }
        }
    }
}
