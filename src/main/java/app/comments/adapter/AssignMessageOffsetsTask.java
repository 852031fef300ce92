/*
 * Background pass that spreads the adapter's flat grammar-match list across its messages and finds
 * each match's text again in the message content. A single cursor walks adapter.messages once, so
 * that list must be ordered by beldaVikMessageIndex in item order. Each message keeps only the
 * matches whose text was found, and onSuccess then runs the callback.
 */
package app.comments.adapter;

import java.util.ArrayList;

import app.task.BackgroundTask;
import app.comic.model.ChatMessage;
import app.comic.model.GrammarCheckResult;
import app.buffer.CollectionUtils2;

public class AssignMessageOffsetsTask extends BackgroundTask {
    public final BeldaVikAdapter adapter;
    public final Runnable callback;

    public AssignMessageOffsetsTask(BeldaVikAdapter beldaVikAdapter, Runnable runnable) {
        this.adapter = beldaVikAdapter;
        this.callback = runnable;
    }

    @Override
    public Object runInBackground() {
        ArrayList<GrammarCheckResult.GrammarMatch> unmatched = new ArrayList<>();
        // Shared by all messages and never reset, so each message continues where the previous one
        // stopped.
        int matchIndex = 0;
        for (ChatMessage message : this.adapter.items) {
            String content = message.content;
            int searchFrom = 0;
            if (CollectionUtils2.isNotEmpty(message.grammarMatches) && message.grammarMatches.get(0).editViewOffset != 0) {
                GrammarCheckResult.GrammarMatch firstMatch = message.grammarMatches.get(0);
                // The search starts two text lengths before the old offset, clamped at 0; offset
                // 50 with text length 3 starts at 44. A first offset of 0 leaves the start at 0.
                searchFrom = Math.max(firstMatch.editViewOffset - (firstMatch.context.getText().length() * 2), 0);
            }
            ArrayList<GrammarCheckResult.GrammarMatch> matches = new ArrayList<>();
            int messageIndex = this.adapter.items.indexOf(message);
            while (true) {
                if (matchIndex >= this.adapter.messages.size()) {
                    break;
                }
                GrammarCheckResult.GrammarMatch match = this.adapter.messages.get(matchIndex);
                // A match for another message ends this message's run without advancing the
                // cursor, so the next message sees that match first.
                if (messageIndex != match.beldaVikMessageIndex) {
                    match.context.getText();
                    break;
                } else if (content != null) {
                    int max = Math.max(searchFrom, match.editViewOffset - (match.context.getText().length() * 2));
                    int foundAt = content.indexOf(match.context.getText(), max);
                    if (foundAt != -1) {
                        match.context.getText();
                        match.editViewOffset = foundAt;
                        // Later matches are searched after this one's end, which keeps found
                        // offsets in increasing order.
                        searchFrom = match.context.getText().length() + foundAt;
                        matches.add(match);
                    } else {
                        match.context.getText();
                        unmatched.add(match);
                        searchFrom = max;
                    }
                }
                matchIndex++;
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
