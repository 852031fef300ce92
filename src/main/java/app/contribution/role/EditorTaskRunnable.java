/*
 * Runs one of two UI actions on BeldaVikEditActivity, chosen by the action code. Code 0 shows the
 * first-edit tip through RewardHelper. Any other code hides the loading dialog and shows a toast
 * without closing the activity. EditorResponseListener posts code 1 when a cache result fails.
 */
package app.contribution.role;

import com.toon.novel.ease.R;

import java.util.Objects;

import belnotra.BasePageActivity;
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditActivity;
import app.ui.popup.ToastCompat;
import app.content4.RewardHelper;

public final class EditorTaskRunnable implements Runnable {
    public final int action;
    public final BeldaVikEditActivity editor;

    public EditorTaskRunnable(BeldaVikEditActivity beldaVikEditActivity, int action) {
        this.action = action;
        this.editor = beldaVikEditActivity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                BeldaVikEditActivity beldaVikEditActivity = this.editor;
                Objects.requireNonNull(beldaVikEditActivity);
                RewardHelper.showFirstEditTip(beldaVikEditActivity);
                return;
            default:
                // Only BasePageActivity methods are needed here, so the editor is used through
                // that supertype.
                BasePageActivity basePageActivity = this.editor;
                basePageActivity.hideLoadingDialog();
                ToastCompat.makeTextWithRes(basePageActivity, R.string.xs, 0).show();
                return;
        }
    }
}
