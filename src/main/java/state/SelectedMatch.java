package state;

import app.comic.model.GrammarCheckResult;

/**
 * A grammar match chosen in the dialog-novel editor, with the position of the message holding it.
 */
public class SelectedMatch {
    public final GrammarCheckResult.GrammarMatch matchItem;
    /** Index of the owning message in the message list; -1 until known. */
    public int position = -1;

    public SelectedMatch(GrammarCheckResult.GrammarMatch matchItem) {
        this.matchItem = matchItem;
    }
}
