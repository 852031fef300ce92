/*
 * Holds the views of a contribution form screen: the root ConstraintLayout, two themed text views,
 * an autocomplete search field, a tag flow layout, a container LinearLayout, a tab layout and a
 * ViewPager2. All fields are final and set once by the constructor.
 */
package ui.binding;

import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import mobi.renvitec.widget.layout.TagFlowLayout;
import mobi.renvitec.widget.layout.ThemeLinearLayout;
import mobi.renvitec.widget.tablayout.ThemeTabLayout;
import mobi.renvitec.widget.textview.ThemeAutoCompleteTextView;
import mobi.renvitec.widget.textview.ThemeTextView;

public final class ContributionFormBinding {
    public final LinearLayout containerLayout;
    public final ConstraintLayout root;
    public final ThemeAutoCompleteTextView searchInput;
    public final ThemeTabLayout tabLayout;
    public final TagFlowLayout tagLayout;
    public final ThemeTextView textPrimary;
    public final ThemeTextView textSecondary;
    public final ViewPager2 viewPager;

    /**
     * Arguments are bound by position, not by field order: the second becomes textPrimary, the
     * fifth textSecondary, the eighth containerLayout and the last viewPager.
     */
    public ContributionFormBinding(ConstraintLayout constraintLayout, ThemeTextView primaryText, ThemeLinearLayout themeLinearLayout, ThemeAutoCompleteTextView themeAutoCompleteTextView, ThemeTextView secondaryText, TagFlowLayout tagFlowLayout, ThemeTextView extraText, LinearLayout linearLayout, ThemeTabLayout themeTabLayout, ViewPager2 pager) {
        this.root = constraintLayout;
        this.textPrimary = primaryText;
        this.searchInput = themeAutoCompleteTextView;
        this.textSecondary = secondaryText;
        this.tagLayout = tagFlowLayout;
        this.containerLayout = linearLayout;
        this.tabLayout = themeTabLayout;
        this.viewPager = pager;
    }
}
