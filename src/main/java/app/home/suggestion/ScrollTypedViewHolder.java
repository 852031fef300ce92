/*
 * Wraps a full-width HomeListScrollItemLayout whose type is chosen per item on bind. Type 34 items
 * get type 8 and all others get type 5, then the sub-items are passed in.
 */
package app.home.suggestion;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import home.SuggestionItem;

import mobi.renvitec.widget.homesuggestion.HomeListScrollItemLayout;

public class ScrollTypedViewHolder extends SuggestionHolder {

    public ScrollTypedViewHolder(ViewGroup parent) {
        super(new HomeListScrollItemLayout(parent.getContext()));
        this.itemView.setLayoutParams(
                new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void bind(SuggestionItem item) {
        HomeListScrollItemLayout scrollLayout = (HomeListScrollItemLayout)this.itemView;
        // Both branches set the type because the holder is recycled across both kinds of item.
        // Setting it on one branch only would carry over the previous item's type.
        if (item.type == 34) {
            scrollLayout.setType(8);
        } else {
            scrollLayout.setType(5);
        }
        scrollLayout.setSuggestionItems(item.items, item.itemsCountEachLine);
    }
}
