/*
 * Gives typed access to a detail screen whose root is a LinearLayout holding a RecyclerView: bind
 * casts the root and finds the list and the nav bar wrapper by id, and the constructor keeps only
 * the root and the list.
 */
package renvitec.mobi.audiorecord.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.toon.novel.ease.R;

import mobi.renvitec.widget.nav.NavBarWrapper;

public final class FragmentAudioWorkDetailBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView workList;

    /**
     * The nav bar wrapper argument is not stored, so callers cannot reach it through this binding.
     */
    public FragmentAudioWorkDetailBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull NavBarWrapper navBarWrapper) {
        this.rootLayout = rootView;
        this.workList = recyclerView;
    }

    @NonNull
    public static FragmentAudioWorkDetailBinding bind(@NonNull View rootView) {
        return new FragmentAudioWorkDetailBinding(
                (LinearLayout) rootView,
                (RecyclerView) rootView.findViewById(R.id.recycler_view),
                (NavBarWrapper) rootView.findViewById(R.id.nav_bar_wrapper));
    }
}
