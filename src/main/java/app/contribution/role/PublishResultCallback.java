/*
 * Continues a publish or a draft save of a dialog novel episode once a Boolean upload result
 * arrives. On success it builds an EpisodeData snapshot from the activity's content, author view
 * model and contribution view model. It then either updates the existing episode or creates one
 * through EpisodeCreator, and a publish also removes the local draft directory. On failure it
 * hides the loading dialog, reports an upload failure event and posts a CallbackTask with the
 * error; a failed draft save also marks the draft view model's load as failed.
 */
package app.contribution.role;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.toon.novel.ease.R;

import app.callback4.ResultCallback;
import contribution.ContributionDialogues;
import app.contribution3.EditViewModel;
import app.beldavik.draft.DialogDraftViewModel;
import app.beldavik.draft.DraftFetchHandler;
import app.beldavik.draft.DraftUpdateListener;
import app.contribution4.EpisodeCreator;
import app.follow.ui.ActionCallback;
import handler.MainThread;
import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditActivity;
import app.comic.model.ChatMessageList;
import app.comic.model.EpisodeResponse;
import novel.NovelFormat;
import app.media.callbacks.CallbackTask;
import app.util2.FileUtils;
import api.writing.CheckItem;
import api.writing.PublishTimeInfo;

import java.util.Objects;

public final class PublishResultCallback implements ResultCallback {
    public final BeldaVikEditActivity editor;
    /**
     * True to publish, false to save a draft; it picks the branch on both the success and the
     * failure path.
     */
    public final boolean publish;

    public PublishResultCallback(BeldaVikEditActivity beldaVikEditActivity, boolean publish) {
        this.editor = beldaVikEditActivity;
        this.publish = publish;
    }

    @Override
    public final void onResult(Object result) {
        BeldaVikEditActivity beldaVikEditActivity = this.editor;
        boolean publish = this.publish;
        // The result must be a non-null Boolean; null would throw when unboxed below.
        Boolean success = (Boolean) result;
        Objects.requireNonNull(beldaVikEditActivity);
        if (success.booleanValue()) {
            beldaVikEditActivity.showLoadingDialog(false, R.string.xl);
            EpisodeResponse.EpisodeData episodeData = new EpisodeResponse.EpisodeData();
            episodeData.contentId = beldaVikEditActivity.contentId;
            episodeData.id = beldaVikEditActivity.episodeId;
            episodeData.contentType = NovelFormat.DIALOG_NOVEL.getIntValue();
            ChatMessageList chatMessageList = new ChatMessageList();
            // Copies the fragment's items into a new list, so later changes to the list returned
            // by getItems() do not alter the one being sent.
            chatMessageList.messages = new java.util.ArrayList<>(beldaVikEditActivity.getContentFragment().getItems());
            episodeData.episodeContent = chatMessageList;
            episodeData.title = beldaVikEditActivity.episodeTitle;
            episodeData.authorsWords = beldaVikEditActivity.authorViewModel.authorsWords.getValue();
            episodeData.advertiseContentIds = beldaVikEditActivity.authorViewModel.getAdvertiseContentIds();
            EditViewModel editViewModel = beldaVikEditActivity.contributionViewModel;
            CheckItem checkItem = editViewModel.matureOption;
            // The mature flag and open time are set only when their option exists; otherwise
            // EpisodeData keeps its defaults.
            if (checkItem != null) {
                episodeData.isMature = checkItem.checked;
            }
            PublishTimeInfo publishTimeInfo = editViewModel.publishSchedule;
            if (publishTimeInfo != null) {
                episodeData.openAt = publishTimeInfo.publishTime;
            }
            // An existing episode (id above 0) that is being published is updated in place; every
            // other case goes through EpisodeCreator.
            if (beldaVikEditActivity.episodeId > 0 && publish) {
                ContributionDialogues.updateEpisodeContent(episodeData, false, new PublishResultCallback2(beldaVikEditActivity, episodeData));
            } else {
                // The fallback title applies only on the create paths; the update path above sends
                // the title as it is, even when empty.
                if (TextUtils.isEmpty(episodeData.title)) {
                    episodeData.title = beldaVikEditActivity.getString(R.string.a12);
                }
                if (!publish) {
                    episodeData.id = beldaVikEditActivity.draftId;
                    DialogDraftViewModel dialogDraftViewModel = beldaVikEditActivity.draftViewModel;
                    Objects.requireNonNull(dialogDraftViewModel);
                    int draftEpisodeId = dialogDraftViewModel.episodeId;
                    // The first flag is true when the draft view model's episodeId is 0 or less or
                    // equals its contentId. Example: episodeId 55 with contentId 40 gives false.
                    EpisodeCreator.createEpisode(episodeData, draftEpisodeId == dialogDraftViewModel.contentId || draftEpisodeId <= 0, true, new DraftFetchHandler(dialogDraftViewModel, episodeData));
                } else {
                    int draftId = beldaVikEditActivity.draftId;
                    // A draft counts only when its id is positive and differs from contentId.
                    // Example: draftId 12 with contentId 40 gives true, and the episode is sent
                    // with id 12; draftId 40 or 0 gives false, and the id stays the episodeId.
                    boolean hasDraft = draftId > 0 && draftId != beldaVikEditActivity.contentId;
                    if (hasDraft) {
                        episodeData.id = draftId;
                    }
                    DialogDraftViewModel dialogDraftViewModel2 = beldaVikEditActivity.draftViewModel;
                    ActionCallback actionCallback = new ActionCallback(beldaVikEditActivity, episodeData, 2);
                    Objects.requireNonNull(dialogDraftViewModel2);
                    // true ^ hasDraft equals !hasDraft, so the first flag is true exactly when no
                    // separate draft exists.
                    EpisodeCreator.createEpisode(episodeData, true ^ hasDraft, false, new DraftUpdateListener(actionCallback, dialogDraftViewModel2));
                }
            }
            if (publish) {
                // Only a publish removes the local draft files; a draft save keeps them.
                FileUtils.deleteRecursivelyByPath(beldaVikEditActivity.draftCache.getDraftDirectory());
                return;
            }
            return;
        }
        // The exception is never thrown here; it only carries the message for the event bundle and
        // the posted CallbackTask.
        RuntimeException runtimeException = new RuntimeException("upload failed");
        beldaVikEditActivity.hideLoadingDialog();
        Application application = beldaVikEditActivity.getApplication();
        String message = runtimeException.getMessage();
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        EventReporter.report(application, "contribution_dialog_novel_resource_upload_fail", bundle);
        MainThread.mainHandler.post(new CallbackTask(beldaVikEditActivity, runtimeException, 3));
        // A failed publish stops after the report; a failed draft save also marks the page as
        // failed to load.
        if (publish) {
            return;
        }
        beldaVikEditActivity.onLoadFailed(null, true);
        beldaVikEditActivity.draftViewModel.loadFailedLiveData.setValue(Boolean.TRUE);
    }
}
