/*
 * Binds a LinearLayout-rooted notice view that holds four TextViews and a close View. bind checks
 * the children in field order, starting with title_tv, and returns a binding only when all five
 * are found; otherwise it throws. No inflate method is present, so the caller inflates the layout
 * and passes in its root.
 */
package renvitec.mobi.renvitec_contribution.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;

/**
 * View binding of layout om: the views that its users reach by field.
 */
public final class DialogEnwAuthorNoticeBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView titleTv;
  public final TextView contentTv;
  public final TextView groupNameTv;
  public final TextView linkTv;
  /**
   * Typed as a plain View, so callers get only the View API for it without casting.
   */
  public final View closeView;

  public DialogEnwAuthorNoticeBinding(LinearLayout rootView, TextView titleTv, TextView contentTv, TextView groupNameTv, TextView linkTv, View closeView) {
    this.rootView = rootView;
    this.titleTv = titleTv;
    this.contentTv = contentTv;
    this.groupNameTv = groupNameTv;
    this.linkTv = linkTv;
    this.closeView = closeView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up every field's view under rootView; a missing one throws with its resource name.
   */
  public static DialogEnwAuthorNoticeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      id = R.id.group_name_tv;
      TextView groupNameTv = ViewBindings.findChildViewById(rootView, id);
      if (groupNameTv == null) {
        break missingId;
      }

      id = R.id.link_tv;
      TextView linkTv = ViewBindings.findChildViewById(rootView, id);
      if (linkTv == null) {
        break missingId;
      }

      id = R.id.close_view;
      View closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      // All five lookups must succeed before this runs, and the root must also be a LinearLayout
      // for the cast.
      return new DialogEnwAuthorNoticeBinding((LinearLayout) rootView, titleTv, contentTv, groupNameTv, linkTv, closeView);
    }
    // If title_tv and content_tv are found but group_name_tv is not, id holds R.id.group_name_tv,
    // and link_tv and close_view are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
