/*
 * Shared key listener that stops a dialog from closing on the back key.
 */
package app.dialog2;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public static final BackKeyListener instance = new BackKeyListener();

    // Consumes the back key so the dialog stays open
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        int flags = BaseBottomDialogFragment.defaultFlags;
        // 4 is KeyEvent.KEYCODE_BACK; other keys return false and get the default handling.
        return keyCode == 4;
    }
}
