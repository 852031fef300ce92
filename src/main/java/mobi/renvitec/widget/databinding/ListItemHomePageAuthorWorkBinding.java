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
  public final SimpleDraweeView bgImageView;

  @NonNull
  public final MTypefaceTextView followTextView;

  @NonNull
  public final MTypefaceTextView nameTextView;

  @NonNull
  public final MTypefaceTextView descTextView;

  @NonNull
  public final MTSimpleDraweeView avatarView;

  @NonNull
  public final MTypefaceTextView countTextView;

  @NonNull
  public final LinearLayout followLayout;

  @NonNull
  public final ListItemHomePageWorkTopBinding workTop;

  @NonNull
  public final LinearLayout worksLayout;

  @NonNull
  public final MTypefaceTextView titleTextView;

  @NonNull
  public final ItemWorkLayBinding work1;

  @NonNull
  public final ItemWorkLayBinding work2;

  @NonNull
  public final ItemWorkLayBinding work3;

  @NonNull
  public final LinearLayout bottomLayout;

  public ListItemHomePageAuthorWorkBinding(@NonNull RelativeLayout rootView, @NonNull SimpleDraweeView bgImageView, @NonNull MTypefaceTextView followTextView, @NonNull MTypefaceTextView nameTextView, @NonNull MTypefaceTextView descTextView, @NonNull MTSimpleDraweeView avatarView, @NonNull MTypefaceTextView countTextView, @NonNull LinearLayout followLayout, @NonNull ListItemHomePageWorkTopBinding workTop, @NonNull LinearLayout worksLayout, @NonNull MTypefaceTextView titleTextView, @NonNull ItemWorkLayBinding work1, @NonNull ItemWorkLayBinding work2, @NonNull ItemWorkLayBinding work3, @NonNull LinearLayout bottomLayout) {
    this.rootView = rootView;
    this.bgImageView = bgImageView;
    this.followTextView = followTextView;
    this.nameTextView = nameTextView;
    this.descTextView = descTextView;
    this.avatarView = avatarView;
    this.countTextView = countTextView;
    this.followLayout = followLayout;
    this.workTop = workTop;
    this.worksLayout = worksLayout;
    this.titleTextView = titleTextView;
    this.work1 = work1;
    this.work2 = work2;
    this.work3 = work3;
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
    View root = inflater.inflate(R.layout.list_item_home_page_author_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static ListItemHomePageAuthorWorkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.m2;
      SimpleDraweeView bgImageView = ViewBindings.findChildViewById(rootView, id);
      if (bgImageView == null) {
        break missingId;
      }
      id = R.id.ahy;
      MTypefaceTextView followTextView = ViewBindings.findChildViewById(rootView, id);
      if (followTextView == null) {
        break missingId;
      }
      id = R.id.any;
      MTypefaceTextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }
      id = R.id.anz;
      MTypefaceTextView descTextView = ViewBindings.findChildViewById(rootView, id);
      if (descTextView == null) {
        break missingId;
      }
      id = R.id.aq1;
      MTSimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }
      id = R.id.c7g;
      MTypefaceTextView countTextView = ViewBindings.findChildViewById(rootView, id);
      if (countTextView == null) {
        break missingId;
      }
      id = R.id.c7h;
      LinearLayout followLayout = ViewBindings.findChildViewById(rootView, id);
      if (followLayout == null) {
        break missingId;
      }
      id = R.id.c7q;
      View workTopView = ViewBindings.findChildViewById(rootView, id);
      if (workTopView == null) {
        break missingId;
      }
      ListItemHomePageWorkTopBinding workTop = ListItemHomePageWorkTopBinding.bind(workTopView);
      id = R.id.cbm;
      LinearLayout worksLayout = ViewBindings.findChildViewById(rootView, id);
      if (worksLayout == null) {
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
      ItemWorkLayBinding work1 = ItemWorkLayBinding.bind(work1View);
      id = R.id.d6q;
      View work2View = ViewBindings.findChildViewById(rootView, id);
      if (work2View == null) {
        break missingId;
      }
      ItemWorkLayBinding work2 = ItemWorkLayBinding.bind(work2View);
      id = R.id.d6r;
      View work3View = ViewBindings.findChildViewById(rootView, id);
      if (work3View == null) {
        break missingId;
      }
      ItemWorkLayBinding work3 = ItemWorkLayBinding.bind(work3View);
      id = R.id.d78;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }
      return new ListItemHomePageAuthorWorkBinding((RelativeLayout) rootView, bgImageView, followTextView, nameTextView, descTextView, avatarView, countTextView, followLayout, workTop, worksLayout, titleTextView, work1, work2, work3, bottomLayout);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
