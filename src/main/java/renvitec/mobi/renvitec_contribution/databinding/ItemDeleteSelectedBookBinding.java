/*
 * Binds layout item_delete_selected_book, whose ConstraintLayout root holds a nested
 * item_selected_book view and a delete ImageView. inflate creates the layout and passes the root
 * to bind. bind finds book_item, binds it through ItemSelectedBookBinding.bind and then finds
 * delete_button. The nested binding is kept as a field, so its views are reached through bookItem
 * rather than directly.
 */
package renvitec.mobi.renvitec_contribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;

/** Views of the layout item_delete_selected_book.xml. */
public final class ItemDeleteSelectedBookBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A binding rather than a view; its own getRoot gives the included ConstraintLayout.
   */
  @NonNull
  public final ItemSelectedBookBinding bookItem;

  @NonNull
  public final ImageView deleteButton;

  public ItemDeleteSelectedBookBinding(@NonNull ConstraintLayout rootView, @NonNull ItemSelectedBookBinding bookItem, @NonNull ImageView deleteButton) {
    this.rootView = rootView;
    this.bookItem = bookItem;
    this.deleteButton = deleteButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeleteSelectedBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeleteSelectedBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the new root instead of parent, which would be
    // returned if attached here. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_delete_selected_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static ItemDeleteSelectedBookBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id tracks the lookup in progress, so a break reports the first id absent.
      id = R.id.book_item;
      View bookItemView = ViewBindings.findChildViewById(rootView, id);
      if (bookItemView == null) {
        break missingId;
      }
      // The nested bind runs before delete_button is checked. A missing child inside the book
      // item, or a root that is not a ConstraintLayout, fails there with that child's name first.
      ItemSelectedBookBinding bookItem = ItemSelectedBookBinding.bind(bookItemView);
      id = R.id.delete_button;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }
      // The cast assumes the layout's root is a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new ItemDeleteSelectedBookBinding((ConstraintLayout) rootView, bookItem, deleteButton);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
