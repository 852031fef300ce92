/*
 * Holds the four views of a slideshow panel layout, a count text, a title text and a pager, as
 * final fields.
 */
package mobi.renvitec.community.audio.databinding;

import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import mobi.renvitec.widget.textview.ThemeTextView;

public final class FragmentSlideshowPanelBinding {
  public final LinearLayout rootView;

  public final ThemeTextView countText;

  public final ViewPager2 slideshowPager;

  public final ThemeTextView titleText;

  /**
   * Arguments come in the order count, title, pager, which differs from the field order; each one
   * is stored unchanged.
   */
  public FragmentSlideshowPanelBinding(LinearLayout rootView, ThemeTextView countText,
      ThemeTextView titleText, ViewPager2 slideshowPager) {
    this.rootView = rootView;
    this.countText = countText;
    this.titleText = titleText;
    this.slideshowPager = slideshowPager;
  }

}
