/*
 * show keeps the callback and the showing flag in static fields, then starts this activity with
 * the message in the Intent. onCreate takes the callback and clears the static field, so each
 * callback is delivered only once. It then shows an AlertDialog. Confirm calls onConfirm and
 * finishes. The cancel button, back and any other cancel all go through the cancel listener, which
 * calls onCancel and finishes. showing drops back to false only in onDestroy.
 */
package com.ap.android.trunk.sdk.ad.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;

/**
 * Asks the user, over the app, whether to leave it for a deep link's app: shows the message with
 * confirm and cancel, and tells the callback which was chosen. While it shows, an ad takes no
 * further clicks (isShowing).
 */
public class APDialogActivity extends Activity {
    private static final String EXTRA_MESSAGE = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Only one callback can wait here: a second show before onCreate replaces the first, which is
     * then never called.
     */
    private static Callback pendingCallback;
    private static boolean showing;

    public interface Callback {
        void onCancel();

        void onConfirm();
    }

    public static boolean isShowing() {
        return showing;
    }

    public static void show(String message, Callback callback) {
        Context context = APCore.getContext();
        pendingCallback = callback;
        // Set before the activity exists, so isShowing is true from the moment show is called.
        showing = true;
        Intent intent = new Intent(context, APDialogActivity.class);
        intent.putExtra(EXTRA_MESSAGE, message);
        CoreUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Callback callback = pendingCallback;
        // Cleared at once so a later onCreate cannot deliver the same callback again.
        pendingCallback = null;
        new AlertDialog.Builder(this)
                .setMessage(getIntent().getStringExtra(EXTRA_MESSAGE))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onConfirm();
                        }
                        finish();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling, rather than just closing, sends the cancel button down the
                        // same path as back: onCancel, then finish.
                        dialog.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (callback != null) {
                            callback.onCancel();
                        }
                        finish();
                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        // Reset here so the flag covers the whole life of the screen, including its closing.
        showing = false;
        super.onDestroy();
    }
}
