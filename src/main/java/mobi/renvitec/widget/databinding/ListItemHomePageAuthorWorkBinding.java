/*
 * Binds a RelativeLayout row with eleven direct child views and four nested bindings made from
 * included layouts: one ListItemHomePageWorkTopBinding and three ItemWorkLayBinding. inflate
 * creates the tree and always calls bind. bind looks up fifteen ids in a fixed order. Each
 * included root is handed to that type's own bind, which checks the included children before this
 * method continues. The result is returned only if every lookup succeeds. A missing view in this
 * layout throws with its id named. A missing view inside an included layout surfaces as the nested
 * bind's own exception.
 */
package mobi.renvitec.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;
import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.textview.MTypefaceTextView;

/** Views of the layout list_item_home_page_author_work.xml. */
public final class ListItemHomePageAuthorWorkBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView bgView;

  @NonNull
  public final MTypefaceTextView followingTextView;

  @NonNull
  public final MTypefaceTextView subtitleStartTextView;

  @NonNull
  public final MTypefaceTextView subtitleEndTextView;

  @NonNull
  public final MTSimpleDraweeView avatarImageView;

  @NonNull
  public final MTypefaceTextView subtitleTextView;

  @NonNull
  public final LinearLayout authorLayout;

  /**
   * A binding rather than a view; the included layout's root is reached through
   * bookmarkLayout.getRoot().
   */
  @NonNull
  public final ListItemHomePageWorkTopBinding bookmarkLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final MTypefaceTextView titleTextView;

  /**
   * workLay1 to workLay3 are separate bindings of the same included layout, each over its own copy
   * of the children, so setting one never touches the others.
   */
  @NonNull
  public final ItemWorkLayBinding workLay1;

  @NonNull
  public final ItemWorkLayBinding workLay2;

  @NonNull
  public final ItemWorkLayBinding workLay3;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * Fifteen positional parameters, several of the same type (six MTypefaceTextView, three
   * LinearLayout, three ItemWorkLayBinding), so any reordering compiles but mixes up views; bind
   * is the one caller shown.
   */
  public ListItemHomePageAuthorWorkBinding(@NonNull RelativeLayout rootView, @NonNull SimpleDraweeView bgView, @NonNull MTypefaceTextView followingTextView, @NonNull MTypefaceTextView subtitleStartTextView, @NonNull MTypefaceTextView subtitleEndTextView, @NonNull MTSimpleDraweeView avatarImageView, @NonNull MTypefaceTextView subtitleTextView, @NonNull LinearLayout authorLayout, @NonNull ListItemHomePageWorkTopBinding bookmarkLayout, @NonNull LinearLayout headerLayout, @NonNull MTypefaceTextView titleTextView, @NonNull ItemWorkLayBinding workLay1, @NonNull ItemWorkLayBinding workLay2, @NonNull ItemWorkLayBinding workLay3, @NonNull LinearLayout bottomLayout) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.followingTextView = followingTextView;
    this.subtitleStartTextView = subtitleStartTextView;
    this.subtitleEndTextView = subtitleEndTextView;
    this.avatarImageView = avatarImageView;
    this.subtitleTextView = subtitleTextView;
    this.authorLayout = authorLayout;
    this.bookmarkLayout = bookmarkLayout;
    this.headerLayout = headerLayout;
    this.titleTextView = titleTextView;
    this.workLay1 = workLay1;
    this.workLay2 = workLay2;
    this.workLay3 = workLay3;
    this.bottomLayout = bottomLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHomePageAuthorWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHomePageAuthorWorkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false yields layout parameters for that parent while returning
    // the row root, which bind then needs as its argument.
    View root = inflater.inflate(R.layout.list_item_home_page_author_work, parent, false);
    // parent must be non-null here, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static ListItemHomePageAuthorWorkBinding bind(@NonNull View rootView) {
    int id;
    // Each id is set before its lookup, so a break carries the failing id to the throw; for
    // example, if the ninth lookup finds nothing, id is R.id.titleTextView and the message names
    // it.
    missingId: {
      id = R.id.m2;
      SimpleDraweeView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }
      id = R.id.ahy;
      MTypefaceTextView followingTextView = ViewBindings.findChildViewById(rootView, id);
      if (followingTextView == null) {
        break missingId;
      }
      id = R.id.any;
      MTypefaceTextView subtitleStartTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleStartTextView == null) {
        break missingId;
      }
      id = R.id.anz;
      MTypefaceTextView subtitleEndTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleEndTextView == null) {
        break missingId;
      }
      id = R.id.aq1;
      MTSimpleDraweeView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }
      id = R.id.c7g;
      MTypefaceTextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }
      id = R.id.c7h;
      LinearLayout authorLayout = ViewBindings.findChildViewById(rootView, id);
      if (authorLayout == null) {
        break missingId;
      }
      id = R.id.c7q;
      // Looked up as a plain View because only its root is needed here; the typed children are
      // resolved by the nested bind on the next line.
      View workTopView = ViewBindings.findChildViewById(rootView, id);
      if (workTopView == null) {
        break missingId;
      }
      // Any NullPointerException thrown by the nested bind leaves this method directly instead of
      // going through the labeled block, so its message names the id missing inside the included
      // layout.
      ListItemHomePageWorkTopBinding bookmarkLayout = ListItemHomePageWorkTopBinding.bind(workTopView);
      // id is reassigned only after the nested bind returns, so the next lookup failure reports
      // R.id.cbm rather than the include's id.
      id = R.id.cbm;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      id = R.id.titleTextView;
      MTypefaceTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }
      id = R.id.d6p;
      View work1View = ViewBindings.findChildViewById(rootView, id);
      if (work1View == null) {
        break missingId;
      }
      // The three work includes are looked up by three distinct ids in the order 1, 2, 3, which
      // fixes which copy becomes workLay1, workLay2 and workLay3.
      ItemWorkLayBinding workLay1 = ItemWorkLayBinding.bind(work1View);
      id = R.id.d6q;
      View work2View = ViewBindings.findChildViewById(rootView, id);
      if (work2View == null) {
        break missingId;
      }
      ItemWorkLayBinding workLay2 = ItemWorkLayBinding.bind(work2View);
      id = R.id.d6r;
      View work3View = ViewBindings.findChildViewById(rootView, id);
      if (work3View == null) {
        break missingId;
      }
      // The last nested bind can also throw on its own; only after it returns is the final id set.
      ItemWorkLayBinding workLay3 = ItemWorkLayBinding.bind(work3View);
      id = R.id.d78;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }
      // Reached only when all fifteen lookups and all four nested binds succeed; the root must be
      // a RelativeLayout or the cast throws ClassCastException.
      return new ListItemHomePageAuthorWorkBinding((RelativeLayout) rootView, bgView, followingTextView, subtitleStartTextView, subtitleEndTextView, avatarImageView, subtitleTextView, authorLayout, bookmarkLayout, headerLayout, titleTextView, workLay1, workLay2, workLay3, bottomLayout);
    }
    // Converts the failing id to its package:type/entry name for the exception text.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
