/*
 * Routes clicks for many unrelated screens through one View.OnClickListener. The constructor
 * stores a target object and an integer kind, and onClick switches on kind, casts target to the
 * class that kind expects and runs that screen's action. Most cases null-check the target with
 * SplitUtils and then do one of these: call a method on the target, open a dialog fragment with a
 * Bundle of arguments, open a URL through UrlHandlerRouter or UrlBuilder, or report an event
 * through EventReporter. Only the pairing of kind and target type links the two fields, so a
 * target of the wrong class fails with a ClassCastException when the click happens, not when the
 * listener is built.
 */
package app.adapters;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.toon.novel.ease.R;

import app.nav.UrlHandlerRouter;
import app.nav.UrlBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import app.click2.EpisodeDetailAdapter;

import app.audio.effect.AudioControlsBinder;
import app.audio.effect.RecordState;

import app.splitinstall.SplitUtils;

import renvitec.mobi.contribution.acitvity.ContributionEditOutlineActivity;
import renvitec.mobi.contribution.fragment.ContributionTabFragment;

import mobi.renvitec.common.event.CommonSuggestionEventLogger;
import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.community.audio.detailpage.AcDetailPageActivity;
import mobi.renvitec.discover.comment.activity.CommentsOfEpisodeActivity;
import mobi.renvitec.home.channel.ChannelActivity;
import mobi.renvitec.home.channel.ChannelViewModel;
import mobi.renvitec.im.widget.activity.GroupNoticeActivity;
import mobi.renvitec.module.audiorecord.AudioTrialActivity;
import mobi.renvitec.module.basereader.activity.FansRankActivity;
import mobi.renvitec.module.basereader.databinding.FragmentUnlockBothBinding;

import app.contribution6.SignedAuthorCertificationDialog;
import app.contribution6.TopicSelectionHandler;
import app.contribution6.ChapterInfoDialog;
import app.contribution6.InsertInfoDialog;
import app.contribution6.CategoryPickerFragment;
import app.contribution6.CreateNovelFragment;

import comment.list.CommentListPage;
import comment.list.CommentSectionSimple;
import comment.CommentInputActivity;

import app.gift.GiftDialogFragment;

import api.writing.WorkDetailResult;

import app.fiction.model.AdListResponse;

import app.callback2.DefaultCallbacks;
import app.callbacks3.CommunityResponse;
import app.clickhandler.CardBase;
import app.checkin2.BottomOptionsDialog;
import app.conversation.GroupNoticeClickListener;
import app.dialog2.OptionsDialog;
import app.beldavik.ui.BeldaVikFragment;
import app.discover3.DiscoverPanelDialog;
import app.event.VideoResponse;
import app.greeting.GroupNoticeAdapter;
import app.authorview.TagInputPopup;
import app.audioplayer.UiResultCallback;
import app.listener2.UnlockBothFragment;
import app.tracking.AdTracker;
import app.ui.text.Gender;
import app.ui4.HomeAdPopupDialog;
import audio.bridge.PlayModeConfig;
import audio.dialog.EpisodeListDialog;
import audio.viewmodel.AudioViewModel;
import author.dialog.ContributionEntranceDialog;
import birthday.GenderDialog;
import gallery.ImagePageFragment;
import handler.MainThread;
import renvitec.mobi.contribution.income.IncomeFilterLayout;
import app.im.model.GroupNoticeResult;
import ranking.ui.RankingBaseFragment;
import recording.RecordFragment;

// Shared click listener; kind selects which target handler runs.
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * The object the chosen case acts on; its runtime class must match the cast in that kind's
     * case, for example a LoadMoreFooter for kind 0 or a HomeAdPopupDialog for kind 23.
     */
    public final Object target;
    /**
     * Kinds 0 to 28 have their own case. Any other value, negatives included, falls to the default
     * branch and treats target as a BeldaVikFragment.
     */
    public final int kind;

    /**
     * Stores both values as given without checking them; both fields are final, so one instance
     * always runs the same case.
     */
    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Only some cases read the clicked view v. Kinds 3, 23 and 24 use it to tell views apart,
        // kind 17 takes its context, and kinds 6, 25 and 26 pass it on.
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                LoadMoreFooter footer = (LoadMoreFooter) target;
                SplitUtils.checkParameterNotNull(footer, "this$0");
                // A click that arrives before any load-more listener is attached does nothing.
                LoadMoreFooter.LoadMoreListener listener = footer.getLoadMoreListener();
                if (listener != null) {
                    listener.onLoadMore();
                    return;
                }
                return;
            }

            case 1: {
                CardBase card = (CardBase) target;
                SplitUtils.checkParameterNotNull(card, "this$0");
                // The whole click is handed to the card's own action.
                card.onAction();
                return;
            }

            case 2: {
                EpisodeDetailAdapter.DetailViewHolder holder = (EpisodeDetailAdapter.DetailViewHolder) target;
                int defaultValue = 0;
                SplitUtils.checkParameterNotNull(holder, "this$0");
                AudioViewModel viewModel = holder.getViewModel();
                Objects.requireNonNull(viewModel);
                SplitUtils.checkParameterNotNull(PlayModeConfig.PlayMode.NEXT, "playMode");
                // Only the view model's routeStatus value changes, to PlayMode.NEXT; no playback
                // method is called here.
                viewModel.routeStatus.setValue(PlayModeConfig.PlayMode.NEXT);
                return;
            }

            case 3: {
                EpisodeListDialog dialog = (EpisodeListDialog) target;
                Objects.requireNonNull(dialog);
                // Only the views with ids gj and gk close the dialog, and any other view sharing
                // this listener is ignored. dismissAllowingStateLoss avoids the exception a plain
                // dismiss throws once the host's state has been saved.
                if (v.getId() == R.id.gj || v.getId() == R.id.gk) {
                    dialog.dismissAllowingStateLoss();
                    return;
                }
                return;
            }

            case 4: {
                ContributionEditOutlineActivity activity = (ContributionEditOutlineActivity) target;
                // A disabled view takes no more clicks, so the title bar action cannot be pressed
                // again; nothing else happens on this click.
                activity.titleBar.actionTextView.setEnabled(false);
                return;
            }

            case 5: {
                CreateNovelFragment fragment = (CreateNovelFragment) target;
                int defaultMode = CreateNovelFragment.DEFAULT_MODE;
                SplitUtils.checkParameterNotNull(fragment, "this$0");
                String coverUrl = fragment.getContributionViewModel().getLastQuery();
                FragmentManager parentFragmentManager = fragment.getParentFragmentManager();
                SplitUtils.requireNonNullNamed(parentFragmentManager, "parentFragmentManager");
                // With no last query, the fixed custom-cover URL is used, so the dialog always
                // gets a non-null KEY_CLICK_URL.
                if (coverUrl == null) {
                    coverUrl = "renvitec://https://cover.example/cover-custom?id=0";
                }
                ContributionEntranceDialog contributionEntranceDialog = new ContributionEntranceDialog();
                Bundle bundle = new Bundle();
                bundle.putString("KEY_CLICK_URL", coverUrl);
                contributionEntranceDialog.setArguments(bundle);
                contributionEntranceDialog.show(parentFragmentManager, ContributionEntranceDialog.class.getName());
                // The button-click event carries the content type code from the same view model
                // under content_type.
                Bundle bundle2 = new Bundle();
                bundle2.putString("content_type", fragment.getContributionViewModel().getTypeCode());
                EventReporter.reportButtonClick("添加封面", bundle2);
                return;
            }

            case 6: {
                // Hands the dialog and the clicked view to a static helper on InsertInfoDialog.
                InsertInfoDialog.dismissOnBack((InsertInfoDialog) target, v);
                return;
            }

            case 7: {
                ContributionTabFragment fragment = (ContributionTabFragment) target;
                int initialValue = ContributionTabFragment.INITIAL_VALUE;
                SplitUtils.checkParameterNotNull(fragment, "$this_run");
                // Reloads the contribution data; the fragment itself is only null-checked.
                fragment.getContributionViewModel().reload();
                return;
            }

            case 8: {
                ChapterInfoDialog dialog = (ChapterInfoDialog) target;
                int defaultFlag = ChapterInfoDialog.DEFAULT_FLAG;
                SplitUtils.checkParameterNotNull(dialog, "this$0");
                // Resolves the preselected category. A stored id of zero or more is kept;
                // otherwise getCategoryId() supplies it, and if that is also null the picker opens
                // with nothing selected.
                Integer categoryId = dialog.getViewModel().categoryId;
                if (categoryId != null) {
                    // A negative stored id counts as unset, the same as null, and both fall back
                    // to getCategoryId(). For example, -1 becomes the default and 0 is
                    // kept.
                    if (!(categoryId.intValue() >= 0)) {
                        categoryId = null;
                    }
                    if (categoryId == null) {
                        categoryId = dialog.getViewModel().getCategoryId();
                    }
                } else {
                    categoryId = dialog.getViewModel().getCategoryId();
                }
                int contentType = dialog.getViewModel().getContentType();
                WorkDetailResult.WorkDetail workDetail = dialog.getViewModel().tagSelection.getValue();
                // A missing tag selection or missing lists become empty lists, so the picker
                // always gets non-null KEY_CATEGORIES and KEY_GENDER_DESCRIPTIONS.
                ArrayList<WorkDetailResult.Category> categories = workDetail != null ? workDetail.categories : null;
                if (categories == null) {
                    categories = new ArrayList();
                }
                WorkDetailResult.WorkDetail workDetail2 = dialog.getViewModel().tagSelection.getValue();
                ArrayList<WorkDetailResult.CategoryGenderDescription> genderDescriptions = workDetail2 != null ? workDetail2.categoryGenderDescriptions : null;
                if (genderDescriptions == null) {
                    genderDescriptions = new ArrayList();
                }
                CategoryPickerFragment fragment;
                // Both branches build the same arguments. They differ only in
                // KEY_SELECTED_CATEGORY_ID, which is added only when an id was resolved; for
                // example, a stored id of 5 opens the picker with 5 selected.
                if (categoryId == null) {
                    FragmentManager parentFragmentManager2 = dialog.getParentFragmentManager();
                    SplitUtils.requireNonNullNamed(parentFragmentManager2, "parentFragmentManager");
                    fragment = new CategoryPickerFragment();
                    Bundle bundle3 = new Bundle();
                    bundle3.putSerializable("KEY_CATEGORIES", categories);
                    bundle3.putSerializable("KEY_GENDER_DESCRIPTIONS", genderDescriptions);
                    bundle3.putInt("KEY_CONTENT_TYPE", contentType);
                    fragment.setArguments(bundle3);
                    fragment.show(parentFragmentManager2, CategoryPickerFragment.class.getName());
                } else {
                    int intValue = categoryId.intValue();
                    FragmentManager parentFragmentManager3 = dialog.getParentFragmentManager();
                    SplitUtils.requireNonNullNamed(parentFragmentManager3, "parentFragmentManager");
                    fragment = new CategoryPickerFragment();
                    Bundle bundle4 = new Bundle();
                    bundle4.putSerializable("KEY_CATEGORIES", categories);
                    bundle4.putSerializable("KEY_GENDER_DESCRIPTIONS", genderDescriptions);
                    bundle4.putInt("KEY_SELECTED_CATEGORY_ID", intValue);
                    bundle4.putInt("KEY_CONTENT_TYPE", contentType);
                    fragment.setArguments(bundle4);
                    fragment.show(parentFragmentManager3, CategoryPickerFragment.class.getName());
                }
                // The selection listener is set after show, on whichever picker was created, and
                // it receives both the chapter dialog and that picker.
                fragment.setSelectionListener(new TopicSelectionHandler(dialog, fragment));
                return;
            }

            case 9: {
                SignedAuthorCertificationDialog dialog = (SignedAuthorCertificationDialog) target;
                SplitUtils.checkParameterNotNull(dialog, "this$0");
                UrlHandlerRouter router = UrlHandlerRouter.getInstance();
                VideoResponse certificationInfo = dialog.getCertificationInfo();
                String videoUrl;
                // A missing response or data block leaves videoUrl null, and the router is still
                // called with that null URL and a null context.
                if (certificationInfo != null && certificationInfo.data != null) {
                    videoUrl = certificationInfo.data.videoUrl;
                } else {
                    videoUrl = null;
                }
                router.openUrlWithCallback(null, videoUrl, null);
                // The click is reported with a fixed page_name whatever the router did.
                Bundle bundle5 = new Bundle();
                bundle5.putString("page_name", "首次签约作者弹窗");
                EventReporter.reportButtonClick("迎新视频", bundle5);
                return;
            }

            case 10: {
                IncomeFilterLayout panel = (IncomeFilterLayout) target;
                SplitUtils.checkParameterNotNull(panel, "this$0");
                // The filter popup is dismissed first, if it is showing. The delayed task then runs
                // on the main thread 200 ms later, whether or not it was showing.
                if (panel.getFilterPopup().isShowing()) {
                    panel.getFilterPopup().dismiss();
                }
                // panel::refreshState binds to this panel now, so the posted task holds the panel
                // until it runs.
                MainThread.mainHandler.postDelayed(panel::refreshState, 200L);
                return;
            }

            case 11: {
                GenderDialog dialog = (GenderDialog) target;
                int defaultValue = GenderDialog.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(dialog, "this$0");
                // The gender is stored before dismiss, so the view model already holds MALE when
                // the dialog closes.
                dialog.getViewModel().setGender(Gender.MALE);
                dialog.dismiss();
                return;
            }

            case 12: {
                TagInputPopup popup = (TagInputPopup) target;
                // Empty input shows a prompt message and keeps the popup open.
                if (popup.inputField.getText().toString().length() <= 0) {
                    popup.showMessage(popup.context, popup.context.getResources().getString(R.string.ahe));
                } else {
                    // Non-empty input of up to 30 characters closes the popup. Above 30 characters,
                    // a message carrying the limit 30 is shown and the popup stays open.
                    if (popup.inputField.getText().toString().length() > 30) {
                        popup.showMessage(popup.context, popup.context.getResources().getString(R.string.amn, Integer.valueOf(30)));
                    } else {
                        popup.dismiss();
                    }
                }
                return;
            }

            case 13: {
                AudioControlsBinder binder = (AudioControlsBinder) target;
                SplitUtils.checkParameterNotNull(binder, "this$0");
                // Any state other than PLAYING, null included, asks the music view model to play;
                // while PLAYING, the click does nothing.
                if (binder.getViewModel().getPlayState().getValue() != RecordState.PLAYING) {
                    binder.getMusicViewModel().setPlaying(true);
                    return;
                }
                return;
            }

            case 14: {
                AcDetailPageActivity activity = (AcDetailPageActivity) target;
                int defaultFlag = AcDetailPageActivity.DEFAULT_FLAG;
                SplitUtils.checkParameterNotNull(activity, "this$0");
                // The current post id and user id go into a detail comment click event, which is
                // sent by build().
                int postId = activity.getAudioSwitchViewModel().getCurrentPostId();
                long pageUserId = activity.getAudioSwitchViewModel().getCurrentUserId();
                EventReporter.EventBuilder eventBuilder = new EventReporter.EventBuilder("TopicValroDexDetailCommentClick");
                eventBuilder.put("post_id", postId);
                eventBuilder.put("page_user_id", pageUserId);
                eventBuilder.build();
                // The comment page URL gets its host from string resource bia and its contentId
                // from the post id, read again from the view model. It sets is_post and autofocus
                // to the string true and takes navTitle from a string resource, then opens from
                // the activity.
                UrlBuilder urlBuilder = new UrlBuilder();
                urlBuilder.setHostFromResource(R.string.bia);
                urlBuilder.putInt("contentId", activity.getAudioSwitchViewModel().getCurrentPostId());
                urlBuilder.putString("is_post", "true");
                urlBuilder.putString("autofocus", "true");
                urlBuilder.putString("navTitle", activity.getString(R.string.kq));
                urlBuilder.open(activity);
                return;
            }

            case 15: {
                DiscoverPanelDialog dialog = (DiscoverPanelDialog) target;
                int defaultType = DiscoverPanelDialog.DEFAULT_TYPE;
                // Closes the panel even if the host's state has already been saved.
                dialog.dismissAllowingStateLoss();
                return;
            }

            case 16: {
                CommentsOfEpisodeActivity activity = (CommentsOfEpisodeActivity) target;
                int defaultInt = CommentsOfEpisodeActivity.DEFAULT_INT;
                SplitUtils.checkParameterNotNull(activity, "this$0");
                // Switches to reverse order. The flag is set first because reverseOrderView's
                // selection is read back from it, and the positive-order view is deselected.
                activity.reverseOrder = true;
                View positiveOrderView = activity.positiveOrderView;
                // An unset view ends in throwUninitialized, and the throw null after it keeps the
                // branch from going on with a null view.
                if (positiveOrderView == null) {
                    SplitUtils.throwUninitialized("positiveOrderTextView");
                    throw null;
                }
                positiveOrderView.setSelected(false);
                View reverseOrderView = activity.reverseOrderView;
                if (reverseOrderView == null) {
                    SplitUtils.throwUninitialized("reverseOrderTextView");
                    throw null;
                }
                reverseOrderView.setSelected(activity.reverseOrder);
                CommentSectionSimple commentSectionSimple = activity.adapter;
                if (commentSectionSimple != null) {
                    CommentListPage listAdapter = commentSectionSimple.listAdapter;
                    // Resets the list's positionId to 0 and sets type to 2 before the new load.
                    // When the adapter is null, only the views, the flag and the report change.
                    listAdapter.positionId = 0;
                    listAdapter.putParam("type", "2");
                    // The list toasts a failed load; without an error consumer Rx would end the app.
                    commentSectionSimple.getDataProvider().subscribe(DefaultCallbacks.instanceC, error -> { });
                }
                // Records the new order as the value new under the key order, whether or not a
                // reload ran.
                EventReporter.reportKeyValue(activity, "set_detail_comments_order", "order", "new");
                return;
            }

            case 17: {
                CommunityResponse communityResponse = ((CommunityResponse) target);
                // Opens the small block's click URL with the clicked view's context.
                UrlHandlerRouter.getInstance().openUrlWithCallback(v.getContext(), communityResponse.data.smallBlock.clickUrl, null);
                return;
            }

            case 18: {
                BottomOptionsDialog dialog = (BottomOptionsDialog) target;
                int none = BottomOptionsDialog.NONE;
                // Closes the options sheet and does nothing else.
                dialog.dismiss();
                return;
            }

            case 19: {
                CommentInputActivity activity = (CommentInputActivity) target;
                int defaultFlag = CommentInputActivity.DEFAULT_FLAG;
                // Only hides the mention panel; the input itself is not touched.
                activity.dismissMentionPanel();
                return;
            }

            case 20: {
                RankingBaseFragment fragment = (RankingBaseFragment) target;
                int initialPosition = RankingBaseFragment.INITIAL_POSITION;
                SplitUtils.checkParameterNotNull(fragment, "$this_run");
                // Loads the ranking content again on the same fragment.
                fragment.loadContent();
                return;
            }

            case 21: {
                ImagePageFragment fragment = (ImagePageFragment) target;
                // After a failed load, the click retries by binding the same item again; otherwise
                // it closes the hosting activity. requireActivity throws IllegalStateException
                // when the fragment is detached, and the catch prints that instead of letting it
                // escape.
                if (fragment.loadFailed) {
                    fragment.bindItem(fragment.item);
                    return;
                }
                try {
                    fragment.requireActivity().finish();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }

            case 22: {
                ChannelActivity activity = (ChannelActivity) target;
                int defaultFlag = ChannelActivity.DEFAULT_FLAG;
                SplitUtils.checkParameterNotNull(activity, "this$0");
                // Before the refetch, the no-data layout is made visible, the error page is hidden
                // and a loading dialog is shown with the flags false and true. A null viewModel
                // ends in throwUninitialized instead of a fetch.
                activity.getNoDataLayout().setVisibility(View.VISIBLE);
                activity.hidePageLoadError();
                activity.showLoadingDialog(false, true);
                ChannelViewModel channelViewModel = activity.viewModel;
                if (channelViewModel != null) {
                    channelViewModel.fetchChannelData();
                    return;
                } else {
                    SplitUtils.throwUninitialized("viewModel");
                    throw null;
                }
            }

            case 23: {
                HomeAdPopupDialog dialog = (HomeAdPopupDialog) target;
                int defaultIndex = HomeAdPopupDialog.DEFAULT_INDEX;
                SplitUtils.checkParameterNotNull(dialog, "this$0");
                SplitUtils.checkParameterNotNull(v, "v");
                // Three targets are told apart. The close view v_ dismisses and logs a close
                // event, the title view opens the ad URL if there is one, and the image view or
                // view uv follows the type-2 rules; any other view does nothing.
                if (v.getId() == R.id.v_) {
                    dialog.dismissAllowingStateLoss();
                    dialog.logEvent("home_ad_close_click");
                } else if (v == dialog.titleView) {
                    AdListResponse.Ad2 adItem = dialog.adItem;
                    // adItem must be set before any content click, and each later read of it is
                    // checked again.
                    SplitUtils.requireNonNullOrThrowNpe(adItem);
                    if (!TextUtils.isEmpty(adItem.clickUrl)) {
                        UrlBuilder urlBuilder2 = new UrlBuilder(dialog.adItem.clickUrl);
                        urlBuilder2.putString("REFERRER_PAGE_SOURCE_DETAIL", "首页弹窗");
                        AdListResponse.Ad2 adItem2 = dialog.adItem;
                        SplitUtils.requireNonNullOrThrowNpe(adItem2);
                        urlBuilder2.setReferrerRecommendId(adItem2.id);
                        urlBuilder2.open(dialog.getActivity());
                    }
                    // For the title, the dismiss, the content click event and the tracker CLICK
                    // report all run even when clickUrl is empty.
                    dialog.dismissAllowingStateLoss();
                    dialog.logEvent("home_ad_content_click");
                    AdTracker.reportTrackAction(dialog.adItem, AdTracker.TrackEvent.CLICK);
                } else if (v == dialog.imageView || v.getId() == R.id.uv) {
                    AdListResponse.Ad2 adItem3 = dialog.adItem;
                    SplitUtils.requireNonNullOrThrowNpe(adItem3);
                    // Only type 2 ads act on an image click. With a URL, a suggestion click is
                    // logged, the URL opens with a referrer source and recommend id, and the
                    // dialog closes. Without one, the dialog closes only when closeAfterClick is
                    // set.
                    if (adItem3.type == 2) {
                        AdListResponse.Ad2 adItem4 = dialog.adItem;
                        SplitUtils.requireNonNullOrThrowNpe(adItem4);
                        if (!TextUtils.isEmpty(adItem4.clickUrl)) {
                            AdListResponse.Ad2 adItem5 = dialog.adItem;
                            SplitUtils.requireNonNullOrThrowNpe(adItem5);
                            String clickUrl = adItem5.clickUrl;
                            AdListResponse.Ad2 adItem6 = dialog.adItem;
                            SplitUtils.requireNonNullOrThrowNpe(adItem6);
                            CommonSuggestionEventLogger.logClick(new CommonSuggestionEventLogger.LogFields(null, "首页弹窗", clickUrl, adItem6.trackId));
                            UrlBuilder urlBuilder3 = new UrlBuilder(dialog.adItem.clickUrl);
                            urlBuilder3.putString("REFERRER_PAGE_SOURCE_DETAIL", "首页弹窗");
                            AdListResponse.Ad2 adItem7 = dialog.adItem;
                            SplitUtils.requireNonNullOrThrowNpe(adItem7);
                            urlBuilder3.setReferrerRecommendId(adItem7.id);
                            urlBuilder3.open(dialog.getActivity());
                            dialog.dismissAllowingStateLoss();
                        } else {
                            AdListResponse.Ad2 adItem8 = dialog.adItem;
                            SplitUtils.requireNonNullOrThrowNpe(adItem8);
                            if (adItem8.closeAfterClick) {
                                dialog.dismissAllowingStateLoss();
                            }
                        }
                    }
                    // The content event and the tracker click are reported for every image click,
                    // whatever the ad type.
                    dialog.logEvent("home_ad_content_click");
                    AdTracker.reportTrackAction(dialog.adItem, AdTracker.TrackEvent.CLICK);
                }
                return;
            }

            case 24: {
                GroupNoticeAdapter adapter = (GroupNoticeAdapter) target;
                Objects.requireNonNull(adapter);
                // Views without a NoticeTag, and an adapter with no listener, are ignored. The
                // listener is cast to GroupNoticeActivity, so it must be one.
                if ((v.getTag() instanceof GroupNoticeResult.NoticeTag) && adapter.listener != null) {
                    GroupNoticeResult.NoticeTag noticeTag = (GroupNoticeResult.NoticeTag) v.getTag();
                    GroupNoticeActivity groupNoticeActivity = (GroupNoticeActivity) adapter.listener;
                    OptionsDialog optionsDialog = new OptionsDialog();
                    ArrayList options = new ArrayList();
                    // Builds one option per notice action, labelled with its actionName. Each
                    // handler gets the activity, the tag, its action and the shared options
                    // dialog. An empty action list shows a dialog with no options.
                    Iterator<GroupNoticeResult.NoticeAction> iterator = noticeTag.actions.iterator();
                    while (iterator.hasNext()) {
                        final GroupNoticeResult.NoticeAction action = iterator.next();
                        options.add(new Pair(action.actionName, new GroupNoticeClickListener(groupNoticeActivity, noticeTag, action, optionsDialog)));
                    }
                    optionsDialog.setOptions(options);
                    optionsDialog.show(groupNoticeActivity.getSupportFragmentManager(), null);
                    return;
                }
                return;
            }

            // Kinds 25 and 26 pass the clicked view on to the target's own click handler.
            case 25: {
                ((AudioTrialActivity) target).onViewClicked(v);
                return;
            }

            case 26: {
                ((RecordFragment)target).onClick(v);
                return;
            }

            case 27: {
                FansRankActivity fansRankActivity = (FansRankActivity) target;
                int defaultFlag = FansRankActivity.DEFAULT_FLAG;
                // The rank id is cast to int for the gift dialog. The returned dialog's pagedList
                // field is then set to a UiResultCallback built from the activity and 1.
                GiftDialogFragment.show(fansRankActivity, (int) fansRankActivity.getRankId(), false).pagedList = new UiResultCallback(fansRankActivity, 1);
                return;
            }

            case 28: {
                FragmentUnlockBothBinding binding = (FragmentUnlockBothBinding) target;
                int defaultValue = UnlockBothFragment.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(binding, "$this_apply");
                // Flips the toggle's selected state; for example, a selected toggle becomes
                // unselected.
                boolean isSelected = binding.toggleView.isSelected();
                binding.toggleView.setSelected(!isSelected);
                return;
            }

            default: {
                BeldaVikFragment fragment = (BeldaVikFragment) target;
                int defaultFlag = BeldaVikFragment.DEFAULT_FLAG;
                SplitUtils.checkParameterNotNull(fragment, "this$0");
                // Opens the fragment's comment dialog.
                fragment.showCommentDialog();
                return;
            }

        }
    }
}
