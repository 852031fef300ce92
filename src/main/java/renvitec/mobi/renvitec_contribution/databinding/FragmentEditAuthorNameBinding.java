/*
 * Binds a FrameLayout-rooted screen from layout u5 that holds a NavBarWrapper, an EditText and a
 * TextView. inflate creates the tree and hands it to bind. bind looks up the three children in
 * order and calls the constructor once all exist, or throws naming the first id it could not find.
 */
package renvitec.mobi.renvitec_contribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.nav.NavBarWrapper;

/**
 * View binding of layout u5: the views that its users reach by field.
 */
public final class FragmentEditAuthorNameBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final NavBarWrapper navBar;

  public final EditText nameEditText;

  public final TextView wordCountText;

  /**
   * Stores the views without checking them, so a caller building it directly must pass non-null
   * children of rootView.
   */
  public FragmentEditAuthorNameBinding(FrameLayout rootView, NavBarWrapper navBar, EditText nameEditText, TextView wordCountText) {
    this.rootView = rootView;
    this.navBar = navBar;
    this.nameEditText = nameEditText;
    this.wordCountText = wordCountText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentEditAuthorNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the caller adds the returned root wherever it is needed.
    return inflate(inflater, null, false);
  }

  public static FragmentEditAuthorNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the flag check below does that, and a null
    // parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.u5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every field's view under rootView; a missing one throws with its resource name.
   */
  public static FragmentEditAuthorNameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.navBar;
      NavBarWrapper navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.nameEditText;
      EditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.wordCountText;
      TextView wordCountText = ViewBindings.findChildViewById(rootView, id);
      if (wordCountText == null) {
        break missingId;
      }

      // The root from u5 must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentEditAuthorNameBinding((FrameLayout) rootView, navBar, nameEditText, wordCountText);
    }
    // Example: if navBar is found but nameEditText is not, id is R.id.nameEditText here and
    // wordCountText is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
