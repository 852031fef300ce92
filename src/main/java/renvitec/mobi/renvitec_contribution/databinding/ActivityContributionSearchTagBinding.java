package renvitec.mobi.renvitec_contribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.toon.novel.ease.R;

import mobi.renvitec.widget.textview.MTypefaceTextView;

/**
 * Final references to one inflated layout. Only the root, the search field, the tag list and the
 * empty-state text are exposed.
 */
public final class ActivityContributionSearchTagBinding implements ViewBinding {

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

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityContributionSearchTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityContributionSearchTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_contribution_search_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Every view must be present; the first one missing is named in the exception. */
    @NonNull
    public static ActivityContributionSearchTagBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.search_edit_text;
            EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
            if (searchEditText == null) {
                break missingId;
            }
            id = R.id.header_layout;
            LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }
            id = R.id.tag_recycler_view;
            RecyclerView tagRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (tagRecyclerView == null) {
                break missingId;
            }
            id = R.id.empty_text_view;
            MTypefaceTextView emptyTextView = ViewBindings.findChildViewById(rootView, id);
            if (emptyTextView == null) {
                break missingId;
            }
            return new ActivityContributionSearchTagBinding((ConstraintLayout) rootView, searchEditText, headerLayout, tagRecyclerView, emptyTextView);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

}
