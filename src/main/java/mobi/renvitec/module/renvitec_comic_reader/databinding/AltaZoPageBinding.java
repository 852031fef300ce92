/*
 * Inflates or wraps the alta_zo_page layout and holds its back button and its list. Both inflate
 * methods end in bind, which needs both children to be present under the given root and returns a
 * binding only when they are.
 */
package mobi.renvitec.module.renvitec_comic_reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.textview.ThemeTextView;

/** Views of the layout alta_zo_page.xml. */
public final class AltaZoPageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ThemeTextView backButton;

  @NonNull
  public final RecyclerView recyclerView;

  public AltaZoPageBinding(@NonNull FrameLayout rootView, @NonNull ThemeTextView backButton, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AltaZoPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AltaZoPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflation, so that the parent gives it layout params only.
    // The next step adds it when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.alta_zo_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static AltaZoPageBinding bind(@NonNull View rootView) {
    // id has no starting value, and Java's definite-assignment rule is met because each break
    // comes right after id is assigned. So the resource name below is always that of the view just
    // looked up.
    int id;
    missingId: {
      id = R.id.back_button;
      ThemeTextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      // The root cast comes after both lookups, so a missing back button or list is reported
      // before a root that is not a FrameLayout.
      return new AltaZoPageBinding((FrameLayout) rootView, backButton, recyclerView);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
