/*
 * Binds layout_publish_option_holder: a FrameLayout root with one LinearLayout, optionContainer.
 * inflate produces a detached root, adds it to parent on request, and hands it to bind. With only
 * one child to find, bind checks it directly instead of going through a labelled block.
 */
package mobi.renvitec.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;

/** Views of the layout layout_publish_option_holder.xml. */
public final class LayoutPublishOptionHolderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout optionContainer;

  public LayoutPublishOptionHolderBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout optionContainer) {
    this.rootView = rootView;
    this.optionContainer = optionContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPublishOptionHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPublishOptionHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.layout_publish_option_holder, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static LayoutPublishOptionHolderBinding bind(@NonNull View rootView) {
    int id = R.id.option_container;
    // Only the views under rootView are searched, not rootView itself.
    LinearLayout optionContainer = ViewBindings.findChildViewById(rootView, id);
    if (optionContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires a FrameLayout root; any other root throws ClassCastException.
    return new LayoutPublishOptionHolderBinding((FrameLayout) rootView, optionContainer);
  }
}
