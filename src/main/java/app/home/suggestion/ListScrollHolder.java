package app.home.suggestion;

import android.view.ViewGroup;

import home.SuggestionItem;
import mobi.renvitec.widget.homesuggestion.HomeListScrollItemLayout;

public class ListScrollHolder extends SuggestionHolder {
    public ListScrollHolder(ViewGroup parent) {
        // Full-width, wrap-height row. bind passes the items together with the cards per line.
        super(new HomeListScrollItemLayout(parent.getContext()));
        this.itemView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
    }

    @Override
    public void bind(SuggestionItem typeItem) {
        ((HomeListScrollItemLayout) this.itemView).setSuggestionItems(typeItem.items, typeItem.itemsCountEachLine);
    }
}
