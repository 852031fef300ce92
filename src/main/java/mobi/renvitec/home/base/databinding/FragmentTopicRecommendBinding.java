/*
 * Binds a LinearLayout root to a ThemeLinearLayout, a RecyclerView and a ThemeTextView. bind finds
 * the three children by id, returns the binding when all exist and otherwise throws naming the
 * first missing one; getRoot hands back the root.
 */
package mobi.renvitec.home.base.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.toon.novel.ease.R;

import mobi.renvitec.widget.layout.ThemeLinearLayout;
import mobi.renvitec.widget.textview.ThemeTextView;

import androidx.viewbinding.ViewBindings;

public final class FragmentTopicRecommendBinding {
    public final ThemeLinearLayout layout;
    public final LinearLayout rootView;
    public final RecyclerView recyclerView;
    public final ThemeTextView textView;

    public FragmentTopicRecommendBinding(LinearLayout rootView, ThemeLinearLayout layout, RecyclerView recyclerView, ThemeTextView textView) {
        this.rootView = rootView;
        this.layout = layout;
        this.recyclerView = recyclerView;
        this.textView = textView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Searches bqi, then bw_, then cli, updating id before each search; a missing bqi stops at
     * once and the message names bqi. The root is cast to LinearLayout only after all three are
     * found.
     */
    public static FragmentTopicRecommendBinding bind(View rootView) {
        int id = R.id.bqi;
        ThemeLinearLayout layout = (ThemeLinearLayout) ViewBindings.findChildViewById(rootView, R.id.bqi);
        if (layout != null) {
            id = R.id.bw_;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.bw_);
            if (recyclerView != null) {
                id = R.id.cli;
                ThemeTextView textView = (ThemeTextView) ViewBindings.findChildViewById(rootView, R.id.cli);
                if (textView != null) {
                    return new FragmentTopicRecommendBinding((LinearLayout) rootView, layout, recyclerView, textView);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
