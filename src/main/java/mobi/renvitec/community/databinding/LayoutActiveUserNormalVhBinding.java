/*
 * Binds an active-user row. bind looks up five children under the root in a fixed order and stops
 * at the first absent one. The holder is built only when all five are found, and it exposes four
 * of them as final fields.
 */
package mobi.renvitec.community.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.toon.novel.ease.R;

import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.textview.MTypefaceTextView;

public final class LayoutActiveUserNormalVhBinding {
  public final MTSimpleDraweeView avatarImage;

  public final MTypefaceTextView descriptionText;

  public final TextView nameText;

  public final MTypefaceTextView statusText;

  /**
   * rootView and extraLayout are accepted but not stored; only the name, avatar, status and
   * description views are kept.
   */
  public LayoutActiveUserNormalVhBinding(ConstraintLayout rootView, TextView nameText,
      LinearLayout extraLayout, MTSimpleDraweeView avatarImage, MTypefaceTextView statusText,
      MTypefaceTextView descriptionText) {
    this.nameText = nameText;
    this.avatarImage = avatarImage;
    this.statusText = statusText;
    this.descriptionText = descriptionText;
  }

  /** Every view of layout a3y must be present; the first one missing is named in the exception. */
  public static LayoutActiveUserNormalVhBinding bind(View rootView) {
    // id tracks the lookup in progress, so a break out of the labelled block leaves the absent
    // view's id for the error message.
    int id;
    missingId: {
      id = R.id.active_user_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }
      // extraLayout must be present for binding to succeed, even though the holder does not keep
      // it.
      id = R.id.active_user_extra;
      LinearLayout extraLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraLayout == null) {
        break missingId;
      }
      id = R.id.active_user_avatar;
      MTSimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }
      // statusText is bound from active_user_rank and descriptionText from active_user_score, so
      // the field names and the ids do not match.
      id = R.id.active_user_rank;
      MTypefaceTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }
      id = R.id.active_user_score;
      MTypefaceTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }
      return new LayoutActiveUserNormalVhBinding((ConstraintLayout) rootView, nameText, extraLayout,
          avatarImage, statusText, descriptionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
