/*
 * Small centred loading dialog with one message line. A static instance serves callers of show()
 * and dismissInstance(). show() builds that instance non-cancelable and bound to the calling
 * activity, and replaces it once that activity is finishing or destroyed. Cancelability is kept in
 * a field that only onBackPressed reads.
 */
package app.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.toon.novel.ease.R;

import app.util2.ScreenUtils;

public class LoadingDialog extends Dialog {
    public static LoadingDialog instance;
    public boolean cancelable;
    public TextView messageView;

    public static void dismissInstance() {
        LoadingDialog loadingDialog = instance;
        // Nothing happens when no shared dialog exists; after a clear, the next show() builds a
        // new one.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            instance = null;
        }
    }

    // Shows the shared, non-cancelable loading dialog
    public static LoadingDialog show(Context context) {
        // The first context passed is kept until dismissInstance() clears the instance, and later
        // calls reuse it, unless that context's activity is finishing or destroyed.
        Activity owner = instance == null ? null : instance.getOwnerActivity();
        if (owner != null && (owner.isFinishing() || owner.isDestroyed())) {
            instance = null;
        }
        if (instance == null) {
            instance = new LoadingDialog(context, R.style.hq);
            instance.setCancelable(false);
            // A Dialog does not record its activity by itself; the check above reads it.
            if (context instanceof Activity) {
                instance.setOwnerActivity((Activity) context);
            }
        }
        // A reused instance already on screen is not shown again.
        if (!instance.isShowing()) {
            instance.show();
        }
        return instance;
    }

    public void setMessage(String str) {
        if (TextUtils.isEmpty(str)) {
            // Null or empty text falls back to the default string ajp.
            this.messageView.setText(R.string.ajp);
        } else {
            this.messageView.setText(str);
        }
    }

    @Override
    public void onBackPressed() {
        if (this.cancelable) {
            dismiss();
        }
    }

    @Override
    public void setCancelable(boolean flag) {
        // super.setCancelable is not called, so the flag only governs the back key through
        // onBackPressed.
        this.cancelable = flag;
    }

    public LoadingDialog(@NonNull Context context, boolean z) {
        // true picks theme st and false picks theme hq, the theme show() uses.
        this(context, z ? R.style.st : R.style.hq);
    }

    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // Dialogs built directly start cancelable; show() turns this off.
        this.cancelable = true;
        setContentView(R.layout.ow);
        this.messageView = (TextView) findViewById(R.id.b90);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The window is an 80dp square; gravity 17 is Gravity.CENTER.
        attributes.width = ScreenUtils.dpToPxWithContext(context, 80.0f);
        attributes.height = ScreenUtils.dpToPxWithContext(context, 80.0f);
        attributes.gravity = 17;
        window.setAttributes(attributes);
    }
}
