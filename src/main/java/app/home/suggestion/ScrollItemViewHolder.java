/*
 * Wraps a HomeListScrollItemLayout that spans the full width and is fixed to type 4. On bind it
 * passes the suggestion's sub-items and its count per line to that layout.
 */
package app.home.suggestion;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import home.SuggestionItem;

import mobi.renvitec.widget.homesuggestion.HomeListScrollItemLayout;

public class ScrollItemViewHolder extends SuggestionHolder  {

    public ScrollItemViewHolder(ViewGroup parent) {
        super(new HomeListScrollItemLayout(parent.getContext()));
        // The view is built in code rather than inflated into a parent, so it has no layout params
        // until they are set here.
        this.itemView.setLayoutParams(
                new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ((HomeListScrollItemLayout)this.itemView).setType(4);
    }

    @Override
    public void bind(SuggestionItem item) {
        HomeListScrollItemLayout scrollLayout = (HomeListScrollItemLayout)this.itemView;
        scrollLayout.setSuggestionItems(item.items, item.itemsCountEachLine);
    }
}
