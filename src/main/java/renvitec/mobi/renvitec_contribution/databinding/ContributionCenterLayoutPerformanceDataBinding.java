/*
 * Binds a block with a title text and a RecyclerView under a ThemeConstraintLayout root. bind
 * checks the list first and then the title, and throws with the resource name of the first ID it
 * cannot find.
 */
package renvitec.mobi.renvitec_contribution.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.toon.novel.ease.R;

import mobi.renvitec.widget.layout.ThemeConstraintLayout;
import mobi.renvitec.widget.textview.ThemeTextView;

public final class ContributionCenterLayoutPerformanceDataBinding {

    public final ThemeConstraintLayout rootView;

    public final RecyclerView recyclerView;

    /**
     * The title text view is taken but not stored; only rootView and recyclerView are kept.
     */
    public ContributionCenterLayoutPerformanceDataBinding(ThemeConstraintLayout rootView,
                                                          RecyclerView recyclerView,
                                                          ThemeTextView titleTextView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    /** Both views must be present; the first one missing is named in the exception. */
    public static ContributionCenterLayoutPerformanceDataBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.titleTextView;
            ThemeTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }
            // The cast fails with ClassCastException if the root is another layout type.
            return new ContributionCenterLayoutPerformanceDataBinding((ThemeConstraintLayout) rootView, recyclerView, titleTextView);
        }
        // Example: if the list is present but R.id.titleTextView is absent, id holds
        // R.id.titleTextView, and getResourceName gives its package:id/name string for the
        // message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
