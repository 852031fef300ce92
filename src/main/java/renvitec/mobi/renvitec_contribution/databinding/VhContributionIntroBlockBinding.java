/*
 * Binds a titled block: a LinearLayout root holding a title text view and a RecyclerView. bind
 * looks up the title first and then the list, and builds the holder only when both are found. The
 * caller supplies a root it has already inflated.
 */
package renvitec.mobi.renvitec_contribution.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;

/**
 * View binding of layout vh_contribution_intro_block: the views that its users reach by field.
 */
public final class VhContributionIntroBlockBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView title;
  public final RecyclerView recyclerView;

  public VhContributionIntroBlockBinding(LinearLayout rootView, TextView title, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.title = title;
    this.recyclerView = recyclerView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up every field's view under rootView; a missing one throws with its resource name.
   */
  public static VhContributionIntroBlockBinding bind(@NonNull View rootView) {
    // id is left at the lookup that failed, and the break carries it to the error message.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Any other type throws ClassCastException
      // after both lookups succeed.
      return new VhContributionIntroBlockBinding((LinearLayout) rootView, title, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
