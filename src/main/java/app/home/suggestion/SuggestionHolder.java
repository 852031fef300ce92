package app.home.suggestion;

import android.view.View;
import android.view.ViewGroup;

import app.core.ViewUtils;
import app.home.suggestion2.SuggestionResponse;
import app.paging2.BaseViewHolder;
import home.SuggestionItem;

/**
 * Base holder for home suggestion rows. Subclasses fill the row in bind.
 */
public abstract class SuggestionHolder extends BaseViewHolder {
    public SuggestionHolder(ViewGroup parent, int layoutResID) {
        super(ViewUtils.inflateView(parent, layoutResID, parent, false));
    }

    public abstract void bind(SuggestionItem item);

    /**
     * Opens whatever the clicked view's tag holds: a bare SuggestionItem, or a SuggestionItem
     * whose eventName is passed along. Any other tag, including null, does nothing.
     */
    public void handleClick(View v) {
        if (v.getTag() instanceof SuggestionResponse.SuggestionItem) {
            SuggestionResponse.SuggestionClicks.openSuggestionItem(v.getContext(), null, (SuggestionResponse.SuggestionItem) v.getTag(), null, null);
        } else if (v.getTag() instanceof SuggestionItem) {
            SuggestionResponse.SuggestionClicks.openSuggestionItem(v.getContext(), null, ((SuggestionItem) v.getTag()).item, ((SuggestionItem) v.getTag()).clickEventName, null);
        }
    }

    public SuggestionHolder(View itemView) {
        super(itemView);
    }
}
