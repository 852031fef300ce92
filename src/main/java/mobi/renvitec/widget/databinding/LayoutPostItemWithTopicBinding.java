/*
 * Holds a LinearLayout root and thirteen child views found under it: a user header view, several
 * text views, an image view, three plain View containers and a like button. bind takes a root that
 * has already been inflated. It looks the children up in a fixed order and throws on the first one
 * missing. The fields and getRoot carry no nullness annotations, but bind returns only when every
 * view was found. The public constructor stores whatever it is given.
 */
package mobi.renvitec.widget.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.layout.comments.LikeButton;
import mobi.renvitec.widget.view.NTUserHeaderView;

/**
 * View binding of layout a8t: the views that its users reach by field.
 */
public final class LayoutPostItemWithTopicBinding implements ViewBinding {
  /**
   * Private. Callers reach it through getRoot.
   */
  private final LinearLayout rootView;

  public final NTUserHeaderView userHeaderView;
  public final TextView nicknameTextView;
  public final TextView tagTextView;
  public final TextView contentTextView;
  public final MTSimpleDraweeView imageView;
  /**
   * imageCountLayout, reviewLayout and topicLayout are typed as plain View. Using them as
   * containers requires a cast by the caller.
   */
  public final View imageCountLayout;
  public final TextView imageCountTextView;
  public final TextView imgContentTextView;
  public final TextView videoIconTextView;
  public final View reviewLayout;
  public final View topicLayout;
  public final TextView topicTextView;
  public final LikeButton likeButton;

  /**
   * Performs no lookup and no null check, so any field can be null when an instance is built here
   * instead of by bind.
   */
  public LayoutPostItemWithTopicBinding(LinearLayout rootView, NTUserHeaderView userHeaderView, TextView nicknameTextView, TextView tagTextView, TextView contentTextView, MTSimpleDraweeView imageView, View imageCountLayout, TextView imageCountTextView, TextView imgContentTextView, TextView videoIconTextView, View reviewLayout, View topicLayout, TextView topicTextView, LikeButton likeButton) {
    this.rootView = rootView;
    this.userHeaderView = userHeaderView;
    this.nicknameTextView = nicknameTextView;
    this.tagTextView = tagTextView;
    this.contentTextView = contentTextView;
    this.imageView = imageView;
    this.imageCountLayout = imageCountLayout;
    this.imageCountTextView = imageCountTextView;
    this.imgContentTextView = imgContentTextView;
    this.videoIconTextView = videoIconTextView;
    this.reviewLayout = reviewLayout;
    this.topicLayout = topicLayout;
    this.topicTextView = topicTextView;
    this.likeButton = likeButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up every field's view under rootView; a missing one throws with its resource name.
   */
  public static LayoutPostItemWithTopicBinding bind(@NonNull View rootView) {
    // Holds the id under test. After a break it identifies the first missing view.
    int id;
    missingId: {
      // Example: if R.id.user_header_view is found but R.id.nickname_text_view is not, id ends as
      // R.id.nickname_text_view. The remaining eleven lookups are skipped.
      id = R.id.user_header_view;
      NTUserHeaderView userHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (userHeaderView == null) {
        break missingId;
      }

      id = R.id.nickname_text_view;
      TextView nicknameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nicknameTextView == null) {
        break missingId;
      }

      id = R.id.tag_text_view;
      TextView tagTextView = ViewBindings.findChildViewById(rootView, id);
      if (tagTextView == null) {
        break missingId;
      }

      id = R.id.content_text_view;
      TextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.image_view;
      MTSimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The container is checked before its count text. A layout missing both reports only
      // R.id.image_count_layout.
      id = R.id.image_count_layout;
      View imageCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageCountLayout == null) {
        break missingId;
      }

      id = R.id.image_count_text_view;
      TextView imageCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (imageCountTextView == null) {
        break missingId;
      }

      id = R.id.img_content_text_view;
      TextView imgContentTextView = ViewBindings.findChildViewById(rootView, id);
      if (imgContentTextView == null) {
        break missingId;
      }

      id = R.id.video_icon_text_view;
      TextView videoIconTextView = ViewBindings.findChildViewById(rootView, id);
      if (videoIconTextView == null) {
        break missingId;
      }

      id = R.id.review_layout;
      View reviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (reviewLayout == null) {
        break missingId;
      }

      // As with the image count views, R.id.topic_layout is tried before R.id.topic_text_view, so
      // it is the one reported when both are absent.
      id = R.id.topic_layout;
      View topicLayout = ViewBindings.findChildViewById(rootView, id);
      if (topicLayout == null) {
        break missingId;
      }

      id = R.id.topic_text_view;
      TextView topicTextView = ViewBindings.findChildViewById(rootView, id);
      if (topicTextView == null) {
        break missingId;
      }

      // Last check. Once it passes, all thirteen locals are non-null.
      id = R.id.like_button;
      LikeButton likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new LayoutPostItemWithTopicBinding((LinearLayout) rootView, userHeaderView, nicknameTextView, tagTextView, contentTextView, imageView, imageCountLayout, imageCountTextView, imgContentTextView, videoIconTextView, reviewLayout, topicLayout, topicTextView, likeButton);
    }
    // The local shares the label's name. Labels live in their own namespace in Java, so this
    // compiles.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException carrying its resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
