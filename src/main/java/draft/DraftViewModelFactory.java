/*
 * Creates the editor's view model with the four ids fixed at construction; ViewModelProvider calls
 * create once per owner and reuses the result.
 */
package draft;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Makes the dialog-novel editor's BeldaVikDraftViewModel for one work, episode and draft.
 */
public class DraftViewModelFactory implements ViewModelProvider.Factory {
    public final int contentId;
    public final int episodeId;
    /**
     * This is passed on as the view model's draftIdValue.
     */
    public final int draftId;
    public final int backupDraftId;

    public DraftViewModelFactory(int contentId, int episodeId, int draftId, int backupDraftId) {
        this.contentId = contentId;
        this.episodeId = episodeId;
        this.draftId = draftId;
        this.backupDraftId = backupDraftId;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom also accepts a supertype such as DialogDraftViewModel, and any such
        // request still gets a BeldaVikDraftViewModel.
        if (!modelClass.isAssignableFrom(BeldaVikDraftViewModel.class)) {
            throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
        }
        // The arguments are passed in the constructor's own order, so swapping draftId and
        // backupDraftId would mix up the drafts.
        return (T) new BeldaVikDraftViewModel(contentId, episodeId, draftId, backupDraftId);
    }
}
