/*
 * Wraps the footer's view tree, a progress bar and a text, so code can show or change them by
 * field. inflate creates the tree and passes it to bind, which checks for both children before
 * building the instance. The class does not implement ViewBinding and has no single-argument
 * inflate.
 */
package mobi.renvitec.module.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;

/**
 * View binding of the layout load_more_footer: the root and the child views that its users read.
 */
public final class LoadMoreFooterBinding {

    /**
     * Public, and also returned by getRoot; it is the root handed to bind.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ProgressBar loadingProgressBar;

    @NonNull
    public final TextView loadingText;

    public LoadMoreFooterBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar loadingProgressBar, @NonNull TextView loadingText) {
        this.rootView = rootView;
        this.loadingProgressBar = loadingProgressBar;
        this.loadingText = loadingText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadMoreFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null, since the view is added to it by
        // addView below.
        View root = inflater.inflate(R.layout.load_more_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every child; the first one missing is reported by its resource name. */
    @NonNull
    public static LoadMoreFooterBinding bind(@NonNull View view) {
        // Set before each lookup, so the code after the block can name the id that failed.
        int id = 0;
        missing: {
            id = R.id.load_more_loading_progress_bar;
            ProgressBar loadingProgressBar = ViewBindings.findChildViewById(view, id);
            if (loadingProgressBar == null) {
                break missing;
            }
            id = R.id.load_more_loading_text;
            TextView loadingText = ViewBindings.findChildViewById(view, id);
            if (loadingText == null) {
                break missing;
            }
            // Throws ClassCastException when the root is not a LinearLayout.
            return new LoadMoreFooterBinding((LinearLayout) view, loadingProgressBar, loadingText);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
