/*
 * Exposes the scroll item layout of a home suggestion history row as its only field, set from the
 * constructor.
 */
package mobi.renvitec.home.base.databinding;

import android.widget.LinearLayout;

import mobi.renvitec.widget.homesuggestion.HomeListScrollItemLayout;

public final class ListItemHomeSuggestionHistoryBinding {
    public final HomeListScrollItemLayout scrollItemLayout;

    public ListItemHomeSuggestionHistoryBinding(LinearLayout rootView, HomeListScrollItemLayout scrollItemLayout, ListItemHomeSuggestionTitleBinding titleCell) {
        this.scrollItemLayout = scrollItemLayout;
    }
}
