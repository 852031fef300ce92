/*
 * Click listener for an episode row that calls AiToolHelper.openOptimizerPage with a context,
 * index, book, episode and position.
 */
package contribution.aitool;

import android.content.Context;
import android.view.View;

import api.writing.ActivityBookList;
import api.writing.EpisodeList;

/**
 * Captures a row's arguments when constructed and forwards them unchanged to openOptimizerPage. A
 * row bound to a different episode needs a new listener.
 */
public final class EpisodeClickListener implements View.OnClickListener {
    public final EpisodeList.EpisodeSummary episode;
    public final Context context;
    /**
     * index and position are separate ints, so swapping them at construction would still compile.
     * index goes before the book and position goes last in the call.
     */
    public final int index;
    public final ActivityBookList.BookItem book;
    public final int position;
    public final AiToolHelper owner;

    /**
     * The helper comes first in this constructor and becomes the receiver of the call, not one of
     * its arguments.
     */
    public EpisodeClickListener(AiToolHelper aiToolHelper, Context context, int index, ActivityBookList.BookItem bookItem, EpisodeList.EpisodeSummary episodeSummary, int position) {
        this.owner = aiToolHelper;
        this.context = context;
        this.index = index;
        this.book = bookItem;
        this.episode = episodeSummary;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AiToolHelper owner = this.owner;
        Context context = this.context;
        int index = this.index;
        ActivityBookList.BookItem book = this.book;
        EpisodeList.EpisodeSummary episode = this.episode;
        int position = this.position;
        owner.openOptimizerPage(context, index, book, episode, position);
    }
}
