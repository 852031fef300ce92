package mobi.renvitec.community.databinding;

import android.widget.LinearLayout;

/**
 * Binding for the deleted-post view. Only the root is kept; the inner deleted view is not stored.
 */
public final class DeletedViewBinding {
  public final LinearLayout rootView;

  public DeletedViewBinding(LinearLayout rootView, LinearLayout postDeletedView) {
    this.rootView = rootView;
  }

  /** The root view, as the other bindings give it. */
  public LinearLayout getRoot() {
    return rootView;
  }
}
