/*
 * Acts on the outcome of saving a draft. On success it loads the server copy held in the
 * DraftBundle into the owner's model and posts it as EpisodeEditData, either to the preview data
 * with the diff state set to PreviewFromDiff or to the main edit data after storing the file id.
 * On failure it shows a retry dialog whose VersionConfirmCallback carries the same bundle, cache
 * source and preview flag.
 */
package callbacks;

import app.callback4.ResultCallback;

import app.contribution3.DiffStateViewModel;

import draft2.DraftDialogs;

import java.util.Objects;

import app.episode.edit.Article;
import app.episode.edit.ArticleResponse;
import app.episode.edit.EpisodeEditData;

import app.contribution4.DraftBundle;

import app.draft.CacheSource;

public final class DraftSaveCallback implements ResultCallback<Boolean> {
   public final DraftBundle draftData;
   public final NovelDraftEditStrategy owner;
   public final boolean isPreview;
   public final CacheSource versionState;

    public DraftSaveCallback(DraftBundle draftData, NovelDraftEditStrategy owner, boolean isPreview, CacheSource versionState) {
        this.draftData = draftData;
        this.owner = owner;
        this.isPreview = isPreview;
        this.versionState = versionState;
    }

    @Override
    public final void onResult(Boolean result) {
        DraftBundle draftData = this.draftData;
        NovelDraftEditStrategy owner = this.owner;
        boolean isPreview = this.isPreview;
        CacheSource versionState = this.versionState;
        Boolean success = result;
        // The result is unboxed, so it must not be null.
        if (success) {
            ArticleResponse remoteModel = draftData.remoteModel;
            // A success without a server copy does nothing: no state is posted and no retry is
            // offered.
            if (remoteModel == null || remoteModel.data == null) {
                return;
            }

            Article data = remoteModel.data;
            owner.getModel().applyDraft(data);
            Object episodeContent = data.episodeContent;
            // Content that is not a CharSequence is passed on as null.
            CharSequence content = episodeContent instanceof CharSequence
                    ? (CharSequence) episodeContent : null;
            EpisodeEditData editData = new EpisodeEditData(data.title, content, data.authorsWords,
                    data.advertiseContentIds, Integer.valueOf(data.id), false);
            if (isPreview) {
                owner.getState().previewEditData.setValue(editData);
                DiffStateViewModel diffStateViewModel = owner.getDiffModel();
                // A missing diff model throws here rather than silently skipping the state change.
                Objects.requireNonNull(diffStateViewModel);
                diffStateViewModel.updateState(DiffStateViewModel.DiffState.PreviewFromDiff);
            } else {
                // The file id is set before episodeEditData is posted, so observers reacting to
                // the post can already read it.
                owner.getState().fileId = data.fileId;
                owner.getState().episodeEditData.setValue(editData);
            }
        } else {
            VersionConfirmCallback retryCallback =
                    new VersionConfirmCallback(owner, draftData, versionState, isPreview);
            // The retry dialog gets the model's content and draft ids, and the callback keeps
            // every input of this save for the next attempt.
            DraftDialogs.showRetryDialog(owner.getModel().contentId, owner.getModel().draftId, retryCallback);
        }

    }
}
