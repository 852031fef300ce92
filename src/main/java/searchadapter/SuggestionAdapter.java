package searchadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.nav.UrlHandlerRouter;
import searchmodel.SuggestionResult;

/**
 * Rows of search suggestions (searchmodel.SuggestionResult items).
 */
public class SuggestionAdapter {

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * A tapped suggestion opens its click URL.
         */
        public void onItemClicked(SuggestionResult.Item item) {
            UrlHandlerRouter.getInstance().openUrlWithCallback(itemView.getContext(), item.clickUrl, null);
        }
    }
}
