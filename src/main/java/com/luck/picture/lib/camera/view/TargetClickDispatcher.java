/*
 * Runs one of several click handlers, chosen by an integer selector, against a stored target
 * object. Each instance keeps the target and the selector. onClick switches on the selector, and
 * each branch casts the target to the one type it expects and calls into it. The branches toggle
 * views, show or dismiss dialogs, post an update request, report events, or open URLs through the
 * routers. Most branches do one action and return. Callers must pair each selector value with a
 * target of the matching type, because nothing checks the pair until a click arrives.
 */
package com.luck.picture.lib.camera.view;

import app.paging2.Pair2;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import account.AccountFormFragment;
import app.audio.effect.AudioPlaybackViewModel;
import author.dialog.AuthorAuthenticationDialog;
import app.renvitec.observers.AvatarSettingFragment;
import app.banner4.BannerResponse;
import belnotra.BasePageActivity;
import app.splitinstall.SplitUtils;
import app.comic.model.ComicEpisode;
import app.contribution6.LanguageSelectDialog;
import app.contribution6.PublishTimeDialog;
import app.contribution6.UpdateCallback;
import app.contribution3.ContributionEditViewModel;
import app.coroutine.BaseViewModel;
import app.beldavik.ui.AudioUploadFragment;
import app.beldavik.ui.NovelCharacterEditDialog;
import app.detail2.DetailFragment;
import app.detail2.MenuResultCallback;
import app.contentdetail.viewmodel.ContentDetailViewModel;
import app.dialog2.InfoDialog;
import live.item.EpisodeLink;
import live.item.EpisodeLinkBase;
import app.talravio.FastBarHelper;
import app.content5.FavoriteItem;
import app.feed3.HomeFeedResponse;
import app.fiction.model.EpisodeSummary;
import app.fiction.model.FictionDetailResponse;
import app.altazo.AltaZoViewModel;
import app.altazo.OpenDetailAction;
import audio.community.FmFragment;
import app.gamecenter.ui2.GameCenterFragment;
import app.gift.GiftDialogFragment;
import app.gift.GiftPanelResponse;
import contribution.intro.WorkHeaderViewHolder;
import app.model.response.IconListResponse;
import app.post.PostApi;
import reader2.CartoonReadSettingDialog;
import app.reader5.ReadMenuKt;
import app.nav.Router;
import app.nav.UrlHandlerRouter;
import app.click4.ContributionSectionHolder;
import app.detail.SeriesAdapter;
import app.ixdatra.IxdaTraService;
import app.splash.ToonSplashActivity;
import app.ui.popup.ToastCompat;
import app.discover2.TopicActionDialog;
import app.core2.UserResponse;
import app.model4.UserInfo;
import app.fenlatra.SelectFenlaTraViewModel;
import app.fenlatra.SubmitAiHeadPortrait;
import app.fenlatra.SubmitAiHeadPortraitResult;
import app.util2.ApiRequests;
import app.util2.AppHelper;
import app.util2.KeyboardUtils;
import app.util2.LanguageSupport;
import app.voicetotext.VoiceRecognitionController;
import handler.WorkerHelper;

import com.toon.novel.ease.R;

import java.util.HashMap;

import renvitec.mobi.contribution.acitvity.AuthorCheckInActivity;
import renvitec.mobi.contribution.acitvity.ContributionEditFansNameActivity;
import renvitec.mobi.contribution.view.ContributionNovelInputView;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.community.audio.detailpage.AcDetailPageActivity;
import mobi.renvitec.contentdetail.databinding.FragmentBaseDetailBinding;
import mobi.renvitec.discover.comment.activity.RalriRiaListActivity;
import mobi.renvitec.im.widget.activity.MessageGroupSettingActivity;
import mobi.renvitec.module.altazo.AltaZoActivity;
import mobi.renvitec.module.videoplayer.ixdatra.view.list.IxdaTraListActivity;

/**
 * Both fields are final, so an instance always runs the same branch on the same target; a
 * different handler needs a new instance.
 */
public final class TargetClickDispatcher implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Value 0 does nothing, values 1 to 28 each have their own
     * handler, and every other value, negative ones included, runs the default branch.
     */
    public final int clickType;
    /**
     * Cast in onClick to the type the chosen branch expects. A target of another type fails with
     * ClassCastException at click time. A null target passes the cast, and only branch 9 treats
     * null as a normal case.
     */
    public final Object target;

    /**
     * Nothing here ties target to clickType, so a mismatched pair only shows up when the view is
     * clicked.
     */
    public TargetClickDispatcher(Object target, int clickType) {
        this.clickType = clickType;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // These locals start fresh on every click, so no state carries between clicks. i is the
        // fixed 0 passed to MenuResultCallback. z and z2 start true and are cleared only by
        // branches 14 and 23. str stays null unless branch 14 finds a page language.
        int i = 0;
        boolean z = true;
        String str = null;
        boolean z2 = true;
        switch (this.clickType) {
            case 0:
                // PictureSelector's capture-layout click lambda is private to CaptureLayout, and no caller builds clickType 0.
                return;
            case 1:
                AvatarSettingFragment avatarSettingFragment = (AvatarSettingFragment) this.target;
                SplitUtils.checkParameterNotNull(avatarSettingFragment, "this$0");
                FragmentActivity activity = avatarSettingFragment.getActivity();
                BasePageActivity basePageActivity = activity instanceof BasePageActivity ? (BasePageActivity) activity : null;
                // The loading dialog appears only when the fragment sits in a BasePageActivity and
                // a portrait is selected. With no selection, nothing is shown here and nothing is
                // submitted below.
                if (basePageActivity != null && avatarSettingFragment.getAvatarViewModel().getSelectedPortraitId() != null) {
                    basePageActivity.showLoadingDialog(false);
                }
                SelectFenlaTraViewModel avatarViewModel = avatarSettingFragment.getAvatarViewModel();
                Long l = avatarViewModel.getSelectedPortraitId();
                if (l != null) {
                    long j = l;
                    // submitHeadPortrait sends the selected portrait with SubmitAiHeadPortrait and hands the
                    // result to SubmitAiHeadPortraitResult.
                    avatarViewModel.submitHeadPortrait();
                }
                // The click is reported whenever pageName is set, even when no portrait was
                // selected and nothing was submitted.
                String str2 = avatarSettingFragment.pageName;
                if (str2 != null) {
                    EventReporter.reportButtonClick("应用", BundleKt.bundleOf(new kotlin.Pair("page_name", str2)));
                    return;
                }
                return;
            case 2:
                AuthorCheckInActivity authorCheckInActivity = (AuthorCheckInActivity) this.target;
                int i3 = AuthorCheckInActivity.INITIAL_TAB;
                SplitUtils.checkParameterNotNull(authorCheckInActivity, "this$0");
                // The selected state is flipped first, so the check below reads the new state. The
                // first click shows the whole month, and the next click goes back to the selected
                // week.
                authorCheckInActivity.getBinding().checkInViewAllHistory.setSelected(!authorCheckInActivity.getBinding().checkInViewAllHistory.isSelected());
                if (authorCheckInActivity.getBinding().checkInViewAllHistory.isSelected()) {
                    authorCheckInActivity.getBinding().checkInViewAllHistory.setText(authorCheckInActivity.getString(R.string.a9k));
                    authorCheckInActivity.getCalendarAdapter().setItems(authorCheckInActivity.getCheckInViewModel().getMonthDays());
                    return;
                }
                authorCheckInActivity.getBinding().checkInViewAllHistory.setText(authorCheckInActivity.getString(R.string.a9j));
                authorCheckInActivity.getCalendarAdapter().setItems(authorCheckInActivity.getCheckInViewModel().getSelectedWeekDays());
                return;
            case 3:
                ContributionEditFansNameActivity contributionEditFansNameActivity = (ContributionEditFansNameActivity) this.target;
                int i4 = ContributionEditFansNameActivity.DEFAULT_INT;
                SplitUtils.checkParameterNotNull(contributionEditFansNameActivity, "this$0");
                // Builds a cancelable information dialog with a single positive button. 8388611 is
                // Gravity.START, so the message is start-aligned rather than centred.
                InfoDialog.InfoDialogBuilder builder = new InfoDialog.InfoDialogBuilder(contributionEditFansNameActivity);
                builder.cancelable = true;
                builder.setTitle(R.string.jo);
                builder.setMessage(R.string.a2m);
                builder.messageGravity = 8388611;
                builder.setPositiveText(R.string.a2l);
                new InfoDialog(builder).show();
                return;
            case 4:
                IconListResponse.IconItem iconItem = (IconListResponse.IconItem) this.target;
                // ContributionSectionHolder.ItemViewHolder has no INITIAL_POSITION; the read had no effect.
                SplitUtils.checkParameterNotNull(iconItem, "$item");
                // Opens the item's clickUrl through the shared router with no context and no
                // callback; the router decides what a null or empty URL does.
                UrlHandlerRouter.getInstance().openUrlWithCallback(null, iconItem.clickUrl, null);
                return;
            case 5:
                AuthorAuthenticationDialog authorAuthenticationDialog = (AuthorAuthenticationDialog) this.target;
                int i6 = AuthorAuthenticationDialog.DEFAULT_FLAGS;
                SplitUtils.checkParameterNotNull(authorAuthenticationDialog, "this$0");
                authorAuthenticationDialog.dismissAllowingStateLoss();
                return;
            case 6:
                PublishTimeDialog publishTimeDialog = (PublishTimeDialog) this.target;
                int i7 = PublishTimeDialog.INITIAL_INDEX;
                SplitUtils.checkParameterNotNull(publishTimeDialog, "this$0");
                // Both times are cut to whole seconds before comparing, so a date in the current
                // second is rejected. For example, a selection at 1000.5 s becomes 1000, now at
                // 1000.9 s also becomes 1000, and 1000 <= 1000 shows the toast without any
                // request.
                long time = publishTimeDialog.getSelectedDate().getTime() / 1000;
                if (time <= System.currentTimeMillis() / 1000) {
                    ToastCompat.showShortRes(R.string.bg4);
                    return;
                }
                int i8 = publishTimeDialog.getContentId();
                UpdateCallback callback = new UpdateCallback(publishTimeDialog);
                // The body carries the content id and the open time in seconds, both as decimal
                // strings. UpdateCallback is built with the dialog and receives the reply.
                HashMap hashMap = new HashMap(2);
                hashMap.put("id", String.valueOf(i8));
                hashMap.put("open_at", String.valueOf(time));
                ApiRequests.postJsonCallback("POST", "/api/contribution/updateEpisodeOpenAt", null, hashMap, callback);
                return;
            case 7:
                LanguageSelectDialog languageSelectDialog = (LanguageSelectDialog) this.target;
                int i9 = LanguageSelectDialog.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(languageSelectDialog, "this$0");
                ContributionEditViewModel viewModel = languageSelectDialog.getViewModel();
                // The current category selection is cleared before the pending value is applied,
                // so no category from the previous choice stays in the view model.
                viewModel.categoryStateLiveData.setValue(null);
                viewModel.selectedId = null;
                viewModel.selectedCategory = null;
                // pendingId goes to the max-length LiveData even when it is null. Only a non-null
                // value also triggers loadPage with its int value.
                viewModel.getMaxLengthLiveData().setValue(viewModel.pendingId);
                Number number = viewModel.pendingId;
                if (number != null) {
                    viewModel.loadPage(((Number) number).intValue());
                }
                // Dismissed last, after the view model has been updated.
                languageSelectDialog.dismiss();
                return;
            case 8:
                HomeFeedResponse.FeedHeaderConfig feedHeaderConfig = (HomeFeedResponse.FeedHeaderConfig) this.target;
                int i10 = WorkHeaderViewHolder.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(feedHeaderConfig, "$item");
                // Opens the help URL first, then reports the help_click event with no extra
                // parameters.
                UrlHandlerRouter.getInstance().openUrlWithCallback(null, feedHeaderConfig.helpClickUrl, null);
                EventReporter.reportButtonClick("help_click", null);
                return;
            case 9:
                View.OnClickListener onClickListener = (View.OnClickListener) this.target;
                int i11 = ContributionNovelInputView.DEFAULT_VALUE;
                // Here the target is an optional outer listener, so null is allowed. The keyboard
                // is hidden after the delegate runs, whether or not a delegate was supplied.
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
                KeyboardUtils.hideKeyboard(v);
                return;
            case 10:
                VoiceRecognitionController voiceRecognitionController = (VoiceRecognitionController) this.target;
                SplitUtils.checkParameterNotNull(voiceRecognitionController, "this$0");
                // The whole click is handed to the controller; nothing else happens in this
                // branch.
                voiceRecognitionController.completeEditing();
                return;
            case 11:
                AcDetailPageActivity acDetailPageActivity = (AcDetailPageActivity) this.target;
                int i12 = AcDetailPageActivity.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(acDetailPageActivity, "this$0");
                // Resumes playback through the activity's audio view model; the clicked view is
                // not used.
                acDetailPageActivity.getAudioPlayViewModel().resume();
                return;
            case 12:
                FmFragment fmFragment = (FmFragment) this.target;
                int i13 = FmFragment.DEFAULT_MODE;
                SplitUtils.checkParameterNotNull(fmFragment, "this$0");
                AudioPlaybackViewModel audioPlaybackViewModel = fmFragment.getPanelViewModel();
                // A missing panel view model is treated as an uninitialized property. The throw
                // after throwUninitialized ends the branch even if that call returns.
                if (audioPlaybackViewModel != null) {
                    audioPlaybackViewModel.togglePlayPause();
                    return;
                } else {
                    SplitUtils.throwUninitialized("vm");
                    throw null;
                }
            case 13:
                SeriesAdapter seriesAdapter = (SeriesAdapter) this.target;
                SplitUtils.checkParameterNotNull(seriesAdapter, "this$0");
                View itemView = seriesAdapter.itemView;
                // A null itemView is handled the same way as the missing view model above, before
                // its context is read.
                if (itemView == null) {
                    SplitUtils.throwUninitialized("itemView");
                    throw null;
                }
                Context context = itemView.getContext();
                // AppHelper is a Java class with no INSTANCE; the read only touched the class.
                Router.openUrl(context, "novelease://" + AppHelper.getString3(R.string.bhm) + "?content_id=" + seriesAdapter.getPosition());
                return;
            case 14:
                DetailFragment detailFragment = (DetailFragment) this.target;
                int i15 = DetailFragment.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(detailFragment, "this$0");
                SplitUtils.checkParameterNotNull(v, "v");
                // With no detail loaded yet, the click does nothing.
                if (detailFragment.getDetailItem() != null) {
                    FictionDetailResponse.FictionInfo detailItem = detailFragment.getDetailItem();
                    // The blocked flag is computed once and passed to whichever menu is shown.
                    boolean z3 = detailItem != null && detailItem.isBlocked;
                    FictionDetailResponse.FictionInfo detailItem2 = detailFragment.getDetailItem();
                    // Type 1 skips the inner check and gets the full menu. Types 2 and 4 keep z2
                    // true and also get it. Any other type, for example 3, clears z2 and gets the
                    // simple menu with only the blocked flag.
                    if (!(detailItem2 != null && detailItem2.type == 1)) {
                        FictionDetailResponse.FictionInfo detailItem3 = detailFragment.getDetailItem();
                        if (!(detailItem3 != null && (detailItem3.type == 2 || detailItem3.type == 4))) {
                            z2 = false;
                        }
                        if (!z2) {
                            FragmentBaseDetailBinding fragmentBaseDetailBinding = detailFragment.binding;
                            if (fragmentBaseDetailBinding == null) {
                                SplitUtils.throwUninitialized("binding");
                                throw null;
                            }
                            ReadMenuKt.showReadModeSimple(fragmentBaseDetailBinding.navBar.getNavIcon2(), z3, new MenuResultCallback(detailFragment, i));
                            return;
                        }
                    }
                    boolean isFavorite = FavoriteItem.isFavorite(v.getContext(), detailFragment.getDetailViewModel().contentId);
                    FragmentActivity requireActivity = detailFragment.requireActivity();
                    BasePageActivity basePageActivity2 = requireActivity instanceof BasePageActivity ? (BasePageActivity) requireActivity : null;
                    if (basePageActivity2 != null) {
                        str = basePageActivity2.pageLanguage;
                    }
                    // z stays true only when the page language is allowed and isAllOpen is not
                    // TRUE, so a null isAllOpen counts like false. A host that is not a
                    // BasePageActivity passes a null language.
                    if (!LanguageSupport.INSTANCE.isLanguageAllowed(str) || !(!SplitUtils.areEqual(detailFragment.getDetailViewModel().isAllOpen(), Boolean.TRUE))) {
                        z = false;
                    }
                    FragmentBaseDetailBinding fragmentBaseDetailBinding2 = detailFragment.binding;
                    if (fragmentBaseDetailBinding2 != null) {
                        // The full menu gets the stored favourite state for the content id, the
                        // blocked flag, a fixed TRUE and z. It reports its choice to
                        // MenuResultCallback, built with the fixed 0.
                        ReadMenuKt.showReadMenu(fragmentBaseDetailBinding2.navBar.getNavIcon2(), isFavorite, z3, Boolean.TRUE, Boolean.valueOf(z), new MenuResultCallback(detailFragment, i));
                        return;
                    } else {
                        SplitUtils.throwUninitialized("binding");
                        throw null;
                    }
                }
                return;
            case 15:
                FastBarHelper fastBarHelper = (FastBarHelper) this.target;
                SplitUtils.checkParameterNotNull(fastBarHelper, "this$0");
                // Starts fast play with false as its only argument.
                fastBarHelper.getDetailViewModel().playFast(false);
                return;
            case 16:
                RalriRiaListActivity ralriRiaListActivity = (RalriRiaListActivity) this.target;
                int i17 = RalriRiaListActivity.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(ralriRiaListActivity, "this$0");
                // Opens the comment input on the list activity.
                ralriRiaListActivity.showCommentInput();
                return;
            case 17:
                TopicActionDialog topicActionDialog = (TopicActionDialog) this.target;
                int i18 = TopicActionDialog.defaultValue;
                SplitUtils.checkParameterNotNull(topicActionDialog, "this$0");
                // Opens the topic selector with the dialog's current topic id, name and
                // unchangeable flag, plus the fixed values 3 and false.
                PostApi.openTopicSelector(3, topicActionDialog.topicId, topicActionDialog.topicName, topicActionDialog.unchangeable, false);
                return;
            case 18:
                GameCenterFragment gameCenterFragment = (GameCenterFragment) this.target;
                int i19 = GameCenterFragment.INITIAL_INDEX;
                SplitUtils.checkParameterNotNull(gameCenterFragment, "$this_run");
                // Reloads the game center data, so this listener can serve as a retry action.
                gameCenterFragment.loadData();
                return;
            case 19:
                ((MessageGroupSettingActivity) this.target).doClick(v);
                return;
            case 20:
                GiftPanelResponse.AuthorSummary authorSummary = (GiftPanelResponse.AuthorSummary) this.target;
                SplitUtils.checkParameterNotNull(authorSummary, "$it");
                UrlHandlerRouter.getInstance().openUrlWithCallback(null, authorSummary.clickUrl, null);
                return;
            case 21:
                GiftDialogFragment giftDialogFragment = (GiftDialogFragment) this.target;
                int i21 = GiftDialogFragment.DEFAULT_INDEX;
                // Closes the gift dialog; no other state changes here.
                giftDialogFragment.dismiss();
                return;
            case 22:
                AudioUploadFragment audioUploadFragment = (AudioUploadFragment) this.target;
                int i22 = AudioUploadFragment.DEFAULT_CODE;
                SplitUtils.checkParameterNotNull(audioUploadFragment, "this$0");
                // Starts the upload request on the fragment.
                audioUploadFragment.requestUpload();
                return;
            case 23:
                NovelCharacterEditDialog novelCharacterEditDialog = (NovelCharacterEditDialog) this.target;
                int i23 = NovelCharacterEditDialog.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(novelCharacterEditDialog, "this$0");
                BannerResponse.BannerItem bannerItem = novelCharacterEditDialog.getEditViewModel().getEditingCharacter();
                // With no character being edited the URL is null, and nothing opens.
                String str3 = bannerItem == null ? null : bannerItem.infoClickUrl;
                if (str3 != null) {
                    // An empty URL is treated like a missing one; only a non-empty URL is opened.
                    if (str3.length() <= 0) {
                        z = false;
                    }
                    if (!z) {
                        str3 = null;
                    }
                    if (str3 != null) {
                        Uri build = Uri.parse(str3).buildUpon().appendQueryParameter("requestCode", "1005").build();
                        UrlHandlerRouter.getInstance().openUrlWithCallback(null, build.toString(), null);
                        return;
                    }
                    return;
                }
                return;
            case 24:
                AltaZoActivity altaZoActivity = (AltaZoActivity) this.target;
                SplitUtils.checkParameterNotNull(altaZoActivity, "this$0");
                AltaZoViewModel viewModel2 = altaZoActivity.getViewModel();
                viewModel2.getClass();
                FictionDetailResponse.FictionInfo fictionInfo = viewModel2.getDetail();
                // Detail and content are both required. If either is missing nothing opens, but
                // the activity still finishes below.
                if (fictionInfo != null) {
                    ComicEpisode comicEpisode = viewModel2.getContent();
                    if (comicEpisode != null) {
                        // OpenDetailAction is handed to a background worker, while the next
                        // episode, if there is one, is opened from this click.
                        WorkerHelper.runInBackground(new OpenDetailAction(fictionInfo, altaZoActivity, viewModel2));
                        EpisodeSummary nextEpisodeSummary = comicEpisode.getNext();
                        if (nextEpisodeSummary != null) {
                            int i25 = nextEpisodeSummary.id;
                            // The watch link combines the view model's detail id with the next
                            // episode's id. With no next episode, only the background action runs.
                            EpisodeLink.WatchLinkBuilder watchLinkBuilder = new EpisodeLink.WatchLinkBuilder();
                            watchLinkBuilder.contentId = viewModel2.getDetailId();
                            watchLinkBuilder.episodeId = i25;
                            Router.openUrl(altaZoActivity, ((EpisodeLinkBase) SplitUtils.createByType(1)).buildUrl(watchLinkBuilder));
                        }
                    }
                }
                // Reached on every path through this branch, so the click always closes the
                // activity.
                altaZoActivity.finish();
                return;
            case 25:
                CartoonReadSettingDialog cartoonReadSettingDialog = (CartoonReadSettingDialog) this.target;
                int i26 = CartoonReadSettingDialog.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(cartoonReadSettingDialog, "this$0");
                // Only sets the read view model's visibility value to FALSE; the dialog is not
                // dismissed here.
                cartoonReadSettingDialog.getReadViewModel().isVisible().setValue(Boolean.FALSE);
                return;
            case 26:
                IxdaTraListActivity ixdaTraListActivity = (IxdaTraListActivity) this.target;
                int i27 = IxdaTraListActivity.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(ixdaTraListActivity, "this$0");
                // Opens the history page from this activity, with "icon" as the second argument.
                IxdaTraService.INSTANCE.openHistoryPage(ixdaTraListActivity, "icon");
                return;
            case 27:
                // The target is a UserResponse.UserData handled through its UserInfo type. Only
                // its id is read, and the clicked view's context opens the profile.
                UserInfo userInfo = (UserResponse.UserData) this.target;
                SplitUtils.checkParameterNotNull(userInfo, "$user");
                Router.openUserProfile(v.getContext(), userInfo.id);
                return;
            case 28:
                AccountFormFragment accountFormFragment = (AccountFormFragment) this.target;
                int i29 = AccountFormFragment.DEFAULT_VALUE7;
                SplitUtils.checkParameterNotNull(accountFormFragment, "this$0");
                Fragment parentFragment = accountFormFragment.getParentFragment();
                // Success is reported only when the parent fragment implements
                // AccountFormCallbacks. With no parent, or a parent of another type, the click
                // does nothing.
                AccountFormFragment.AccountFormCallbacks accountFormCallbacks = parentFragment instanceof AccountFormFragment.AccountFormCallbacks ? (AccountFormFragment.AccountFormCallbacks) parentFragment : null;
                if (accountFormCallbacks != null) {
                    accountFormCallbacks.onFormSuccess();
                    return;
                }
                return;
            default:
                // Every clickType not matched above lands here, so any stray value still casts the
                // target to ToonSplashActivity.
                ToonSplashActivity toonSplashActivity = (ToonSplashActivity) this.target;
                int i30 = ToonSplashActivity.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(toonSplashActivity, "this$0");
                // Asks the splash view model to try opening the main page.
                toonSplashActivity.getViewModel().tryOpenMainPage();
                return;
        }
    }
}
