/*
 * One click listener shared by several lists, where kind decides what target is and what a click
 * does. Kind 0 opens the novel of the UserAgeAdapter item at position. Kind 1 handles a tap on a
 * search result, and kind 2 only checks its adapter for null. Any other kind selects a tag in a
 * TagFlowLayout. The target passed to the constructor must have the type its kind expects, or the
 * cast in onClick throws ClassCastException.
 */
package app.discover;

import android.view.View;

import com.toon.novel.ease.R;

import app.util2.StringUtils2;

import java.util.Objects;

import app.comments.adapter.BeldaVikAdapter;
import content.type.ContentTypeNames;
import app.diagnostics2.SearchResultReporter;
import app.fiction.model.SearchResponse;
import app.nav.Router;
import app.nav.UrlBuilder;
import app.nav.UrlHandlerRouter;
import app.search.adapters.SearchResultAdapter;
import app.splitinstall.SplitUtils;
import mobi.renvitec.common.event.CommonSuggestionEventLogger;
import mobi.renvitec.widget.layout.TagFlowLayout;

public final class DiscoverClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final int position;

    /**
     * Argument order differs from field order: target, position, then kind.
     */
    public DiscoverClickListener(Object target, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                UserAgeAdapter delegateAdapter = (UserAgeAdapter) target;
                int position = this.position;
                SplitUtils.checkParameterNotNull(delegateAdapter, "this$0");
                Router.openNovelById(delegateAdapter.getItems().get(position).id);
                return;
            }
            case 1: {
                SearchResultAdapter searchAdapter = (SearchResultAdapter) target;
                int position = this.position;
                Objects.requireNonNull(searchAdapter);
                // The result comes from the tapped view's tag, not from position; a view without a
                // SearchResultItem tag does nothing, not even the click log.
                if (view.getTag() instanceof SearchResponse.SearchResultItem) {
                    SearchResponse.SearchResultItem item = (SearchResponse.SearchResultItem) view.getTag();
                    CommonSuggestionEventLogger.logClick(new CommonSuggestionEventLogger.LogFields(null, "搜索页/" + ContentTypeNames.INSTANCE.nameOf(searchAdapter.getTabIndex()), item.clickUrl, item.trackId));
                    // Position 7 opens clickUrl directly and skips the result-click report.
                    if (position == 7) {
                        UrlHandlerRouter instance = UrlHandlerRouter.getInstance();
                        instance.openUrlWithCallback(null, item.clickUrl, null);
                    } else if (item.type == -100 && item.clickUrl != null) {
                        UrlHandlerRouter instance2 = UrlHandlerRouter.getInstance();
                        instance2.openUrlWithCallback(null, item.clickUrl, null);
                        searchAdapter.pageParams.putString("description", "全网搜");
                        searchAdapter.pageParams.putInt("result_index", item.positionIndex);
                        searchAdapter.pageParams.putInt("content_id", item.itemId);
                        SearchResultReporter.INSTANCE.logSearchResultClick(searchAdapter.pageParams);
                    } else {
                        // The builder starts from clickUrl and is replaced by one built from the
                        // context only when clickUrl is empty.
                        UrlBuilder urlBuilder = new UrlBuilder(item.clickUrl);
                        int id = item.id;
                        int type = item.type;
                        // Type 10 items are live rooms: the fallback URL has host live and path
                        // /room/detail, and the room id goes in the liveId parameter.
                        if (type == 10) {
                            if (StringUtils2.isEmpty(item.clickUrl)) {
                                urlBuilder = new UrlBuilder(view.getContext());
                                urlBuilder.setHost("live");
                                urlBuilder.setPath("/room/detail");
                            }
                            urlBuilder.putString("liveId", String.valueOf(id));
                            urlBuilder.putString("REFERRER_PAGE_SOURCE_DETAIL", "搜索结果");
                            urlBuilder.putString("input_keyword", searchAdapter.getSearchKeyword());
                            urlBuilder.putString("mts_biz", "discover");
                            urlBuilder.putString("mts_entry", "search");
                            // pageParams belongs to the adapter and is reused; nothing here clears
                            // it, so keys put by an earlier click, such as description, are still
                            // present when this click is reported.
                            searchAdapter.pageParams.putString("content_type", "直播");
                            searchAdapter.pageParams.putInt("live_room_id", id);
                            searchAdapter.pageParams.putInt("result_index", item.positionIndex);
                            SearchResultReporter.INSTANCE.logSearchResultClick(searchAdapter.pageParams);
                        } else if (type == 5) {
                            if (StringUtils2.isEmpty(item.clickUrl)) {
                                urlBuilder = new UrlBuilder(view.getContext());
                                urlBuilder.setHostFromResource(R.string.bgs);
                                urlBuilder.setPath("/" + id + "/" + item.audioFirstEpisodeId);
                            }
                            urlBuilder.putString("input_keyword", searchAdapter.getSearchKeyword());
                            searchAdapter.addReferrerParams(urlBuilder, searchAdapter.keyword);
                            searchAdapter.pageParams.putString("content_type", "音频");
                            searchAdapter.pageParams.putInt("content_id", id);
                            searchAdapter.pageParams.putInt("result_index", item.positionIndex);
                            SearchResultReporter.INSTANCE.logSearchResultClick(searchAdapter.pageParams);
                        } else {
                            // Every other type falls back to /detail/ plus the id, e.g.
                            // /detail/12, and its content_type name comes from the item's type.
                            if (StringUtils2.isEmpty(item.clickUrl)) {
                                urlBuilder = new UrlBuilder(view.getContext());
                                urlBuilder.setHostFromResource(R.string.bhn);
                                urlBuilder.setPath("/detail/" + id);
                            }
                            urlBuilder.putString("input_keyword", searchAdapter.getSearchKeyword());
                            searchAdapter.addReferrerParams(urlBuilder, searchAdapter.keyword);
                            searchAdapter.pageParams.putString("content_type", ContentTypeNames.INSTANCE.nameOf(item.type));
                            searchAdapter.pageParams.putInt("content_id", id);
                            searchAdapter.pageParams.putInt("result_index", item.positionIndex);
                            SearchResultReporter.INSTANCE.logSearchResultClick(searchAdapter.pageParams);
                        }
                        // All three branches open the finished URL with the view's context.
                        urlBuilder.open(view.getContext());
                    }
                }
                return;
            }
            case 2: {
                BeldaVikAdapter dialogAdapter = (BeldaVikAdapter) target;
                Objects.requireNonNull(dialogAdapter);
                // Kind 2 does nothing beyond the null check.
                return;
            }
            default: {
                TagFlowLayout flowLayout = (TagFlowLayout) target;
                int position = this.position;
                int defaultMode = TagFlowLayout.DEFAULT_MODE;
                Objects.requireNonNull(flowLayout);
                view.setSelected(true);
                // In single-select mode the previously selected child is unselected and the new
                // position recorded; in multi-select mode clicked views are only ever selected
                // here.
                if (!flowLayout.multiSelect) {
                    int selected = flowLayout.selectedPosition;
                    // A selectedPosition below 0, or at or past the child count, has no child to
                    // unselect.
                    if (selected > -1 && selected < flowLayout.getChildCount()) {
                        flowLayout.getChildAt(flowLayout.selectedPosition).setSelected(false);
                    }
                    flowLayout.selectedPosition = position;
                }
                // The listener receives the layout's tag list and the clicked position; with no
                // listener set the click only changes selection.
                TagFlowLayout.OnTagClickListener listener = flowLayout.onTagClickListener;
                if (listener != null) {
                    listener.onTagClick(flowLayout.tags, position);
                    return;
                }
                return;
            }
        }
    }
}
