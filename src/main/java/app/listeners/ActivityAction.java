/*
 * A Function0 whose invoke runs one of three fixed actions on the stored target, picked by the
 * type code given at construction. Type 0 reports whether a work-detail page's contentType is 2.
 * Type 1 turns an IOException into text. Any other code tells the BeldaVik adapter's listener that
 * its selected chat message was modified.
 */
package app.listeners;

import java.io.IOException;

import app.comments.adapter.BeldaVikAdapter;
import app.comic.model.ChatMessage;
import app.diagnostics2.MemoryLevel;
import renvitec.mobi.contribution.acitvity.ContributionWorkDetailActivity;

public final class ActivityAction implements kotlin.jvm.functions.Function0 {
    public final Object target;
    public final int type;

    public ActivityAction(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        // Each type must be paired with a target of the matching class, or the cast below fails
        // with ClassCastException.
        switch (this.type) {
            case 0:
                ContributionWorkDetailActivity contributionWorkDetailActivity = (ContributionWorkDetailActivity) this.target;
                return Boolean.valueOf(contributionWorkDetailActivity.contentType == 2);
            case 1:
                IOException exception = (IOException) this.target;
                return String.valueOf(exception); // the log line is the exception itself
            default:
                BeldaVikAdapter beldaVikAdapter = (BeldaVikAdapter) this.target;
                int position = beldaVikAdapter.selectedPosition;
                // selectedPosition must be a valid index into items, or get throws; the message is
                // read before the listener check, so this holds even when no listener is set.
                ChatMessage chatMessage = beldaVikAdapter.items.get(position);
                BeldaVikAdapter.DialogActionListener dialogActionListener = beldaVikAdapter.listener;
                if (dialogActionListener != null) {
                    dialogActionListener.onItemModified(position, chatMessage);
                }
                return null;
        }
    }
}
