/*
 * Opens a search result when its row is clicked. The constructor captures the view holder, the
 * result list, a position and the search keyword. onClick reads the item at that position and
 * passes it, with the keyword and the row's context, to SearchResultNavigator.
 */
package app.adapters;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.fiction.model.SearchResponse;
import app.history2.SearchResultNavigator;
import app.splitinstall.SplitUtils;

import java.util.List;

public final class SearchResultClickListener implements View.OnClickListener {
    public final int position;
    public final LoadMoreFooter.BookViewHolder holder;
    public final String keyword;
    /**
     * Items are cast to SearchResultItem on click, so the entry at position must be of that type.
     */
    public final List contentListItems;

    @Override
    public final void onClick(View v) {
        final RecyclerView.ViewHolder $holder = this.holder;
        final List $contentListItems = this.contentListItems;
        int $position = this.position;
        final String $keyword = this.keyword;
        SplitUtils.checkParameterNotNull($holder, "$holder");
        SplitUtils.checkParameterNotNull($contentListItems, "$contentListItems");
        SplitUtils.checkParameterNotNull($keyword, "$keyword");
        Context context = $holder.itemView.getContext();
        SplitUtils.requireNonNullNamed(context, "holder.itemView.context");
        // The position is fixed at construction and not read again from the holder, so get throws
        // IndexOutOfBoundsException if the list has shrunk below it.
        SearchResultNavigator.INSTANCE.openSearchResult(context, (SearchResponse.SearchResultItem) $contentListItems.get($position), $keyword);
    }

    /**
     * Stores the arguments; the null checks run only on click.
     */
    public SearchResultClickListener(LoadMoreFooter.BookViewHolder holder, List contentListItems, int position, String keyword) {
        this.holder = holder;
        this.contentListItems = contentListItems;
        this.position = position;
        this.keyword = keyword;
    }
}
