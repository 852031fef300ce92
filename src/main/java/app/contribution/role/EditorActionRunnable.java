/*
 * Runs one of two actions on BeldaVikEditActivity, chosen by the action code. Code 0 releases a
 * waiting loading task once content has loaded. Any other code closes the editor: it hides the
 * loading dialog, shows a toast, clears canSaveDraft and finishes the activity.
 * EditorResponseListener posts code 1 after a successful cache result.
 */
package app.contribution.role;

import com.toon.novel.ease.R;

import app.ui.text.RunnableChain;
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditActivity;
import app.ui.popup.ToastCompat;

public final class EditorActionRunnable implements Runnable {
    /**
     * 0 selects the loading gate; any other value selects the closing path.
     */
    public final int action;
    public final BeldaVikEditActivity editor;

    public EditorActionRunnable(BeldaVikEditActivity beldaVikEditActivity, int action) {
        this.action = action;
        this.editor = beldaVikEditActivity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                // Once content is loaded, the waiting loadingTask is notified and cleared, so it
                // is notified only once. Before that, isTaskWaiting records that the chain waits,
                // and the activity resumes it when loading ends.
                BeldaVikEditActivity beldaVikEditActivity = this.editor;
                boolean loaded = beldaVikEditActivity.isLoadingFinished;
                if (loaded) {
                    RunnableChain runnableChain = beldaVikEditActivity.loadingTask;
                    if (runnableChain != null) {
                        runnableChain.notifyParent();
                        beldaVikEditActivity.loadingTask = null;
                    }
                    return;
                }
                beldaVikEditActivity.isTaskWaiting = true;
                return;
            default:
                BeldaVikEditActivity beldaVikEditActivity2 = this.editor;
                beldaVikEditActivity2.hideLoadingDialog();
                ToastCompat.makeTextWithRes(beldaVikEditActivity2, R.string.xt, 0).show();
                // Set before finish() is called, so the activity is already marked as not saving a
                // draft when it starts closing.
                beldaVikEditActivity2.canSaveDraft = false;
                beldaVikEditActivity2.finish();
                return;
        }
    }
}
