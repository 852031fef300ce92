/*
 * Click listener that opens the AI optimizer page for one episode row by calling
 * AiToolHelper.openOptimizerPage with the values captured at construction.
 */
package contribution.aitool;

import android.content.Context;
import android.view.View;

import api.writing.ActivityBookList;
import api.writing.EpisodeList;

/**
 * Holds the same six values as EpisodeClickListener and makes the same openOptimizerPage call.
 * The values are fixed at construction and never change.
 */
public final class EpisodeTapListener implements View.OnClickListener {
    public final EpisodeList.EpisodeSummary episode;
    public final Context context;
    public final int index;
    public final ActivityBookList.BookItem book;
    public final int position;
    public final AiToolHelper owner;

    /**
     * The constructor takes its arguments in the same order as EpisodeClickListener's. The helper
     * is the receiver, and the other five are passed on in the order openOptimizerPage takes them.
     */
    public EpisodeTapListener(AiToolHelper aiToolHelper, Context context, int index, ActivityBookList.BookItem bookItem, EpisodeList.EpisodeSummary episodeSummary, int position) {
        this.owner = aiToolHelper;
        this.context = context;
        this.index = index;
        this.book = bookItem;
        this.episode = episodeSummary;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The fields are copied into locals and passed straight through; the clicked view plays no
        // part in the call.
        AiToolHelper owner = this.owner;
        Context context = this.context;
        int index = this.index;
        ActivityBookList.BookItem book = this.book;
        EpisodeList.EpisodeSummary episode = this.episode;
        int position = this.position;
        owner.openOptimizerPage(context, index, book, episode, position);
    }
}
