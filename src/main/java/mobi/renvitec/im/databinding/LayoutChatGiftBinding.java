/*
 * Holds a FrameLayout root, a nested bottom-bar binding, a material TabLayout and a ViewPager2,
 * all passed in through the constructor; no lookup or inflation happens here.
 */
package mobi.renvitec.im.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding of the layout: the root and the child views that its users read.
 */
public final class LayoutChatGiftBinding {

    @NonNull
    public final FrameLayout rootView;

    /**
     * A nested binding, not a view; its getRoot gives the bar's LinearLayout.
     */
    @NonNull
    public final LayoutChatGiftPanelBottomBarBinding bottomBar;

    @NonNull
    public final TabLayout giftGroupTabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    public LayoutChatGiftBinding(@NonNull FrameLayout rootView, @NonNull LayoutChatGiftPanelBottomBarBinding bottomBar, @NonNull TabLayout giftGroupTabLayout, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.bottomBar = bottomBar;
        this.giftGroupTabLayout = giftGroupTabLayout;
        this.viewPager = viewPager;
    }

    /**
     * Returns the root as a FrameLayout; the class does not implement ViewBinding.
     */
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
