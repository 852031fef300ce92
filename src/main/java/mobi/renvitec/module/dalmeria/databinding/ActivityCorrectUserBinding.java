/*
 * Binds the layout activity_correct_user to typed fields: four short-named views, one of them an
 * EditText, and countTextView. The inflate overloads pass the new root to bind, which checks the
 * five children in declaration order, from b through count_text_view, before building the instance
 * around the root cast to LinearLayout.
 */
package mobi.renvitec.module.dalmeria.databinding;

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
import mobi.renvitec.widget.textview.ThemeTextView;

/** Views of the layout activity_correct_user.xml. */
public final class ActivityCorrectUserBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ThemeTextView b;

  @NonNull
  public final ThemeTextView c;

  @NonNull
  public final EditText d;

  @NonNull
  public final ThemeTextView f;

  @NonNull
  public final ThemeTextView countTextView;

  public ActivityCorrectUserBinding(@NonNull LinearLayout rootView, @NonNull ThemeTextView b, @NonNull ThemeTextView c, @NonNull EditText d, @NonNull ThemeTextView f, @NonNull ThemeTextView countTextView) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
    this.f = f;
    this.countTextView = countTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCorrectUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCorrectUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the new view rather than the parent; addView
    // below attaches it, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_correct_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static ActivityCorrectUserBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it is the one that returned null;
    // with d and f both absent, d is reported.
    int id;
    missingId: {
      id = R.id.b;
      ThemeTextView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }
      id = R.id.c;
      ThemeTextView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }
      id = R.id.d;
      // Typed as EditText, so the view at R.id.d must be an EditText or subclass; any other type
      // fails with ClassCastException at this assignment rather than with the missing-view
      // exception.
      EditText d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }
      id = R.id.f;
      ThemeTextView f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }
      id = R.id.count_text_view;
      ThemeTextView countTextView = ViewBindings.findChildViewById(rootView, id);
      if (countTextView == null) {
        break missingId;
      }
      // rootView is public as well as returned by getRoot, so both give the same LinearLayout.
      return new ActivityCorrectUserBinding((LinearLayout) rootView, b, c, d, f, countTextView);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
