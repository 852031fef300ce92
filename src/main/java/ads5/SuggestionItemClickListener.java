/*
 * Opens the suggestion tapped in the grid, closes the current page, logs a click event that
 * depends on the page source, then logs a generic click with the built URL. It reads contentId,
 * contentType and pageSource from the SuggestionAdapter that created it, and the placement that
 * adapter stamped on each item.
 */
package ads5;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import mobi.renvitec.common.event.CommonSuggestionEventLogger;
import mobi.renvitec.common.event.ContentEvents;
import mobi.renvitec.common.event.EventReporter;

import app.nav.UrlBuilder;
import app.reader5.LanguageChangeHandler;
import app.splitinstall.SplitUtils;
import app.error.ArgsMessage;
import app.fiction.model.SearchResponse;

public class SuggestionItemClickListener implements AdapterView.OnItemClickListener {
    public final SuggestionAdapter adapter;

    public SuggestionItemClickListener(SuggestionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the grid adapter, so it is null only when that adapter has no list.
        SearchResponse.SearchResultItem searchResultItem = (SearchResponse.SearchResultItem) parent.getItemAtPosition(position);
        if (searchResultItem != null) {
            UrlBuilder builder = new UrlBuilder();
            // Type 2 items open a watch page at position 0 when LanguageChangeHandler.isDisabled()
            // holds; all others open a detail page. Both paths record contentId as the referring
            // recommendation.
            if (searchResultItem.type == 2 && LanguageChangeHandler.isDisabled()) {
                builder.setReferrerRecommendId(adapter.contentId);
                builder.toWatch(searchResultItem.id, 0);
            } else {
                builder.setReferrerRecommendId(adapter.contentId);
                builder.toDetail(searchResultItem.id);
            }
            // The hosting activity, if one is found, is finished before the new page opens, so the
            // suggestion replaces the current page instead of stacking on top of it.
            Activity findActivity = SplitUtils.findActivity(view.getContext());
            if (findActivity != null) {
                findActivity.finish();
            }
            // Source 1 tags the link with the same label the adapter stamps for source 1 and logs
            // through ContentEvents. Source 2 tags it with its own label and builds a
            // "detail_suggestion_click" bundle. Other sources add no tag.
            int pageSource = adapter.pageSource;
            if (pageSource == 1) {
                builder.putString("REFERRER_PAGE_SOURCE_DETAIL", "阅读页相关推荐");
                SuggestionAdapter suggestionAdapter = adapter;
                ContentEvents.logReaderSuggestionClick(view.getContext(), suggestionAdapter.contentId, searchResultItem.id, suggestionAdapter.contentType);
            } else if (pageSource == 2) {
                builder.putString("REFERRER_PAGE_SOURCE_DETAIL", "详情页相关推荐");
                Context context = view.getContext();
                SuggestionAdapter suggestionAdapter = adapter;
                int contentId = suggestionAdapter.contentId;
                int itemId = searchResultItem.id;
                int contentType = suggestionAdapter.contentType;
                Object[] args = {context};
                new ArgsMessage(args);
                Bundle bundle = new Bundle();
                bundle.putInt("content_id", contentId);
                bundle.putInt("id", itemId);
                // Both id and recommend_id carry the tapped item's id.
                bundle.putInt("recommend_id", itemId);
                bundle.putInt("content_type", contentType);
                new EventReporter.EventBuilder("detail_suggestion_click").buildBundle(bundle);
            }
            builder.open(view.getContext());
            // Logged after opening, using the URL the builder produced rather than the item's
            // clickUrl.
            CommonSuggestionEventLogger.logClick(new CommonSuggestionEventLogger.LogFields(null, searchResultItem.placement, builder.build(), searchResultItem.trackId));
        }
    }
}
