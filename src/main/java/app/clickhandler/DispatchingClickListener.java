/*
 * Routes clicks from many unrelated screens through one View.OnClickListener. Each instance is
 * built with a host object, an extra object and an integer kind, and onClick switches on kind,
 * casts host and extra to the types that case expects, and runs that screen's action. Most cases
 * open a URL through UrlHandlerRouter or Router, report an analytics event through EventReporter,
 * or update a view model, a preference or view state. The three values are final and set once in
 * the constructor, so whoever creates the listener decides whether kind matches the runtime types
 * of host and extra. A mismatch shows up only as a ClassCastException when the view is clicked.
 */
package app.clickhandler;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentManager;

import com.toon.novel.ease.R;

import app.callback3.ActionListener;

import app.util2.PrefsUtil;

import app.dialog2.InputDialog2;

import app.contribution3.ResponseListener;
import app.contribution3.ResultCallback2;
import app.contribution3.ReviewStateViewModel;

import renvitec.function.search.fragment.SearchFragment;
import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity;
import renvitec.mobi.contribution.view.ContributionTipsView;

import mobi.renvitec.common.event.CommonSuggestionEventLogger;
import mobi.renvitec.common.event.ContentEvents;
import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.function.rank.RankingActivity;
import mobi.renvitec.module.points.models.PointsMallModel;
import mobi.renvitec.widget.function.topic.TopicFeedData;

import app.detail.ImageItemAdapter;

import app.contribution6.PushMoreListFragment;
import app.contribution6.PushmoreDetailListFragment;

import app.listeners.EpisodeEditCallback;

import api.writing.PushListResponse;
import api.writing.EpisodeCommentListResult;

import app.reader5.LanguageChangeHandler;

import app.cartoon.viewbinder.CommentBinderModel;

import contribution.aitool.AudioDurationRegistry;

import app.tracking.AdTracker;
import app.home.suggestion.AuthorAreaHolder;
import app.home.suggestion.FollowClickListener;
import app.home2.AuthorWorkHolder;
import app.renvitec.observers.AvatarSettingFragment;
import ad.debug.BannerUtils;
import bookshelf.cache.BookshelfDbChildFragment;
import app.carousel.CarouselDelegate;
import app.mine.CheckInData;
import app.comment.ui.CommentSectionViewHolder;
import ui.widget.CompanionViewManager;
import app.social2.FansListResponse;
import app.discover.PostFeedItem;
import hideread.HideReadHolder;
import list.adapter.ItemAdapter;
import app.feed.ui.ContentViewHolder;
import app.callbacks3.BaseResponse;
import app.net.request.RequestBuilder;
import points.ui.PointsMallSection;
import app.prefs.ReaderCorrectionPrefs;
import ads5.RankingAdapter;
import app.editor.TextReplacerView;
import app.gift.RewardInfoAdapter;
import app.nav.Router;
import app.nav.UrlBuilder;
import app.nav.UrlHandlerRouter;
import app.search3.SuggestResponse;
import app.fiction.model.SearchResponse;
import app.share4.ShareDialogHelper;
import app.home.suggestion2.SuggestionResponse;
import app.user.UserResponse;
import app.splitinstall.SplitUtils;

import rewardmodel.LadderRewardResponse;

// One listener shared by many views; kind selects the handler, host and extra are the captured values.
public final class DispatchingClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Kinds 0 through 18 have their own cases, and every other
     * value, negatives included, falls to the default branch, which expects a CompanionViewManager
     * host.
     */
    public final int kind;
    /**
     * Its runtime type depends on kind and is cast without a check, so a wrong type fails only at
     * click time, not at construction.
     */
    public final Object host;
    /**
     * Paired with host per kind. Case 15 allows it to be null, but most cases dereference it
     * directly after the cast.
     */
    public final Object extra;

    /**
     * Arguments come in the order host, extra, kind, while the fields are declared kind first, so
     * callers must pass the kind last.
     */
    public DispatchingClickListener(Object host, Object extra, int kind) {
        this.kind = kind;
        this.host = host;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        // Every case casts, acts and then breaks, so no case falls through into the next one.
        switch (kind) {
            case 0: {
                // The search page's first popular word: the click searches it there.
                SuggestResponse.Word firstSearchKeyItem = (SuggestResponse.Word) extra;
                SearchFragment searchFragment = (SearchFragment) host;
                searchFragment.onPopularWordClicked(firstSearchKeyItem);
                break;
            }
            case 1: {
                UserResponse currentUserResp = (UserResponse) host;
                AvatarSettingFragment fragment = (AvatarSettingFragment) extra;
                // Opens the user's customizeAvatarUrl with a null context and null callback before
                // any reporting or dismissal.
                UrlHandlerRouter.getInstance().openUrlWithCallback(null, currentUserResp.customizeAvatarUrl, null);
                String pageName = fragment.pageName;
                // A null pageName skips only the analytics event. The fragment is still dismissed
                // below.
                if (pageName != null) {
                    EventReporter.reportButtonClick("DIY捏脸头像", BundleKt.bundleOf(new kotlin.Pair("page_name", pageName)));
                }
                fragment.dismiss();
                break;
            }
            case 2: {
                AudioDurationRegistry registry = (AudioDurationRegistry) host;
                PopupWindow popupWindow = (PopupWindow) extra;
                // Each click flips the state: the new value is the inverse of what
                // ReaderCorrectionPrefs.isShown reports for this episode, so a reported true gives
                // show false.
                boolean show = !ReaderCorrectionPrefs.isShown(registry.getViewModel().episodeId);
                Bundle bundle = new Bundle();
                bundle.putBoolean("勾选", show);
                EventReporter.reportButtonClick("显示读者纠错", bundle);
                // The key starts with the episode id, so each episode keeps its own flag. The
                // value is stored, then pushed to the showReaderCorrection LiveData, and the popup
                // closes last.
                PrefsUtil.putBoolean(registry.getViewModel().episodeId + " showReaderCorrection", show);
                registry.getViewModel().showReaderCorrection.setValue(show);
                popupWindow.dismiss();
                break;
            }
            case 3: {
                PushMoreListFragment fragment = (PushMoreListFragment) host;
                PushListResponse.ContentItem model = (PushListResponse.ContentItem) extra;
                ReviewStateViewModel viewModel = fragment.getViewModel();
                long contentId = model.contentId;
                // The view model is marked as submitting before the GET is built. Both listeners
                // below are constructed with that same view model to receive the request's
                // outcome.
                viewModel.submittingState.setValue(Boolean.TRUE);
                RequestBuilder.Options newBuilder = new RequestBuilder.Options();
                newBuilder.withParam("content_id", contentId);
                // content_id is the only parameter. The success and response listeners are
                // assigned on the returned builder after execute.
                RequestBuilder execute = newBuilder.execute("GET", "/api/fictions/pushUpdateDetails", EpisodeCommentListResult.class);
                execute.successListener = new ResponseListener(viewModel, 0);
                execute.responseListener = new ResultCallback2(viewModel, 1);
                FragmentManager parentFragmentManager = fragment.getParentFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = parentFragmentManager.beginTransaction();
                // The four animations are the enter, exit, pop-enter and pop-exit transitions for
                // this transaction.
                transaction.setCustomAnimations(R.anim.a6, R.anim.a7, R.anim.a5, R.anim.a8);
                // The list fragment is hidden, not removed. Because the transaction is added to
                // the back stack, pressing back pops the detail fragment and shows the list again.
                transaction.hide(fragment);
                transaction.add(android.R.id.content, new PushmoreDetailListFragment());
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            }
            case 4: {
                ContributionTipsView tipsView = (ContributionTipsView) host;
                String url = (String) extra;
                // The tips view's callback runs before the URL opens, so its side effects happen
                // first.
                tipsView.clickCallback.invoke();
                UrlHandlerRouter.getInstance().openUrlWithCallback(null, url, null);
                break;
            }
            case 5: {
                TextReplacerView.TextReplacerListener listener = (TextReplacerView.TextReplacerListener) host;
                TextReplacerView replacerView = (TextReplacerView) extra;
                replacerView.originalText.getText().toString();
                // The host must be an EpisodeEditCallback to reach the editing activity. If it is
                // some other TextReplacerListener, this cast throws.
                EpisodeEditCallback episodeEditCallback = (EpisodeEditCallback) listener;
                ContributionEpisodeEditActivity contributionEpisodeEditActivity = episodeEditCallback.activity;
                // Checking is enabled and the active span index is reset to 0 before
                // checkArticleWords runs, so the check sees both values already set.
                contributionEpisodeEditActivity.isCheckingEnabled = true;
                contributionEpisodeEditActivity.activeSpanIndex = 0;
                contributionEpisodeEditActivity.checkArticleWords();
                break;
            }
            case 6: {
                LadderRewardResponse.RewardData.RewardExtend data = (LadderRewardResponse.RewardData.RewardExtend) host;
                ImageItemAdapter adapter = (ImageItemAdapter) extra;
                // Unlike cases 1 and 4, this case passes the clicked view's context to the router.
                UrlHandlerRouter.getInstance().openUrlWithCallback(view.getContext(), data.clickUrl, null);
                Bundle bundle = new Bundle();
                bundle.putLong("content_id", adapter.getHorizontalSpacing());
                bundle.putLong("content_type", adapter.getVerticalSpacing());
                bundle.putString("url", data.clickUrl);
                // The same bundle is sent under two event names. After that, the banner data's
                // track action is reported as a click.
                EventReporter.reportBundle("detail_banner_click", bundle);
                EventReporter.reportButtonClick("广告banner", bundle);
                AdTracker.reportTrackAction(data, AdTracker.TrackEvent.CLICK);
                break;
            }
            case 7: {
                TopicFeedData data = (TopicFeedData) host;
                PostFeedItem.PostViewHolder holder = (PostFeedItem.PostViewHolder) extra;
                // The share dialog opens only when showBlockReason is false. Otherwise the click
                // does nothing.
                if (!data.showBlockReason) {
                    ShareDialogHelper.INSTANCE.showTopicShareDialog(holder.getCommentTopInfo().getContext(), data);
                    break;
                }
                break;
            }
            case 8: {
                View errorLay = (View) host;
                RankingActivity activity = (RankingActivity) extra;
                // The error layout is hidden before the filters reload, so a retry click clears
                // the error immediately.
                errorLay.setVisibility(View.GONE);
                activity.getViewModel().loadFilters();
                break;
            }
            case 9: {
                AuthorAreaHolder.AuthorViewHolder holder = (AuthorAreaHolder.AuthorViewHolder) host;
                SuggestionResponse.SuggestionItem item = (SuggestionResponse.SuggestionItem) extra;
                // Only an item that is not yet followed sends the join request, and clicks on a
                // followed item do nothing. The track label is set before logging so that the
                // logged fields carry it.
                if (!item.isFollowing) {
                    item.trackLabel = "作者推荐";
                    CommonSuggestionEventLogger.logClick(item.createLogFields());
                    RequestBuilder.Options newBuilder = new RequestBuilder.Options();
                    newBuilder.withParam("id", item.zoneId);
                    newBuilder.cacheTimeout = -1L;
                    RequestBuilder execute = newBuilder.execute("POST", "/api/v2/new/activity/creator-academy/joinThemeZone", BaseResponse.class);
                    // FollowClickListener receives both the item and the holder, so it can act on
                    // the data and the row once the POST succeeds.
                    execute.successListener = new FollowClickListener(item, holder);
                    break;
                }
                break;
            }
            case 10: {
                HideReadHolder holder = (HideReadHolder) host;
                HideReadHolder.Listener listener = (HideReadHolder.Listener) extra;
                // Inverts the holder's checked flag, then swaps the label text and colour to match
                // the new state.
                boolean checked = !holder.checked;
                holder.checked = checked;
                if (checked) {
                    holder.checkText.setText(holder.context.getString(R.string.a_o));
                    holder.checkText.setTextColor(ContextCompat.getColor(holder.context, R.color.po));
                } else {
                    holder.checkText.setText(holder.context.getString(R.string.agf));
                    holder.checkText.setTextColor(ContextCompat.getColor(holder.context, R.color.oz));
                }
                // The listener's target is cast to the bookshelf fragment, whose filter is applied
                // again after the flag changes. The event then reports 1 when hiding and 0 when
                // not.
                BookshelfDbChildFragment fragment = (BookshelfDbChildFragment) ((ActionListener) listener).target;
                fragment.applyFilter();
                int hideFlag = holder.checked ? 1 : 0;
                EventReporter.reportButtonClick("隐藏已读完书", BundleKt.bundleOf(new kotlin.Pair<>("is_hide", Integer.valueOf(hideFlag))));
                break;
            }
            case 11: {
                ContentViewHolder holder = (ContentViewHolder) host;
                CheckInData.CheckInItem item = (CheckInData.CheckInItem) extra;
                boolean hasRedDot = holder.shouldShowRedDot(item);
                holder.markRedDotClicked(item);
                Bundle bundle = new Bundle();
                bundle.putInt("id", item.id);
                // has_red_dot is read before markRedDotClicked, so it reports the state the user
                // saw, not the state after the item was marked.
                bundle.putBoolean("has_red_dot", hasRedDot);
                EventReporter.reportBundle("mine_item_click", bundle);
                // The item opens only after the click event is sent, with null as the second
                // argument.
                holder.openItem(item, null);
                break;
            }
            case 12: {
                RankingAdapter.TopThreeViewHolder holder = (RankingAdapter.TopThreeViewHolder) host;
                FansListResponse.FanUser fanUser = (FansListResponse.FanUser) extra;
                // Opens the profile of this row's fan by id, using the holder's context.
                Router.openUserProfile(holder.getContext2(), fanUser.id);
                break;
            }
            case 13: {
                RewardInfoAdapter adapter = (RewardInfoAdapter) host;
                androidx.fragment.app.FragmentActivity activity = (androidx.fragment.app.FragmentActivity) extra;
                // Opens the reward dialog on the captured activity, with false as the second
                // argument.
                adapter.showRewardDialog(activity, false);
                break;
            }
            case 14: {
                CommentSectionViewHolder holder = (CommentSectionViewHolder) host;
                CommentBinderModel item = (CommentBinderModel) extra;
                // The comment page URL is built from the episode model, a fixed true, the content
                // view model's loading flag and the holder's context. The click then routes to
                // that URL.
                String buildCommentClickParams = BannerUtils.buildCommentClickParams(item.getEpisodeModel(), true, holder.getContentViewModel().getLoadingFlag(), holder.getContext2());
                Router.openUrl(holder.getContext2(), buildCommentClickParams);
                break;
            }
            case 15: {
                PointsMallSection section = (PointsMallSection) host;
                PointsMallModel.Data data = (PointsMallModel.Data) extra;
                // data may be null. In that case both the opened URL and the click_url event field
                // are null instead of throwing.
                UrlHandlerRouter.getInstance().openUrlWithCallback(section.fragment.getContext(), data != null ? data.getPointsMallMoreClickUrl() : null, null);
                EventReporter.EventBuilder eventBuilder = new EventReporter.EventBuilder("ToonMallMoreClick");
                eventBuilder.put("click_url", data != null ? data.getPointsMallMoreClickUrl() : null);
                eventBuilder.build();
                break;
            }
            case 16: {
                CarouselDelegate.CarouselViewHolder holder = (CarouselDelegate.CarouselViewHolder) host;
                SearchResponse.SearchResultItem item = (SearchResponse.SearchResultItem) extra;
                // The pending index is used three ways: as the referrer recommend id, as
                // source_content_id and as the logged position. For example, index 3 puts 3 in all
                // three places.
                int position = holder.getPendingIndex();
                if (item.type == 2) {
                    LanguageChangeHandler.isDisabled();
                }
                UrlBuilder urlBuilder = new UrlBuilder();
                urlBuilder.setReferrerRecommendId(position);
                holder.itemView.getContext();
                urlBuilder.toDetail(item.id);
                // The hosting activity is finished before the detail page opens, so going back
                // from the detail page does not return to it. When no activity is found, that step
                // is skipped.
                Activity findActivity = SplitUtils.findActivity(holder.itemView.getContext());
                if (findActivity != null) {
                    findActivity.finish();
                }
                urlBuilder.putString("REFERRER_PAGE_SOURCE_DETAIL", "阅读页相关推荐");
                urlBuilder.putInt("source_content_id", position);
                ContentEvents.logReaderSuggestionClick(holder.itemView.getContext(), position, item.id, 2);
                urlBuilder.open(holder.itemView.getContext());
                // The final log uses the URL built after every extra was added, together with the
                // item's placement and track id.
                CommonSuggestionEventLogger.logClick(new CommonSuggestionEventLogger.LogFields(null, item.placement, urlBuilder.build(), item.trackId));
                break;
            }
            case 17: {
                SuggestionResponse.SuggestionItem data = (SuggestionResponse.SuggestionItem) host;
                AuthorWorkHolder holder = (AuthorWorkHolder) extra;
                String clickUrl = data.clickUrl;
                // Opens the suggestion's clickUrl through the shared suggestion helper, with the
                // holder's context and null for the last two arguments.
                SuggestionResponse.SuggestionClicks.openSuggestionItem(holder.getContext2(), clickUrl, data, null, null);
                break;
            }
            case 18: {
                ItemAdapter.CustomViewHolder holder = (ItemAdapter.CustomViewHolder) host;
                InputDialog2 dlg = (InputDialog2) extra;
                // Empty input falls back to a fixed default label instead of clearing the view.
                // For example, "" shows that label and "abc" shows abc.
                String input = dlg.inputView.getText().toString();
                holder.getContentView().setText(TextUtils.isEmpty(input) ? "编辑" : input);
                break;
            }
            default: {
                // Reached for every kind outside 0 to 18.
                CompanionViewManager manager = (CompanionViewManager) host;
                View companionView = (View) extra;
                kotlin.jvm.functions.Function2 onDismissed = manager.onDismissed;
                // onDismissed is optional. When it is null the click is ignored; otherwise it
                // receives the companion view and the manager.
                if (onDismissed != null) {
                    onDismissed.invoke(companionView, manager);
                    break;
                }
                break;
            }
        }
    }
}
