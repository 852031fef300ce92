/*
 * Shared no-argument tasks chosen by mode: mode 0 dismisses the loading dialog and returns null,
 * mode 1 returns a fixed label, and any other mode returns another fixed label.
 */
package app.audiorecord;

import app.dialog2.LoadingDialog;

public final class ConstantTaskSupplier implements kotlin.jvm.functions.Function0 {
    public static final ConstantTaskSupplier logStart = new ConstantTaskSupplier(0);
    public static final ConstantTaskSupplier logSubmit = new ConstantTaskSupplier(1);
    public final int mode;

    public ConstantTaskSupplier(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                LoadingDialog.dismissInstance();
                return null;
            case 1:
                return "onSubmitClick";
            default:
                return "syncPushTokenToServer start";
        }
    }
}
