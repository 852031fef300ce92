/*
 * Base for dialog fragments that subclasses fill through getLayoutId and bindView, with
 * overridable gravity and window animation. While a view is created for a dialog, the dialog's
 * decor view is published to the ActivityTracker singleton, and each dismiss clears it. Each
 * resume sets the window to full width and content height, and getPageInfo names the page from the
 * class and its arguments.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import account.LoginRetainDialog;

import app.nav.PageInfoHolder;
import app.util2.ActivityTracker;

import com.toon.novel.ease.R;

import java.lang.ref.WeakReference;
import java.util.Objects;

public abstract class BaseFragmentDialog extends DialogFragment implements PageInfoHolder {
    public Bundle extras = new Bundle();
    public View rootView;

    public abstract void bindView(View view);

    public int getGravity() {
        // 80 is Gravity.BOTTOM; override to anchor the window elsewhere.
        return 80;
    }

    public abstract int getLayoutId();

    public int getWindowAnimations() {
        return R.style.hw;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View viewInflate = layoutInflater.inflate(getLayoutId(), viewGroup, false);
        this.rootView = viewInflate;
        bindView(viewInflate);
        // getDialog() is null when the fragment is not shown as a dialog, and then nothing is
        // published.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Remember the dialog's decor view while it is shown
                ActivityTracker tracker = ActivityTracker.getInstance();
                View decorView = window.getDecorView();
                Objects.requireNonNull(tracker);
                if (decorView != null) {
                    tracker.decorView = new WeakReference<>(decorView);
                } else {
                    tracker.decorView = null;
                }
            }
        }
        return this.rootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        ActivityTracker tracker = ActivityTracker.getInstance();
        Objects.requireNonNull(tracker);
        // Reset on every dismiss, so the tracker holds no view of a closed dialog.
        tracker.decorView = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        applyWindowLayout();
    }

    @Override
    @NonNull
    public PageInfo getPageInfo() {
        PageInfo pageInfo = new PageInfo(getClass().getSimpleName());
        Bundle arguments = getArguments();
        if (arguments != null) {
            // getString returns null when there is no url argument, and that null is passed on.
            pageInfo.setUrl(arguments.getString("url"));
            // page_name replaces the class name whenever the key exists, even with a null value;
            // for example, arguments holding only url u give the simple class name as name and u
            // as url.
            if (arguments.containsKey("page_name")) {
                pageInfo.name = arguments.getString("page_name");
            }
        }
        return pageInfo;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle bundle) {
        Dialog dialog = new Dialog(getActivity(), R.style.hv);
        // LoginRetainDialog ignores taps outside the window; other subclasses close on them.
        dialog.setCanceledOnTouchOutside(!(this instanceof LoginRetainDialog));
        // 1 is Window.FEATURE_NO_TITLE, which must be requested before any content is set, so it
        // is requested here while the dialog is built.
        dialog.getWindow().requestFeature(1);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setWindowAnimations(getWindowAnimations());
        dialog.getWindow().setGravity(getGravity());
        return dialog;
    }

    public void applyWindowLayout() {
        // Returns quietly when there is no dialog or window, as for an embedded fragment.
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        getDialog().getWindow().setLayout(-1, -2);
    }
}
