/*
 * Binds a ThemeConstraintLayout root to three children, a ThemeLinearLayout, a VpRecycleView and a
 * ThemeTextView, found by id in bind, which returns the binding or throws naming the first child
 * it could not find.
 */
package mobi.renvitec.home.base.databinding;

import android.view.View;

import com.toon.novel.ease.R;

import mobi.renvitec.widget.layout.ThemeConstraintLayout;
import mobi.renvitec.widget.layout.ThemeLinearLayout;
import mobi.renvitec.widget.layout.VpRecycleView;
import mobi.renvitec.widget.textview.ThemeTextView;

import androidx.viewbinding.ViewBindings;

public final class FragmentFrameHollBinding {
    public final ThemeLinearLayout layout;
    public final ThemeConstraintLayout rootView;
    public final VpRecycleView recycleView;
    public final ThemeTextView textView;

    public FragmentFrameHollBinding(ThemeConstraintLayout rootView, ThemeLinearLayout layout, VpRecycleView recycleView, ThemeTextView textView) {
        this.rootView = rootView;
        this.layout = layout;
        this.recycleView = recycleView;
        this.textView = textView;
    }

    /**
     * Looks up b7p, bx1 and cli in that order, each only after the previous one was found; id is
     * reassigned before every lookup, so if bx1 is missing the exception names bx1 and cli is
     * never searched.
     */
    public static FragmentFrameHollBinding bind(View rootView) {
        int id = R.id.b7p;
        ThemeLinearLayout layout = (ThemeLinearLayout) ViewBindings.findChildViewById(rootView, R.id.b7p);
        if (layout != null) {
            id = R.id.bx1;
            VpRecycleView recycleView = (VpRecycleView) ViewBindings.findChildViewById(rootView, R.id.bx1);
            if (recycleView != null) {
                id = R.id.cli;
                ThemeTextView textView = (ThemeTextView) ViewBindings.findChildViewById(rootView, R.id.cli);
                if (textView != null) {
                    return new FragmentFrameHollBinding((ThemeConstraintLayout) rootView, layout, recycleView, textView);
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
