/*
 * A confirm listener that does nothing with the agreement flag; one shared INSTANCE serves every
 * caller.
 */
package app.cartoon2;

import app.dialog2.AgreementDialog;

public final class EmptyCallback implements AgreementDialog.OnConfirmListener {
    public static final EmptyCallback INSTANCE = new EmptyCallback();

    @Override
    public final void onConfirm(boolean z) {
        // Nothing to do.
    }
}
