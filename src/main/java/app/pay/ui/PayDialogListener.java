package app.pay.ui;

/**
 * Hears of the purchases started from a pay dialog.
 */
public interface PayDialogListener {
}
