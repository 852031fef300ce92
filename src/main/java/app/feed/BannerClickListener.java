/*
 * Handles a tap on one carousel page. It looks up the tapped suggestion in the adapter's current
 * data, opens its click URL through the URL router with the adapter's context, and reports a
 * banner-click event carrying the position and the suggestion id.
 */
package app.feed;

import android.os.Bundle;

import app.feed.model.SuggestionListResponse;
import app.nav.UrlHandlerRouter;

import mobi.renvitec.common.event.EventReporter;

import ui.widget.BannerItemAdapter;

public final class BannerClickListener implements BannerItemAdapter.ItemClickListener {
    public final CircleBannerAdapter adapter;

    public BannerClickListener(CircleBannerAdapter circleBannerAdapter) {
        this.adapter = circleBannerAdapter;
    }

    @Override
    public final void onItemClick(int i) {
        CircleBannerAdapter circleBannerAdapter = this.adapter;
        SuggestionListResponse suggestionListResponse = circleBannerAdapter.data;
        // The index is checked against the list held now, so a tap is ignored when setData has
        // cleared the data or the position is past the end of the current list.
        if (suggestionListResponse != null && i < suggestionListResponse.data.size()) {
            SuggestionListResponse.SuggestionItem suggestionItem = suggestionListResponse.data.get(i);
            UrlHandlerRouter.getInstance().openUrlWithCallback(circleBannerAdapter.context, suggestionItem.clickUrl, null);
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);
            bundle.putInt("id", suggestionItem.id);
            EventReporter.report(circleBannerAdapter.context, "discover_banner_click", bundle);
        }
    }
}
