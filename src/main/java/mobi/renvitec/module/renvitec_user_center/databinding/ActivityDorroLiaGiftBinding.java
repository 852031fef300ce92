package mobi.renvitec.module.renvitec_user_center.databinding;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import mobi.renvitec.widget.databinding.ViewNoDataStatusBinding;
import mobi.renvitec.widget.nav.NavBarWrapper;

/**
 * Holds the root, the list and the nested empty-state binding; noDataStatus is a binding, so its
 * views are reached through it.
 */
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
}
