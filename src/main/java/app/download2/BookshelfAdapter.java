/*
 * Stacks four sections into one RecyclerView adapter, in order: a suggestion header, the caller's
 * content adapter, an empty-state row and a suggestion block. setItems pushes a fetched
 * SuggestionBlock into both the header and the block adapter. setEmptyVisible toggles the empty
 * row. Both methods notify their sections directly.
 */
package app.download2;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.placeholder.EmptyStateAdapter;
import app.paging2.CompositeAdapter;
import mobi.renvitec.home.bookshelf.SuggestionBlock;

public class BookshelfAdapter extends CompositeAdapter {
    public final SuggestionAdapter headerAdapter;
    public final EmptyStateAdapter emptyAdapter;
    public final mobi.renvitec.home.bookshelf.SuggestionAdapter itemAdapter;

    /**
     * The order of the addAdapter calls fixes the section order on screen. pageSource is passed to
     * both suggestion adapters.
     */
    public BookshelfAdapter(RecyclerView.Adapter adapter, int pageSource) {
        headerAdapter = new SuggestionAdapter(pageSource);
        addAdapter(headerAdapter);
        // 内容
        addAdapter(adapter);

        // 空状态
        emptyAdapter = new EmptyStateAdapter();
        addAdapter(emptyAdapter);

        // 猜你喜欢
        itemAdapter = new mobi.renvitec.home.bookshelf.SuggestionAdapter(pageSource);
        addAdapter(itemAdapter);
    }

    /**
     * The block adapter's row count is read before its suggestion is replaced, so the old and new
     * counts can be compared. For example, going from no block (count 0) to a block that yields a
     * row (count 1) takes the insert branch. A count that stays the same refreshes position 0, and
     * any other change removes position 0.
     */
    public void setItems(SuggestionBlock block) {
        headerAdapter.clear();
        // A failed request gives no block: the header is left empty, as the block adapter is.
        if (block != null) headerAdapter.addItem(block);
        mobi.renvitec.home.bookshelf.SuggestionAdapter itemAdapter = this.itemAdapter;
        int itemCount = itemAdapter.getItemCount();
        itemAdapter.suggestion = block;
        // the block adapter shows at most one row, so only its first position changes
        if (itemCount == itemAdapter.getItemCount()) {
            itemAdapter.notifyItemChanged(0);
        } else if (itemAdapter.getItemCount() == 1) {
            itemAdapter.notifyItemInserted(0);
        } else {
            itemAdapter.notifyItemRemoved(0);
        }
    }

    /**
     * 设置空状态是否可见
     */
    public void setEmptyVisible(boolean visible) {
        EmptyStateAdapter emptyAdapter = this.emptyAdapter;
        emptyAdapter.visible = visible;
        // The whole empty-state section is redrawn, since only the visibility flag changed.
        emptyAdapter.notifyDataSetChanged();
    }
}
