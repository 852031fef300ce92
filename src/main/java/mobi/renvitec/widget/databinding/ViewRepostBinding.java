/*
 * Holds the root and seven child views of a repost view as plain final fields. It does not
 * implement ViewBinding and offers no inflate or bind, so whoever constructs it supplies every
 * view.
 */
package mobi.renvitec.widget.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import mobi.renvitec.widget.layout.ThemeLinearLayout;
import mobi.renvitec.widget.textview.MTypefaceTextView;
import mobi.renvitec.widget.textview.ThemeTextView;

/**
 * The views of mobi/renvitec/widget/layout/comments/sub/RepostContentView.kt, put together by the code that inflates it.
 */
public final class ViewRepostBinding {
  public final LinearLayout rootView;
  public final FrameLayout flContentContainer;
  public final LinearLayout contentBackground;
  public final ThemeLinearLayout llUserContainer;
  public final ThemeTextView tvDeleted;
  public final ThemeTextView tvRepostContent;
  public final MTypefaceTextView tvRepostFollow;
  public final MTypefaceTextView tvUsername;

  /**
   * Assigns each argument as given; without null annotations or checks, nothing stops a null view
   * from being stored.
   */
  public ViewRepostBinding(LinearLayout rootView, FrameLayout flContentContainer, LinearLayout contentBackground, ThemeLinearLayout llUserContainer, ThemeTextView tvDeleted, ThemeTextView tvRepostContent, MTypefaceTextView tvRepostFollow, MTypefaceTextView tvUsername) {
    this.rootView = rootView;
    this.flContentContainer = flContentContainer;
    this.contentBackground = contentBackground;
    this.llUserContainer = llUserContainer;
    this.tvDeleted = tvDeleted;
    this.tvRepostContent = tvRepostContent;
    this.tvRepostFollow = tvRepostFollow;
    this.tvUsername = tvUsername;
  }

  /**
   * Not an override, since the class does not implement ViewBinding, so an instance cannot be
   * passed where a ViewBinding is expected.
   */
  public LinearLayout getRoot() {
    return rootView;
  }
}
