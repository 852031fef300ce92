/*
 * Holds the close image and title text of an inflated history layout so callers can reach them by
 * field. The inflate overloads create the view tree and pass it to bind. bind looks up each child
 * by id and either builds the binding or throws with the name of the first id not found.
 */
package mobi.renvitec.home.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;

/**
 * View binding of layout layout_mt_style_home_history: the views that its users reach by field.
 */
public final class LayoutMtStyleHomeHistoryBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageView historyCloseImageView;

  public final TextView tvTitle;

  public LayoutMtStyleHomeHistoryBinding(FrameLayout rootView, ImageView historyCloseImageView, TextView tvTitle) {
    this.rootView = rootView;
    this.historyCloseImageView = historyCloseImageView;
    this.tvTitle = tvTitle;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static LayoutMtStyleHomeHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutMtStyleHomeHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply the root's layout params while the
    // next lines do the attaching; when attachToParent is true the parent must be non-null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_mt_style_home_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every field's view under rootView; a missing one throws with its resource name.
   */
  public static LayoutMtStyleHomeHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this block with id still holding the lookup that failed, so the code after
    // it can name that view; reaching the return means both views were found.
    missingId: {
      id = R.id.historyCloseImageView;
      ImageView historyCloseImageView = ViewBindings.findChildViewById(rootView, id);
      if (historyCloseImageView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutMtStyleHomeHistoryBinding((FrameLayout) rootView, historyCloseImageView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
