/*
 * Holds typed references to the views of activity_message_fix: a progress bar, a message text, a
 * checkbox and a second text view, under a LinearLayout root. Only a one-argument inflate is
 * offered, so the root is always returned unattached and the caller must add it. bind resolves the
 * four children in order and names the first missing one in the exception.
 */
package mobi.renvitec.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.toon.novel.ease.R;

/** Views of the layout activity_message_fix.xml. */
public final class ActivityMessageFixBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView completeMsg;

  @NonNull
  public final CheckBox recreateDb;

  @NonNull
  public final TextView startFix;

  public ActivityMessageFixBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar, @NonNull TextView completeMsg, @NonNull CheckBox recreateDb, @NonNull TextView startFix) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.completeMsg = completeMsg;
    this.recreateDb = recreateDb;
    this.startFix = startFix;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageFixBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent means the root's layout_ attributes yield no LayoutParams until
    // it is added to a parent.
    return bind(inflater.inflate(R.layout.activity_message_fix, null, false));
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static ActivityMessageFixBinding bind(@NonNull View rootView) {
    // Lookup order decides which missing id is reported: progressBar, then completeMsg, then
    // recreateDb, then startFix.
    int id;
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.completeMsg;
      TextView completeMsg = ViewBindings.findChildViewById(rootView, id);
      if (completeMsg == null) {
        break missingId;
      }
      id = R.id.recreateDb;
      CheckBox recreateDb = ViewBindings.findChildViewById(rootView, id);
      if (recreateDb == null) {
        break missingId;
      }
      id = R.id.startFix;
      TextView startFix = ViewBindings.findChildViewById(rootView, id);
      if (startFix == null) {
        break missingId;
      }
      // Reached only when all four were found. The cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new ActivityMessageFixBinding((LinearLayout) rootView, progressBar, completeMsg, recreateDb, startFix);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
