/*
 * Builds typed references to the views of the gift activity layout. inflate creates the view tree
 * and hands it to bind, which looks up each required child by id in a fixed order and then calls
 * the constructor. The constructor stores the root, the list and a nested no-data status binding
 * built from the container and its two children. Before each lookup the id variable is set, so if
 * a lookup fails the exception names that view.
 */
package mobi.renvitec.module.renvitec_user_center.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.toon.novel.ease.R;

import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.databinding.ViewNoDataStatusBinding;
import mobi.renvitec.widget.nav.NavBarWrapper;
import mobi.renvitec.widget.textview.ThemeTextView;

public final class ActivityDorroLiaGiftBinding {
    public final LinearLayout rootView;

    public final RecyclerView recyclerView;
    public final ViewNoDataStatusBinding noDataStatus;

    // The nav bar is part of the layout but not kept as a field.
    public ActivityDorroLiaGiftBinding(LinearLayout rootView,
                                         NavBarWrapper navBar,
                                         RecyclerView recyclerView,
                                         ViewNoDataStatusBinding noDataStatus) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.noDataStatus = noDataStatus;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityDorroLiaGiftBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent and is not attached, so the caller must place
        // getRoot() into its window itself.
        return bind(inflater.inflate(R.layout.activity_dorro_lia_gift, null, false));
    }

    /** Every view must be present; the first one missing is named in the exception. */
    public static ActivityDorroLiaGiftBinding bind(View rootView) {
        // id keeps the last id tried, so after an early exit from the labeled block it still names
        // the missing view.
        int id;
        // Any break leaves this block, skips the return and falls through to the exception, so the
        // first null lookup ends the search.
        missingId: {
            id = R.id.navBar;
            NavBarWrapper navBar = ViewBindings.findChildViewById(rootView, id);
            if (navBar == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.noDataStatus;
            // The no-data image and text are searched inside this container, not the root, so the
            // container must be found first.
            LinearLayout noDataRoot = ViewBindings.findChildViewById(rootView, id);
            if (noDataRoot == null) {
                break missingId;
            }
            id = R.id.noDataImage;
            MTSimpleDraweeView noDataImage = ViewBindings.findChildViewById(noDataRoot, id);
            if (noDataImage == null) {
                break missingId;
            }
            id = R.id.noDataText;
            ThemeTextView noDataText = ViewBindings.findChildViewById(noDataRoot, id);
            if (noDataText == null) {
                break missingId;
            }
            // The cast assumes the layout's root is a LinearLayout; any other root type throws
            // ClassCastException here.
            return new ActivityDorroLiaGiftBinding((LinearLayout) rootView, navBar, recyclerView,
                    new ViewNoDataStatusBinding(noDataRoot, noDataImage, noDataText));
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
