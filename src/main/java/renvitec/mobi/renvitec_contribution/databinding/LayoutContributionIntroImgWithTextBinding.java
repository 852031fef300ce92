/*
 * Wraps a FrameLayout root and five children below it: another FrameLayout, an ExoPlayer
 * AspectRatioFrameLayout, two drawee image views and a TextView. bind finds them in a fixed order
 * and builds the binding only if every one is present. Otherwise it throws with the first missing
 * id's resource name. No inflate method is provided, so callers supply an inflated root.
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
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

/**
 * View binding of the image-with-text card (layouts a5l and vh_contribution_intro_banner): the views
 * that its users reach by field.
 */
public final class LayoutContributionIntroImgWithTextBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * Found by searching below rootView, so it is a descendant and never the root itself, even
   * though both are FrameLayouts.
   */
  public final FrameLayout rootLayout;
  public final AspectRatioFrameLayout aspectRatioLayout;
  public final MTSimpleDraweeView imageView;
  public final MTSimpleDraweeView subImageView;
  public final TextView textView;

  public LayoutContributionIntroImgWithTextBinding(FrameLayout rootView, FrameLayout rootLayout, AspectRatioFrameLayout aspectRatioLayout, MTSimpleDraweeView imageView, MTSimpleDraweeView subImageView, TextView textView) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.aspectRatioLayout = aspectRatioLayout;
    this.imageView = imageView;
    this.subImageView = subImageView;
    this.textView = textView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up every field's view under rootView; a missing one throws with its resource name.
   */
  public static LayoutContributionIntroImgWithTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id holds the lookup in progress, so the message after a break names the first view not
      // found.
      id = R.id.root_layout;
      FrameLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.aspect_ratio_layout;
      // The field's type comes from the ExoPlayer UI library, so the layout must declare that
      // class for this view.
      AspectRatioFrameLayout aspectRatioLayout = ViewBindings.findChildViewById(rootView, id);
      if (aspectRatioLayout == null) {
        break missingId;
      }

      id = R.id.image_view;
      MTSimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.sub_image_view;
      MTSimpleDraweeView subImageView = ViewBindings.findChildViewById(rootView, id);
      if (subImageView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Every lookup succeeded. The cast needs the root to be a FrameLayout, otherwise
      // ClassCastException.
      return new LayoutContributionIntroImgWithTextBinding((FrameLayout) rootView, rootLayout, aspectRatioLayout, imageView, subImageView, textView);
    }
    // For example, with root_layout and aspect_ratio_layout present but image_view absent, the
    // exception names image_view and sub_image_view is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
