package renvitec.mobi.renvitec_contribution.databinding;

import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import mobi.renvitec.widget.textview.MTypefaceTextView;

/**
 * Final references to one inflated layout. Only the root, the search field, the tag list and the
 * empty-state text are exposed.
 */
public final class ActivityContributionSearchTagBinding {

    public final ConstraintLayout rootView;

    public final EditText searchEditText;

    public final RecyclerView tagRecyclerView;

    public final MTypefaceTextView emptyTextView;

    /**
     * Arguments are positional and the fields are set once.
     */
    public ActivityContributionSearchTagBinding(ConstraintLayout rootView,
                                                EditText searchEditText,
                                                LinearLayout headerLayout,
                                                RecyclerView tagRecyclerView,
                                                MTypefaceTextView emptyTextView) {
        this.rootView = rootView;
        this.searchEditText = searchEditText;
        this.tagRecyclerView = tagRecyclerView;
        this.emptyTextView = emptyTextView;
    }

}
