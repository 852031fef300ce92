/*
 * Holds the views of an entry cell under a ConstraintLayout root: a dot marker, two banner frames,
 * two banner images and a spacer. inflate creates the cell and passes it to bind. bind looks up
 * all six children by id in declaration order and returns a binding only when every one is found;
 * otherwise it throws with the name of the first one missing.
 */
package mobi.renvitec.home.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.view.DotView;
import mobi.renvitec.widget.view.circle.RCRelativeLayout;

/** Views of the layout welfare_and_energy_enter_vh.xml. */
public final class WelfareAndEnergyEnterVhBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DotView dotView;

  @NonNull
  public final RCRelativeLayout bannerFrame1;

  @NonNull
  public final RCRelativeLayout bannerFrame2;

  @NonNull
  public final MTSimpleDraweeView bannerImage1;

  @NonNull
  public final MTSimpleDraweeView bannerImage2;

  @NonNull
  public final Space space;

  public WelfareAndEnergyEnterVhBinding(@NonNull ConstraintLayout rootView, @NonNull DotView dotView, @NonNull RCRelativeLayout bannerFrame1, @NonNull RCRelativeLayout bannerFrame2, @NonNull MTSimpleDraweeView bannerImage1, @NonNull MTSimpleDraweeView bannerImage2, @NonNull Space space) {
    this.rootView = rootView;
    this.dotView = dotView;
    this.bannerFrame1 = bannerFrame1;
    this.bannerFrame2 = bannerFrame2;
    this.bannerImage1 = bannerImage1;
    this.bannerImage2 = bannerImage2;
    this.space = space;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelfareAndEnergyEnterVhBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the cell is returned unattached, and its root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareAndEnergyEnterVhBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params during inflation; the addView below attaches the cell
    // and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.welfare_and_energy_enter_vh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static WelfareAndEnergyEnterVhBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id left at that view's id; frames are checked before images,
    // so when both bannerFrame2 and bannerImage1 are missing, the message names bannerFrame2.
    missingId: {
      id = R.id.dotView;
      DotView dotView = ViewBindings.findChildViewById(rootView, id);
      if (dotView == null) {
        break missingId;
      }
      id = R.id.bannerFrame1;
      RCRelativeLayout bannerFrame1 = ViewBindings.findChildViewById(rootView, id);
      if (bannerFrame1 == null) {
        break missingId;
      }
      id = R.id.bannerFrame2;
      RCRelativeLayout bannerFrame2 = ViewBindings.findChildViewById(rootView, id);
      if (bannerFrame2 == null) {
        break missingId;
      }
      id = R.id.bannerImage1;
      MTSimpleDraweeView bannerImage1 = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage1 == null) {
        break missingId;
      }
      id = R.id.bannerImage2;
      MTSimpleDraweeView bannerImage2 = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage2 == null) {
        break missingId;
      }
      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }
      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new WelfareAndEnergyEnterVhBinding((ConstraintLayout) rootView, dotView, bannerFrame1, bannerFrame2, bannerImage1, bannerImage2, space);
    }
    // getResourceName gives the failing id's full name, in package:type/entry form, for the
    // exception text.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
