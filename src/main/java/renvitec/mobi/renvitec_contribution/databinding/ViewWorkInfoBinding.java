/*
 * Binds a work-info view: a cover image and three text views, tvWorkName, tvHotNumberWorkSelect
 * and tvWorkDescriptionSelect. bind finds the four children by id in that order under the given
 * root and builds the holder. The caller inflates the layout itself.
 */
package renvitec.mobi.renvitec_contribution.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import mobi.renvitec.common.views.MTSimpleDraweeView;

/**
 * View binding of layout a2m: the views that its users reach by field.
 */
public final class ViewWorkInfoBinding implements ViewBinding {
  /**
   * Kept as a plain View because bind stores the root without a cast. Any view type therefore
   * works as the root, unlike the bindings that require a LinearLayout.
   */
  private final View rootView;

  public final MTSimpleDraweeView mvCoverWorkSelect;
  public final TextView tvWorkName;
  public final TextView tvHotNumberWorkSelect;
  public final TextView tvWorkDescriptionSelect;

  public ViewWorkInfoBinding(View rootView, MTSimpleDraweeView mvCoverWorkSelect, TextView tvWorkName, TextView tvHotNumberWorkSelect, TextView tvWorkDescriptionSelect) {
    this.rootView = rootView;
    this.mvCoverWorkSelect = mvCoverWorkSelect;
    this.tvWorkName = tvWorkName;
    this.tvHotNumberWorkSelect = tvHotNumberWorkSelect;
    this.tvWorkDescriptionSelect = tvWorkDescriptionSelect;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Looks up every field's view under rootView; a missing one throws with its resource name.
   */
  public static ViewWorkInfoBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the break leaves it naming the view that was not found.
    int id;
    missingId: {
      id = R.id.mv_cover_work_select;
      MTSimpleDraweeView mvCoverWorkSelect = ViewBindings.findChildViewById(rootView, id);
      if (mvCoverWorkSelect == null) {
        break missingId;
      }

      id = R.id.tv_work_name;
      TextView tvWorkName = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkName == null) {
        break missingId;
      }

      id = R.id.tv_hot_number_work_select;
      TextView tvHotNumberWorkSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvHotNumberWorkSelect == null) {
        break missingId;
      }

      id = R.id.tv_work_description_select;
      TextView tvWorkDescriptionSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkDescriptionSelect == null) {
        break missingId;
      }

      // The root is passed through uncast, so no root type can fail here once all four children
      // are found.
      return new ViewWorkInfoBinding(rootView, mvCoverWorkSelect, tvWorkName, tvHotNumberWorkSelect, tvWorkDescriptionSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
