/*
 * Wraps a FrameLayout-rooted dialog view and exposes seven of its children as public final fields.
 * bind is the entry point for an already inflated view: it looks the children up one at a time in
 * a fixed order, then passes them with the cast root to the constructor, which only stores them.
 * There is no inflate method here, so callers inflate the layout themselves before calling bind.
 */
package renvitec.mobi.renvitec_contribution.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import mobi.renvitec.common.views.MTSimpleDraweeView;

/**
 * View binding of layout o_: the views that its users reach by field.
 */
public final class DialogAuthorLevelBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final MTSimpleDraweeView backgroundImageView;
  public final MTSimpleDraweeView headImageView;
  public final TextView titleTv;
  public final TextView contentTv;
  public final TextView shareBtn;
  public final TextView btn;
  /**
   * closeLayout is typed as a plain View, so without a cast only View methods such as click
   * listeners and visibility are available.
   */
  public final View closeLayout;

  public DialogAuthorLevelBinding(FrameLayout rootView, MTSimpleDraweeView backgroundImageView, MTSimpleDraweeView headImageView, TextView titleTv, TextView contentTv, TextView shareBtn, TextView btn, View closeLayout) {
    this.rootView = rootView;
    this.backgroundImageView = backgroundImageView;
    this.headImageView = headImageView;
    this.titleTv = titleTv;
    this.contentTv = contentTv;
    this.shareBtn = shareBtn;
    this.btn = btn;
    this.closeLayout = closeLayout;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up every field's view under rootView; a missing one throws with its resource name.
   */
  public static DialogAuthorLevelBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.background_image_view;
      MTSimpleDraweeView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.head_image_view;
      MTSimpleDraweeView headImageView = ViewBindings.findChildViewById(rootView, id);
      if (headImageView == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.share_btn;
      TextView shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.close_layout;
      View closeLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeLayout == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root; a different root type throws ClassCastException even
      // when all seven children exist.
      return new DialogAuthorLevelBinding((FrameLayout) rootView, backgroundImageView, headImageView, titleTv, contentTv, shareBtn, btn, closeLayout);
    }
    // Lookups stop at the first null. For example, if the background and head images are present
    // but title_tv is absent, id is R.id.title_tv here and the later views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
