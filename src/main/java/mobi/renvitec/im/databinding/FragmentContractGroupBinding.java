package mobi.renvitec.im.databinding;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;

/**
 * View binding of the layout: the root and the child views that its users read.
 */
public final class FragmentContractGroupBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ExpandableListView expandableListView;

    public FragmentContractGroupBinding(@NonNull LinearLayout rootView, @NonNull ExpandableListView expandableListView) {
        this.rootView = rootView;
        this.expandableListView = expandableListView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
