/*
 * Holds typed references to the views of activity_modify_group_name: a NavBarWrapper, an EditText
 * and a TextView under a LinearLayout root. inflate inflates with no parent and hands the root to
 * bind. bind finds each child by id and throws a NullPointerException naming the first id it
 * cannot find.
 */
package mobi.renvitec.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.toon.novel.ease.R;

import mobi.renvitec.widget.nav.NavBarWrapper;

/** Views of the layout activity_modify_group_name.xml. */
public final class ActivityModifyGroupNameBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NavBarWrapper navBar;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final TextView tvChangeNameTips;

  public ActivityModifyGroupNameBinding(@NonNull LinearLayout rootView, @NonNull NavBarWrapper navBar, @NonNull EditText nameEditText, @NonNull TextView tvChangeNameTips) {
    this.rootView = rootView;
    this.navBar = navBar;
    this.nameEditText = nameEditText;
    this.tvChangeNameTips = tvChangeNameTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyGroupNameBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must attach getRoot() itself.
    return bind(inflater.inflate(R.layout.activity_modify_group_name, null, false));
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static ActivityModifyGroupNameBinding bind(@NonNull View rootView) {
    // id is set before every lookup so that, after a break, it holds the id that failed. For
    // example, with navBar present and nameEditText absent, the message names nameEditText.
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
      id = R.id.tvChangeNameTips;
      TextView tvChangeNameTips = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeNameTips == null) {
        break missingId;
      }
      return new ActivityModifyGroupNameBinding((LinearLayout) rootView, navBar, nameEditText, tvChangeNameTips);
    }
    // getResourceName turns the int id into its package:type/entry form for the message.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
