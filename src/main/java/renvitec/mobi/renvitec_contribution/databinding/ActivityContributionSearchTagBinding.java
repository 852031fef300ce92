/*
 * Binds a search-tag layout. inflate creates the tree with no parent, and bind finds four required
 * children through ViewBindings.findChildViewById, throwing on the first one absent. The search
 * field, the tag list and the empty-state text are kept as fields; the header is checked but not
 * stored.
 */
package renvitec.mobi.renvitec_contribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.toon.novel.ease.R;

import mobi.renvitec.widget.textview.MTypefaceTextView;

public final class ActivityContributionSearchTagBinding {

    public final ConstraintLayout rootView;

    public final EditText searchEditText;

    public final RecyclerView tagRecyclerView;

    public final MTypefaceTextView emptyTextView;

    /**
     * Arguments are in lookup order; headerLayout is accepted but has no field.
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

    /**
     * Returns the root given to the constructor, the same view passed to bind.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityContributionSearchTagBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_contribution_search_tag, null, false));
    }

    /** Looks up every view; the first one missing is reported by its resource name. */
    public static ActivityContributionSearchTagBinding bind(View rootView) {
        int id;
        missing: {
            id = R.id.search_tag_edit_text;
            // The result type is inferred from the variable, so a view of another class under this
            // ID fails here with ClassCastException, not at the null check.
            EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
            if (searchEditText == null) {
                break missing;
            }
            id = R.id.search_tag_header;
            LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missing;
            }
            id = R.id.search_tag_recycler_view;
            RecyclerView tagRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (tagRecyclerView == null) {
                break missing;
            }
            id = R.id.search_tag_empty_text;
            MTypefaceTextView emptyTextView = ViewBindings.findChildViewById(rootView, id);
            if (emptyTextView == null) {
                break missing;
            }
            // rootView must be a ConstraintLayout, or this cast throws.
            return new ActivityContributionSearchTagBinding((ConstraintLayout) rootView, searchEditText,
                    headerLayout, tagRecyclerView, emptyTextView);
        }
        // Example: if the edit text and header exist but R.id.search_tag_recycler_view does not,
        // id still holds that ID and the exception names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
