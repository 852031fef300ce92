/*
 * Gives typed access to six named children of an inflated last-read card layout: two drawee
 * images, a container and three text views. inflate builds the tree and hands it to bind. bind
 * looks up each child in a fixed order and returns the binding only when all six exist; otherwise
 * it throws with the resource name of the first one missing. The constructor is private, so bind
 * is the only place a binding is created.
 */
package mobi.renvitec.home.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

/**
 * Binding for the last-read card: a blurred backdrop, the cover, title and subtitle, and a close button.
 */
public final class LayoutNtStyleCaldeTroBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final SimpleDraweeView blurImage;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final SimpleDraweeView coverImage;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView tvClose;

    private LayoutNtStyleCaldeTroBinding(@NonNull FrameLayout rootView, SimpleDraweeView blurImage, LinearLayout content, SimpleDraweeView coverImage, TextView title, TextView subtitle, TextView tvClose) {
        this.rootView = rootView;
        this.blurImage = blurImage;
        this.content = content;
        this.coverImage = coverImage;
        this.title = title;
        this.subtitle = subtitle;
        this.tvClose = tvClose;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutNtStyleCaldeTroBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so nothing is attached and the root gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutNtStyleCaldeTroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching: the parent is used only to build the root's
        // layout params, and the addView below does the attaching, so a true attachToParent with a
        // null parent throws.
        View root = inflater.inflate(R.layout.layout_nt_style_calde_tro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutNtStyleCaldeTroBinding bind(@NonNull View rootView) {
        // The id of the first required view that is missing, for the exception message.
        int id;
        missingId:
        {
            // The lookups run in this order, so when several views are missing the message names
            // the earliest one in this list, for example blurImage before tvClose.
            id = R.id.blurImage;
            SimpleDraweeView blurImage = ViewBindings.findChildViewById(rootView, id);
            if (blurImage == null) {
                break missingId;
            }
            id = R.id.content;
            LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }
            id = R.id.coverImage;
            SimpleDraweeView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }
            id = R.id.tvClose;
            TextView tvClose = ViewBindings.findChildViewById(rootView, id);
            if (tvClose == null) {
                break missingId;
            }
            // The cast requires the root view to be a FrameLayout; any other type throws
            // ClassCastException here.
            return new LayoutNtStyleCaldeTroBinding((FrameLayout) rootView, blurImage, content, coverImage, title, subtitle, tvClose);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
