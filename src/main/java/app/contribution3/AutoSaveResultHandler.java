/*
 * Handles the Boolean outcome of a round of image uploads for an edit being saved. Success submits
 * the editor's pendingContent under the stored key and forceSave flag. A first failure uploads
 * again on the main thread, and a second failure reports the error and falls back to the local
 * draft.
 */
package app.contribution3;

import app.callback4.ResultCallback;
import handler.MainThread;

import com.toon.novel.ease.R;

import java.util.Objects;

public final class AutoSaveResultHandler implements ResultCallback {
    public final EditViewModel editor;
    public final String key;
    public final boolean forceSave;

    public AutoSaveResultHandler(EditViewModel editViewModel, String key, boolean forceSave) {
        this.editor = editViewModel;
        this.key = key;
        this.forceSave = forceSave;
    }

    @Override // app.callback4.ResultCallback
    public final void onResult(Object result) {
        EditViewModel this$0 = this.editor;
        String key = this.key;
        boolean forceSave = this.forceSave;
        // The result must be a Boolean, and a null result fails when it is unboxed below.
        Boolean uploaded = (Boolean) result;
        Objects.requireNonNull(this$0);
        if (uploaded.booleanValue()) {
            this$0.submitContent(this$0.pendingContent, key, forceSave);
            return;
        }
        int retries = this$0.pendingUploads;
        // pendingUploads counts retries: at 0 a failure raises it to 1 and uploads again, and at 1
        // the next failure resets it to 0 and gives up.
        if (retries < 1) {
            this$0.pendingUploads = retries + 1;
            MainThread.mainHandler.post(() -> this$0.uploadImages(forceSave));
            return;
        }
        this$0.pendingUploads = 0;
        this$0.convertFinished.setValue(Boolean.TRUE);
        this$0.errorMessage.setValue(this$0.resolveString(R.string.aws));
        if (!(this$0.episodeId > 0)) {
            this$0.autoCacheDraft();
        }
        if (!forceSave) {
            this$0.processState.saveFailed.setValue(Boolean.TRUE);
        }
    }
}
