/*
 * Looks up the views of one hot-comment card by id and holds them as final fields. bind finds each
 * child in a fixed order. It either returns a binding over the root or throws, naming the first id
 * it could not find. The constructor only stores the views it is given.
 */
package mobi.renvitec.function.details.databinding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import mobi.renvitec.function.comment.view.CommentTopInfo;
import mobi.renvitec.function.comment.view.DetailButoomItem;
import mobi.renvitec.widget.layout.ThemeLinearLayout;
import mobi.renvitec.widget.textview.ColorFulThemeTextView;
import mobi.renvitec.widget.textview.ThemeTextView;

public final class DetailHotCommentItemBinding {
  public final DetailButoomItem bottomItem;

  public final CommentTopInfo topInfo;

  public final ColorFulThemeTextView colorText;

  public final SimpleDraweeView avatarView;

  /** The card's root. */
  public final ThemeLinearLayout rootView;

  /** The comment's sticker, under the text. */
  public final SimpleDraweeView stickImg;

  /** The episode the comment was written on. */
  public final ThemeTextView episodeView;

  /**
   * bind requires userNameTv and userNameView to be present, but they are not kept as fields, so
   * callers cannot reach them through the binding.
   */
  public DetailHotCommentItemBinding(ThemeLinearLayout rootView,
      DetailButoomItem bottomItem, CommentTopInfo topInfo,
      ColorFulThemeTextView colorText, ThemeTextView userNameTv,
      ThemeLinearLayout userNameView, SimpleDraweeView avatarView,
      SimpleDraweeView stickImg, ThemeTextView episodeView) {
    this.rootView = rootView;
    this.bottomItem = bottomItem;
    this.topInfo = topInfo;
    this.colorText = colorText;
    this.avatarView = avatarView;
    this.stickImg = stickImg;
    this.episodeView = episodeView;
  }

  public ThemeLinearLayout getRoot() {
    return rootView;
  }

  /** Binds the views of layout na; throws with the id's name when one is missing. */
  public static DetailHotCommentItemBinding bind(View view) {
    // id is overwritten before each lookup, so when any lookup returns null the throw below still
    // names that view; for example, a missing avatar leaves id at R.id.hot_comment_avatar.
    int id = R.id.hot_comment_bottom;
    DetailButoomItem bottomItem = ViewBindings.findChildViewById(view, id);
    if (bottomItem != null) {
      id = R.id.hot_comment_top_info;
      CommentTopInfo topInfo = ViewBindings.findChildViewById(view, id);
      if (topInfo != null) {
        id = R.id.hot_comment_content;
        ColorFulThemeTextView colorText = ViewBindings.findChildViewById(view, id);
        if (colorText != null) {
          id = R.id.hot_comment_user_name;
          ThemeTextView userNameTv = ViewBindings.findChildViewById(view, id);
          if (userNameTv != null) {
            id = R.id.hot_comment_user_layout;
            ThemeLinearLayout userNameView = ViewBindings.findChildViewById(view, id);
            if (userNameView != null) {
              id = R.id.hot_comment_avatar;
              SimpleDraweeView avatarView = ViewBindings.findChildViewById(view, id);
              if (avatarView != null) {
                id = R.id.hot_comment_sticker;
                SimpleDraweeView stickImg = ViewBindings.findChildViewById(view, id);
                if (stickImg != null) {
                  id = R.id.hot_comment_episode;
                  ThemeTextView episodeView = ViewBindings.findChildViewById(view, id);
                  if (episodeView != null) {
                    // The view passed to bind must itself be a ThemeLinearLayout; any other view
                    // type makes this cast throw ClassCastException.
                    return new DetailHotCommentItemBinding((ThemeLinearLayout) view, bottomItem, topInfo,
                        colorText, userNameTv, userNameView, avatarView, stickImg, episodeView);
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when one of the eight lookups returned null; getResourceName turns the numeric
    // id into its resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }

}
