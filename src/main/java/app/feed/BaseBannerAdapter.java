/*
 * Common base for the two banner adapters, so the list that holds the banner can pass either
 * variant the suggestion data through setData.
 */
package app.feed;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.model.SuggestionListResponse;
import app.paging2.BaseViewHolder;

public abstract class BaseBannerAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public abstract void setData(SuggestionListResponse suggestionListResponse);
}
