/*
 * Binds the a1v layout: a ThemeConstraintLayout root holding a button, an avatar image and three
 * themed text views. inflate builds the tree and bind resolves all five children by id, so either
 * every field is set or an exception names the first missing one. The constructor and rootView are
 * public, so code that already holds the views can build a binding without any lookup.
 */
package mobi.renvitec.home.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.layout.ThemeConstraintLayout;
import mobi.renvitec.widget.textview.MTCompatButton;
import mobi.renvitec.widget.textview.ThemeTextView;

/** Views of the layout a1v.xml. */
public final class ItemRecommendAuthorAreaBinding implements ViewBinding {
  /**
   * Public and final; getRoot returns this same object.
   */
  @NonNull
  public final ThemeConstraintLayout rootView;

  @NonNull
  public final MTCompatButton followingTextView;

  @NonNull
  public final MTSimpleDraweeView avatar;

  @NonNull
  public final ThemeTextView nameText;

  @NonNull
  public final ThemeTextView joinedCountText;

  @NonNull
  public final ThemeTextView joinedLabelText;

  public ItemRecommendAuthorAreaBinding(@NonNull ThemeConstraintLayout rootView, @NonNull MTCompatButton followingTextView, @NonNull MTSimpleDraweeView avatar, @NonNull ThemeTextView nameText, @NonNull ThemeTextView joinedCountText, @NonNull ThemeTextView joinedLabelText) {
    this.rootView = rootView;
    this.followingTextView = followingTextView;
    this.avatar = avatar;
    this.nameText = nameText;
    this.joinedCountText = joinedCountText;
    this.joinedLabelText = joinedLabelText;
  }

  @Override
  @NonNull
  public ThemeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendAuthorAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendAuthorAreaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false here means the root only receives parent's layout params. The attach is done by
    // addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.a1v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static ItemRecommendAuthorAreaBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order ahy, auk, cpc, cq8, cq9, and id always holds the one being
    // searched. After a break the message reports the earliest absent view, even when later ones
    // are absent too.
    missingId: {
      id = R.id.ahy;
      MTCompatButton followingTextView = ViewBindings.findChildViewById(rootView, id);
      if (followingTextView == null) {
        break missingId;
      }
      id = R.id.auk;
      MTSimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      id = R.id.cpc;
      ThemeTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }
      id = R.id.cq8;
      ThemeTextView joinedCountText = ViewBindings.findChildViewById(rootView, id);
      if (joinedCountText == null) {
        break missingId;
      }
      id = R.id.cq9;
      ThemeTextView joinedLabelText = ViewBindings.findChildViewById(rootView, id);
      if (joinedLabelText == null) {
        break missingId;
      }
      // The root must be a ThemeConstraintLayout, otherwise the cast throws ClassCastException.
      return new ItemRecommendAuthorAreaBinding((ThemeConstraintLayout) rootView, followingTextView, avatar, nameText, joinedCountText, joinedLabelText);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
