/*
 * Binds the fans-name editing layout: a ConstraintLayout root with a navigation bar, a popup
 * spinner, two styled text views, a text input, a button, a tips label and an included loading
 * layout. inflate creates the view tree and hands it to bind, which resolves eight ids one after
 * another in field order. The included loading layout is the one view not stored directly; its
 * root is wrapped in a LayoutLoadingBinding before the outer binding is built. Any failed lookup
 * ends in a NullPointerException instead of a partly filled binding.
 */
package renvitec.mobi.renvitec_contribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.databinding.LayoutLoadingBinding;
import mobi.renvitec.widget.nav.NavBarWrapper;
import mobi.renvitec.widget.textview.MTCompatButton;
import mobi.renvitec.widget.textview.ThemeTextView;
import renvitec.mobi.contribution.view.PopupSpinner;
import renvitec.mobi.contribution.view.StrokeTextView;
import android.widget.TextView;

/** Views of the layout activity_contribution_edit_fans_name.xml. */
public final class ActivityContributionEditFansNameBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NavBarWrapper navBar;

  @NonNull
  public final PopupSpinner spinner;

  @NonNull
  public final StrokeTextView strokeText;

  @NonNull
  public final ThemeTextView themeText;

  @NonNull
  public final EditText editTextText;

  @NonNull
  public final MTCompatButton button;

  @NonNull
  public final TextView tipsText;

  /**
   * Nested binding for the included loading layout, built from the single view found under the id
   * layout_loading.
   */
  @NonNull
  public final LayoutLoadingBinding layoutLoading;

  public ActivityContributionEditFansNameBinding(@NonNull ConstraintLayout rootView, @NonNull NavBarWrapper navBar, @NonNull PopupSpinner spinner, @NonNull StrokeTextView strokeText, @NonNull ThemeTextView themeText, @NonNull EditText editTextText, @NonNull MTCompatButton button, @NonNull TextView tipsText, @NonNull LayoutLoadingBinding layoutLoading) {
    this.rootView = rootView;
    this.navBar = navBar;
    this.spinner = spinner;
    this.strokeText = strokeText;
    this.themeText = themeText;
    this.editTextText = editTextText;
    this.button = button;
    this.tipsText = tipsText;
    this.layoutLoading = layoutLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContributionEditFansNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContributionEditFansNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params to the root; the root is added to it only when
    // attachToParent is true, and parent must then not be null.
    View root = inflater.inflate(R.layout.activity_contribution_edit_fans_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static ActivityContributionEditFansNameBinding bind(@NonNull View rootView) {
    // Set before each lookup, so a break always leaves it on the id that failed; for example, with
    // both spinner and button absent the message names spinner, because spinner is checked second
    // and its miss stops the rest.
    int id;
    missingId: {
      id = R.id.nav_bar;
      NavBarWrapper navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }
      id = R.id.spinner;
      PopupSpinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }
      id = R.id.stroke_text;
      StrokeTextView strokeText = ViewBindings.findChildViewById(rootView, id);
      if (strokeText == null) {
        break missingId;
      }
      id = R.id.theme_text;
      ThemeTextView themeText = ViewBindings.findChildViewById(rootView, id);
      if (themeText == null) {
        break missingId;
      }
      id = R.id.edit_text_text;
      EditText editTextText = ViewBindings.findChildViewById(rootView, id);
      if (editTextText == null) {
        break missingId;
      }
      id = R.id.button;
      MTCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }
      id = R.id.tips_text;
      // Each found view is cast to the declared type at assignment, so a view of another type
      // under this id throws ClassCastException, not the missing-view error.
      TextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }
      id = R.id.layout_loading;
      // The included layout's root must be a ConstraintLayout; it goes straight to the nested
      // binding's constructor, so this method runs no lookups inside it.
      ConstraintLayout layoutLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadingView == null) {
        break missingId;
      }
      LayoutLoadingBinding layoutLoading = new LayoutLoadingBinding(layoutLoadingView, layoutLoadingView);
      return new ActivityContributionEditFansNameBinding((ConstraintLayout) rootView, navBar, spinner, strokeText, themeText, editTextText, button, tipsText, layoutLoading);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
