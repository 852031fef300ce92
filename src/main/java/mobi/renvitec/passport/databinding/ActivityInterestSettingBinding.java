/*
 * Holds typed references to views in the activity_interest_setting layout. inflate creates that
 * layout without a parent and passes it to bind, which looks each view up by id under the given
 * root.
 */
package mobi.renvitec.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.toon.novel.ease.R;

import mobi.renvitec.widget.nav.NavBarWrapper;
import mobi.renvitec.widget.textview.MTCompatButton;

public final class ActivityInterestSettingBinding {
    public final MTCompatButton confirmButton;
    public final RecyclerView recyclerView;
    public final RecyclerView secondRecyclerView;
    public final LinearLayout rootView;

    public ActivityInterestSettingBinding(LinearLayout linearLayout, RecyclerView recyclerView, NavBarWrapper navBarWrapper, MTCompatButton confirmButton, RecyclerView secondRecyclerView) {
        this.rootView = linearLayout;
        this.recyclerView = recyclerView;
        this.confirmButton = confirmButton;
        this.secondRecyclerView = secondRecyclerView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityInterestSettingBinding inflate(LayoutInflater inflater) {
        // Inflated with a null parent and attachToRoot false, so the caller must add getRoot() to
        // a hierarchy itself, and the root's layout params are not applied here.
        return bind(inflater.inflate(R.layout.activity_interest_setting, null, false));
    }

    /**
     * findViewById returns null for an id that is not present, so a field can be null; a root that
     * is not a LinearLayout throws ClassCastException.
     */
    public static ActivityInterestSettingBinding bind(View rootView) {
        return new ActivityInterestSettingBinding((LinearLayout) rootView,
                (RecyclerView) rootView.findViewById(R.id.recyclerView),
                (NavBarWrapper) rootView.findViewById(R.id.ld),
                (MTCompatButton) rootView.findViewById(R.id.confirmButton),
                (RecyclerView) rootView.findViewById(R.id.secondRecyclerView));
    }
}
