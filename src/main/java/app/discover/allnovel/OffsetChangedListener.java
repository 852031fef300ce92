package app.discover.allnovel;

import com.google.android.material.appbar.AppBarLayout;
import com.toon.novel.ease.R;

import mobi.renvitec.home.base.databinding.FragmentAllNovelListBinding;

/**
 * A simple class that handles changes in AppBarLayout offset (vertical scroll).
 */
public final class OffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {

    // Reference to the FragmentAllNovelListBinding instance
    public final FragmentAllNovelListBinding binding;
    // Reference to the AllNovelListBaseFragment instance
    public final AllNovelListBaseFragment fragment;

    /**
     * Constructor for OffsetChangedListener.
     *
     * @param binding  The FragmentAllNovelListBinding instance that this listener is attached to.
     * @param fragment The instance of the fragment that contains this binding.
     */
    public OffsetChangedListener(FragmentAllNovelListBinding binding, AllNovelListBaseFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    /**
     * This method is called whenever the offset (scroll) of the AppBarLayout changes.
     *
     * @param appBarLayout The AppBarLayout that has changed.
     * @param i            The new vertical offset of the AppBarLayout.
     */
    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // If the AppBarLayout is fully collapsed, give the top bar the color background (R.color.qi).
        if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            // The offset runs from 0 when expanded to minus the total scroll range when collapsed.
            // Its absolute value reaches the range only at full collapse, and a range of 0 counts
            // every offset as collapsed.
            this.binding.topBar.setBackground(this.fragment.getResources().getDrawable(R.color.qi));
        } else {
            // Otherwise, use a different drawable (R.drawable.aoe).
            this.binding.topBar.setBackground(this.fragment.getResources().getDrawable(R.drawable.aoe));
        }
    }
}
