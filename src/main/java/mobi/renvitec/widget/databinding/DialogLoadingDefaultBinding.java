/*
 * Wraps the root view of layout dialog_loading_default and nothing else. inflate creates that
 * layout and passes it to bind. bind does no child lookups and no cast, so it accepts any view and
 * never throws, and getRoot returns that same view.
 */
package mobi.renvitec.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.toon.novel.ease.R;

/**
 * Binding for the default loading view (a centred progress indicator). Screens include it and show
 * or hide its root while they load.
 */
public final class DialogLoadingDefaultBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private DialogLoadingDefaultBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLoadingDefaultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLoadingDefaultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag is applied by the addView below, not by inflate, so a true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_loading_default, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLoadingDefaultBinding bind(@NonNull View rootView) {
        return new DialogLoadingDefaultBinding(rootView);
    }
}
