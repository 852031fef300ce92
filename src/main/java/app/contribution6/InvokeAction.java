/*
 * Three deferred actions: hide the edit screen's tips view, report whether the current category
 * has type 2, or show a loading dialog in a context. invoke() casts the target according to the
 * type, so each code needs its matching object.
 */
package app.contribution6;

import android.content.Context;

import app.audiorecord.AudioRecordLauncher;
import app.contribution3.EditViewModel;
import app.dialog2.LoadingDialog;
import app.error.ActionIntervalController;
import kotlin.jvm.functions.Function0;

/* Deferred actions; the type selects what is done with the target. */
public final class InvokeAction implements Function0 {
    public final int type;
    public final Object target;

    public InvokeAction(Object obj, int i2) {
        this.type = i2;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        int i2 = this.type;
        if (i2 == 0) {
            ((ContributionEditFragment) this.target).tipsView.setVisibility(8);
            return null;
        } else if (i2 == 1) {
            EditViewModel editViewModel = (EditViewModel) this.target;
            // A null current category gives false; for example, when no category has been chosen
            // yet, the result is FALSE.
            return Boolean.valueOf(editViewModel.currentCategory.getValue() != null && editViewModel.currentCategory.getValue().type == 2);
        } else {
            // Every type other than 0 and 1 expects the target to be a Context.
            Context context = (Context) this.target;
            ActionIntervalController actionIntervalController = AudioRecordLauncher.startExecutor;
            LoadingDialog.show(context);
            return null;
        }
    }
}
