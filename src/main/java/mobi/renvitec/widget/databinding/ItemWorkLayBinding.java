/*
 * Binds the LinearLayout root of R.layout.item_work_lay to a SimpleDraweeView and a TextView. bind
 * uses nested null checks instead of a labeled block. Each success moves id on to the next view,
 * and any failure falls through to a single throw that names the id last tried.
 */
package mobi.renvitec.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;

/** Views of the layout item_work_lay.xml. */
public final class ItemWorkLayBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView coverImageView;

  @NonNull
  public final TextView titleTextView;

  public ItemWorkLayBinding(@NonNull LinearLayout rootView, @NonNull SimpleDraweeView coverImageView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.coverImageView = coverImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkLayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkLayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the layout's own root. The caller's flag decides
    // whether it is added to parent below.
    View root = inflater.inflate(R.layout.item_work_lay, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static ItemWorkLayBinding bind(@NonNull View rootView) {
    int id = R.id.coverImageView;
    SimpleDraweeView coverImageView = ViewBindings.findChildViewById(rootView, id);
    if (coverImageView != null) {
      // id changes only after the cover is found. A missing cover reports R.id.coverImageView. A
      // present cover with a missing title reports R.id.titleTextView.
      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView != null) {
        // The cast throws ClassCastException if the root is not a LinearLayout.
        return new ItemWorkLayBinding((LinearLayout) rootView, coverImageView, titleTextView);
      }
    }
    // Reached only when a lookup returned null, because success returns from inside the nested
    // checks.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
