/*
 * Dispatches a click to one of fourteen handlers chosen by the integer type given at construction,
 * so one View.OnClickListener class serves many screens. The constructor stores a target and a
 * payload whose runtime classes must match what the chosen case casts them to, and a mismatch
 * throws ClassCastException at click time. Types 0 to 12 each pick their own handler, and any
 * other value falls through to the privacy-policy handler. Most handlers check their arguments
 * with SplitUtils and then do one thing: open a page or URL through the router classes, update an
 * adapter or view model, or report an analytics event.
 */
package app.click2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.toon.novel.ease.R;

import java.util.Iterator;

import app.adapter2.TopicCategoryAdapter;
import api.writing.ActivityBookList;
import api.writing.QuickWordConfig;
import app.callback3.ActionListener;
import app.comic.model.RoleListResponse;
import app.comments.adapter.AvatarListAdapter;
import app.comment3.Comment;
import app.contribution6.RankingListFragment;
import app.feed.model.RankingListResponse;
import app.fiction.model.EpisodeDetail;
import app.follow.ui.FollowPostHolder;
import app.gift.GiftDialogFragment;
import app.topic.message.BaseAction;
import live.item.EpisodeLink;
import live.item.EpisodeLinkBase;
import app.model4.UserInfo;
import app.model7.ApiResult;
import app.nav.Router;
import app.nav.UrlBuilder;
import app.nav.UrlHandlerRouter;
import app.paging2.BaseViewHolder;
import app.splitinstall.SplitUtils;
import app.social2.UnlockConfigResponse;
import app.ui.rank.RankItemAdapter;
import app.viewholder.AgreementHolder;
import app.banner2.TitleBannerAdapter;
import app.banner3.BannerItem;
import app.content5.ContentModel;
import app.content5.ReadHistoryModel;
import subscription.ProductDetailResponse;
import topic.TopicType;
import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.common.models.CommonActionRouter;
import mobi.renvitec.discover.follow.model.DynamicModel;
import mobi.renvitec.module.basereader.databinding.LayoutUnlockDiscountItemBinding;
import bookshelf.cache.BookshelfListAdapter;
import bookshelf.cache.BookshelfDbChildFragment;

/**
 * Instances are immutable. The constructor fixes all three fields, and each click reads them.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the handler in onClick. Values outside 0 to 12 select onPrivacyPolicyClick.
     */
    public final int type;
    /**
     * First handler argument, whose required class depends on type; for example, type 0 needs an
     * EpisodeDetail.
     */
    public final Object target;
    /**
     * Second handler argument, whose required class also depends on type; for type 0 it is a View
     * whose context is used to find the activity.
     */
    public final Object payload;

    public ActionClickListener(Object target, Object payload, int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        // Each case casts target and payload just before the call, so the pairing with type is
        // only checked here. The clicked view is passed as the last argument.
        switch (type) {
            case 0:
                onGiftClick((EpisodeDetail) target, (View) payload, view);
                break;
            case 1:
                onStatusActionClick((TextView) target, (ActivityBookList.BookItem) payload, view);
                break;
            case 2:
                onShortWordClick((RankingListFragment.ShortWordAdapter) target, (QuickWordConfig.QuickWord) payload, view);
                break;
            case 3:
                onFollowPostClick((FollowPostHolder) target, (DynamicModel) payload, view);
                break;
            case 4:
                onBannerClick((TitleBannerAdapter) target, (BannerItem) payload, view);
                break;
            case 5:
                onCommentClick((Comment) target, (BaseViewHolder) payload, view);
                break;
            case 6:
                onRankingItemClick((RankingListResponse.RankingItem) target, (String) payload, view);
                break;
            case 7:
                onTopicCategoryClick((TopicCategoryAdapter) target, (ApiResult) payload, view);
                break;
            case 8:
                onSelectAllClick((BookshelfListAdapter) target, (BookshelfDbChildFragment) payload, view);
                break;
            case 9:
                onReadHistoryClick((ReadHistoryModel) target, (ContentModel) payload, view);
                break;
            case 10:
                onGreetingContentClick((BaseAction) target, (BaseViewHolder) payload, view);
                break;
            case 11:
                onUnlockSubtitleClick((LayoutUnlockDiscountItemBinding) target, (UnlockConfigResponse.UnlockBanner) payload, view);
                break;
            case 12:
                onRoleGroupClick((AvatarListAdapter) target, (RoleListResponse.RoleGroup) payload, view);
                break;
            default:
                onPrivacyPolicyClick((AgreementHolder) target, (ProductDetailResponse.ProductDetail) payload, view);
                break;
        }
    }

    /**
     * Opens the gift dialog for the episode's content. This happens only when contentId is
     * positive and the payload view's context is a FragmentActivity; otherwise the click is
     * ignored. The clicked view itself is not used.
     */
    private static final void onGiftClick(EpisodeDetail episodeDetail, View view, View view2) {
        FragmentActivity activity;
        SplitUtils.checkParameterNotNull(episodeDetail, "$it");
        SplitUtils.checkParameterNotNull(view, "$this_apply");
        // A contentId of 0 or less returns early without showing anything.
        if (episodeDetail.contentId <= 0) {
            return;
        }
        // GiftDialogFragment.show takes a FragmentActivity, so any other context type leaves
        // activity null and the dialog is skipped.
        if (view.getContext() instanceof FragmentActivity) {
            activity = (FragmentActivity) view.getContext();
        } else {
            activity = null;
        }
        if (activity != null) {
            GiftDialogFragment.show(activity, episodeDetail.contentId, false);
        }
    }

    /**
     * Hands the book item's statusAction to CommonActionRouter, using the TextView's context
     * rather than the clicked view's.
     */
    private static final void onStatusActionClick(TextView textView, ActivityBookList.BookItem bookItem, View view) {
        CommonActionRouter.handleAction(textView.getContext(), bookItem.statusAction);
    }

    /**
     * Puts the tapped quick word into the fragment view model's titleLive and then logs an event.
     * If the adapter has no listener, the click does nothing.
     */
    private static final void onShortWordClick(RankingListFragment.ShortWordAdapter shortWordAdapter, QuickWordConfig.QuickWord quickWord, View view) {
        RankingListFragment.ShortWordAdapter.ItemClickListener itemClickListener;
        RankingListFragment fragment;
        String value = quickWord.word;
        itemClickListener = shortWordAdapter.listener;
        if (itemClickListener != null) {
            // Assumes the adapter's listener is an ActionListener whose target is a
            // RankingListFragment; any other listener type throws ClassCastException here.
            fragment = (RankingListFragment) ((ActionListener) itemClickListener).target;
            fragment.viewModel.titleLive.setValue(value);
            EventReporter.report(fragment.getContext(), "contribution_divider_click", new Bundle());
        }
    }

    /**
     * Opens the post's itemClickUrl and passes discover-following as the previous-page value.
     */
    private static final void onFollowPostClick(FollowPostHolder followPostHolder, DynamicModel dynamicModel, View view) {
        int i=FollowPostHolder.DEFAULT_VALUE;
        SplitUtils.checkParameterNotNull(followPostHolder, "this$0");
        SplitUtils.checkParameterNotNull(dynamicModel, "$model");
        Router.openUrlWithPrevPage(followPostHolder.getContext(), dynamicModel.itemClickUrl, "discover-following");
    }

    /**
     * Reports the banner click and then opens its clickUrl. A null banner or a null clickUrl still
     * reaches the router, but with an empty string as the URL.
     */
    private static final void onBannerClick(TitleBannerAdapter titleBannerAdapter, BannerItem bannerItem, View view) {
        String str;
        SplitUtils.checkParameterNotNull(titleBannerAdapter, "this$0");
        Context context = titleBannerAdapter.getContext();
        str = null;
        if (bannerItem != null) {
            str = bannerItem.clickUrl;
        }
        SplitUtils.checkParameterNotNull(context, "ctx");
        EventReporter.reportButtonClick("全站成就播报", (Bundle) null);
        UrlHandlerRouter instance = UrlHandlerRouter.getInstance();
        if (str == null) {
            str = "";
        }
        instance.openUrlWithCallback(context, str, null);
    }

    /**
     * Opens the comment's first-level page with the content, comment and user ids as strings, then
     * reports the click with the two ids as ints. The navigation bundle uses camelCase keys and
     * the event bundle uses snake_case keys, so the two are not interchangeable.
     */
    private static final void onCommentClick(Comment comment, BaseViewHolder baseViewHolder, View view) {
        UserInfo userInfo;
        SplitUtils.checkParameterNotNull(comment, "$model");
        SplitUtils.checkParameterNotNull(baseViewHolder, "$holder");
        Bundle bundle = new Bundle();
        bundle.putString("contentId", String.valueOf(comment.contentId));
        bundle.putString("commentId", String.valueOf(comment.id));
        userInfo = comment.user;
        // A comment with no user sends "0" as userId: the null user gives 0L, which is turned into
        // the string "0".
        bundle.putString("userId", String.valueOf(userInfo != null ? userInfo.id : 0L));
        Router.openFirstLevelPage(baseViewHolder.getContext(), bundle, true);
        Bundle bundle2 = new Bundle();
        bundle2.putInt("content_id", comment.contentId);
        bundle2.putInt("comment_id", comment.id);
        EventReporter.reportButtonClick("评论列表项", bundle2);
    }

    /**
     * Builds a URL from two string resources, with the ranking item's id appended to the path; for
     * example, id 42 gives the second resource's text followed by 42. The page source goes in as
     * REFERRER_PAGE_SOURCE_DETAIL, and the URL is opened with the clicked view's context.
     */
    private static final void onRankingItemClick(RankingListResponse.RankingItem rankingItem, String str, View view) {
        int i=RankItemAdapter.ComicViewHolder.NO_TYPE;
        SplitUtils.checkParameterNotNull(rankingItem, "$item");
        SplitUtils.checkParameterNotNull(str, "$pageSource");
        UrlBuilder urlBuilder = new UrlBuilder();
        urlBuilder.setHost(view.getContext().getString(R.string.bhn));
        urlBuilder.setPath(view.getContext().getString(R.string.bmy) + rankingItem.id);
        urlBuilder.putString("REFERRER_PAGE_SOURCE_DETAIL", str);
        urlBuilder.open(view.getContext());
    }

    /**
     * Sets each item's success flag to show whether it matches the clicked item, redraws the whole
     * list, and then passes the clicked item to the adapter's listener.
     */
    private static final void onTopicCategoryClick(TopicCategoryAdapter topicCategoryAdapter, ApiResult apiResult, View view) {
        boolean z;
        boolean z2;
        SplitUtils.checkParameterNotNull(topicCategoryAdapter, "this$0");
        SplitUtils.checkParameterNotNull(apiResult, "$model");
        Iterator it = topicCategoryAdapter.getItems().iterator();
        while (it.hasNext()) {
            ApiResult apiResult2 = (ApiResult)it.next();
            // An item whose payload is not OTHER_TOPIC matches when its message equals the clicked
            // item's message.
            if (apiResult2.payload == TopicType.OTHER_TOPIC || !SplitUtils.areEqual(apiResult2.message, apiResult.message)) {
                z = false;
            } else {
                z = true;
            }
            // An item whose payload is OTHER_TOPIC matches by equal code instead. For example, if
            // the clicked code is 5, an OTHER_TOPIC item with code 5 is marked, while a regular
            // item with code 5 but a different message is not.
            if (apiResult2.payload != TopicType.OTHER_TOPIC || apiResult2.code != apiResult.code) {
                z2 = false;
            } else {
                z2 = true;
            }
            // The payload test makes the two checks exclude each other, so at most one can be
            // true, and the OR takes whichever one applies.
            apiResult2.success = z | z2;
        }
        // The full redraw is needed because any number of rows may have changed their flag.
        topicCategoryAdapter.notifyDataSetChanged();
        topicCategoryAdapter.getListener().onItemClick(apiResult);
    }

    /**
     * Toggles select-all. If not every item is selected, it selects them all; otherwise it clears
     * the selection. The fragment's select-all text follows the same flag.
     */
    private static final void onSelectAllClick(BookshelfListAdapter bookshelfListAdapter, BookshelfDbChildFragment bookshelfDbChildFragment, View view) {
        boolean z;
        int i=BookshelfDbChildFragment.DEFAULT_SELECTION_MODE;
        SplitUtils.checkParameterNotNull(bookshelfListAdapter, "$contentAdapter");
        SplitUtils.checkParameterNotNull(bookshelfDbChildFragment, "this$0");
        if (!bookshelfListAdapter.isAllSelected()) {
            z = true;
        } else {
            z = false;
        }
        bookshelfListAdapter.selectAll(z);
        bookshelfDbChildFragment.updateSelectAllText(z);
    }

    /**
     * With no open episodes, the link goes to the content's detail page. Otherwise a watch link to
     * the saved episode is built, using a builder chosen by content type and source. Both paths
     * set the same referrer source and report the same event.
     */
    private static final void onReadHistoryClick(ReadHistoryModel readHistoryModel, ContentModel contentModel, View view) {
        UrlBuilder urlBuilder;
        String str;
        EpisodeLink episodeLink;
        SplitUtils.checkParameterNotNull(contentModel, "$content");
        int i = readHistoryModel.getContentType();
        int i2 = readHistoryModel.getContentSource();
        // An open-episodes count of 0 or less takes the detail route.
        if (contentModel.getOpenEpisodesCount() <= 0) {
            urlBuilder = new UrlBuilder();
            view.getContext();
            urlBuilder.toDetail(readHistoryModel.getContentId());
            urlBuilder.putString("REFERRER_PAGE_SOURCE_DETAIL", "首页快捷历史");
            str = urlBuilder.build();
        } else {
            // The link builder is chosen by content type and source. The cast assumes it is an
            // EpisodeLinkBase; any other subtype throws ClassCastException.
            episodeLink = SplitUtils.createByTypeWithOffset(i, i2);
            EpisodeLinkBase.WatchLinkBuilder watchLinkBuilder = new EpisodeLinkBase.WatchLinkBuilder();
            watchLinkBuilder.putString("episodeTitle", readHistoryModel.getEpisodeTitle());
            watchLinkBuilder.contentId = readHistoryModel.getContentId();
            watchLinkBuilder.episodeId = readHistoryModel.getEpisodeId();
            watchLinkBuilder.putString("REFERRER_PAGE_SOURCE_DETAIL", "首页快捷历史");
            str = ((EpisodeLinkBase) episodeLink).buildUrl(watchLinkBuilder);
        }
        // Opens whichever URL the branch above built.
        Router.openUrl(view.getContext(), str);
        EventReporter.report(view.getContext(), "homepage_last_watch_click", null);
    }

    private static final void onGreetingContentClick(BaseAction greetingPage, BaseViewHolder baseViewHolder, View view) {
        // The message's action runs its content entry (the CONTENT_VIEW link in its params).
        greetingPage.perform(baseViewHolder.getContext(), "CONTENT_VIEW");
    }

    /**
     * Opens the banner's subtitleClickUrl using the binding root's context. ItemClickListener type
     * 6 opens clickUrl for the same banner type.
     */
    private static final void onUnlockSubtitleClick(LayoutUnlockDiscountItemBinding layoutUnlockDiscountItemBinding, UnlockConfigResponse.UnlockBanner unlockBanner, View view) {
        SplitUtils.checkParameterNotNull(layoutUnlockDiscountItemBinding, "$this_apply");
        SplitUtils.checkParameterNotNull(unlockBanner, "$data");
        Router.openUrl(layoutUnlockDiscountItemBinding.rootView.getContext(), unlockBanner.subtitleClickUrl);
    }

    /**
     * Passes the role group to the adapter's listener, which handles the selection entirely.
     */
    private static final void onRoleGroupClick(AvatarListAdapter avatarListAdapter, RoleListResponse.RoleGroup roleGroup, View view) {
        SplitUtils.checkParameterNotNull(avatarListAdapter, "this$0");
        SplitUtils.checkParameterNotNull(roleGroup, "$model");
        avatarListAdapter.listener.onRoleGroupSelected(roleGroup);
    }

    /**
     * Passes the product's privacyPolicyUrl to showToast, or null when there is no product detail.
     * ItemClickListener type 7 does the same with userProtocolUrl.
     */
    private static final void onPrivacyPolicyClick(AgreementHolder agreementHolder, ProductDetailResponse.ProductDetail productDetail, View view) {
        String str;
        int i = AgreementHolder.ITEM_TYPE;
        SplitUtils.checkParameterNotNull(agreementHolder, "this$0");
        str = null;
        if (productDetail != null) {
            str = productDetail.privacyPolicyUrl;
        }
        agreementHolder.showToast(str);
    }
}
