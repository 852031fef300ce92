/*
 * Inflates the vertical comic content layout and holds its zooming list and the frame for
 * barrages. inflate loads the layout against an optional parent and then calls bind. bind looks up
 * both children by id under the given root and returns a binding only when both are present.
 * Otherwise it throws and names the first missing id.
 */
package mobi.renvitec.module.renvitec_comic_reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.recylerview.ZoomRecyclerView;

/** Views of the layout fragment_cartoon_content_vertical.xml. */
public final class FragmentCartoonContentVerticalBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ZoomRecyclerView recyclerView;

  /**
   * Required like the list: without this frame, bind throws even when the list is found.
   */
  @NonNull
  public final FrameLayout barrageLayout;

  public FragmentCartoonContentVerticalBinding(@NonNull FrameLayout rootView, @NonNull ZoomRecyclerView recyclerView, @NonNull FrameLayout barrageLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.barrageLayout = barrageLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCartoonContentVerticalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only shapes the root's layout params. Adding the
    // root is done afterwards, and only when attachToParent is true, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_cartoon_content_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static FragmentCartoonContentVerticalBinding bind(@NonNull View rootView) {
    // id starts unassigned, and every break follows an assignment. So the exception below always
    // names the id of the lookup that failed, for example recycler_view when the list is missing.
    int id;
    missingId: {
      id = R.id.recycler_view;
      ZoomRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.barrage_layout;
      FrameLayout barrageLayout = ViewBindings.findChildViewById(rootView, id);
      if (barrageLayout == null) {
        break missingId;
      }
      // The list id is shared with other layouts, but the lookups search only under this root, so
      // only this layout's views are matched. A view under that id that is not a ZoomRecyclerView
      // fails with a ClassCastException.
      return new FragmentCartoonContentVerticalBinding((FrameLayout) rootView, recyclerView, barrageLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
