/*
 * Binds an author row: a LinearLayout root with an avatar image, a name, a summary and a follow
 * text view. Only bind builds it, looking up the four children by id in that order. There is no
 * inflate method, so the caller inflates the layout and passes its root. The root is private and
 * is reached through getRoot, while the children are public fields.
 */
package renvitec.mobi.renvitec_contribution.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import mobi.renvitec.common.views.MTSimpleDraweeView;

/**
 * View binding of layout vh_contribution_intro_author: the views that its users reach by field.
 */
public final class VhContributionIntroAuthorBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the bound root to that type.
   */
  private final LinearLayout rootView;

  public final MTSimpleDraweeView sdvAvatar;
  public final TextView tvItemName;
  public final TextView summary;
  public final TextView tvFollow;

  public VhContributionIntroAuthorBinding(LinearLayout rootView, MTSimpleDraweeView sdvAvatar, TextView tvItemName, TextView summary, TextView tvFollow) {
    this.rootView = rootView;
    this.sdvAvatar = sdvAvatar;
    this.tvItemName = tvItemName;
    this.summary = summary;
    this.tvFollow = tvFollow;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up every field's view under rootView; a missing one throws with its resource name.
   */
  public static VhContributionIntroAuthorBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so after the break it names the first view that was not found.
    int id;
    missingId: {
      id = R.id.sdv_avatar;
      MTSimpleDraweeView sdvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (sdvAvatar == null) {
        break missingId;
      }

      id = R.id.tv_item_name;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, even with all four
      // children found.
      return new VhContributionIntroAuthorBinding((LinearLayout) rootView, sdvAvatar, tvItemName, summary, tvFollow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
