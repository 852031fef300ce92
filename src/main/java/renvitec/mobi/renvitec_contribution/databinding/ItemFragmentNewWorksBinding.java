/*
 * Holds the views of one list item under a ConstraintLayout root: a type icon, a cover frame with
 * its cover image, and three ThemeTextView texts. Every view is passed in already found, and
 * nothing is checked. getRoot returns the public rootView.
 */
package renvitec.mobi.renvitec_contribution.databinding;

import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import mobi.renvitec.widget.textview.ThemeTextView;
import mobi.renvitec.widget.view.circle.RCSimpleFrameLayout;

/**
 * The views of app/contribution6/NewWorksViewHolder.kt, put together by the code that inflates it.
 */
public final class ItemFragmentNewWorksBinding {
  public final ConstraintLayout rootView;
  public final ImageView typeIcon;
  public final RCSimpleFrameLayout coverLayout;
  public final SimpleDraweeView coverImage;
  public final ThemeTextView authorName;
  public final ThemeTextView descriptionText;
  public final ThemeTextView titleText;

  /**
   * authorName, descriptionText and titleText share a type, so only their constructor order keeps
   * them apart.
   */
  public ItemFragmentNewWorksBinding(ConstraintLayout rootView, ImageView typeIcon, RCSimpleFrameLayout coverLayout, SimpleDraweeView coverImage, ThemeTextView authorName, ThemeTextView descriptionText, ThemeTextView titleText) {
    this.rootView = rootView;
    this.typeIcon = typeIcon;
    this.coverLayout = coverLayout;
    this.coverImage = coverImage;
    this.authorName = authorName;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }
}
