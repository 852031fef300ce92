/*
 * Routes one View click to one of twenty-nine numbered handlers, or to a default handler, chosen
 * by the integer type fixed at construction. Each handler casts target to the class it expects and
 * then does one small job: finishing or dismissing a screen, opening a URL through
 * UrlHandlerRouter, posting an API request, updating view-model state or reporting an event
 * through EventReporter. An instance keeps no mutable state, because type and target are final. If
 * the two do not match, the click fails with a ClassCastException. Any type outside 0 through 28
 * reaches the default branch, which treats target as an ExchangeFragment.
 */
package app.settings2;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.toon.novel.ease.R;

import kotlin.Lazy;

import app.conversation.SwitchingResponseListener;
import app.util2.ApiRequests;
import app.util2.KeyboardUtils;
import app.util2.StringUtils2;
import app.splitinstall.SplitUtils;
import app.contribution3.ErrorHandler;
import app.dispatch.CallbackTask;
import app.listeners.EpisodeEditInsertListener;
import app.listeners.SpanStyleSaver;
import app.contribution6.ContentSelectDialog;
import app.contribution6.ContributionSelectDialog;
import app.contribution6.EditStyleToolFragment;
import app.contribution6.StyleToolHelper;
import app.editor.VoiceToTextPanel;
import app.voicetotext.VoiceRecognitionController;
import app.model4.UserInfo;
import app.comment3.Comment;
import app.nav.Router;
import app.nav.UrlBuilder;
import app.nav.UrlHandlerRouter;
import app.discover.TopicListSection;
import app.discover.allnovel.AllNovelListBaseFragment;
import app.home.suggestion2.SuggestionResponse;
import app.feed.TopRankAdapter;
import app.feed.ui.MineHeaderHolder;
import app.banner6.BannerListResult;
import app.textlist.TextItemAdapter;
import app.ui.topic.TopicSelectDialog;
import app.callbacks3.BaseResponse;
import app.net.request.RequestBuilder;
import app.feed3.HomeFeedResponse;
import audio.detail.AudioSwitchViewModel;
import audio.detail.PostDetailFragment;
import audio.detail.PostDetailState;
import contribution.intro.ImageTextCardRenderer;
import aitool.AiToolPanel;
import income.filter.IncomeFilterResponse;
import income.filter.IncomeTypeFilterView;
import income.filter.IncomeViewModel;
import author.dialog.AuthorNoticeDialog;
import discover2.DiscoverAdapter;
import discover2.DiscoverResponse;
import handler.WorkerHelper;
import gift.GiftPanelFragment;
import feed.MessagePopWindow;
import post.ui.PostCreateFragment;
import post.ui.TitleChangeHandler;
import post.ui.TitleTextWatcher;
import kotlin.text.StringsKt;
import exchange.ExchangeFragment;
import exchange.ExchangeListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import renvitec.function.setting.UserSettingActivity;
import renvitec.mobi.contribution.acitvity.AuthorCheckInActivity;
import renvitec.mobi.contribution.acitvity.ContributionEditFansNameActivity;
import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity;
import renvitec.mobi.contribution.acitvity.ContributionSensitiveTipActivity;
import renvitec.mobi.contribution.acitvity.CorrectActivity;
import renvitec.mobi.contribution.income.IncomeFilterLayout;
import renvitec.mobi.contribution.role.ui.activity.ContributionEditRoleInfoActivity;
import renvitec.mobi.renvitec_contribution.databinding.ActivityContributionSensitiveTipsBinding;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.community.audio.databinding.FragmentPostV2Binding;
import mobi.renvitec.community.post.view.NDTextView;
import mobi.renvitec.discover.base.author.AuthorRecommendActivity;
import mobi.renvitec.im.databinding.ActivityModifyGroupNameBinding;
import mobi.renvitec.im.widget.activity.MessageGroupSettingActivity;
import mobi.renvitec.im.widget.activity.ModifyGroupNameActivity;
import mobi.renvitec.widget.databinding.AboveKeyboardInputSectionBinding;
import mobi.renvitec.widget.edittext.MentionUserEditText;
import mobi.renvitec.widget.view.CommonKeyboardInputSectionView;

// Shared click listener; the type value selects which handler runs on the target object.
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the case that onClick runs. Values 0 through 28 have their own cases, and every
     * other value, negatives included, falls to the exchange-send default.
     */
    public final int type;
    /**
     * Object whose members the chosen case uses. Its runtime class must match the cast in that
     * case: for example, type 4 needs a CorrectActivity and type 22 needs a DiscoverAdapter.
     */
    public final Object target;

    /**
     * Arguments come in the order target then type, which is the reverse of the field order, so
     * callers must not swap them.
     */
    public ClickDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Several cases share these locals as scratch values, each case setting them at most once
        // before reading them. Their starting values (0, true, true, null) are the defaults those
        // cases rely on when no branch changes them.
        String tipsText;
        int clickType = this.type;
        int textLength = 0;
        boolean condition = true;
        boolean enabled = true;
        String result = null;
        switch (clickType) {
            case 0:
                UserSettingActivity settingActivity = (UserSettingActivity) this.target;
                int settingFlag = UserSettingActivity.FLAG_DEFAULT;
                Objects.requireNonNull(settingActivity);
                // The button is disabled before the upload starts, so further taps on this view do
                // nothing. This handler never re-enables it.
                view.setEnabled(false);
                settingActivity.viewModel.uploadPhotoWall();
                return;
            case 1:
                AuthorCheckInActivity checkInActivity = (AuthorCheckInActivity) this.target;
                int initialTab = AuthorCheckInActivity.INITIAL_TAB;
                SplitUtils.checkParameterNotNull(checkInActivity, "this$0");
                checkInActivity.shiftMonth(false);
                return;
            case 2:
                ContributionEditFansNameActivity fansNameActivity = (ContributionEditFansNameActivity) this.target;
                int fansNameDefault = ContributionEditFansNameActivity.DEFAULT_INT;
                SplitUtils.checkParameterNotNull(fansNameActivity, "this$0");
                fansNameActivity.validateInput();
                return;
            case 3:
                ContributionSensitiveTipActivity sensitiveTipActivity = (ContributionSensitiveTipActivity) this.target;
                int sensitiveTipDefault = ContributionSensitiveTipActivity.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(sensitiveTipActivity, "this$0");
                // The selected tips are copied into a fresh list, so appending the typed entries
                // does not change the activity's own selectedTips collection.
                ArrayList tips = new ArrayList();
                tips.addAll(sensitiveTipActivity.selectedTips);
                ActivityContributionSensitiveTipsBinding sensitiveTipsBinding = sensitiveTipActivity.binding;
                if (sensitiveTipsBinding != null) {
                    Editable text = sensitiveTipsBinding.inputEditText.getText();
                    if (text != null && (tipsText = text.toString()) != null && tipsText.length() > 0) {
                        // Comma-separated text typed into the field is appended after the selected
                        // tips. Nothing is appended when the field is null or empty.
                        Collection splitTips = StringsKt.split(tipsText, new String[]{","}, false, 0);
                        // Kotlin's split keeps empty parts. With selected tips [x] and typed text
                        // "a,,b", the result is [x, a, "", b]. With text "a,b" it is [x, a, b].
                        if (!splitTips.isEmpty()) {
                            tips.addAll(splitTips);
                        }
                    }
                    Intent intent = new Intent();
                    // fastjson turns the combined list into a JSON array string, for example
                    // ["x","a","b"], stored under the sensitive_tips extra.
                    intent.putExtra("sensitive_tips", JSON.toJSONString(tips));
                    // Result code 1009 and the intent go back to the activity that started this
                    // screen. finish follows so that the result is delivered.
                    sensitiveTipActivity.setResult(1009, intent);
                    sensitiveTipActivity.finish();
                    return;
                }
                // Reached only when binding is null. The helper reports the missing binding, and
                // throw null guarantees this case never continues past this point.
                SplitUtils.throwUninitialized("binding");
                throw null;
            case 4:
                CorrectActivity correctActivity = (CorrectActivity) this.target;
                int correctDefault = CorrectActivity.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(correctActivity, "this$0");
                correctActivity.onBackPressed();
                return;
            case 5:
                AiToolPanel aiToolFragment = (AiToolPanel) this.target;
                SplitUtils.checkParameterNotNull(aiToolFragment, "this$0");
                // The clicked view is checked for null under the name "it" before it is passed on
                // to the panel's item handler.
                SplitUtils.requireNonNullNamed(view, "it");
                aiToolFragment.onItemClick(view);
                return;
            case 6:
                AuthorNoticeDialog noticeDialog = (AuthorNoticeDialog) this.target;
                SplitUtils.checkParameterNotNull(noticeDialog, "this$0");
                // The dialog is dismissed before the optional listener runs, so the listener
                // always sees it closed. When no listener is set, the click only closes the
                // dialog.
                noticeDialog.dismiss();
                View.OnClickListener onClickListener = noticeDialog.getClickListener();
                if (onClickListener == null) {
                    return;
                }
                onClickListener.onClick(view);
                return;
            case 7:
                ContributionSelectDialog contributionSelectDialog = (ContributionSelectDialog) this.target;
                SplitUtils.checkParameterNotNull(contributionSelectDialog, "this$0");
                // The state-loss variant avoids an IllegalStateException when the click arrives
                // after the host has saved its instance state.
                contributionSelectDialog.dismissAllowingStateLoss();
                return;
            case 8:
                EditStyleToolFragment styleToolFragment = (EditStyleToolFragment) this.target;
                SplitUtils.checkParameterNotNull(styleToolFragment, "this$0");
                StyleToolHelper styleToolHelper = styleToolFragment.styleHelper;
                // When no style helper is attached, the click does nothing.
                if (styleToolHelper != null) {
                    // The helper must be a SpanStyleSaver, because the fields it needs are reached
                    // through that class. Any other StyleToolHelper would throw a
                    // ClassCastException here.
                    SpanStyleSaver spanStyleSaver = (SpanStyleSaver) styleToolHelper;
                    FragmentManager supportFragmentManager = spanStyleSaver.activity.getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    // Removes the phrase helper fragment from the activity. The state-loss commit
                    // tolerates a click that arrives after onSaveInstanceState.
                    transaction.remove(spanStyleSaver.activity.phraseHelper);
                    transaction.commitAllowingStateLoss();
                    // Visibility 8 is View.GONE and 0 is View.VISIBLE. The text-style container is
                    // hidden and the normal toolbar is shown again, which restores the toolbar
                    // state.
                    spanStyleSaver.activity.keyboardToolbar.getTextStyleFragmentContainer().setVisibility(8);
                    spanStyleSaver.activity.keyboardToolbar.toolbarContainer.setVisibility(0);
                    return;
                }
                return;
            case 9:
                ContentSelectDialog contentSelectDialog = (ContentSelectDialog) this.target;
                int contentSelectDefault = ContentSelectDialog.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(contentSelectDialog, "this$0");
                contentSelectDialog.dismiss();
                return;
            case 10:
                IncomeTypeFilterView filterView = (IncomeTypeFilterView) this.target;
                SplitUtils.checkParameterNotNull(filterView, "this$0");
                IncomeViewModel filterViewModel = filterView.getViewModel();
                int filterLayoutDefault = IncomeFilterLayout.DEFAULT_VALUE;
                // The pending filter change is cancelled first. The end picker is then enabled
                // only when every income option counts as selected.
                filterViewModel.cancelFilter(2);
                List<IncomeFilterResponse.SelectableOption> incomeOptions = filterView.getViewModel().incomeTypeList.getValue();
                int size;
                if (incomeOptions != null) {
                    ArrayList<IncomeFilterResponse.SelectableOption> selectedOptions = new ArrayList<>();
                    for (IncomeFilterResponse.SelectableOption option : incomeOptions) {
                        // An option counts only when its local and committed selection agree and
                        // both are true. For example, options with (local, committed) values of
                        // (true,true), (true,true) and (false,true) give a size of 2.
                        if (option.isLocalSelected == option.isSelected && option.isSelected) {
                            selectedOptions.add(option);
                        }
                    }
                    size = selectedOptions.size();
                } else {
                    size = 0;
                }
                IncomeViewModel incomeViewModel = filterView.getViewModel();
                androidx.lifecycle.MutableLiveData<Boolean> endPickerEnabled = incomeViewModel.endPickerEnabled;
                // enabled stays true only when the count is positive and equals the full list
                // size. With 2 of 3 options counted it becomes false. With 3 of 3 it stays true. A
                // null or empty list gives 0, which is false.
                if (size > 0) {
                    List<IncomeFilterResponse.SelectableOption> allOptions = incomeViewModel.incomeTypeList.getValue();
                    if (allOptions == null || size != allOptions.size()) {
                        enabled = false;
                    }
                } else {
                    enabled = false;
                }
                endPickerEnabled.setValue(enabled);
                return;
            case 11:
                HomeFeedResponse.FeedSection.FeedEvent model = (HomeFeedResponse.FeedSection.FeedEvent) this.target;
                ImageTextCardRenderer cardRenderer = ImageTextCardRenderer.INSTANCE;
                SplitUtils.checkParameterNotNull(model, "$model");
                // The model's clickUrl is opened with a null context and a null callback, so the
                // router decides how to start the target page.
                UrlHandlerRouter.getInstance().openUrlWithCallback(null, model.clickUrl, null);
                return;
            case 12:
                ContributionEditRoleInfoActivity roleInfoActivity = (ContributionEditRoleInfoActivity) this.target;
                int roleInfoDefault = ContributionEditRoleInfoActivity.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(roleInfoActivity, "this$0");
                // Moves focus to the introduction field. If the field was never set, the helper
                // reports etIntroduction as uninitialized and the case ends by throwing.
                EditText editText = roleInfoActivity.etIntroduction;
                if (editText != null) {
                    editText.requestFocus();
                    return;
                } else {
                    SplitUtils.throwUninitialized("etIntroduction");
                    throw null;
                }
            case 13:
                VoiceToTextPanel voiceToTextPanel = (VoiceToTextPanel) this.target;
                SplitUtils.checkParameterNotNull(voiceToTextPanel, "this$0");
                // The panel's listener must be an EpisodeEditInsertListener. requireNonNull throws
                // a NullPointerException when none is set, before any event is reported.
                EpisodeEditInsertListener listener = (EpisodeEditInsertListener) voiceToTextPanel.listener;
                Objects.requireNonNull(listener);
                EventReporter.reportButtonClick("切键盘", null);
                ContributionEpisodeEditActivity contributionEpisodeEditActivity = listener.activity;
                // The editing activity is reached through the listener, and the keyboard is shown
                // for its content field, replacing the voice panel input.
                contributionEpisodeEditActivity.showKeyboardForEditText(contributionEpisodeEditActivity.contentEditText);
                return;
            case 14:
                VoiceRecognitionController recognitionController = (VoiceRecognitionController) this.target;
                SplitUtils.checkParameterNotNull(recognitionController, "this$0");
                recognitionController.stopRecording();
                recognitionController.showEditDialog();
                return;
            case 15:
                PostDetailFragment postDetailFragment = (PostDetailFragment) this.target;
                Lazy<Boolean> canMakeSimilar = PostDetailFragment.Companion.getCanMakeSimilar();
                SplitUtils.checkParameterNotNull(postDetailFragment, "this$0");
                Context fragmentContext = postDetailFragment.getContext();
                AudioSwitchViewModel audioSwitchViewModel = postDetailFragment.switchVm;
                // A null switchVm raises the uninitialized error below. A null post state, post or
                // user instead ends the click quietly, without navigation or reporting.
                if (audioSwitchViewModel != null) {
                    PostDetailState postDetailState = audioSwitchViewModel.getCurrentPost().getValue();
                    if (postDetailState != null) {
                        Comment post = postDetailState.getPost();
                        if (post != null) {
                            UserInfo userInfo = post.user;
                            if (userInfo != null) {
                                // The profile opens first. The current post id and user id are
                                // then read again from switchVm for the author-click event, and
                                // each read checks the view model once more.
                                Router.openUserProfile(fragmentContext, userInfo.id);
                                AudioSwitchViewModel audioSwitchViewModel2 = postDetailFragment.switchVm;
                                if (audioSwitchViewModel2 == null) {
                                    SplitUtils.throwUninitialized("switchVM");
                                    throw null;
                                }
                                int currentPostId = audioSwitchViewModel2.getCurrentPostId();
                                AudioSwitchViewModel audioSwitchViewModel3 = postDetailFragment.switchVm;
                                if (audioSwitchViewModel3 == null) {
                                    SplitUtils.throwUninitialized("switchVM");
                                    throw null;
                                }
                                long currentUserId = audioSwitchViewModel3.getCurrentUserId();
                                int machineId = EventReporter.machineId;
                                EventReporter.EventBuilder eventBuilder = new EventReporter.EventBuilder("TopicValroDexDetailAuthorClick");
                                eventBuilder.put("post_id", currentPostId);
                                eventBuilder.put("page_user_id", currentUserId);
                                eventBuilder.build();
                            }
                        }
                    }
                    return;
                }
                SplitUtils.throwUninitialized("switchVM");
                throw null;
            case 16:
                PostCreateFragment postCreateFragment = (PostCreateFragment) this.target;
                int postCreateState = PostCreateFragment.INITIAL_STATE;
                SplitUtils.checkParameterNotNull(postCreateFragment, "this$0");
                CommonKeyboardInputSectionView commonKeyboardInputSectionView = postCreateFragment.keyboardInputSection;
                // Order matters here. First the pending input is flushed with notifySendInput.
                // Then TitleChangeHandler is installed as the send target, the title's keyboard is
                // hidden, a delayed task is queued, and the shared edit text is rewired for title
                // editing.
                if (commonKeyboardInputSectionView != null) {
                    commonKeyboardInputSectionView.notifySendInput();
                }
                CommonKeyboardInputSectionView commonKeyboardInputSectionView2 = postCreateFragment.keyboardInputSection;
                if (commonKeyboardInputSectionView2 != null) {
                    commonKeyboardInputSectionView2.setSendInputContent(new TitleChangeHandler(postCreateFragment));
                }
                FragmentPostV2Binding fragmentPostV2Binding = postCreateFragment.binding;
                if (fragmentPostV2Binding == null) {
                    SplitUtils.throwUninitialized("binding");
                    throw null;
                }
                KeyboardUtils.hideKeyboard(fragmentPostV2Binding.titleText);
                FragmentPostV2Binding fragmentPostV2Binding2 = postCreateFragment.binding;
                if (fragmentPostV2Binding2 == null) {
                    SplitUtils.throwUninitialized("binding");
                    throw null;
                }
                // CallbackTask type 4 is posted on the title view with a 100 ms delay, so it runs
                // after this click handler and the keyboard-hide request have finished.
                fragmentPostV2Binding2.titleText.postDelayed(new CallbackTask(postCreateFragment, 4), 100L);
                CommonKeyboardInputSectionView commonKeyboardInputSectionView3 = postCreateFragment.keyboardInputSection;
                if (commonKeyboardInputSectionView3 != null) {
                    AboveKeyboardInputSectionBinding inputSectionBinding = commonKeyboardInputSectionView3.getBinding();
                    MentionUserEditText mentionUserEditText = inputSectionBinding == null ? null : inputSectionBinding.editText;
                    if (mentionUserEditText != null) {
                        // The mention watcher is removed, so typing a title does not trigger
                        // mention handling. The length filter then caps input at the view model's
                        // maximum title length: with a maximum of 30, the 31st character is
                        // rejected.
                        mentionUserEditText.removeTextChangedListener(postCreateFragment.mentionWatcher);
                        mentionUserEditText.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(postCreateFragment.getPostViewModel().getMaxTitleLength())});
                        NDTextView nDTextView = postCreateFragment.bottomTextView;
                        if (nDTextView != null) {
                            Editable editableText = mentionUserEditText.getEditableText();
                            if (editableText != null) {
                                // textLength stays 0 when the editable text is null. Otherwise the
                                // counter shows, for example, 12 of 30.
                                textLength = editableText.length();
                            }
                            nDTextView.setFraction(textLength, postCreateFragment.getPostViewModel().getMaxTitleLength());
                        }
                        // TitleTextWatcher is added after the counter is initialised, so it keeps
                        // the counter current as the title changes.
                        mentionUserEditText.addTextChangedListener(new TitleTextWatcher(postCreateFragment));
                        CommonKeyboardInputSectionView commonKeyboardInputSectionView4 = postCreateFragment.keyboardInputSection;
                        if (commonKeyboardInputSectionView4 != null) {
                            FragmentPostV2Binding fragmentPostV2Binding3 = postCreateFragment.binding;
                            if (fragmentPostV2Binding3 != null) {
                                // The title view becomes the input section's focus view. A null
                                // binding at this point raises the uninitialized error instead.
                                commonKeyboardInputSectionView4.setFocusView(fragmentPostV2Binding3.titleText);
                                return;
                            } else {
                                SplitUtils.throwUninitialized("binding");
                                throw null;
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            case 17:
                AuthorRecommendActivity recommendActivity = (AuthorRecommendActivity) this.target;
                int recommendDefault = AuthorRecommendActivity.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(recommendActivity, "this$0");
                recommendActivity.finish();
                return;
            case 18:
                AllNovelListBaseFragment novelListFragment = (AllNovelListBaseFragment) this.target;
                int novelListInitial = AllNovelListBaseFragment.INITIAL_VALUE;
                SplitUtils.checkParameterNotNull(novelListFragment, "this$0");
                novelListFragment.loadData();
                return;
            case 19:
                TopicListSection.TopicItemAdapter topicItemAdapter = (TopicListSection.TopicItemAdapter) this.target;
                Objects.requireNonNull(topicItemAdapter);
                UrlBuilder urlBuilder = new UrlBuilder();
                // The community host comes from a string resource, so the URL changes with that
                // resource rather than with code.
                urlBuilder.setHostFromResource(R.string.url_host_community);
                // The community type passed in the URL is the section's communityType.
                urlBuilder.putInt("communityType", topicItemAdapter.section.communityType);
                UrlHandlerRouter.getInstance().openUrlWithCallback(view.getContext(), urlBuilder.build(), null);
                return;
            case 20:
                SuggestionResponse.SuggestionItem data = (SuggestionResponse.SuggestionItem) this.target;
                int topRankDefault = TopRankAdapter.TopRankViewHolder.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(data, "$data");
                // Opens the ranked suggestion item from the view's context, tagged with a fixed
                // source label. The two null arguments are passed through unchanged.
                SuggestionResponse.SuggestionClicks.openSuggestionItem(view.getContext(), null, data, null, "首页排行榜");
                return;
            case 21:
                TopicSelectDialog topicSelectDialog = (TopicSelectDialog) this.target;
                SplitUtils.checkParameterNotNull(topicSelectDialog, "this$0");
                EditText searchEditText = topicSelectDialog.etSearchTopic;
                if (searchEditText != null) {
                    String searchText = searchEditText.getText().toString();
                    // Only non-empty search text is used. "" leaves result null, so no search
                    // runs. "abc" calls searchTopic("abc"). Text made only of spaces is not
                    // trimmed and is still searched.
                    if (searchText.length() <= 0) {
                        condition = false;
                    }
                    if (condition) {
                        result = searchText;
                    }
                    if (result != null) {
                        topicSelectDialog.getTopicViewModel().searchTopic(result);
                        return;
                    }
                    return;
                }
                SplitUtils.throwUninitialized("etSearchTopic");
                throw null;
            case 22:
                // The adapter is only null-checked. The clicked item comes from the view's tag,
                // and a view whose tag is not a FeedItem is ignored.
                Objects.requireNonNull((DiscoverAdapter) this.target);
                Context viewContext = view.getContext();
                if (view.getTag() instanceof DiscoverResponse.FeedItem) {
                    DiscoverResponse.FeedItem feedItem = (DiscoverResponse.FeedItem) view.getTag();
                    // A non-empty clickUrl is opened with the referrer parameter added. Otherwise
                    // a content URL is built from the path prefix resource plus the item id, for
                    // example the prefix followed by 42, with the same referrer parameter.
                    if (StringUtils2.isNotEmpty(feedItem.clickUrl)) {
                        UrlBuilder urlBuilder2 = new UrlBuilder(feedItem.clickUrl);
                        urlBuilder2.putString("REFERRER_PAGE_SOURCE_DETAIL", "瀑布流");
                        UrlHandlerRouter.getInstance().openUrlWithCallback(view.getContext(), urlBuilder2.build(), null);
                    } else {
                        String detailPath = viewContext.getResources().getString(R.string.url_path_content_prefix) + feedItem.id;
                        UrlBuilder urlBuilder3 = new UrlBuilder();
                        urlBuilder3.setHostFromResource(R.string.url_host_content);
                        urlBuilder3.setPath(detailPath);
                        urlBuilder3.putString("REFERRER_PAGE_SOURCE_DETAIL", "瀑布流");
                        UrlHandlerRouter.getInstance().openUrlWithCallback(viewContext, urlBuilder3.build(), null);
                    }
                    WorkerHelper workerHelper = WorkerHelper.INSTANCE;
                    // The item's click report (its id, under the feed's label) is posted to the main thread after navigation has been
                    // started.
                    WorkerHelper.INSTANCE.postOnMain(() -> {
                        EventReporter.reportButtonClick("瀑布流", androidx.core.os.BundleKt.bundleOf(new kotlin.Pair("content_id", String.valueOf(feedItem.id))));
                        return kotlin.Unit.INSTANCE;
                    });
                    return;
                }
                return;
            case 23:
                MineHeaderHolder mineHeaderHolder = (MineHeaderHolder) this.target;
                int mineHeaderNone = MineHeaderHolder.NONE;
                SplitUtils.checkParameterNotNull(mineHeaderHolder, "this$0");
                // Both the holder and the clicked view are null-checked before the settings page
                // opens from the view's context.
                SplitUtils.checkParameterNotNull(view, "v");
                Router.openPageByResource(view.getContext(), R.string.url_settings);
                // The settings-click event is reported after navigation starts, using the holder's
                // own context rather than the view's.
                EventReporter.report(mineHeaderHolder.getContext(), "mine_settings_click", null);
                return;
            case 24:
                BannerListResult.BannerItem bannerItem = (BannerListResult.BannerItem) this.target;
                SplitUtils.checkParameterNotNull(bannerItem, "$model");
                String clickUrl = bannerItem.clickUrl;
                if (clickUrl != null) {
                    // An empty clickUrl is treated like a null one: condition turns false, the URL
                    // becomes null, and nothing opens.
                    if (clickUrl.length() <= 0) {
                        condition = false;
                    }
                    if (!condition) {
                        clickUrl = null;
                    }
                    if (clickUrl != null) {
                        UrlHandlerRouter.getInstance().openUrlWithCallback(null, clickUrl, null);
                        return;
                    }
                    return;
                }
                return;
            case 25:
                ((MessageGroupSettingActivity) this.target).doClick(view);
                return;
            case 26:
                ModifyGroupNameActivity modifyGroupNameActivity = (ModifyGroupNameActivity) this.target;
                SplitUtils.checkParameterNotNull(modifyGroupNameActivity, "this$0");
                ActivityModifyGroupNameBinding activityModifyGroupNameBinding = modifyGroupNameActivity.binding;
                if (activityModifyGroupNameBinding != null) {
                    // The group name is sent exactly as typed, without trimming, so an empty or
                    // blank name is still posted.
                    String groupName = activityModifyGroupNameBinding.nameEditText.getEditableText().toString();
                    RequestBuilder.Options options = new RequestBuilder.Options();
                    options.withParam("conversation_id", modifyGroupNameActivity.conversationId);
                    options.withParam("name", groupName);
                    options.cacheTimeout = -1L;
                    RequestBuilder execute = options.execute("POST", "/api/feeds/conversationApply", BaseResponse.class);
                    // Success responses go to a SwitchingResponseListener of type 0 and other
                    // responses to an ErrorHandler of type 4, both bound to this activity. They
                    // are set on the builder returned by execute.
                    execute.successListener = new SwitchingResponseListener(modifyGroupNameActivity, 0);
                    execute.responseListener = new ErrorHandler(modifyGroupNameActivity, 4);
                    return;
                }
                SplitUtils.throwUninitialized("binding");
                throw null;
            case 27:
                GiftPanelFragment giftPanelFragment = (GiftPanelFragment) this.target;
                int giftSentinel = GiftPanelFragment.sentinelValue;
                SplitUtils.checkParameterNotNull(giftPanelFragment, "this$0");
                // The send-gift button event is reported before the view model sends the gift.
                EventReporter.reportButtonClick("私聊赠礼-发送", null);
                giftPanelFragment.getViewModel().sendGift();
                return;
            case 28:
                MessagePopWindow messagePopWindow = (MessagePopWindow) this.target;
                int popWindowDefault = MessagePopWindow.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(messagePopWindow, "this$0");
                EventReporter.reportButtonClick("消息弹窗点击弹窗", null);
                messagePopWindow.openMessageDetail();
                return;
            default:
                ExchangeFragment exchangeFragment = (ExchangeFragment) this.target;
                // While sendEnabled is false, the click is ignored. Otherwise a loading indicator
                // appears and every request parameter is converted to a string before posting.
                if (exchangeFragment.sendEnabled) {
                    exchangeFragment.showLoading(exchangeFragment.getString(R.string.loading_message), false);
                    HashMap params = new HashMap();
                    params.put("type", String.valueOf(exchangeFragment.getExchangeType()));
                    params.put("total_amount", String.valueOf(exchangeFragment.totalAmount));
                    params.put("total_count", String.valueOf(exchangeFragment.totalCount));
                    params.put("conversation_id", exchangeFragment.conversationId);
                    String description = exchangeFragment.descEditText.getText().toString();
                    // condition turns false when the trimmed description has text, and result then
                    // takes the untrimmed description. A blank description falls back to the hint.
                    // For example, "  " sends the hint, while " hi " sends " hi ".
                    if (!TextUtils.isEmpty(description.trim())) {
                        condition = false;
                    }
                    if (!condition) {
                        result = description;
                    }
                    if (result == null) {
                        result = exchangeFragment.descEditText.getHint().toString();
                    }
                    params.put("desc", result);
                    // The fragment is passed to ExchangeListener twice. The response type is
                    // BaseResponse, matching the other requests in this listener.
                    ApiRequests.postWithParams("/api/treasureBox/exchangeAndSend", null, params, new ExchangeListener(exchangeFragment, exchangeFragment), BaseResponse.class);
                    return;
                }
                return;
        }
    }
}
