/*
 * Binds the views of R.layout.e0, a FrameLayout holding an ImageView, a NavBarWrapper, a
 * RecyclerView, a SwipeRefreshPlus and an MTypefaceTextView. The inflate overloads build the tree
 * and pass its root to bind. bind is also the entry point for a root view inflated elsewhere, and
 * it throws when any of the five views is absent.
 */
package mobi.renvitec.module.basereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import mobi.renvitec.common.views.swiperefresh.SwipeRefreshPlus;
import mobi.renvitec.widget.nav.NavBarWrapper;
import mobi.renvitec.widget.textview.MTypefaceTextView;

/** Views of the layout e0.xml. */
public final class ActivityNovelReadMoreBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final NavBarWrapper navBar;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final SwipeRefreshPlus refreshLayout;

  @NonNull
  public final MTypefaceTextView textView;

  public ActivityNovelReadMoreBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivTop, @NonNull NavBarWrapper navBar, @NonNull RecyclerView rvContent, @NonNull SwipeRefreshPlus refreshLayout, @NonNull MTypefaceTextView textView) {
    this.rootView = rootView;
    this.ivTop = ivTop;
    this.navBar = navBar;
    this.rvContent = rvContent;
    this.refreshLayout = refreshLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNovelReadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNovelReadMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below, so the parent only shapes the root's layout params. A
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.e0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static ActivityNovelReadMoreBinding bind(@NonNull View rootView) {
    // Left unassigned here. Java's definite-assignment rules accept this because every path to the
    // throw passes an assignment first.
    int id;
    missingId: {
      id = R.id.aw1;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }
      id = R.id.bf8;
      NavBarWrapper navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }
      id = R.id.bvo;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }
      id = R.id.c8w;
      SwipeRefreshPlus refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      id = R.id.cpe;
      MTypefaceTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }
      // All five lookups succeeded here; a layout whose root is not a FrameLayout fails at this
      // cast with ClassCastException.
      return new ActivityNovelReadMoreBinding((FrameLayout) rootView, ivTop, navBar, rvContent, refreshLayout, textView);
    }
    // id names the first view not found, in the order aw1, bf8, bvo, c8w, cpe. A layout missing
    // several of them reports only the earliest.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
