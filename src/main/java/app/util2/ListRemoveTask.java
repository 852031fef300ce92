/*
 * When invoked, removes the pair's first element from the activity's requestedTypes and then
 * passes the whole pair to updateBadge. Both held objects are cast, so they must be a
 * MessageListActivity and an android.util.Pair.
 */
package app.util2;

import android.util.Pair;

import mobi.renvitec.im.widget.activity.MessageListActivity;

public final class ListRemoveTask implements kotlin.jvm.functions.Function0 {
    public final Object activity;
    public final Object pair;

    public ListRemoveTask(Object activity, Object pair, int kind) {
        this.activity = activity;
        this.pair = pair;
    }

    @Override
    public final Object invoke() {
        MessageListActivity messageListActivity = (MessageListActivity) this.activity;
        Pair pair = (Pair) this.pair;
        messageListActivity.requestedTypes.remove(pair.first);
        messageListActivity.updateBadge(pair);
        return null;
    }
}
