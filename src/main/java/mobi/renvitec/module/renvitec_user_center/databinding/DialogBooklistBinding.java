/*
 * Builds a binding for a dialog layout by finding its title, two buttons and text input under the
 * root view, and throws an exception naming the first view it cannot find.
 */
package mobi.renvitec.module.renvitec_user_center.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.toon.novel.ease.R;

import app.common.CommonUtils;
import mobi.renvitec.widget.textview.MTCompatButton;
import mobi.renvitec.widget.textview.MTypefaceTextView;

public final class DialogBooklistBinding {
    public final FrameLayout rootView;

    public DialogBooklistBinding(@NonNull FrameLayout rootView,
                                 @NonNull MTypefaceTextView title,
                                 @NonNull MTCompatButton btnOk,
                                 @NonNull MTCompatButton btnCancel,
                                 @NonNull EditText input) {
        this.rootView = rootView;
    }

    @NonNull
    public static DialogBooklistBinding bind(@NonNull View rootView) {
        // The nested checks go in order: title, ok button, cancel button, then input. id is
        // reassigned before each lookup, so when a lookup returns null the message names that
        // view.
        int id = R.id.mu;
        MTypefaceTextView title = (MTypefaceTextView) CommonUtils.INSTANCE.findViewInChildren(rootView, id);
        if (title != null) {
            id = R.id.qo;
            MTCompatButton btnOk = (MTCompatButton) CommonUtils.INSTANCE.findViewInChildren(rootView, id);
            if (btnOk != null) {
                id = R.id.w9;
                MTCompatButton btnCancel = (MTCompatButton) CommonUtils.INSTANCE.findViewInChildren(rootView, id);
                if (btnCancel != null) {
                    id = R.id.cbk;
                    EditText input = (EditText) CommonUtils.INSTANCE.findViewInChildren(rootView, id);
                    if (input != null) {
                        // The root is cast to FrameLayout, so a root of another type throws
                        // ClassCastException instead of the missing-view exception.
                        return new DialogBooklistBinding((FrameLayout) rootView,
                                title, btnOk, btnCancel, input);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
