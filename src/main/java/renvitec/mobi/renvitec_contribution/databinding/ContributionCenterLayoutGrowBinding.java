/*
 * Binds a block with a title text and a content LinearLayout. bind needs both views under the
 * root, the content first, and throws naming the first one missing.
 */
package renvitec.mobi.renvitec_contribution.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.toon.novel.ease.R;

import mobi.renvitec.widget.layout.ThemeLinearLayout;
import mobi.renvitec.widget.textview.ThemeTextView;

public final class ContributionCenterLayoutGrowBinding {

    public final ThemeLinearLayout rootView;

    public final LinearLayout contentLayout;

    /**
     * titleTextView is required by bind but has no field here, so only the root and the content
     * layout are exposed.
     */
    public ContributionCenterLayoutGrowBinding(ThemeLinearLayout rootView,
                                               LinearLayout contentLayout,
                                               ThemeTextView titleTextView) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
    }

    /** Both views must be present; the first one missing is named in the exception. */
    public static ContributionCenterLayoutGrowBinding bind(View rootView) {
        int id;
        // The label is missingId, while the resource name goes into missingName; a break leaves id
        // at the ID that failed.
        missingId: {
            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = R.id.titleTextView;
            ThemeTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }
            // The root must be a ThemeLinearLayout, or this cast throws ClassCastException.
            return new ContributionCenterLayoutGrowBinding((ThemeLinearLayout) rootView, contentLayout, titleTextView);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
