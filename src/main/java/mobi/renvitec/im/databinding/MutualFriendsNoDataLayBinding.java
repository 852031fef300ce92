/*
 * Binds the mutual-friends empty state: bind takes an already inflated LinearLayout and finds its
 * action button, image and text by id, in that order, while the root itself also serves as
 * noDataLayout. The class has no inflate and does not implement ViewBinding, so callers inflate
 * the layout themselves and pass its root in; getRoot returns that same view.
 */
package mobi.renvitec.im.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.textview.MTCompatButton;
import mobi.renvitec.widget.textview.ThemeTextView;

/**
 * View binding of the layout: the root and the child views that its users read.
 */
public final class MutualFriendsNoDataLayBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final MTCompatButton actionTv;

    @NonNull
    public final MTSimpleDraweeView imageView;

    @NonNull
    public final LinearLayout noDataLayout;

    @NonNull
    public final ThemeTextView textView;

    public MutualFriendsNoDataLayBinding(@NonNull LinearLayout rootView, @NonNull MTCompatButton actionTv, @NonNull MTSimpleDraweeView imageView, @NonNull LinearLayout noDataLayout, @NonNull ThemeTextView textView) {
        this.rootView = rootView;
        this.actionTv = actionTv;
        this.imageView = imageView;
        this.noDataLayout = noDataLayout;
        this.textView = textView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /** Looks up every child; the first one missing is reported by its resource name. */
    @NonNull
    public static MutualFriendsNoDataLayBinding bind(@NonNull View view) {
        // Reassigned before every lookup, so at a break it holds the id of the view that was not
        // found.
        int id = 0;
        missing: {
            id = R.id.bp;
            MTCompatButton actionTv = ViewBindings.findChildViewById(view, id);
            if (actionTv == null) {
                break missing;
            }
            id = R.id.aq1;
            MTSimpleDraweeView imageView = ViewBindings.findChildViewById(view, id);
            if (imageView == null) {
                break missing;
            }
            // The root is also the no-data layout.
            LinearLayout noDataLayout = (LinearLayout) view;
            // The cast above needs no lookup and cannot break out; a root that is not a
            // LinearLayout throws ClassCastException there before this text lookup runs.
            id = R.id.ca0;
            ThemeTextView textView = ViewBindings.findChildViewById(view, id);
            if (textView == null) {
                break missing;
            }
            // rootView and noDataLayout are the same object, so changing the visibility of one
            // changes the other.
            return new MutualFriendsNoDataLayBinding((LinearLayout) view, actionTv, imageView, noDataLayout, textView);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
