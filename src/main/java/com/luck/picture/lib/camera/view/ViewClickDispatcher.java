/*
 * Routes View clicks from many screens through one listener class. Each instance pairs an integer
 * selector with a target object, and onClick switches on the selector, casts the target to the
 * class that case expects and calls into it. Most cases make a single call, such as dismissing a
 * dialog, finishing an activity or opening a page through Router. A few read state from the target
 * first and decide whether to act. Instances share no state; effects land on the targets, their
 * adapters or view models, EventBus and the event reporter.
 */
package com.luck.picture.lib.camera.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;

import com.toon.novel.ease.R;

import belnotra.BasePageActivity;

import birthday.BirthdayDialog;

import app.social.BooklistSelectDialog;

import cartoon.reader.CartoonReadViewModel;

import app.detail2.DetailFragment;

import app.beldavik.ui.AudioUploadFragment;
import app.beldavik.ui.AvatarPickerDialog;
import app.beldavik.ui.NovelCharacterEditDialog;

import app.click2.EpisodeListAdapter;

import dorvilix.EpisodeLoadHolder;
import dorvilix.RalnoNixLoader;

import app.video.YoutubeEpisodeViewModel;

import app.detail3.EpisodeSectionAdapter;

import app.altazo.AltaZoTopViewHolder;

import app.ralnonix.view.RalnoNixEpisodesVH;

import kotlin.jvm.functions.Function1;

import renvitec.mobi.contribution.acitvity.AuthorCheckInActivity;
import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity;
import renvitec.mobi.contribution.view.ContributionAiToolGuideView;

import app.ui.binding.MedalInfoDialogFragment;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.community.audio.detailpage.AcDetailPageActivity;
import mobi.renvitec.discover.comment.activity.CommentsOfEpisodeActivity;
import mobi.renvitec.discover.comment.activity.RalriRiaListActivity;
import mobi.renvitec.im.widget.activity.MessageGroupSettingActivity;
import mobi.renvitec.module.beldavik.contribution.BeldaVikContributionActivity;
import mobi.renvitec.module.points.PointsManager;

import app.util2.PrefsUtil;

import reader2.CartoonReadSettingDialog;

import post.create.RedirectResult;

import app.fiction.model.ContentListResponse;
import app.fiction.model.FictionDetailResponse;

import beldavik.role.RoleTagResponse;

import app.nav.Router;
import app.nav.UrlHandlerRouter;

import app.popup.TaskController;

import app.ui.popup.ToastCompat;

import app.model4.Topic2;

import app.discover2.TopicActionDialog;

import app.core2.UserManager;

import app.voicetotext.VoiceRecognitionController;

import org.greenrobot.eventbus.EventBus;

// type selects which click handler runs on the object held in target.
public final class ViewClickDispatcher implements View.OnClickListener {

    /**
     * Selector read on each click. Values 1 to 24 have their own case, and every other value,
     * including 0 and negatives, falls to the default branch.
     */
    public final int type;
    /**
     * Must be an instance of the class the chosen case casts to, or onClick throws
     * ClassCastException when the view is clicked rather than at construction. Case 9 also accepts
     * null.
     */
    public final Object target;

    /**
     * Arguments come target first, then selector, the reverse of the field order, so swapping them
     * at a call site is easy to miss.
     */
    public ViewClickDispatcher(Object target, int kind) {
        this.type = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            // case 0 was the picture library's own CaptureLayout click lambda: the library jar holds it and no caller here passes 0.

            case 1:
                EpisodeListAdapter adapter = (EpisodeListAdapter) target;
                ContentListResponse.ContentListItem data = (ContentListResponse.ContentListItem) v.getTag();
                // Clicking the row that is already selected does nothing. Selection only changes
                // when a listener is attached, so without one the adapter is left exactly as it
                // was.
                if (data.episodeId != adapter.selectedEpisodeId) {
                    EpisodeListAdapter.OnEpisodeClickListener onEpisodeClickListener = adapter.listener;
                    if (onEpisodeClickListener != null) {
                        adapter.selectedEpisodeId = data.episodeId;
                        onEpisodeClickListener.onEpisodeClick(data);
                        // Both the old and new rows are redrawn, and -1 in selectedPosition means
                        // there is no earlier row. Example: selectedPosition 2 and a click on a
                        // different episode refreshes row 2, then the clicked row.
                        int previousPosition = adapter.selectedPosition;
                        if (previousPosition > -1) {
                            adapter.notifyItemChanged(previousPosition);
                        }
                        // The clicked row is located with indexOf on the current item list rather
                        // than taken from a stored position.
                        adapter.notifyItemChanged(adapter.getItems().indexOf(data));
                    }
                }
                break;

            case 2:
                AuthorCheckInActivity authorCheckInActivity = (AuthorCheckInActivity) target;
                authorCheckInActivity.loadData();
                break;

            case 3:
                ContributionEpisodeEditActivity contributionEpisodeEditActivity = (ContributionEpisodeEditActivity) target;
                // Boolean.TRUE.equals treats a null LiveData value like false, so the word count
                // dialog opens unless a save is known to be in progress.
                if (!Boolean.TRUE.equals(contributionEpisodeEditActivity.viewModel.isSaving.getValue())) {
                    contributionEpisodeEditActivity.showWordCountDialog();
                }
                break;

            case 4:
                BirthdayDialog birthdayDialog = (BirthdayDialog) target;
                birthdayDialog.dismiss();
                break;
            case 5:
                ContributionAiToolGuideView contributionAiToolGuideView = (ContributionAiToolGuideView) target;
                ContributionAiToolGuideView.StateData stateData = contributionAiToolGuideView.stateData;
                // The external listener receives the current guide state only when state data,
                // state and listener are all non-null. Any missing piece ends the click silently.
                if (stateData != null) {
                    ContributionAiToolGuideView.GuideState guideState = stateData.getState();
                    if (guideState != null) {
                        Function1 clickListener = contributionAiToolGuideView.getOnClickListener();
                        if (clickListener != null) {
                            clickListener.invoke(guideState);
                        }
                    }
                }
                break;
            case 6:
                VoiceRecognitionController voiceRecognitionController = (VoiceRecognitionController) target;
                voiceRecognitionController.completeEditing();
                break;
            case 7:
                AcDetailPageActivity acDetailPageActivity = (AcDetailPageActivity) target;
                acDetailPageActivity.finish();
                break;
            case 8:
                Topic2 topic2 = (Topic2) target;
                Router.openNovelById(topic2.id);
                break;
            case 9:
                RedirectResult redirectResult = (RedirectResult) target;
                // A null result is not skipped; the router is still called, with a null URL.
                UrlHandlerRouter.getInstance().openUrlWithCallback(null, redirectResult != null ? redirectResult.redirectTo : null, null);
                break;
            case 10:
                DetailFragment detailFragment = (DetailFragment) target;
                // Signed-out users are sent to the sign-in page, and no download page opens on
                // that click.
                if (!UserManager.isLoggedIn()) {
                    Router.openSignInPage(detailFragment.requireContext());
                    break;
                } else {
                    FictionDetailResponse.FictionInfo fictionInfo = detailFragment.getDetailItem();
                    // Missing detail data counts as downloads allowed, so only an explicit
                    // disableDownload flag shows the toast and stops here.
                    boolean disableDownload = fictionInfo != null && fictionInfo.disableDownload;
                    if (disableDownload) {
                        ToastCompat.createShortRes(R.string.a0k).show();
                        break;
                    } else {
                        FictionDetailResponse.FictionInfo downloadInfo = detailFragment.getDetailItem();
                        // Type falls back to 0 when no detail is loaded. Only type 5 builds the
                        // AudioDownloadTrack event, with episode_id fixed at 0, before the
                        // download page opens for every type.
                        int type = downloadInfo != null ? downloadInfo.type : 0;
                        if (type == 5) {
                            String pageName = detailFragment.getPageInfo().name;
                            int contentId = detailFragment.getDetailViewModel().contentId;
                            EventReporter.EventBuilder builder = new EventReporter.EventBuilder("AudioDownloadTrack");
                            builder.put("content_id", contentId);
                            builder.put("episode_id", 0);
                            builder.put("page_name", pageName);
                            builder.build();
                        }
                        Context context = detailFragment.requireContext();
                        int downloadContentId = detailFragment.getDetailViewModel().contentId;
                        FragmentActivity activity = detailFragment.getActivity();
                        // Page language is passed only when the hosting activity is a
                        // BasePageActivity; a null activity or any other class yields null.
                        BasePageActivity basePageActivity = activity instanceof BasePageActivity ? (BasePageActivity) activity : null;
                        Router.openDownloadDetail(context, type, downloadContentId, basePageActivity != null ? basePageActivity.pageLanguage : null);
                        break;
                    }
                }

            case 11:
                CommentsOfEpisodeActivity commentsOfEpisodeActivity = (CommentsOfEpisodeActivity) target;
                commentsOfEpisodeActivity.finish();
                break;
            case 12:
                RalriRiaListActivity ralriRiaListActivity = (RalriRiaListActivity) target;
                // The event is logged on every click, before the comment input opens.
                EventReporter.logEvent("发表评论", null);
                ralriRiaListActivity.showCommentInput();
                break;
            case 13:
                TopicActionDialog topicActionDialog = (TopicActionDialog) target;
                // dismissAllowingStateLoss lets the dialog close even after the host has saved its
                // state, where dismiss would throw IllegalStateException.
                topicActionDialog.dismissAllowingStateLoss();
                break;
            case 14:
                ((MessageGroupSettingActivity) target).doClick(v);
                break;
            case 15:
                BeldaVikContributionActivity beldaVikContributionActivity = (BeldaVikContributionActivity) target;
                // Goes through the activity's back handling instead of calling finish directly, so
                // any onBackPressed override in that activity runs.
                beldaVikContributionActivity.onBackPressed();
                break;
            case 16:
                AudioUploadFragment audioUploadFragment = (AudioUploadFragment) target;
                audioUploadFragment.requestUpload();
                break;
            case 17:
                NovelCharacterEditDialog novelCharacterEditDialog = (NovelCharacterEditDialog) target;
                FragmentManager childFragmentManager = novelCharacterEditDialog.getChildFragmentManager();
                // The picker is shown on the dialog's child fragment manager, tagged with its
                // class name, so it is nested under this dialog rather than the activity.
                new AvatarPickerDialog().show(childFragmentManager, AvatarPickerDialog.class.getName());
                break;
            case 18:
                RoleTagResponse.RoleTag roleTag = (RoleTagResponse.RoleTag) target;
                // Uses the clicked view's context to open the profile, so no activity reference is
                // kept by this listener.
                Router.openUserProfile(v.getContext(), roleTag.userId);
                break;
            case 19:
                AltaZoTopViewHolder altaZoTopViewHolder = (AltaZoTopViewHolder) target;
                Context holderContext = altaZoTopViewHolder.itemView.getContext();
                // Finishes only when the item view's context is itself an Activity. A context
                // wrapper around the activity leaves the click with no effect.
                Activity ownerActivity = holderContext instanceof Activity ? (Activity) holderContext : null;
                if (ownerActivity != null) {
                    ownerActivity.finish();
                    break;
                }
                break;
            case 20:
                CartoonReadSettingDialog cartoonReadSettingDialog = (CartoonReadSettingDialog) target;
                // The view model flag is set and "hd" is written to preferences before the comic
                // view model reloads, and the toast is shown last, after those steps.
                cartoonReadSettingDialog.getReadViewModel().isHdEnabled().setValue(Boolean.TRUE);
                PrefsUtil.setDefinition(cartoonReadSettingDialog.requireContext(), "hd");
                // mask 1: the boolean argument is replaced by its default value (false)
                cartoonReadSettingDialog.getComicViewModel().resetAndReload(false);
                ToastCompat.showShortRes(R.string.ip);
                break;
            case 21:
                MedalInfoDialogFragment medalInfoDialogFragment = (MedalInfoDialogFragment) target;
                medalInfoDialogFragment.dismiss();
                break;
            case 22:
                BooklistSelectDialog booklistSelectDialog = (BooklistSelectDialog) target;
                booklistSelectDialog.dismiss();
                break;
            case 23:
                RalnoNixEpisodesVH ralnoNixEpisodesVH = (RalnoNixEpisodesVH) target;
                RalnoNixLoader episodeLoader = ralnoNixEpisodesVH.viewModel.getSession();
                // Only a failed load is retried: loadByWebView runs first, then the cache state is
                // set to Loading. For any other state nothing is restarted, but the loading view
                // is shown in both paths.
                if (episodeLoader.getEpisodeCache().getState() == EpisodeLoadHolder.LoadState.Failed) {
                    episodeLoader.loadByWebView(true, null);
                    EpisodeLoadHolder episodeLoadHolder = episodeLoader.getEpisodeCache();
                    episodeLoadHolder.setState(EpisodeLoadHolder.LoadState.Loading);
                }
                ralnoNixEpisodesVH.showLoading();
                break;
            case 24:
                TaskController taskController = (TaskController) target;
                // Acts only while a listener is set, and clears it at the end. A second click on
                // the same controller therefore posts nothing.
                if (taskController.listener != null) {
                    taskController.cancel();
                    taskController.refresh();
                    // Status, link, type and recording are read after cancel and refresh, so the
                    // snapshot carries whatever values those two calls leave behind.
                    int status = taskController.status;
                    String link = taskController.link;
                    int taskType = taskController.type;
                    boolean recording = taskController.recording;
                    PointsManager.TaskSnapshot taskSnapshot = new PointsManager.TaskSnapshot();
                    // The fixed title string is what marks this snapshot as a task-collect click
                    // when it is posted to the default EventBus.
                    taskSnapshot.title = "EVENT_TASK_COLLECT_DID_CLICKED";
                    taskSnapshot.status = status;
                    taskSnapshot.link = link;
                    taskSnapshot.type = taskType;
                    taskSnapshot.recording = recording;
                    EventBus.getDefault().post(taskSnapshot);
                    taskController.listener = null;
                    break;
                }
                break;
            default:
                // Every selector outside 1 to 24 lands here, so this cast also runs for unexpected
                // values, including the unused 0.
                EpisodeSectionAdapter episodeSectionAdapter = (EpisodeSectionAdapter) target;
                YoutubeEpisodeViewModel episodeViewModel = episodeSectionAdapter.getViewModel();
                MutableLiveData<String> liveData = episodeViewModel != null ? episodeViewModel.jumpTarget : null;
                // The jump target is set to "episodes" only when both the view model and its
                // LiveData exist. setValue must be called on the main thread, which holds inside
                // onClick.
                if (liveData != null) {
                    liveData.setValue("episodes");
                    break;
                }
                break;
        }
    }
}
