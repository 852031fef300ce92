/*
 * Wraps a notice layout, built in code for the given view type, in a full-width, wrap-height row
 * and hands the item's sub-items to it on each bind.
 */
package app.home.suggestion;

import android.view.ViewGroup;

import home.SuggestionItem;
import mobi.renvitec.widget.homesuggestion.HomeListNoticeLayout;

public class NoticeHolder extends SuggestionHolder {
    public NoticeHolder(ViewGroup parent, int viewType) {
        super(new HomeListNoticeLayout(parent.getContext(), viewType));
        this.itemView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
    }

    @Override
    public void bind(SuggestionItem typeItem) {
        ((HomeListNoticeLayout) this.itemView).setSuggestionItems(typeItem.items);
    }
}
