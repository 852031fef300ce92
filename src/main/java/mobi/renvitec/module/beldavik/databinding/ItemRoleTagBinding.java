/*
 * Wraps the root and six child views of layout a22 in typed fields. There is no inflate method, so
 * callers inflate the layout themselves and pass its root to bind. bind looks the children up in
 * the order avatar, name, quality, more, like icon, like count and throws at the first absent one.
 * The fields carry no nullability annotations, but bind never stores a null.
 */
package mobi.renvitec.module.beldavik.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import mobi.renvitec.common.views.MTSimpleDraweeView;

/**
 * View binding of layout a22: the views that its users reach by field.
 */
public final class ItemRoleTagBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Typed as MTSimpleDraweeView, so the view at avatar_img must be that type or a subclass, or the
   * assignment in bind fails with ClassCastException.
   */
  public final MTSimpleDraweeView avatarImg;
  public final TextView tvName;
  /**
   * Typed as a plain View, so any view type at quality is accepted.
   */
  public final View quality;
  public final TextView tvMore;
  public final TextView tvLikeIcon;
  public final TextView tvLikeCount;

  public ItemRoleTagBinding(ConstraintLayout rootView, MTSimpleDraweeView avatarImg, TextView tvName, View quality, TextView tvMore, TextView tvLikeIcon, TextView tvLikeCount) {
    this.rootView = rootView;
    this.avatarImg = avatarImg;
    this.tvName = tvName;
    this.quality = quality;
    this.tvMore = tvMore;
    this.tvLikeIcon = tvLikeIcon;
    this.tvLikeCount = tvLikeCount;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up every field's view under rootView; a missing one throws with its resource name.
   */
  public static ItemRoleTagBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it holds the id whose lookup returned null.
    int id;
    missingId: {
      id = R.id.avatar_img;
      MTSimpleDraweeView avatarImg = ViewBindings.findChildViewById(rootView, id);
      if (avatarImg == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.quality;
      View quality = ViewBindings.findChildViewById(rootView, id);
      if (quality == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_like_icon;
      TextView tvLikeIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeIcon == null) {
        break missingId;
      }

      id = R.id.tv_like_count;
      TextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ItemRoleTagBinding((ConstraintLayout) rootView, avatarImg, tvName, quality, tvMore, tvLikeIcon, tvLikeCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
