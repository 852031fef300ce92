/*
 * Binds the detail page's series section layout. inflate builds the tree, and bind looks up ten
 * child views by id in layout order, from the more row down to the gap view. It returns a binding
 * once all ten are found, or throws a NullPointerException that names the first one missing. The
 * three content entries are held as ViewStub references, so code using this binding inflates each
 * stub itself when it needs that entry.
 */
package mobi.renvitec.module.basereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.textview.MTypefaceTextView;
import mobi.renvitec.widget.textview.ThemeTextView;

/**
 * Binding for the detail page's series section: the header with its "more" hint and icon, three
 * stubs for the entries, the dividers between them and the trailing gap.
 */
public final class LayoutSeriesInDetailPageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout moreLayout;

    @NonNull
    public final ThemeTextView titleView;

    @NonNull
    public final ThemeTextView moreHint;

    @NonNull
    public final MTypefaceTextView moreIcon;

    /**
     * A ViewStub removes itself from the hierarchy on inflate() and puts the inflated view in its
     * place. After that, this field refers to a detached stub, so the view returned by inflate()
     * is the one to keep. Calling inflate() on the same stub again throws IllegalStateException,
     * because the stub no longer has a parent.
     */
    @NonNull
    public final ViewStub contentItem1;

    /**
     * Typed as plain View, so callers get only View methods on it without a cast.
     */
    @NonNull
    public final View divider1;

    @NonNull
    public final ViewStub contentItem2;

    @NonNull
    public final View divider2;

    @NonNull
    public final ViewStub contentItem3;

    @NonNull
    public final View gapView;

    /**
     * Private; bind is its only caller and passes non-null views for every parameter.
     */
    private LayoutSeriesInDetailPageBinding(@NonNull LinearLayout rootView, LinearLayout moreLayout, ThemeTextView titleView, ThemeTextView moreHint, MTypefaceTextView moreIcon, ViewStub contentItem1, View divider1, ViewStub contentItem2, View divider2, ViewStub contentItem3, View gapView) {
        this.rootView = rootView;
        this.moreLayout = moreLayout;
        this.titleView = titleView;
        this.moreHint = moreHint;
        this.moreIcon = moreIcon;
        this.contentItem1 = contentItem1;
        this.divider1 = divider1;
        this.contentItem2 = contentItem2;
        this.divider2 = divider2;
        this.contentItem3 = contentItem3;
        this.gapView = gapView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSeriesInDetailPageBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout attributes are not applied until the view is added
        // to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSeriesInDetailPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached whatever attachToParent says, so bind gets the layout's LinearLayout
        // root rather than the parent.
        View root = inflater.inflate(R.layout.a9x, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSeriesInDetailPageBinding bind(@NonNull View rootView) {
        // The id of the first required view that is missing, for the exception message.
        int id;
        missingId:
        {
            id = R.id.moreLayout;
            LinearLayout moreLayout = ViewBindings.findChildViewById(rootView, id);
            if (moreLayout == null) {
                break missingId;
            }
            id = R.id.titleView;
            ThemeTextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.moreHint;
            ThemeTextView moreHint = ViewBindings.findChildViewById(rootView, id);
            if (moreHint == null) {
                break missingId;
            }
            id = R.id.moreIcon;
            MTypefaceTextView moreIcon = ViewBindings.findChildViewById(rootView, id);
            if (moreIcon == null) {
                break missingId;
            }
            id = R.id.contentItem1;
            ViewStub contentItem1 = ViewBindings.findChildViewById(rootView, id);
            if (contentItem1 == null) {
                break missingId;
            }
            id = R.id.divider1;
            // The stubs and dividers alternate, and the lookups follow that order. So a missing
            // divider2 is named only if contentItem1, divider1 and contentItem2 were all found.
            View divider1 = ViewBindings.findChildViewById(rootView, id);
            if (divider1 == null) {
                break missingId;
            }
            id = R.id.contentItem2;
            ViewStub contentItem2 = ViewBindings.findChildViewById(rootView, id);
            if (contentItem2 == null) {
                break missingId;
            }
            id = R.id.divider2;
            View divider2 = ViewBindings.findChildViewById(rootView, id);
            if (divider2 == null) {
                break missingId;
            }
            id = R.id.contentItem3;
            ViewStub contentItem3 = ViewBindings.findChildViewById(rootView, id);
            if (contentItem3 == null) {
                break missingId;
            }
            id = R.id.gapView;
            View gapView = ViewBindings.findChildViewById(rootView, id);
            if (gapView == null) {
                break missingId;
            }
            // Argument order must match the constructor. divider1, divider2 and gapView share the
            // type View, and the stubs share ViewStub, so swapping two of them would compile and
            // bind the wrong view.
            return new LayoutSeriesInDetailPageBinding((LinearLayout) rootView, moreLayout, titleView, moreHint, moreIcon, contentItem1, divider1, contentItem2, divider2, contentItem3, gapView);
        }
        // getResourceName gives the failing id's package:type/entry name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
