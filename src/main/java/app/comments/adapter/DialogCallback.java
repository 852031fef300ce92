/*
 * Action listener that BeldaVikAdapter.bindItem sets on each message holder it binds, holding a
 * reference to that adapter.
 */
package app.comments.adapter;

import app.view.holder.BaseViewHolder;
import app.comic.model.ChatMessage;

public class DialogCallback implements BaseViewHolder.ActionListener {
    public final BeldaVikAdapter adapter;

    public DialogCallback(BeldaVikAdapter beldaVikAdapter, ChatMessage chatMessage) {
        this.adapter = beldaVikAdapter;
    }

    @Override
    public void onAction() {
        // Nothing to do for this action.
    }
}
