/*
 * Long-pressing a feed row passes its RealmFeedItem to the owning MessageAdapter's listener
 * through onItemClick. The listener is read at press time, so one set later still receives the
 * item, and the press is always consumed.
 */
package app.greeting;

import android.view.View;

import app.model5.RealmFeedItem;

public final class ConversationLongClickListener implements View.OnLongClickListener {
    public final MessageAdapter owner;
    public final RealmFeedItem item;

    public final boolean onLongClick(View v) {
        MessageAdapter owner = this.owner;
        RealmFeedItem item = this.item;
        MessageAdapter.ItemListener listener = owner.listener;
        if (listener != null) {
            listener.onItemClick(item);
        }

        return true;
    }

    public ConversationLongClickListener(MessageAdapter owner, RealmFeedItem item) {
        this.owner = owner;
        this.item = item;
    }
}
