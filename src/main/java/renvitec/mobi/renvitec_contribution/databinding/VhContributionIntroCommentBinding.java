/*
 * Binds a comment row: a LinearLayout root with the commenter's avatar, name and date, and the
 * comment text. It also holds a ConstraintLayout block with a work's image, title and artist, plus
 * the text views commentLike and commentComment. Only bind builds it, from a root the caller
 * inflated, looking up the ten children by id in a fixed order. The first one not found ends the
 * search and is reported. The root field is private and read through getRoot, while every child is
 * a public final field.
 */
package renvitec.mobi.renvitec_contribution.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import mobi.renvitec.common.views.MTSimpleDraweeView;

/**
 * View binding of layout vh_contribution_intro_comment: the views that its users reach by field.
 */
public final class VhContributionIntroCommentBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final MTSimpleDraweeView userAvatar;
  public final TextView userName;
  public final TextView commentDate;
  public final TextView commentContent;
  public final ConstraintLayout clWorks;
  public final MTSimpleDraweeView contentImage;
  public final TextView contentTitle;
  public final TextView contentArtist;
  public final TextView commentLike;
  public final TextView commentComment;

  /**
   * Stores the views as passed and checks none of them. Only going through bind makes sure they
   * are non-null and come from one tree.
   */
  public VhContributionIntroCommentBinding(LinearLayout rootView, MTSimpleDraweeView userAvatar, TextView userName, TextView commentDate, TextView commentContent, ConstraintLayout clWorks, MTSimpleDraweeView contentImage, TextView contentTitle, TextView contentArtist, TextView commentLike, TextView commentComment) {
    this.rootView = rootView;
    this.userAvatar = userAvatar;
    this.userName = userName;
    this.commentDate = commentDate;
    this.commentContent = commentContent;
    this.clWorks = clWorks;
    this.contentImage = contentImage;
    this.contentTitle = contentTitle;
    this.contentArtist = contentArtist;
    this.commentLike = commentLike;
    this.commentComment = commentComment;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up every field's view under rootView; a missing one throws with its resource name.
   */
  public static VhContributionIntroCommentBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup in progress. Breaking out of the labelled block leaves it
    // there, so the message names exactly the first missing view, and no view after it is
    // searched.
    int id;
    missingId: {
      id = R.id.user_avatar;
      MTSimpleDraweeView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.comment_date;
      TextView commentDate = ViewBindings.findChildViewById(rootView, id);
      if (commentDate == null) {
        break missingId;
      }

      id = R.id.comment_content;
      TextView commentContent = ViewBindings.findChildViewById(rootView, id);
      if (commentContent == null) {
        break missingId;
      }

      // The work block's container is looked up before its image, title and artist. All of them
      // are searched from the row's root, not from inside clWorks.
      id = R.id.cl_works;
      ConstraintLayout clWorks = ViewBindings.findChildViewById(rootView, id);
      if (clWorks == null) {
        break missingId;
      }

      id = R.id.content_image;
      MTSimpleDraweeView contentImage = ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      id = R.id.content_title;
      TextView contentTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentTitle == null) {
        break missingId;
      }

      id = R.id.content_artist;
      TextView contentArtist = ViewBindings.findChildViewById(rootView, id);
      if (contentArtist == null) {
        break missingId;
      }

      id = R.id.comment_like;
      TextView commentLike = ViewBindings.findChildViewById(rootView, id);
      if (commentLike == null) {
        break missingId;
      }

      id = R.id.comment_comment;
      TextView commentComment = ViewBindings.findChildViewById(rootView, id);
      if (commentComment == null) {
        break missingId;
      }

      // Requires a LinearLayout root. Any other type throws ClassCastException after all ten
      // lookups succeed.
      return new VhContributionIntroCommentBinding((LinearLayout) rootView, userAvatar, userName, commentDate, commentContent, clWorks, contentImage, contentTitle, contentArtist, commentLike, commentComment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
