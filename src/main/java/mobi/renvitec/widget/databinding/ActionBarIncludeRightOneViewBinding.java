/*
 * Holds an included action bar view together with its right-hand ThemeTextView, so callers reach
 * the button by field. bind is the factory here: it keeps the passed view as the root and looks
 * the button up beneath it.
 */
package mobi.renvitec.widget.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.toon.novel.ease.R;

import mobi.renvitec.widget.textview.ThemeTextView;

/**
 * The included action bar with one button on its right.
 */
public final class ActionBarIncludeRightOneViewBinding {

    @NonNull
    public final View rootView;

    @NonNull
    public final ThemeTextView rightButton;

    public ActionBarIncludeRightOneViewBinding(@NonNull View root, @NonNull ThemeTextView rightButton) {
        this.rootView = root;
        this.rightButton = rightButton;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActionBarIncludeRightOneViewBinding bind(@NonNull View view) {
        ThemeTextView rightButton = ViewBindings.findChildViewById(view, R.id.action_bar_right_button);
        // A missing button fails here with its resource name, instead of leaving a null field to
        // fail later.
        if (rightButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.action_bar_right_button)));
        }
        return new ActionBarIncludeRightOneViewBinding(view, rightButton);
    }
}
