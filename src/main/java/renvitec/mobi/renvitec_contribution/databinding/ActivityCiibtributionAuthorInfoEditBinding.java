/*
 * View binding for the author info edit layout. inflate builds the view tree and passes its root
 * to bind, which finds each required child by id in a fixed order and fills the final fields
 * through the constructor; getRoot returns the root LinearLayout.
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
import mobi.renvitec.widget.function.base.HorizontalItemLayout1;
import mobi.renvitec.widget.nav.NavBarWrapper;
import mobi.renvitec.widget.textview.MTypefaceTextView;
import android.widget.TextView;

/** Views of the layout activity_ciibtribution_author_info_edit.xml. */
public final class ActivityCiibtributionAuthorInfoEditBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NavBarWrapper navbar;

  @NonNull
  public final LinearLayout layoutAuthorName;

  @NonNull
  public final MTypefaceTextView authorNameText;

  @NonNull
  public final MTypefaceTextView authorNameStatus;

  @NonNull
  public final HorizontalItemLayout1 layoutCountry;

  @NonNull
  public final HorizontalItemLayout1 layoutCity;

  @NonNull
  public final EditText emailEdit;

  @NonNull
  public final EditText whatsappEdit;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView confirmTextView;

  /**
   * Parameters follow the field order; bind is the caller here, after every view was found.
   */
  public ActivityCiibtributionAuthorInfoEditBinding(@NonNull LinearLayout rootView, @NonNull NavBarWrapper navbar, @NonNull LinearLayout layoutAuthorName, @NonNull MTypefaceTextView authorNameText, @NonNull MTypefaceTextView authorNameStatus, @NonNull HorizontalItemLayout1 layoutCountry, @NonNull HorizontalItemLayout1 layoutCity, @NonNull EditText emailEdit, @NonNull EditText whatsappEdit, @NonNull LinearLayout infoLayout, @NonNull TextView confirmTextView) {
    this.rootView = rootView;
    this.navbar = navbar;
    this.layoutAuthorName = layoutAuthorName;
    this.authorNameText = authorNameText;
    this.authorNameStatus = authorNameStatus;
    this.layoutCountry = layoutCountry;
    this.layoutCity = layoutCity;
    this.emailEdit = emailEdit;
    this.whatsappEdit = whatsappEdit;
    this.infoLayout = infoLayout;
    this.confirmTextView = confirmTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCiibtributionAuthorInfoEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout parameters from a container are not applied and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCiibtributionAuthorInfoEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and adding the view afterwards makes bind receive the layout's
    // own root rather than the parent. Passing the parent still gives the root layout parameters
    // that fit it. With attachToParent true and a null parent, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_ciibtribution_author_info_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static ActivityCiibtributionAuthorInfoEditBinding bind(@NonNull View rootView) {
    // Holds the id tried last, so after a break it names the view that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block; the return inside is reached only when
    // all ten views are found, for example a missing email_edit stops the search there, before
    // whatsapp_edit is looked up.
    missingId: {
      id = R.id.navbar;
      // Searches the descendants of rootView for the id.
      NavBarWrapper navbar = ViewBindings.findChildViewById(rootView, id);
      if (navbar == null) {
        break missingId;
      }
      id = R.id.layout_author_name;
      LinearLayout layoutAuthorName = ViewBindings.findChildViewById(rootView, id);
      if (layoutAuthorName == null) {
        break missingId;
      }
      id = R.id.author_name_text;
      MTypefaceTextView authorNameText = ViewBindings.findChildViewById(rootView, id);
      if (authorNameText == null) {
        break missingId;
      }
      id = R.id.author_name_status;
      MTypefaceTextView authorNameStatus = ViewBindings.findChildViewById(rootView, id);
      if (authorNameStatus == null) {
        break missingId;
      }
      id = R.id.layout_country;
      HorizontalItemLayout1 layoutCountry = ViewBindings.findChildViewById(rootView, id);
      if (layoutCountry == null) {
        break missingId;
      }
      id = R.id.layout_city;
      HorizontalItemLayout1 layoutCity = ViewBindings.findChildViewById(rootView, id);
      if (layoutCity == null) {
        break missingId;
      }
      id = R.id.email_edit;
      EditText emailEdit = ViewBindings.findChildViewById(rootView, id);
      if (emailEdit == null) {
        break missingId;
      }
      id = R.id.whatsapp_edit;
      EditText whatsappEdit = ViewBindings.findChildViewById(rootView, id);
      if (whatsappEdit == null) {
        break missingId;
      }
      id = R.id.info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }
      id = R.id.confirm_text_view;
      TextView confirmTextView = ViewBindings.findChildViewById(rootView, id);
      if (confirmTextView == null) {
        break missingId;
      }
      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityCiibtributionAuthorInfoEditBinding((LinearLayout) rootView, navbar, layoutAuthorName, authorNameText, authorNameStatus, layoutCountry, layoutCity, emailEdit, whatsappEdit, infoLayout, confirmTextView);
    }
    // The resource name comes in the "package:id/entry" form, which identifies the missing view in
    // the message.
    String missingName = rootView.getResources().getResourceName(id);
    // The failure is thrown, never returned as null, so callers of bind and inflate get a complete
    // binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
