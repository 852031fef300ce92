/*
 * Binds the inspiration detail layout: a LinearLayout root holding a navigation bar, title and
 * content inputs and a save button. inflate creates the view tree and passes its root to bind,
 * which looks up the four child ids in field order. A binding is returned only when every lookup
 * finds its view; otherwise a NullPointerException names the first id that failed.
 */
package renvitec.mobi.renvitec_contribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.nav.NavBarWrapper;
import mobi.renvitec.widget.textview.MTCompatButton;

/** Views of the layout activity_inspiration_detail.xml. */
public final class ActivityInspirationDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NavBarWrapper navBar;

  @NonNull
  public final EditText inspirationTitleEt;

  @NonNull
  public final EditText inspirationContentEt;

  @NonNull
  public final MTCompatButton inspirationSave;

  public ActivityInspirationDetailBinding(@NonNull LinearLayout rootView, @NonNull NavBarWrapper navBar, @NonNull EditText inspirationTitleEt, @NonNull EditText inspirationContentEt, @NonNull MTCompatButton inspirationSave) {
    this.rootView = rootView;
    this.navBar = navBar;
    this.inspirationTitleEt = inspirationTitleEt;
    this.inspirationContentEt = inspirationContentEt;
    this.inspirationSave = inspirationSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInspirationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInspirationDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; the root is attached afterwards
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_inspiration_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static ActivityInspirationDetailBinding bind(@NonNull View rootView) {
    // Tracks the current lookup's id, so the code after the labeled block can report which view
    // was absent.
    int id;
    missingId: {
      id = R.id.nav_bar;
      NavBarWrapper navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }
      id = R.id.inspiration_title_et;
      EditText inspirationTitleEt = ViewBindings.findChildViewById(rootView, id);
      if (inspirationTitleEt == null) {
        break missingId;
      }
      id = R.id.inspiration_content_et;
      // Views are located by id, not by position, so the two EditText fields depend only on these
      // ids and not on the order of the inputs in the layout.
      EditText inspirationContentEt = ViewBindings.findChildViewById(rootView, id);
      if (inspirationContentEt == null) {
        break missingId;
      }
      id = R.id.inspiration_save;
      MTCompatButton inspirationSave = ViewBindings.findChildViewById(rootView, id);
      if (inspirationSave == null) {
        break missingId;
      }
      // The cast requires the layout root to be a LinearLayout, otherwise it throws
      // ClassCastException.
      return new ActivityInspirationDetailBinding((LinearLayout) rootView, navBar, inspirationTitleEt, inspirationContentEt, inspirationSave);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
