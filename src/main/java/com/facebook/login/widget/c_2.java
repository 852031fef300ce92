/*
 * Routes taps from many screens through one View.OnClickListener: each instance pairs a target
 * object with an integer kind, and onClick switches on kind, casts target to the type that case
 * expects, then runs that screen's action. Most cases forward to a single method on the target,
 * such as save, reload, dismiss, finish or toggle playback. A few do their work inline: handing an
 * optimised episode back to the editor, switching the episode editor into voice input, swapping
 * panel visibility, or building a route and opening it through the router. The only state is the
 * two final fields set at construction.
 */
package com.facebook.login.widget;

import app.episode.model.Episode;
import app.reader2.Page;
import event.Listener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.applovin.impl.sdk.k0_2;
import com.toon.novel.ease.R;

import contribution.aitool.UpdateEpisodeOptimizerJob;

import app.audio.playlist.RecordCutFragment;

import belnotra.BasePageActivity;

import app.social.BooklistEditDialog;

import reader2.CartoonContentVerticalFragment;

import click.ClickUtil;

import app.coins.CoinPromptDialog;

import app.view.holder.QualityCommentViewHolder;

import coroutine.EmptyTaskContext;

import app.contribution3.EditViewModel;

import app.ui.text.ContributionEventLogger;
import app.ui.text.ContributionUtils;
import app.ui.text.SpanUtils;

import app.editor.FeedCardHolder;
import editor.VoiceInputPanel;

import launch.GlobalTaskScope;
import launch.TaskLauncher;

import app.listeners.EpisodeEditToolbarListener;

import renvitec.mobi.contribution.acitvity.AuthorInfoEditActivity;
import renvitec.mobi.contribution.acitvity.ContributionContentDiffActivity;
import renvitec.mobi.contribution.acitvity.ContributionEditTagsActivity;
import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity;
import renvitec.mobi.contribution.acitvity.ContributionWorkDetailActivity;
import renvitec.mobi.contribution.acitvity.PanelPageListener;
import renvitec.mobi.contribution.view.ContributionKeyboardEditorToolbarLayout;

import app.comic.model.BoomPopup;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.common.models.CommonActionRouter;
import mobi.renvitec.community.audio.ui.localmusic.activity.LocalMusicActivity;
import mobi.renvitec.discover.topic.activity.YouMayLikeActivity;
import mobi.renvitec.discover.topic.fragment.HotTopicFragment;
import mobi.renvitec.function.reward.RewardActivity;
import mobi.renvitec.module.audiorecord.activities.AudioTrialRankingActivity;
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditActivity;
import mobi.renvitec.module.beldavik.contribution.BeldaVikLocalAudioActivity;
import mobi.renvitec.module.dalmeria.databinding.FragmentFictionReadModeNavBinding;
import mobi.renvitec.module.usercenter.UserBookListActivity;
import mobi.renvitec.widget.function.topic.TopicFeedData;

import app.nav.Router;
import app.nav.UrlBuilder;
import app.nav.UrlHandlerRouter;

import app.contribution6.PhraseTagFragment;

import post.ui.PostFragment;
import post.ui.TopicSelectDialog;

import app.beldavik.ui.AvatarPickerDialog;
import app.beldavik.ui.NicknameDialogFragment;

import app.ui.content.BeldaVikReadViewModel;

import app.fiction.content.ReadModeNavFragment;

import app.audio.effect.RecordPreviewFragment;

import cartoon.reader.ReadStateHolder;

import support.JobWrapper;
import support.PageEventLogger;
import support.SafeLaunchBlock;
import support.TaskHolder;

import app.util2.AppHelper;
import app.util2.KeyboardUtils;
import app.util2.LanguageManager;
import app.util2.PrefsUtil;

import api.writing.ActivityBookList;
import api.writing.EpisodeList;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shared click listener; {@code kind} selects which handler runs for {@code target}.
 */
public final class c_2 implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; values 0 through 28 have their own case, and every other
     * value, negative ones included, falls to the default branch.
     */
    public final int kind;
    /**
     * The object the chosen branch acts on. Its runtime type must match the cast in that branch,
     * or onClick throws ClassCastException; for kind 16 it is a Long that may be null.
     */
    public final Object target;

    /**
     * Argument order is target first, then kind, which is the reverse of the field order.
     */
    public c_2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Each branch returns right after its action, so exactly one handler runs per tap. Android
     * visibility values appear as raw ints throughout: 0 is VISIBLE and 8 is GONE.
     */
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ToolTipPopup.c((ToolTipPopup) target, view);
                return;
            case 1: {
                AuthorInfoEditActivity authorInfoEditActivity = (AuthorInfoEditActivity) target;
                authorInfoEditActivity.saveAuthorInfo(authorInfoEditActivity.getViewModel().getAuthorInfo());
                return;
            }
            case 2: {
                ContributionContentDiffActivity diffActivity = (ContributionContentDiffActivity) target;
                // Both contentInfo and episode must be set; otherwise the tap does nothing.
                if (diffActivity.contentInfo != null && diffActivity.episode != null) {
                    CharSequence sequence = diffActivity.getViewModel().contentText.d();
                    // Apply only when there is text and nothing is loading
                    if (sequence != null && sequence.length() != 0
                            && diffActivity.getBinding().loadingLayout.getRoot().getVisibility() != 0) {
                        // Extras carried inside the episode-edit URL built below: original
                        // language, the AI-optimisation flag, the work language code and whether
                        // the episode counts as passed.
                        HashMap<String, Object> map = new HashMap<>();
                        ActivityBookList.BookItem contentInfo = diffActivity.contentInfo;
                        map.put("KEY_ORIGINAL_LANGUAGE", contentInfo != null ? Integer.valueOf(contentInfo.originalLanguage) : null);
                        map.put("useAIOpt", "true");
                        ActivityBookList.BookItem languageInfo = diffActivity.contentInfo;
                        // contentInfo is non-null inside this block, so the language code always
                        // comes from originalLanguage here.
                        map.put("workLanguage", LanguageManager.getLanguageCode(languageInfo != null ? languageInfo.originalLanguage : 2));
                        EpisodeList.Episode episode = diffActivity.episode;
                        // episode is non-null here, so this reduces to status being neither 3 nor
                        // 0; for example status 1 gives true, and status 3 gives false.
                        map.put("KEY_IS_PASSED",
                                !(episode != null && episode.status == 3) && !(episode != null && episode.status == 0));
                        UrlHandlerRouter router = UrlHandlerRouter.getInstance();
                        int type = diffActivity.contentInfo.type;
                        int contentId = diffActivity.contentInfo.id;
                        int episodeId = diffActivity.episode.id;
                        int weight = diffActivity.episode.weight;
                        // Opens the editor for this episode from type, content id, episode id,
                        // weight and the foreword flag, plus the extras map, with this activity as
                        // the context.
                        router.openUrlWithCallback(diffActivity,
                                ContributionUtils.buildEpisodeEditUrl(type, contentId, episodeId, weight, diffActivity.episode.is_foreword, map),
                                null);
                        // The order is: open the editor, mark applied, launch the optimizer update
                        // for recordId, report the click, then finish.
                        diffActivity.applied = true;
                        int recordId = diffActivity.recordId;
                        GlobalTaskScope scope = GlobalTaskScope.INSTANCE;
                        UpdateEpisodeOptimizerJob job = new UpdateEpisodeOptimizerJob(recordId, null);
                        EmptyTaskContext taskContext = EmptyTaskContext.INSTANCE;
                        TaskHolder holder = new TaskHolder<>();
                        // The job runs in GlobalTaskScope.INSTANCE rather than a scope owned by
                        // this activity, which finishes two steps later. The holder is given to
                        // SafeLaunchBlock and then receives a wrapper of the launched task.
                        holder.task = new JobWrapper<>(TaskLauncher.launch(scope, taskContext, null, new SafeLaunchBlock(job, holder, null), 2, null));
                        // Reports the apply click under a fixed event label.
                        EventReporter.reportClick("\u5185\u5bb9\u5bf9\u6bd4\u9875_\u5e94\u7528\u6309\u94ae", null);
                        diffActivity.finish();
                    }
                }
                return;
            }
            case 3: {
                ContributionEditTagsActivity editTagsActivity = (ContributionEditTagsActivity) target;
                ContributionEventLogger.INSTANCE.logClick("\u4fdd\u5b58\u6807\u7b7e");
                Intent intent = editTagsActivity.getIntent();
                // The selected genre ids are the keys of selectedGenreMap, copied into an
                // ArrayList so the intent extra holds a list. The customized tags are put as they
                // are.
                intent.putExtra("EDIT_TAG_GENRE_IDS_SELECTED_KEY", new ArrayList(editTagsActivity.selectedGenreMap.keySet()));
                intent.putExtra("EDIT_TAG_CUSTOMIZED_TAGS_KEY", editTagsActivity.customizedTags);
                // -1 is Activity.RESULT_OK, so the caller receives success with the intent that
                // now carries both tag extras.
                editTagsActivity.setResult(-1, intent);
                editTagsActivity.finish();
                return;
            }
            case 4: {
                ContributionEpisodeEditActivity episodeEditActivity = (ContributionEpisodeEditActivity) target;
                // Delegates saving entirely to the activity; the true argument is passed on
                // unchanged.
                episodeEditActivity.saveEpisode(true);
                return;
            }
            case 5:
                ((ContributionWorkDetailActivity) target).onViewClicked(view);
                return;
            case 6: {
                ActivityBookList.BookItem bookItem = (ActivityBookList.BookItem) target;
                Context context = view.getContext();
                // The tapped view's context is used to run the item's statusAction.
                CommonActionRouter.handle(context, bookItem.statusAction);
                return;
            }
            case 7: {
                PhraseTagFragment phraseTagFragment = (PhraseTagFragment) target;
                // Hides the error layout and shows loading before reload, so the retry shows
                // progress instead of the old error.
                phraseTagFragment.errorLayout.setVisibility(8);
                phraseTagFragment.loadingLayout.setVisibility(0);
                phraseTagFragment.viewModel.reload();
                return;
            }
            case 8: {
                // With no listener attached the tap is ignored. Any attached listener must be an
                // EpisodeEditToolbarListener, or the cast fails.
                ContributionKeyboardEditorToolbarLayout.ToolbarListener listener = ((ContributionKeyboardEditorToolbarLayout) target).listener;
                if (listener != null) {
                    EpisodeEditToolbarListener toolbarListener = (EpisodeEditToolbarListener) listener;
                    EventReporter.reportClick("\u5207\u8bed\u97f3", null);
                    ContributionEpisodeEditActivity activity = toolbarListener.activity;
                    // Records that the voice-to-text red dot has been seen; the dot view itself is
                    // hidden at the end of this branch.
                    PrefsUtil.putBoolean("SHOWED_CONTRIBUTION_NOVEL_VOICE_TO_TEXT_RED_DOT", true);
                    activity.voiceInputMode = true;
                    EditViewModel viewModel = activity.viewModel;
                    Editable text = activity.editText.getText();
                    // The current editor text is pushed into the view model first, before spans
                    // are cleared and the panels change.
                    viewModel.textContent.f(text);
                    activity.formatToolbar.setVisibility(8);
                    // The sequence switches to voice mode: hide the format toolbar, set panel mode
                    // 0, strip spans, hide the input panel and the soft keyboard, collapse the
                    // bottom panel, then show the voice panel and start its recorder.
                    activity.setPanelMode(0);
                    SpanUtils.clearSpans(activity.editText);
                    activity.inputPanel.hide();
                    EventReporter.reportClick("\u8bed\u97f3\u8f6c\u6587\u5b57", null);
                    KeyboardUtils.hideSoftKeyboard(BasePageActivity.getContentView(activity));
                    activity.bottomPanel.setExpanded(false);
                    VoiceInputPanel voicePanel = activity.voicePanel;
                    voicePanel.rootLayout.setVisibility(0);
                    voicePanel.recorder.start();
                    // Posts k0_2, built with the activity, to run on the edit text after 1000 ms.
                    activity.editText.postDelayed(new k0_2(activity, 5), 1000L);
                    activity.voiceRedDot.setVisibility(8);
                }
                return;
            }
            case 9: {
                FeedCardHolder feedCardHolder = (FeedCardHolder) target;
                // Turns the card into its author-words and PK-room sub-page: the main title, the
                // option rows with their lines, close and menu are hidden, while the subtitle, sub
                // content, back button and both entries with their lines and icons are shown.
                feedCardHolder.mainTitleLayout.setVisibility(8);
                feedCardHolder.imageOptionLayout.setVisibility(8);
                feedCardHolder.dividerOptionLayout.setVisibility(8);
                feedCardHolder.formatOptionLayout.setVisibility(8);
                feedCardHolder.subTitleLayout.setVisibility(0);
                feedCardHolder.subContentLayout.setVisibility(0);
                feedCardHolder.closeView.setVisibility(8);
                feedCardHolder.menuIconView.setVisibility(8);
                feedCardHolder.backView.setVisibility(0);
                feedCardHolder.imageOptionLine.setVisibility(8);
                feedCardHolder.dividerOptionLine.setVisibility(8);
                feedCardHolder.formatOptionLine.setVisibility(8);
                feedCardHolder.authorWordsLayout.setVisibility(0);
                feedCardHolder.authorWordsLine.setVisibility(0);
                feedCardHolder.pkRoomLayout.setVisibility(0);
                feedCardHolder.pkRoomLine.setVisibility(0);
                feedCardHolder.authorWordsIcon.setVisibility(0);
                feedCardHolder.pkRoomIcon.setVisibility(0);
                // A new back listener is attached each time this branch runs, replacing any
                // earlier one.
                feedCardHolder.backView.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.e_2(feedCardHolder, 9));
                feedCardHolder.titleView.setText(feedCardHolder.context.getString(R.string.ta));
                FeedCardHolder.Listener pageListener = feedCardHolder.listener;
                FeedCardHolder.Page page = FeedCardHolder.Page.AUTHOR_WORDS_AND_PK_ROOM;
                ((PanelPageListener) pageListener).onPageSelected(page);
                return;
            }
            case 10: {
                RecordPreviewFragment recordPreviewFragment = (RecordPreviewFragment) target;
                recordPreviewFragment.onBackPressed();
                return;
            }
            case 11: {
                LocalMusicActivity localMusicActivity = (LocalMusicActivity) target;
                localMusicActivity.loadMusicList();
                return;
            }
            case 12: {
                PostFragment postFragment = (PostFragment) target;
                int templateId = postFragment.getTemplateId();
                int templateType = postFragment.getTemplateType();
                String tagIds = postFragment.getTagIds();
                // Logs the more-topics click with template id, content type and tags, then shows
                // the topic dialog held by albumFactory on the parent fragment manager.
                EventReporter.EventBuilder build = new EventReporter.EventBuilder("TopicAudioPublishMoreTopicClick");
                build.put("template_id", templateId);
                build.put("content_type", templateType);
                build.put("tags", tagIds);
                build.build();
                DialogFragment value = (TopicSelectDialog) postFragment.albumFactory.getValue();
                FragmentManager parentFragmentManager = postFragment.getParentFragmentManager();
                value.show(parentFragmentManager, "TopicSearchFragment");
                return;
            }
            case 13: {
                YouMayLikeActivity youMayLikeActivity = (YouMayLikeActivity) target;
                youMayLikeActivity.finish();
                return;
            }
            case 14: {
                TopicFeedData topicFeedData = (TopicFeedData) target;
                view.getContext();
                int id = topicFeedData.id;
                // Repeated rapid taps are dropped by the fast-click check. Otherwise the path is
                // "/" plus the topic id, so id 42 gives "/42", appended to the base from
                // R.string.bld, with first_level set to true in the bundle.
                if (!ClickUtil.isFastClick()) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("first_level", true);
                    // No context is passed to the router here.
                    UrlHandlerRouter.getInstance().openUrlWithCallback(null,
                            Router.buildUrlWithPath(AppHelper.getString(R.string.bld), "/" + id, bundle), null);
                }
                return;
            }
            case 15: {
                HotTopicFragment hotTopicFragment = (HotTopicFragment) target;
                hotTopicFragment.loadTopics(hotTopicFragment.getCurrentKeyword());
                return;
            }
            case 16: {
                Long userId = (Long) target;
                // A null user id is ignored. The profile opens with the application context, not
                // the view's context.
                if (userId != null) {
                    Router.openUserProfile(AppHelper.getContext(), userId);
                }
                return;
            }
            case 17: {
                RewardActivity rewardActivity = (RewardActivity) target;
                Bundle bundle = new Bundle();
                // The content id travels as a string, so 15 becomes "15".
                bundle.putString("contentId", String.valueOf(rewardActivity.contentId));
                UrlHandlerRouter.getInstance().openUrlWithCallback(rewardActivity, Router.buildUrlFromRes(R.string.bk7, bundle), null);
                return;
            }
            case 18:
                ((AudioTrialRankingActivity) target).onClick(view);
                return;
            case 19: {
                RecordCutFragment recordCutFragment = (RecordCutFragment) target;
                recordCutFragment.togglePlayback();
                return;
            }
            case 20: {
                CoinPromptDialog coinPromptDialog = (CoinPromptDialog) target;
                coinPromptDialog.dismiss();
                return;
            }
            case 21: {
                BeldaVikReadViewModel beldaVikReadViewModel = (BeldaVikReadViewModel) target;
                // Sets the playing state to TRUE; nothing else changes in this branch.
                beldaVikReadViewModel.getPlayingState().l(Boolean.TRUE);
                return;
            }
            case 22: {
                BeldaVikEditActivity beldaVikEditActivity = (BeldaVikEditActivity) target;
                beldaVikEditActivity.onActionClick();
                return;
            }
            case 23: {
                BeldaVikLocalAudioActivity beldaVikLocalAudioActivity = (BeldaVikLocalAudioActivity) target;
                beldaVikLocalAudioActivity.loadData();
                return;
            }
            case 24: {
                NicknameDialogFragment nicknameDialogFragment = (NicknameDialogFragment) target;
                nicknameDialogFragment.dismiss();
                return;
            }
            case 25: {
                AvatarPickerDialog avatarPickerDialog = (AvatarPickerDialog) target;
                avatarPickerDialog.dismiss();
                return;
            }
            case 26: {
                QualityCommentViewHolder qualityCommentViewHolder = (QualityCommentViewHolder) target;
                qualityCommentViewHolder.hideQualityComment();
                // Stores the current wall-clock time in milliseconds under this preference key,
                // right after hiding the comment.
                PrefsUtil.putLong("NOT_SHOW_DIALOG_QUALITY_COMMENT", System.currentTimeMillis());
                return;
            }
            case 27: {
                CartoonContentVerticalFragment cartoonContentVerticalFragment = (CartoonContentVerticalFragment) target;
                // Logs the click under a fixed label before checking state, so the log happens
                // even when nothing opens.
                PageEventLogger.logClick("\u7206\u70b9\u5f39\u7a97");
                // Reads the current LiveData value; if the state or its boom popup is null, the
                // tap only logs.
                ReadStateHolder readState = cartoonContentVerticalFragment.getViewModel().getStateLiveData().getValue();
                if (readState != null) {
                    BoomPopup boomPopup = readState.getBoom();
                    if (boomPopup != null) {
                        int boomId = boomPopup.id;
                        UrlBuilder urlBuilder = new UrlBuilder();
                        urlBuilder.setHost("cartoon-boom");
                        urlBuilder.putInt("contentId", cartoonContentVerticalFragment.getViewModel().getContentId());
                        // The episodeId parameter is filled from getCurrentCount, next to the
                        // content id and the boom id.
                        urlBuilder.putInt("episodeId", cartoonContentVerticalFragment.getViewModel().getCurrentCount());
                        urlBuilder.putInt("boomId", boomId);
                        urlBuilder.open(cartoonContentVerticalFragment.requireContext());
                    }
                }
                return;
            }
            case 28: {
                ReadModeNavFragment readModeNavFragment = (ReadModeNavFragment) target;
                FragmentFictionReadModeNavBinding binding = readModeNavFragment.binding;
                View navClickRoot = binding.navClick.getRoot();
                // Switch from the click panel to the settings panel, or close the fragment
                if (navClickRoot.getVisibility() == 0) {
                    FragmentFictionReadModeNavBinding navBinding = readModeNavFragment.binding;
                    // The first tap hides the click panel and shows the settings panel.
                    navBinding.navClick.getRoot().setVisibility(8);
                    FragmentFictionReadModeNavBinding settingBinding = readModeNavFragment.binding;
                    settingBinding.navSetting.getRoot().setVisibility(0);
                } else {
                    FragmentManager parentFragmentManager = readModeNavFragment.getParentFragmentManager();
                    FragmentTransaction transaction = parentFragmentManager.beginTransaction();
                    transaction.remove(readModeNavFragment);
                    // A later tap, with the click panel already hidden, removes this fragment.
                    // commitAllowingStateLoss does not throw if the state has already been saved.
                    transaction.commitAllowingStateLoss();
                }
                return;
            }
            default: {
                // Every kind outside 0 to 28 lands here, so target must be a UserBookListActivity.
                UserBookListActivity userBookListActivity = (UserBookListActivity) target;
                int type = userBookListActivity.type;
                Bundle bundle = new Bundle();
                // The activity's type is passed as the "type" argument, and the new dialog is
                // shown with no tag.
                bundle.putInt("type", type);
                BooklistEditDialog booklistEditDialog = new BooklistEditDialog();
                booklistEditDialog.setArguments(bundle);
                booklistEditDialog.show(userBookListActivity.getSupportFragmentManager(), null);
                return;
            }
        }
    }
}
