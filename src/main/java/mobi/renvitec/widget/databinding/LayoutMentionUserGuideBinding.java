/*
 * Binds the FrameLayout root of R.layout.layout_mention_user_guide and one optional TextView. bind
 * never throws for a missing child. guideText is simply null when no view with R.id.guideText
 * exists under the root, which is why the field is @Nullable.
 */
package mobi.renvitec.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;

/**
 * Binding for the one-time hint that points at the mention button of the comment input.
 */
public final class LayoutMentionUserGuideBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Null-check before use, since bind stores the lookup result unchecked.
     */
    @Nullable
    public final TextView guideText;

    /**
     * Private, so instances come only from bind, directly or through inflate.
     */
    private LayoutMentionUserGuideBinding(@NonNull FrameLayout rootView, TextView guideText) {
        this.rootView = rootView;
        this.guideText = guideText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMentionUserGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMentionUserGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_mention_user_guide, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMentionUserGuideBinding bind(@NonNull View rootView) {
        // No null check. A missing view leaves the field null instead of raising an exception.
        TextView guideText = ViewBindings.findChildViewById(rootView, R.id.guideText);
        // The cast throws ClassCastException if the root is not a FrameLayout.
        return new LayoutMentionUserGuideBinding((FrameLayout) rootView, guideText);
    }
}
