/*
 * Wraps an AgreementDialog confirm listener so that the result is logged before it is forwarded.
 * On a confirmed result it logs the age-18 stop event when enabled is true, or the plain stop
 * event otherwise, both keyed by id. The result, confirmed or not, then goes to the next listener
 * if one is set; a null next only skips that step.
 */
package app.reader.share;

import app.barrage.MaturePopupLogKt;
import app.dialog2.AgreementDialog;

public final class ToggleRelayCallback implements AgreementDialog.OnConfirmListener {
    public final boolean enabled;
    public final int id;
    public final AgreementDialog.OnConfirmListener next;

    public ToggleRelayCallback(boolean enabled, int id, AgreementDialog.OnConfirmListener next) {
        this.enabled = enabled;
        this.id = id;
        this.next = next;
    }

    @Override
    public final void onConfirm(boolean confirmed) {
        final boolean isEnabled = enabled;
        final int id = this.id;
        AgreementDialog.OnConfirmListener nextCallback = this.next;
        if (confirmed) {
            if (isEnabled) {
                MaturePopupLogKt.logAge18Stopped(id);
            } else {
                MaturePopupLogKt.logStopped(id);
            }
        }
        if (nextCallback != null) {
            nextCallback.onConfirm(confirmed);
        }
    }
}
