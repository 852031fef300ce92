package mobi.renvitec.reader.h5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.toon.novel.ease.R;

import android.widget.FrameLayout;

/**
 * Binding of R.layout.xm. Every field is non-null: bind throws when a view is missing.
 */
public final class RalnoNixOperationVhBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout toolbarLayout;
    @NonNull
    public final FrameLayout footerLayout;

    public RalnoNixOperationVhBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout toolbarLayout, @NonNull FrameLayout footerLayout) {
        this.rootView = rootView;
        this.toolbarLayout = toolbarLayout;
        this.footerLayout = footerLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static RalnoNixOperationVhBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RalnoNixOperationVhBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.xm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RalnoNixOperationVhBinding bind(@NonNull View rootView) {
        int id = 0;
        missingId: {
            id = R.id.toolbar_layout;
            FrameLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }
            id = R.id.footer_layout;
            FrameLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }
            return new RalnoNixOperationVhBinding((FrameLayout) rootView, toolbarLayout, footerLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
