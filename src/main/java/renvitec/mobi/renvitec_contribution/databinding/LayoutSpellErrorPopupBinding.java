/*
 * Binds the spell-error popup layout: a FrameLayout root holding a LinearLayout content area and
 * two text-view buttons, ignoreButton and closeButton. inflate creates the tree and hands its root
 * to bind, which finds the three children by id in that order and builds the holder. The only
 * inflate takes three arguments, so every caller states whether to attach.
 */
package renvitec.mobi.renvitec_contribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;

/** Views of the layout layout_spell_error_popup.xml. */
public final class LayoutSpellErrorPopupBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView ignoreButton;

  @NonNull
  public final TextView closeButton;

  public LayoutSpellErrorPopupBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout contentLayout, @NonNull TextView ignoreButton, @NonNull TextView closeButton) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.ignoreButton = ignoreButton;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSpellErrorPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the new root, not the parent, comes back for bind. A true
    // attachToParent adds the root here instead, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_spell_error_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static LayoutSpellErrorPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.ignore_button;
      TextView ignoreButton = ViewBindings.findChildViewById(rootView, id);
      if (ignoreButton == null) {
        break missingId;
      }
      id = R.id.close_button;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      // The cast requires a FrameLayout root. Any other root type throws ClassCastException after
      // the children were found.
      return new LayoutSpellErrorPopupBinding((FrameLayout) rootView, contentLayout, ignoreButton, closeButton);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
