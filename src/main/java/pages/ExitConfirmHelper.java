package pages;

import android.app.Activity;

/**
 * Holds the activity that an exit confirmation closes: DispatchCallback (kind 12) finishes it when
 * the dialog's button is pressed.
 */
public class ExitConfirmHelper {
    public static final int FLAGS = 0;

    public Activity activity;
}
