/*
 * Assembles the child adapters of the community home feed and passes them to setAdapters in order.
 * Unless hideBanner is set, the list starts with the banner and a suggestion notice section. An
 * optional icon row with SpacerAdapter(8) comes next, and in single-column mode a
 * PlaceholderAdapter(8) follows; the post feed always comes last. The isDoubleColumnTopic flag
 * picks the feed type, PostFeedItem for one column and PostFeedPage for two. It also makes the
 * banner and notice rows span both columns of a staggered grid.
 */
package app.discover;

import android.view.ViewGroup;

import app.core.AppUtils;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.core.AppUtils;
import app.feed.HomeIconAdapter;
import app.home.suggestion.NoticeHolder;
import app.home.suggestion2.SuggestionResponse;
import app.paging2.BaseListAdapter3;
import app.paging2.BaseViewHolder;
import app.paging2.CompositeAdapter;
import app.paging2.RemotePagingAdapter;
import app.adapter.PlaceholderAdapter;
import app.util2.AbilityConfig;

import java.util.ArrayList;
import java.util.List;

import mobi.renvitec.widget.homesuggestion.HomeListNoticeLayout;

public class HomeFeedAdapter extends CompositeAdapter<BaseViewHolder> {
    public boolean hasNotice;
    /**
     * Stays -1 when the banner is hidden; otherwise it is the index in tails right after the
     * optional icon row, e.g. 2 without that row and 4 with it.
     */
    public int noticeIndex = -1;
    public PostFeedItem topicAdapter;
    public BannerSection bannerAdapter;
    public BaseListAdapter3<List<SuggestionResponse.SuggestionItem>, NoticeHolder> sectionAdapter;
    public HomeIconAdapter noticeAdapter;
    public FullSpanHolderAdapter feedAdapter;
    public PostFeedPage headerAdapter;

    public HomeFeedAdapter(RemotePagingAdapter.ApiRequest feedRequest, boolean hideBanner) {
        List<RecyclerView.Adapter> tails = new ArrayList<>();
        noticeAdapter = new HomeIconAdapter(AppUtils.isDoubleColumnTopic());
        // noticeAdapter is always created, but it is added to tails only when the
        // community_to_toon check passes.
        // A set listener makes the icons log their clicks as this community feed's icon row.
        noticeAdapter.iconClickListener = new HomeIconAdapter.IconClickListener() { };
        // Every adapter in this block, feedAdapter included, is created only when the banner is
        // shown, so they stay null otherwise.
        if (!hideBanner) {
            bannerAdapter = new BannerSection() {
                @Override
                public BaseViewHolder createBannerViewHolder(ViewGroup parent, int viewType) {
                    BaseViewHolder vh = super.createBannerViewHolder(parent, viewType);
                    // Full span is applied only in double-column mode and only when the inflated
                    // row already carries staggered-grid layout params.
                    if (AppUtils.isDoubleColumnTopic() && vh.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                        StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) vh.itemView.getLayoutParams();
                        p.setFullSpan(true);
                        vh.itemView.setLayoutParams(p);
                    }
                    return vh;
                }
            };

            sectionAdapter = new BaseListAdapter3<List<SuggestionResponse.SuggestionItem>, NoticeHolder>() {
                @Override
                public int getItemViewType(int position) {
                    return bannerAdapter.getItemViewType(position) ^ feedAdapter.getItemViewType(position);
                }

                @Override
                public void onBindViewHolder(NoticeHolder holder, int position) {
                    bindNotice(holder);
                }

                public void bindNotice(NoticeHolder noticeHolder) {
                    // The section's single item is itself the whole list of suggestions; with no
                    // item the notice view is left as it was.
                    if (getItemCount() > 0) {
                        HomeListNoticeLayout tipsLayout = ((HomeListNoticeLayout) noticeHolder.itemView);
                        List<SuggestionResponse.SuggestionItem> data = items.get(0);
                        tipsLayout.setSuggestionItems(data);
                    }
                }

                @Override
                public NoticeHolder onCreateViewHolder(ViewGroup parent, int itemType) {
                    NoticeHolder noticeHolder = new NoticeHolder(parent, 1);
                    // The notice row gets fresh full-span params, so it stretches across both
                    // columns.
                    if (AppUtils.isDoubleColumnTopic()) {
                        StaggeredGridLayoutManager.LayoutParams p = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        p.setFullSpan(true);
                        noticeHolder.itemView.setLayoutParams(p);
                    }
                    return noticeHolder;
                }
            };

            // The show_new_hot_topic check picks between the expandable grid and the plain topic
            // list.
            if (AbilityConfig.checkAbilityWithDefaults("show_new_hot_topic", null, java.util.Collections.singletonList("vi"))) {
                feedAdapter = new ExpandableGridAdapter();
            } else {
                feedAdapter = new TopicListSection();
            }

            tails.add(bannerAdapter);
            tails.add(sectionAdapter);
            if (AbilityConfig.checkAbilityWithDefaults("community_to_toon", java.util.Collections.singletonList("MT"), null)) {
                tails.add(noticeAdapter);
                tails.add(new SpacerAdapter(8));
            }
            // Recorded before the placeholder, so it marks where the placeholder goes, or in
            // two-column mode where the feed goes.
            noticeIndex = tails.size();
            if (!AppUtils.isDoubleColumnTopic()) {
                tails.add(new PlaceholderAdapter(8));
            }
        }

        // A null feedRequest builds the feed without a request.
        if (!AppUtils.isDoubleColumnTopic()) {
            if (feedRequest != null) {
                topicAdapter = new PostFeedItem(null, feedRequest, AppUtils.isDoubleColumnTopic());
            } else {
                topicAdapter = new PostFeedItem(null, null, AppUtils.isDoubleColumnTopic());
            }
            tails.add(topicAdapter);
        } else {
            if (feedRequest != null) {
                headerAdapter = new PostFeedPage(feedRequest);
            } else {
                headerAdapter = new PostFeedPage();
            }
            tails.add(headerAdapter);
        }
        setAdapters(tails);
    }
}
