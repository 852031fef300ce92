/*
 * Wraps the FrameLayout root of layout u6 together with three of its children: the plain View
 * toolButton and the ImageViews italicButton and boldButton. Either inflate creates the layout and
 * passes the new root to bind, or a caller passes an existing root straight to bind. bind finds
 * the children in a fixed order and stops at the first one absent. Each call returns a new binding
 * over the views it was given.
 */
package renvitec.mobi.renvitec_contribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;

/**
 * View binding of layout u6: the views that its users reach by field.
 */
public final class FragmentEditStyleToolBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, unlike the public child fields.
   */
  private final FrameLayout rootView;

  public final View toolButton;

  public final ImageView italicButton;

  public final ImageView boldButton;

  public FragmentEditStyleToolBinding(FrameLayout rootView, View toolButton, ImageView italicButton, ImageView boldButton) {
    this.rootView = rootView;
    this.toolButton = toolButton;
    this.italicButton = italicButton;
    this.boldButton = boldButton;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentEditStyleToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentEditStyleToolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root itself comes back for bind, while parent still
    // supplies its layout params. If attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.u6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every field's view under rootView; a missing one throws with its resource name.
   */
  public static FragmentEditStyleToolBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id always holds the id under test, so after a break it names the first view not found. For
      // example, with toolButton present and italicButton absent, the message names italicButton.
      id = R.id.toolButton;
      View toolButton = ViewBindings.findChildViewById(rootView, id);
      if (toolButton == null) {
        break missingId;
      }

      id = R.id.italicButton;
      ImageView italicButton = ViewBindings.findChildViewById(rootView, id);
      if (italicButton == null) {
        break missingId;
      }

      id = R.id.boldButton;
      ImageView boldButton = ViewBindings.findChildViewById(rootView, id);
      if (boldButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new FragmentEditStyleToolBinding((FrameLayout) rootView, toolButton, italicButton, boldButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
