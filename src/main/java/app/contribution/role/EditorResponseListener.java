/*
 * Turns a media cache result into follow-up work on BeldaVikEditActivity. Success posts
 * EditorActionRunnable with code 1, which closes the editor. Failure posts EditorTaskRunnable with
 * code 1, which hides the loading dialog and shows a toast while the editor stays open.
 */
package app.contribution.role;

import java.util.Map;
import java.util.Objects;

import app.cache4.CacheAccess;
import app.cache4.MediaCallback;
import handler.MainThread;
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditActivity;

public final class EditorResponseListener implements MediaCallback.ResultCallback {
    public final BeldaVikEditActivity editor;

    public EditorResponseListener(BeldaVikEditActivity beldaVikEditActivity) {
        this.editor = beldaVikEditActivity;
    }

    @Override
    public final void onResult(Map map) {
        BeldaVikEditActivity beldaVikEditActivity = this.editor;
        Objects.requireNonNull(beldaVikEditActivity);
        // Both outcomes are posted through MainThread.mainHandler rather than run inline, so the
        // dialog, toast and finish calls run on that handler's thread.
        if (CacheAccess.isSuccess(map)) {
            MainThread.mainHandler.post(new EditorActionRunnable(beldaVikEditActivity, 1));
        } else {
            MainThread.mainHandler.post(new EditorTaskRunnable(beldaVikEditActivity, 1));
        }
    }
}
