/*
 * Binds R.layout.fragment_reader_borrow_episode_new: a LinearLayout root with four nested
 * UnlockBothBorrowItemBinding fields built from child views. It also holds a point container, a
 * balance TextView, an ImageView and a SimpleDraweeView. inflate creates the tree and passes its
 * root to bind. bind finds each item view and wraps it through UnlockBothBorrowItemBinding.bind,
 * then resolves the plain views, throwing with the first missing id.
 */
package mobi.renvitec.module.basereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

/** Views of the layout fragment_reader_borrow_episode_new.xml. */
public final class FragmentReaderBorrowEpisodeNewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Built by bind from the child view with id borrow_item_1; viewHolder1 likewise comes from
   * borrow_item_2.
   */
  @NonNull
  public final UnlockBothBorrowItemBinding viewHolder0;

  @NonNull
  public final UnlockBothBorrowItemBinding viewHolder1;

  @NonNull
  public final UnlockBothBorrowItemBinding borrowItem1;

  @NonNull
  public final UnlockBothBorrowItemBinding borrowItem2;

  @NonNull
  public final LinearLayout pointContainer;

  @NonNull
  public final TextView tvPointsBalance;

  @NonNull
  public final ImageView pointTip;

  @NonNull
  public final SimpleDraweeView ivAd;

  public FragmentReaderBorrowEpisodeNewBinding(@NonNull LinearLayout rootView, @NonNull UnlockBothBorrowItemBinding viewHolder0, @NonNull UnlockBothBorrowItemBinding viewHolder1, @NonNull UnlockBothBorrowItemBinding borrowItem1, @NonNull UnlockBothBorrowItemBinding borrowItem2, @NonNull LinearLayout pointContainer, @NonNull TextView tvPointsBalance, @NonNull ImageView pointTip, @NonNull SimpleDraweeView ivAd) {
    this.rootView = rootView;
    this.viewHolder0 = viewHolder0;
    this.viewHolder1 = viewHolder1;
    this.borrowItem1 = borrowItem1;
    this.borrowItem2 = borrowItem2;
    this.pointContainer = pointContainer;
    this.tvPointsBalance = tvPointsBalance;
    this.pointTip = pointTip;
    this.ivAd = ivAd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReaderBorrowEpisodeNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReaderBorrowEpisodeNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the inflated root rather than the parent is returned, and
    // bind needs that root. addView attaches it afterwards when asked, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_reader_borrow_episode_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static FragmentReaderBorrowEpisodeNewBinding bind(@NonNull View rootView) {
    // Unassigned at declaration. Every path into the throw assigns it first, which is what lets
    // the compiler accept it.
    int id;
    missingId: {
      id = R.id.borrow_item_1;
      // A plain View is enough for the lookup; the typed fields come from the nested bind on the
      // next step.
      View viewHolder0View = ViewBindings.findChildViewById(rootView, id);
      if (viewHolder0View == null) {
        break missingId;
      }
      // This runs before the remaining lookups. Any exception thrown inside the nested bind leaves
      // this method directly and is not reported through the message at the end.
      UnlockBothBorrowItemBinding viewHolder0 = UnlockBothBorrowItemBinding.bind(viewHolder0View);
      id = R.id.borrow_item_2;
      View viewHolder1View = ViewBindings.findChildViewById(rootView, id);
      if (viewHolder1View == null) {
        break missingId;
      }
      UnlockBothBorrowItemBinding viewHolder1 = UnlockBothBorrowItemBinding.bind(viewHolder1View);
      id = R.id.borrow_item_1;
      View borrowItem1View = ViewBindings.findChildViewById(rootView, id);
      if (borrowItem1View == null) {
        break missingId;
      }
      UnlockBothBorrowItemBinding borrowItem1 = UnlockBothBorrowItemBinding.bind(borrowItem1View);
      id = R.id.borrow_item_2;
      View borrowItem2View = ViewBindings.findChildViewById(rootView, id);
      if (borrowItem2View == null) {
        break missingId;
      }
      UnlockBothBorrowItemBinding borrowItem2 = UnlockBothBorrowItemBinding.bind(borrowItem2View);
      // From here on the lookups return the concrete view types directly, with no nested binding.
      id = R.id.point_container;
      LinearLayout pointContainer = ViewBindings.findChildViewById(rootView, id);
      if (pointContainer == null) {
        break missingId;
      }
      id = R.id.tv_points_balance;
      TextView tvPointsBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvPointsBalance == null) {
        break missingId;
      }
      id = R.id.point_tip;
      ImageView pointTip = ViewBindings.findChildViewById(rootView, id);
      if (pointTip == null) {
        break missingId;
      }
      id = R.id.iv_ad;
      SimpleDraweeView ivAd = ViewBindings.findChildViewById(rootView, id);
      if (ivAd == null) {
        break missingId;
      }
      // The cast requires the layout root to be a LinearLayout.
      return new FragmentReaderBorrowEpisodeNewBinding((LinearLayout) rootView, viewHolder0, viewHolder1, borrowItem1, borrowItem2, pointContainer, tvPointsBalance, pointTip, ivAd);
    }
    // Example: if both item views and point_container are found but tv_points_balance is missing,
    // id equals R.id.tv_points_balance and the message names it. point_tip and iv_ad are not
    // checked.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
