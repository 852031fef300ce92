/*
 * Reacts to the outcome of a draft save. On success it takes the Article from the remote model.
 * With isRemote set, that Article goes to the preview LiveData. Without it, its fileId is recorded
 * and the Article goes to the local LiveData. A missing response or article does nothing. On
 * failure it shows a retry dialog whose VersionCheckCallback carries the same draft, version state
 * and flag.
 */
package app.beldavik.draft;

import app.callback4.ResultCallback;

import app.contribution4.DraftBundle;

import app.draft.CacheSource;

import app.episode.edit.Article;
import app.episode.edit.ArticleResponse;

import draft2.DraftDialogs;

public final class DraftSaveCallback implements ResultCallback<Boolean> {
    public final DraftBundle draftData;
    public final DialogDraftViewModel owner;
    public final boolean isRemote;
    public final CacheSource versionState;

    public DraftSaveCallback(DraftBundle draftData, DialogDraftViewModel owner, boolean isRemote, CacheSource versionState) {
        this.draftData = draftData;
        this.owner = owner;
        this.isRemote = isRemote;
        this.versionState = versionState;
    }

    @Override
    public final void onResult(Boolean result) {
        final DraftBundle draftData = this.draftData;
        final DialogDraftViewModel owner = this.owner;
        final boolean isRemote = this.isRemote;
        final CacheSource versionState = this.versionState;
        Boolean success = (Boolean) result;
        // Unboxing a null result would throw here.
        if (success) {
            ArticleResponse remoteModel = draftData.remoteModel;
            if (remoteModel != null) {
                Article data = remoteModel.data;
                if (data != null) {
                    if (isRemote) {
                        owner.getPreviewModelLiveData().setValue(data);
                    } else {
                        // The cached file id is set before the local LiveData value changes.
                        owner.setCachedFileId(data.fileId);
                        owner.getLocalModelLiveData().setValue(data);
                    }
                }
            }
        } else {
            DraftDialogs.showRetryDialog(owner.contentId, owner.episodeId, owner.new VersionCheckCallback(draftData, versionState, isRemote));
        }
    }
}
