/*
 * Background pass that splits the adapter's flat match list into per-message lists without
 * changing offsets, replacing each message's grammarMatches, then runs the callback on success.
 */
package app.comments.adapter;

import java.util.ArrayList;

import app.task.BackgroundTask;
import app.comic.model.ChatMessage;
import app.comic.model.GrammarCheckResult;

public class GroupMessagesTask extends BackgroundTask {
    public final BeldaVikAdapter adapter;
    public final Runnable callback;

    public GroupMessagesTask(BeldaVikAdapter beldaVikAdapter, Runnable runnable) {
        this.adapter = beldaVikAdapter;
        this.callback = runnable;
    }

    @Override
    public Object runInBackground() {
        new ArrayList<>();
        int start = 0;
        for (ChatMessage message : this.adapter.items) {
            ArrayList<GrammarCheckResult.GrammarMatch> matches = new ArrayList<>();
            int messageIndex = this.adapter.items.indexOf(message);
            // Each message takes the run of consecutive matches tagged with its index, starting at
            // start; the first mismatch ends the run and becomes the next start. With tags 0, 0,
            // 1, item 0 gets two matches and item 1 the third.
            for (int index = start; index < this.adapter.messages.size(); index++) {
                GrammarCheckResult.GrammarMatch match = this.adapter.messages.get(index);
                if (messageIndex != match.beldaVikMessageIndex) {
                    start = index;
                    break;
                }
                matches.add(match);
            }
            message.grammarMatches = matches;
        }
        return this.adapter.messages;
    }

    @Override
    public void onSuccess(Object obj) {
        Runnable runnable = this.callback;
        if (runnable != null) {
            runnable.run();
        }
    }
}
