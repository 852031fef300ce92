/*
 * Binds layout a6x: a LinearLayout with three SimpleDraweeView pictures, a count badge and its
 * count text. inflate creates a detached root, attaches it on request, and hands it to bind, which
 * looks up the five children in order and builds the binding only when all are found. Unlike the
 * other bindings here, rootView is private and reachable only through getRoot.
 */
package mobi.renvitec.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding of R.layout.a6x: three pictures of a post and the badge with the total picture count.
 * Every field is non-null: bind throws when a view is missing.
 */
public final class LayoutFollowPostContentMultiPicsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final SimpleDraweeView picture1;
    @NonNull
    public final SimpleDraweeView picture2;
    @NonNull
    public final SimpleDraweeView picture3;
    /**
     * Typed as a plain View, so callers can use only View methods on it without a cast.
     */
    @NonNull
    public final View countBadge;
    @NonNull
    public final TextView countText;

    public LayoutFollowPostContentMultiPicsBinding(@NonNull LinearLayout rootView, @NonNull SimpleDraweeView picture1, @NonNull SimpleDraweeView picture2, @NonNull SimpleDraweeView picture3, @NonNull View countBadge, @NonNull TextView countText) {
        this.rootView = rootView;
        this.picture1 = picture1;
        this.picture2 = picture2;
        this.picture3 = picture3;
        this.countBadge = countBadge;
        this.countText = countText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutFollowPostContentMultiPicsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutFollowPostContentMultiPicsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater takes layout params from parent without attaching; attaching happens below,
        // and then parent must be non-null.
        View root = inflater.inflate(R.layout.a6x, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutFollowPostContentMultiPicsBinding bind(@NonNull View rootView) {
        // The 0 is never read: every path to the exception sets id first.
        int id = 0;
        // A break at the first missing view leaves id on that view. For example, if picture2 is
        // missing, picture3 and the badge are never looked up and picture2 is reported.
        missingId: {
            id = R.id.picture1;
            SimpleDraweeView picture1 = ViewBindings.findChildViewById(rootView, id);
            if (picture1 == null) {
                break missingId;
            }
            id = R.id.picture2;
            SimpleDraweeView picture2 = ViewBindings.findChildViewById(rootView, id);
            if (picture2 == null) {
                break missingId;
            }
            id = R.id.picture3;
            SimpleDraweeView picture3 = ViewBindings.findChildViewById(rootView, id);
            if (picture3 == null) {
                break missingId;
            }
            id = R.id.count_badge;
            View countBadge = ViewBindings.findChildViewById(rootView, id);
            if (countBadge == null) {
                break missingId;
            }
            id = R.id.count_text;
            // findChildViewById is generic, so the target type comes from this variable; a view of
            // another class under count_text fails here with ClassCastException.
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }
            // The cast requires a LinearLayout root, matching getRoot's return type.
            return new LayoutFollowPostContentMultiPicsBinding((LinearLayout) rootView, picture1, picture2, picture3, countBadge, countText);
        }
        // This local String shares its name with the block label; Java keeps labels and variables
        // in separate namespaces, so they do not clash.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
