/*
 * Binds an item with a value text and a title text. bind looks up both under the given root, the
 * value first, and throws naming the first ID it cannot find.
 */
package renvitec.mobi.renvitec_contribution.databinding;

import android.view.View;

import com.toon.novel.ease.R;

import mobi.renvitec.widget.layout.ThemeConstraintLayout;
import mobi.renvitec.widget.textview.ThemeTextView;

import app.common.CommonUtils;

public final class ContributionCenterItemFeatureInfoBinding {

    public final ThemeTextView valueTextView;

    public final ThemeTextView titleTextView;

    /**
     * rootView is accepted but not stored; only the two text views are exposed.
     */
    public ContributionCenterItemFeatureInfoBinding(ThemeConstraintLayout rootView,
                                                    ThemeTextView valueTextView,
                                                    ThemeTextView titleTextView) {
        this.valueTextView = valueTextView;
        this.titleTextView = titleTextView;
    }

    public static ContributionCenterItemFeatureInfoBinding bind(View rootView) {
        int id;
        missing: {
        id = R.id.c7j;
        // A null result counts as missing; the explicit cast means a different view class under
        // R.id.c7j throws ClassCastException instead.
        ThemeTextView valueTextView = (ThemeTextView) CommonUtils.findChildViewById(rootView, id);
        if (valueTextView == null) {
            break missing;
        }
        id = R.id.titleTextView;
        ThemeTextView titleTextView = (ThemeTextView) CommonUtils.findChildViewById(rootView, id);
        if (titleTextView == null) {
            break missing;
        }
        // The root is cast to ThemeConstraintLayout even though it is not kept, so a root of
        // another type still fails here.
        return new ContributionCenterItemFeatureInfoBinding((ThemeConstraintLayout) rootView, valueTextView, titleTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
