package mobi.renvitec.passport.databinding;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import mobi.renvitec.widget.nav.NavBarWrapper;
import mobi.renvitec.widget.textview.MTCompatButton;

/**
 * Exposes the root, both recycler views and the confirm button. The nav bar wrapper is accepted by
 * the constructor but not kept.
 */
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
}
