/*
 * Base for bottom-anchored dialog fragments. Subclasses give a layout id and bind its views, while
 * this class builds the dialog window with a transparent background, window animations and bottom
 * gravity. On each resume it stretches the window to full width.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import account.AgeGuideDialogFragment;
import account.GenderGuideDialog;

import com.toon.novel.ease.R;

public abstract class BaseBottomDialogFragment extends DialogFragment {
    public static final int defaultFlags = 0;
    public DialogInterface.OnDismissListener dismissListener;
    public View rootView;

    public abstract void bindView(View view);

    public abstract int getLayoutId();

    public boolean isCancelableOnTouchOutside() {
        // Only AgeGuideDialogFragment stays open when the user taps outside it.
        return !(this instanceof AgeGuideDialogFragment);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle bundle) {
        Dialog dialog = new Dialog(getActivity(), R.style.hv);
        dialog.setCanceledOnTouchOutside(isCancelableOnTouchOutside());
        // A transparent window background means only the inflated layout's own background is
        // visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setWindowAnimations(R.style.hw);
        // 80 is Gravity.BOTTOM.
        dialog.getWindow().setGravity(80);
        if (this instanceof GenderGuideDialog) {
            // GenderGuideDialog swallows the back key, so it cannot be closed that way.
            dialog.setOnKeyListener(BackKeyListener.instance);
        }
        return dialog;
    }

    @Override
    @NonNull
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View viewInflate = layoutInflater.inflate(getLayoutId(), viewGroup, false);
        // rootView is set before bindView, so subclasses can read it while binding.
        this.rootView = viewInflate;
        bindView(viewInflate);
        return this.rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Width MATCH_PARENT (-1) and height WRAP_CONTENT (-2), applied once the window exists.
        getDialog().getWindow().setLayout(-1, -2);
    }
}
