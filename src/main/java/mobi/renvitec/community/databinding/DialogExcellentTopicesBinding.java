/*
 * Binds an already inflated view tree. bind finds the title text and then the list under the root,
 * checking each before moving on. It wraps both, with the root, in an immutable holder that
 * implements ViewBinding.
 */
package mobi.renvitec.community.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.textview.MTypefaceTextView;

/** Views of the excellent-topic dialog (layout on.xml): its title and the topic list. */
public final class DialogExcellentTopicesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MTypefaceTextView titleText;

  @NonNull
  public final RecyclerView topicesList;

  public DialogExcellentTopicesBinding(@NonNull LinearLayout rootView, @NonNull MTypefaceTextView titleText,
      @NonNull RecyclerView topicesList) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.topicesList = topicesList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static DialogExcellentTopicesBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so the error path after the nested ifs names the view
    // that was not found. For example, an absent list leaves id at R.id.topices_list.
    int id = R.id.title_text;
    MTypefaceTextView titleText = ViewBindings.findChildViewById(rootView, id);
    if (titleText != null) {
      id = R.id.topices_list;
      RecyclerView topicesList = ViewBindings.findChildViewById(rootView, id);
      if (topicesList != null) {
        // Throws ClassCastException if the root is not a LinearLayout.
        return new DialogExcellentTopicesBinding((LinearLayout) rootView, titleText, topicesList);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
