/*
 * Binds the level header layout: a ConstraintLayout root, a ViewPager2, an MTSimpleDraweeView, an
 * inner ConstraintLayout named vRoot, an LvCustomFlingerRecyclerView and a CommentTopInfo. inflate
 * loads R.layout.lv_header_vh and passes the root to bind. bind looks up the five children in
 * order and builds the binding only if all exist. Otherwise it throws a NullPointerException
 * naming the first missing id. The ids here are spelled in the same camel case as the field names.
 */
package mobi.renvitec.userlevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.toon.novel.ease.R;
import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.function.comment.view.CommentTopInfo;
import mobi.renvitec.userlevel.widget.component.LvCustomFlingerRecyclerView;

/** Views of the layout lv_header_vh.xml. */
public final class LvHeaderVhBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout. It is a different object from vRoot, which
   * bind finds among the root's descendants.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 headerTabViewPager;

  @NonNull
  public final MTSimpleDraweeView bgImg;

  @NonNull
  public final ConstraintLayout vRoot;

  @NonNull
  public final LvCustomFlingerRecyclerView headerTabRecyclerView;

  @NonNull
  public final CommentTopInfo userInfoView;

  public LvHeaderVhBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 headerTabViewPager, @NonNull MTSimpleDraweeView bgImg, @NonNull ConstraintLayout vRoot, @NonNull LvCustomFlingerRecyclerView headerTabRecyclerView, @NonNull CommentTopInfo userInfoView) {
    this.rootView = rootView;
    this.headerTabViewPager = headerTabViewPager;
    this.bgImg = bgImg;
    this.vRoot = vRoot;
    this.headerTabRecyclerView = headerTabRecyclerView;
    this.userInfoView = userInfoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LvHeaderVhBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. The root is inflated unattached and then
   * added by hand, before bind runs.
   */
  @NonNull
  public static LvHeaderVhBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lv_header_vh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static LvHeaderVhBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block past the return, with id left at that lookup; if
    // bgImg is missing, for example, vRoot and the two lookups after it are never made.
    missingId: {
      id = R.id.headerTabViewPager;
      ViewPager2 headerTabViewPager = ViewBindings.findChildViewById(rootView, id);
      if (headerTabViewPager == null) {
        break missingId;
      }
      id = R.id.bgImg;
      MTSimpleDraweeView bgImg = ViewBindings.findChildViewById(rootView, id);
      if (bgImg == null) {
        break missingId;
      }
      id = R.id.vRoot;
      ConstraintLayout vRoot = ViewBindings.findChildViewById(rootView, id);
      if (vRoot == null) {
        break missingId;
      }
      id = R.id.headerTabRecyclerView;
      LvCustomFlingerRecyclerView headerTabRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (headerTabRecyclerView == null) {
        break missingId;
      }
      id = R.id.userInfoView;
      CommentTopInfo userInfoView = ViewBindings.findChildViewById(rootView, id);
      if (userInfoView == null) {
        break missingId;
      }
      return new LvHeaderVhBinding((ConstraintLayout) rootView, headerTabViewPager, bgImg, vRoot, headerTabRecyclerView, userInfoView);
    }
    // Turns the missing id into its full resource name for the exception message.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
