package mobi.renvitec.community.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.textview.MTypefaceTextView;

/**
 * View holder binding for a normal active user. The root ConstraintLayout and extraLayout are not
 * stored; only the four content views listed are kept.
 */
public final class LayoutActiveUserNormalVhBinding {
  public final MTSimpleDraweeView avatarImage;

  public final MTypefaceTextView descriptionText;

  public final TextView nameText;

  public final MTypefaceTextView statusText;

  public LayoutActiveUserNormalVhBinding(ConstraintLayout rootView, TextView nameText,
      LinearLayout extraLayout, MTSimpleDraweeView avatarImage, MTypefaceTextView statusText,
      MTypefaceTextView descriptionText) {
    this.nameText = nameText;
    this.avatarImage = avatarImage;
    this.statusText = statusText;
    this.descriptionText = descriptionText;
  }

}
