/*
 * Removes one row from the hot-comment adapter when a result arrives, using the position fixed
 * when the callback was created.
 */
package app.detail.comments;

import app.callback4.ResultCallback;
import app.paging2.BaseListAdapter3;
import app.splitinstall.SplitUtils;

public final class PositionedResultCallback implements ResultCallback {
    public final HotCommentAdapter owner;
    /**
     * This is set once at construction and never re-read, so it names the row index as it was
     * then.
     */
    public final int position;

    public PositionedResultCallback(HotCommentAdapter hotCommentAdapter, int position) {
        this.owner = hotCommentAdapter;
        this.position = position;
    }

    @Override // app.callback4.ResultCallback
    public final void onResult(Object obj) {
        BaseListAdapter3 adapter = this.owner;
        int position = this.position;
        // The result must be a Boolean, or the cast throws ClassCastException. The row is removed
        // whatever the Boolean's value.
        Boolean bool = (Boolean) obj;
        SplitUtils.checkParameterNotNull(adapter, "this$0");
        adapter.removeItem(position);
    }
}
