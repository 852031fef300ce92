/*
 * Holds the views of the unlock error layout so callers reach them as typed fields instead of
 * repeated lookups. Both inflate overloads end in bind, which looks up the container first and the
 * tip text second, and builds the instance only when both are found. The root is kept private and
 * reached through getRoot.
 */
package mobi.renvitec.module.basereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.toon.novel.ease.R;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding of R.layout.layout_unlock_error. Every field is non-null: bind throws when a view is missing.
 */
public final class LayoutUnlockErrorBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final LinearLayout errorContainer;
    @NonNull
    public final TextView errorTipText;

    public LayoutUnlockErrorBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout errorContainer, @NonNull TextView errorTipText) {
        this.rootView = rootView;
        this.errorContainer = errorContainer;
        this.errorTipText = errorTipText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutUnlockErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutUnlockErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attaching, because LayoutInflater would otherwise
        // return the parent instead of the new view; the parent still supplies layout params, and
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_unlock_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutUnlockErrorBinding bind(@NonNull View rootView) {
        // Each lookup sets id before it runs, so after a break id holds the id that failed; the
        // starting 0 is never reported.
        int id = 0;
        missingId: {
            id = R.id.error_container;
            LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
            if (errorContainer == null) {
                break missingId;
            }
            id = R.id.error_tip_text;
            TextView errorTipText = ViewBindings.findChildViewById(rootView, id);
            if (errorTipText == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a FrameLayout; any other root type ends in
            // a ClassCastException rather than the missing-view exception.
            return new LayoutUnlockErrorBinding((FrameLayout) rootView, errorContainer, errorTipText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
