package com.applovin.mediation.nativeAds;

import app.splitinstall.SplitUtils;
import kotlin.Unit;
import a9.i_2;

import app.core2.UserManager;

import app.discover.allnovel.AllNovelListBaseFragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;

import audio.detail.AudioPlayViewModel;
import audio.detail.AudioSwitchViewModel;
import audio.detail.PanelState;
import audio.detail.PostDetailFragment;

import app.audio.effect.RecordControlBinder;

import b9.t_2;

import birthday.GenderDialog;

import app.callback2.BundleCreators;

import app.click.DoubleClickGuard;

import comment.CommentInputActivity;

import com.alibaba.fastjson.JSONObject;
import com.facebook.login.h_2;
import com.toon.novel.ease.R;

import app.detail2.DetailFragment;

import app.diagnose2.NetworkDiagnoser;

import app.dialog2.BaseDialogBuilder;
import app.dialog2.InfoDialog;

import app.editor.VoiceToTextPanel;

import app.caldetro.CaldeTroFragment;

import app.feed3.HomeFeedResponse;

import gift.GiftPanelFragment;

import app.content5.HistoryDao;

import app.contribution3.ContributionEditFansNameViewModel;
import app.contribution3.ToastResultHandler;

import income.filter.IncomeFilterResponse;
import income.filter.IncomeTypeFilterView;
import income.filter.IncomeViewModel;

import contribution.intro.CommentItemBinder;

import app.listeners.EpisodeEditInsertListener;
import app.listeners.SpanStyleSaver;

import renvitec.function.setting.MyDorroLiaActivity;
import renvitec.function.setting.UserSettingActivity;
import renvitec.mobi.contribution.acitvity.ContributionEditFansNameActivity;
import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity;
import renvitec.mobi.contribution.acitvity.CorrectActivity;
import renvitec.mobi.contribution.acitvity.MaterialLibraryPreviewActivity;
import renvitec.mobi.contribution.fragment.ContributionTabFragment;
import renvitec.mobi.contribution.income.IncomeFilterLayout;
import renvitec.mobi.contribution.role.ui.activity.ContributionEditRoleInfoActivity;
import renvitec.mobi.contribution.view.ContributionNovelEditBottomLayout;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.discover.label.CommentLabelHomeActivity;
import mobi.renvitec.discover.topic.fragment.SuggestedUserFragment;
import mobi.renvitec.home.bookshelf.BookcaseFragment;
import mobi.renvitec.home.home.databinding.LayoutNtStyleCaldeTroBinding;
import mobi.renvitec.im.systemmessage.ui.activity.SystemMessageActivity;
import mobi.renvitec.im.widget.activity.GroupChooseWithDialogActivity;
import mobi.renvitec.im.widget.activity.MessageGroupSettingActivity;
import mobi.renvitec.module.activity.CartoonBoomActivity;

import app.nav.Router;
import app.nav.UrlBuilder;
import app.nav.UrlHandlerRouter;

import author.dialog.AuthorNoticeDialog;

import app.ui.text.RichTextWatcher;

import app.settings2.SettingsAdapter;

import span.BoldSpan;

import app.contribution6.EditStyleToolFragment;
import styletool.StyleToolHelper;

import app.ui.topic.TopicSelectDialog;

import app.topic.select.RemoveSearchTopicKeywordJob;
import app.topic.select.SelectTopicViewModel;


import app.util2.ActivityTracker;

import app.voicetotext.VoiceRecognitionController;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Click listener that runs one of several handlers, chosen by {@link #c}, against the object held in {@link #d}.
 */
public final class a_2 implements View.OnClickListener {
    public final int c;
    public final Object d;

    /**
     * The target must be of the type that the branch for actionId casts it to. A mismatch only
     * fails when the view is clicked, with a ClassCastException.
     */
    public a_2(Object target, int actionId) {
        this.c = actionId;
        this.d = target;
    }

    @Override
    public final void onClick(View v) {
        // Only the income filter branch uses this flag. All other branches return without reading
        // it.
        boolean enabled = true;
        switch (this.c) {
            case 0:
                MaxNativeAdView.b((MaxNativeAd) this.d, v);
                return;
            case 1:
                MyDorroLiaActivity dorroLiaActivity = (MyDorroLiaActivity) this.d;
                SplitUtils.checkParameterNotNull(dorroLiaActivity, "this$0");
                UrlBuilder cardUrlBuilder = new UrlBuilder();
                cardUrlBuilder.setHostFromResource(R.string.bh_);
                cardUrlBuilder.putInt("type", 3);
                // The row's current text is sent with the URL as it is at click time, even if
                // empty; the privacy page shows it as its title.
                cardUrlBuilder.putString("content", dorroLiaActivity.getBinding().recentReadTextView.getText().toString());
                cardUrlBuilder.open(dorroLiaActivity);
                return;
            case 2:
                SettingsAdapter settingsAdapter = (SettingsAdapter) this.d;
                int viewTypeDefault = SettingsAdapter.VIEW_TYPE_DEFAULT;
                settingsAdapter.getClass();
                JSONObject diagnoseParams = new JSONObject();
                diagnoseParams.put("desc", "from settings");
                // The diagnosis is started with the adapter's context and tagged with a
                // description of where it came from.
                NetworkDiagnoser.INSTANCE.doStartDiagnosis(null, diagnoseParams, null, settingsAdapter.context, false);
                return;
            case 3:
                UserSettingActivity userSettingActivity = (UserSettingActivity) this.d;
                int userSettingInit = UserSettingActivity.INIT_MARKER;
                userSettingActivity.onBackPressed();
                return;
            case 4:
                ContributionEditFansNameActivity fansNameActivity = (ContributionEditFansNameActivity) this.d;
                SplitUtils.checkParameterNotNull(fansNameActivity, "this$0");
                ContributionEditFansNameViewModel contributionEditFansNameViewModel = fansNameActivity.getViewModel();
                // The screen's state is reset before the new request: loading, selection, list,
                // input text, paging and the pending job.
                contributionEditFansNameViewModel.mutableLoading.l(false);
                contributionEditFansNameViewModel.getMutableSelectedFansName().l(null);
                contributionEditFansNameViewModel.mutableFansNames.l(t_2.INSTANCE);
                contributionEditFansNameViewModel.getMutableFansNameText().l("");
                // Paging restarts at page 0 with hasMore set, so the request below starts from the
                // beginning instead of continuing from an older page.
                contributionEditFansNameViewModel.setNextPage(0);
                contributionEditFansNameViewModel.setHasMore(true);
                contributionEditFansNameViewModel.loadJob = null;
                ContributionEditFansNameViewModel.requireContributions$default(fansNameActivity.getViewModel(), 0, false, false, 7);
                return;
            case 5:
                CorrectActivity correctActivity = (CorrectActivity) this.d;
                SplitUtils.checkParameterNotNull(correctActivity, "this$0");
                View topTipView = correctActivity.getBinding().layoutTopTip;
                SplitUtils.checkExpressionValueNotNull(topTipView, "binding.layoutTopTip");
                // 8 is View.GONE, so the tip is removed from the layout rather than just made
                // invisible.
                topTipView.setVisibility(8);
                return;
            case 6:
                MaterialLibraryPreviewActivity previewActivity = (MaterialLibraryPreviewActivity) this.d;
                int previewInit = MaterialLibraryPreviewActivity.INIT_MARKER;
                SplitUtils.checkParameterNotNull(previewActivity, "this$0");
                previewActivity.onPreviewAction();
                return;
            case 7:
                AuthorNoticeDialog noticeDialog = (AuthorNoticeDialog) this.d;
                SplitUtils.checkParameterNotNull(noticeDialog, "this$0");
                kotlin.jvm.functions.Function0<Unit> clickListener = noticeDialog.getClickListener();
                // The notice listener is optional. The click URL is opened whether or not a
                // listener is set.
                if (clickListener != null) {
                    clickListener.invoke();
                }
                UrlHandlerRouter.getInstance().openUrlWithCallback(null, noticeDialog.dialogData.getClickUrl(), BundleCreators.sixthCreator);
                return;
            case 8:
                EditStyleToolFragment styleToolFragment = (EditStyleToolFragment) this.d;
                int defaultIndex = EditStyleToolFragment.DEFAULT_INDEX;
                SplitUtils.checkParameterNotNull(styleToolFragment, "this$0");
                RichTextWatcher richTextWatcher = styleToolFragment.styleSelector;
                // Bold is toggled only when the watcher and its bold button both exist. Saving the
                // spans and reporting the event do not depend on that.
                if (richTextWatcher != null) {
                    View boldButton = richTextWatcher.boldButton;
                    if (boldButton != null) {
                        richTextWatcher.toggleSpan(boldButton, new BoldSpan());
                    }
                }
                StyleToolHelper styleToolHelper = styleToolFragment.styleHelper;
                if (styleToolHelper != null) {
                    ((SpanStyleSaver) styleToolHelper).saveSpans();
                }
                EventReporter.report(styleToolFragment.getContext(), "contribution_bold_set", new Bundle());
                return;
            case 9:
                ContributionTabFragment contributionTabFragment = (ContributionTabFragment) this.d;
                int tabInitialValue = ContributionTabFragment.INITIAL_VALUE;
                SplitUtils.checkParameterNotNull(contributionTabFragment, "this$0");
                // Signed-out users go to the sign-in page instead of the contribution page.
                if (UserManager.isLoggedIn()) {
                    UrlBuilder tabUrlBuilder = new UrlBuilder();
                    tabUrlBuilder.setHostFromResource(R.string.bhp);
                    tabUrlBuilder.open(contributionTabFragment.getContext());
                } else {
                    Router.openSignInPage(contributionTabFragment.getContext());
                }
                return;
            case 10:
                IncomeTypeFilterView incomeTypeFilterView = (IncomeTypeFilterView) this.d;
                SplitUtils.checkParameterNotNull(incomeTypeFilterView, "this$0");
                incomeTypeFilterView.getViewModel().confirmFilter(2);
                // The list is read after confirmFilter(2), so any change that call makes to the
                // options is included in the count.
                List<IncomeFilterResponse.SelectableOption> options = incomeTypeFilterView.getViewModel().incomeTypeList.d();
                int size = 0;
                if (options != null) {
                    ArrayList confirmedOptions = new ArrayList();
                    for (Object item : options) {
                        IncomeFilterResponse.SelectableOption selectableOption = (IncomeFilterResponse.SelectableOption) item;
                        // An option counts only when it is selected both locally and in the
                        // confirmed state. One selected on only one side does not count.
                        if (selectableOption.isLocalSelected == selectableOption.isSelected && selectableOption.isSelected) {
                            confirmedOptions.add(item);
                        }
                    }
                    size = confirmedOptions.size();
                }
                IncomeViewModel incomeViewModel = incomeTypeFilterView.getViewModel();
                MutableLiveData<Boolean> endPickerEnabled = incomeViewModel.endPickerEnabled;
                // The end picker is enabled only when every option is confirmed as selected. With
                // three options all confirmed, 3 == 3 gives true. With two of three, or with an
                // empty or missing list, it gives false.
                if (size <= 0) {
                    enabled = false;
                } else {
                    List<IncomeFilterResponse.SelectableOption> typeList = incomeViewModel.incomeTypeList.d();
                    if (typeList == null || size != typeList.size()) {
                        enabled = false;
                    }
                }
                endPickerEnabled.setValue(enabled);
                return;
            case 11:
                HomeFeedResponse.FeedSection.FeedSectionComment feedSectionComment = (HomeFeedResponse.FeedSection.FeedSectionComment) this.d;
                CommentItemBinder commentItemBinder = CommentItemBinder.INSTANCE;
                SplitUtils.checkParameterNotNull(feedSectionComment, "$comment");
                // The comment's linked work detail is opened, and no callback is passed.
                UrlHandlerRouter.getInstance().openUrlWithCallback(null, feedSectionComment.commentWork.articleDetail, null);
                return;
            case 12:
                FragmentActivity roleInfoActivity = (ContributionEditRoleInfoActivity) this.d;
                SplitUtils.checkParameterNotNull(roleInfoActivity, "this$0");
                FragmentManager supportFragmentManager = roleInfoActivity.getSupportFragmentManager();
                SplitUtils.checkExpressionValueNotNull(supportFragmentManager, "supportFragmentManager");
                // The dialog is shown through the activity's support fragment manager, so it
                // belongs to that activity.
                GenderDialog.Companion.show3(supportFragmentManager);
                return;
            case 13:
                ContributionNovelEditBottomLayout contributionNovelEditBottomLayout = (ContributionNovelEditBottomLayout) this.d;
                int bottomLayoutInit = ContributionNovelEditBottomLayout.INIT_MARKER;
                contributionNovelEditBottomLayout.resetState();
                return;
            case 14:
                VoiceToTextPanel voiceToTextPanel = (VoiceToTextPanel) this.d;
                SplitUtils.checkParameterNotNull(voiceToTextPanel, "this$0");
                voiceToTextPanel.hide();
                // The panel's listener must be an EpisodeEditInsertListener, or this cast throws
                // ClassCastException after the panel is already hidden.
                EpisodeEditInsertListener episodeEditInsertListener = (EpisodeEditInsertListener) voiceToTextPanel.listener;
                episodeEditInsertListener.getClass();
                EventReporter.reportButtonClick("切键盘", null);
                ContributionEpisodeEditActivity contributionEpisodeEditActivity = episodeEditInsertListener.activity;
                // The keyboard is opened on the activity's content editor, so hiding the voice
                // panel switches the user back to typing.
                contributionEpisodeEditActivity.showKeyboardForEditText(contributionEpisodeEditActivity.contentEditText);
                return;
            case 15:
                VoiceRecognitionController voiceRecognitionController = (VoiceRecognitionController) this.d;
                SplitUtils.checkParameterNotNull(voiceRecognitionController, "this$0");
                // Recording is stopped before the edit dialog opens, so the dialog works on a
                // finished recording.
                voiceRecognitionController.stopRecording();
                voiceRecognitionController.showEditDialog();
                return;
            case 16:
                RecordControlBinder recordControlBinder = (RecordControlBinder) this.d;
                SplitUtils.checkParameterNotNull(recordControlBinder, "this$0");
                // The dialog is attached to whichever activity is current at click time, not
                // necessarily the one that owns the binder.
                Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
                SplitUtils.checkExpressionValueNotNull(currentActivity, "getInstance().currentActivity");
                h_2 confirmListener = new h_2(recordControlBinder, 11);
                BaseDialogBuilder dialogBuilder = new InfoDialog.InfoDialogBuilder(currentActivity);
                dialogBuilder.setMessage(R.string.al);
                dialogBuilder.setTitle(R.string.bd);
                // Only the positive button runs the confirm listener. Dismissing the dialog in
                // other ways does nothing here.
                dialogBuilder.positiveListener = confirmListener;
                new InfoDialog(dialogBuilder).show();
                return;
            case 17:
                PostDetailFragment postDetailFragment = (PostDetailFragment) this.d;
                i_2<Boolean> canMakeSimilar = PostDetailFragment.Companion.getCanMakeSimilar();
                SplitUtils.checkParameterNotNull(postDetailFragment, "this$0");
                AudioPlayViewModel audioPlayViewModel = postDetailFragment.vm;
                // Both view models must be set before this click arrives. If either is still null,
                // the branch ends in a throw and no event is reported.
                if (audioPlayViewModel == null) {
                    SplitUtils.throwUninitialized("vm");
                    throw null;
                }
                // The panel is unfolded before the ids are read, so the event is still reported
                // after the state change.
                audioPlayViewModel.panelState.l(PanelState.UNFOLD);
                AudioSwitchViewModel audioSwitchViewModel = postDetailFragment.switchVm;
                if (audioSwitchViewModel == null) {
                    SplitUtils.throwUninitialized("switchVM");
                    throw null;
                }
                int currentPostId = audioSwitchViewModel.getCurrentPostId();
                // switchVM is read and checked a second time rather than reusing the value checked
                // above.
                AudioSwitchViewModel switchViewModel = postDetailFragment.switchVm;
                if (switchViewModel == null) {
                    SplitUtils.throwUninitialized("switchVM");
                    throw null;
                }
                long currentUserId = switchViewModel.getCurrentUserId();
                int reporterInit = EventReporter.INIT_MARKER;
                EventReporter.EventBuilder eventBuilder = new EventReporter.EventBuilder("TopicValroDexDetailFoldClick");
                eventBuilder.put("post_id", currentPostId);
                eventBuilder.put("page_user_id", currentUserId);
                eventBuilder.build();
                return;
            case 18:
                DetailFragment detailFragment = (DetailFragment) this.d;
                int detailInit = DetailFragment.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(detailFragment, "this$0");
                detailFragment.onDetailAction();
                return;
            case 19:
                AllNovelListBaseFragment allNovelListBaseFragment = (AllNovelListBaseFragment) this.d;
                int allNovelInitialValue = AllNovelListBaseFragment.INITIAL_VALUE;
                SplitUtils.checkParameterNotNull(allNovelListBaseFragment, "this$0");
                allNovelListBaseFragment.loadData();
                return;
            case 20:
                CommentInputActivity commentInputActivity = (CommentLabelHomeActivity) this.d;
                Pattern pathPattern = CommentLabelHomeActivity.PATH_PATTERN;
                commentInputActivity.getClass();
                // Rapid repeated taps are ignored, so a comment is submitted at most once per
                // guarded click.
                if (!DoubleClickGuard.isDoubleClick()) {
                    commentInputActivity.submitComment(new ToastResultHandler(commentInputActivity, 1));
                    return;
                }
                return;
            case 21:
                SuggestedUserFragment suggestedUserFragment = (SuggestedUserFragment) this.d;
                int suggestedUserInit = SuggestedUserFragment.INIT_MARKER;
                suggestedUserFragment.loadUsers();
                return;
            case 22:
                TopicSelectDialog topicSelectDialog = (TopicSelectDialog) this.d;
                int topicDialogNoValue = TopicSelectDialog.NO_VALUE;
                SplitUtils.checkParameterNotNull(topicSelectDialog, "this$0");
                SelectTopicViewModel selectTopicViewModel = topicSelectDialog.getTopicViewModel();
                // Removing the keyword runs as a job on the view model, not directly in the click.
                selectTopicViewModel.launchJob(new RemoveSearchTopicKeywordJob(selectTopicViewModel, null));
                return;
            case 23:
                BookcaseFragment bookcaseFragment = (BookcaseFragment) this.d;
                int bookcaseInit = BookcaseFragment.INIT_MARKER;
                SplitUtils.checkParameterNotNull(bookcaseFragment, "this$0");
                // getActivity() returns null once the fragment is detached. In that case the click
                // does nothing.
                Activity activity = bookcaseFragment.getActivity();
                if (activity != null) {
                    activity.finish();
                    return;
                }
                return;
            case 24:
                CaldeTroFragment caldeTroFragment = (CaldeTroFragment) this.d;
                SplitUtils.checkParameterNotNull(caldeTroFragment, "this$0");
                LayoutNtStyleCaldeTroBinding binding = caldeTroFragment.getBinding();
                View rootView;
                // The binding may be null. In that case nothing is hidden, but the cache update
                // and the close event below still run.
                if (binding != null) {
                    rootView = binding.rootView;
                } else {
                    rootView = null;
                }
                if (rootView != null) {
                    // 8 is View.GONE, so the history strip takes no space once it is closed.
                    rootView.setVisibility(8);
                }
                // The last-read cache is updated only when the view model exists. lastContent is
                // set to the placeholder before updateLastRead receives the same value.
                if (caldeTroFragment.viewModel != null) {
                    HistoryDao.LastReadCache lastReadCache = HistoryDao.INSTANCE.getLastReadCache();
                    String content = lastReadCache.placeholderContent;
                    lastReadCache.lastContent = content;
                    lastReadCache.updateLastRead(content);
                }
                // The close event is reported even when there was no view to hide.
                EventReporter.report(caldeTroFragment.getContext(), "homepage_last_watch_close", null);
                return;
            case 25:
                SystemMessageActivity systemMessageActivity = (SystemMessageActivity) this.d;
                int systemMessageInit = SystemMessageActivity.INIT_MARKER;
                SplitUtils.checkParameterNotNull(systemMessageActivity, "$this_run");
                systemMessageActivity.onMessageAction();
                return;
            case 26:
                GroupChooseWithDialogActivity groupChooseWithDialogActivity = (GroupChooseWithDialogActivity) this.d;
                int groupChooseInit = GroupChooseWithDialogActivity.INIT_MARKER;
                SplitUtils.checkParameterNotNull(groupChooseWithDialogActivity, "this$0");
                groupChooseWithDialogActivity.finish();
                return;
            case 27:
                ((MessageGroupSettingActivity) this.d).doClick(v);
                return;
            case 28:
                GiftPanelFragment giftPanelFragment = (GiftPanelFragment) this.d;
                int giftPanelInit = GiftPanelFragment.INIT_MARKER;
                SplitUtils.checkParameterNotNull(giftPanelFragment, "this$0");
                // Unlike dismiss(), this also works after the host state has been saved, so no
                // IllegalStateException is raised.
                giftPanelFragment.dismissAllowingStateLoss();
                return;
            // Any action id other than 0 to 28 lands here, so the target must then be a
            // CartoonBoomActivity, or the cast throws ClassCastException.
            default:
                CartoonBoomActivity cartoonBoomActivity = (CartoonBoomActivity) this.d;
                int cartoonBoomInit = CartoonBoomActivity.INIT_MARKER;
                SplitUtils.checkParameterNotNull(cartoonBoomActivity, "this$0");
                cartoonBoomActivity.scrollToTop(false);
                return;
        }
    }
}
