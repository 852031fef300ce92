/*
 * Ties the LinearLayout root of R.layout.a0s to its ProgressBar and TextView. inflate creates the
 * layout, optionally attaches it, and passes the root to bind. bind looks up R.id.pb_loading and
 * then R.id.text_view and throws on the first one not found.
 */
package mobi.renvitec.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.toon.novel.ease.R;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Binding of R.layout.a0s. Every field is non-null: bind throws when a view is missing.
 */
public final class ItemLoadingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ProgressBar pbLoading;
    @NonNull
    public final TextView textView;

    public ItemLoadingBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar pbLoading, @NonNull TextView textView) {
        this.rootView = rootView;
        this.pbLoading = pbLoading;
        this.textView = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned root is the layout itself. Attaching is done on
        // the next lines when requested.
        View root = inflater.inflate(R.layout.a0s, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLoadingBinding bind(@NonNull View rootView) {
        // The initial value is overwritten before any use. When the block is left, id always holds
        // the last id that was looked up.
        int id = 0;
        missingId: {
            // If this lookup fails, R.id.text_view is never looked up, and the message names
            // R.id.pb_loading.
            id = R.id.pb_loading;
            ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }
            id = R.id.text_view;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }
            // Runs only after both views were found. The cast throws ClassCastException for a root
            // that is not a LinearLayout.
            return new ItemLoadingBinding((LinearLayout) rootView, pbLoading, textView);
        }
        // This local reuses the label's name. Java keeps labels in a separate namespace, so the
        // two do not clash.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
