/*
 * Handles the result of a mature-content check for a comic episode. When the episode's current
 * summary is mature and the result is not TRUE, it shows the activity's agreement dialog, unticked
 * and wired to a new toggle callback. The dialog is created once and stored on the activity. The
 * dialog holds its listener only through a weak reference, so a static field keeps the latest
 * callback reachable.
 */
package app.cartoon2;

import java.lang.ref.WeakReference;

import mobi.renvitec.module.activity.CartoonReadActivity;

import app.callback4.ResultCallback;
import app.comic.model.ComicEpisode;
import app.dialog2.AgreementDialog;
import app.fiction.model.EpisodeSummary;
import app.reader.share.DelayedToggleCallback;

public final class MatureCheckCallback implements ResultCallback {
    public final ComicEpisode pending;
    public final CartoonReadActivity activity;
    // Keeps the callback most recently handed to the dialog reachable until the next check replaces it.
    private static DelayedToggleCallback activeToggleCallback;

    public MatureCheckCallback(ComicEpisode comicEpisode, CartoonReadActivity cartoonReadActivity) {
        this.pending = comicEpisode;
        this.activity = cartoonReadActivity;
    }

    @Override
    public final void onResult(Object obj) {
        // A null result counts as not confirmed, because Boolean.TRUE.equals(null) is false.
        Boolean confirmed = (Boolean) obj;
        EpisodeSummary current = this.pending.getCurrent();
        // Mature content that was not confirmed yet needs the agreement dialog
        if (current != null && current.isMature && !Boolean.TRUE.equals(confirmed)) {
            EmptyCallback callback = EmptyCallback.INSTANCE;
            int contentId = this.activity.getContentId();
            // The dialog is created only once; later checks reuse the instance stored on the
            // activity.
            if (this.activity.agreementDialog == null) {
                this.activity.agreementDialog = new AgreementDialog(this.activity);
            }
            AgreementDialog dialog = this.activity.agreementDialog;
            DelayedToggleCallback toggleCallback = new DelayedToggleCallback(false, contentId, callback);
            // Without this strong reference, the callback could be garbage collected while the
            // dialog is open, leaving the weak reference empty.
            activeToggleCallback = toggleCallback;
            dialog.listener = new WeakReference<>(toggleCallback);
            this.activity.agreementDialog.setAgreed(false);
            // Skips showing on a finishing activity and avoids showing a dialog that is already
            // visible.
            if (!this.activity.isFinishing() && !this.activity.agreementDialog.isShowing()) {
                this.activity.agreementDialog.show();
            }
        }
    }
}
