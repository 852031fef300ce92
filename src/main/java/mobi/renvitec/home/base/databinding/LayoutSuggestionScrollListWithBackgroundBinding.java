/*
 * Binds views of a layout whose LinearLayout root holds a header, a title text and a
 * HomeListScrollItemLayout. Only bind is offered, so the caller inflates the layout itself and
 * passes its root. bind returns a binding only once all three ids are found.
 */
package mobi.renvitec.home.base.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.toon.novel.ease.R;

import mobi.renvitec.widget.homesuggestion.HomeListScrollItemLayout;

/** Views of the layout a_e: a home section's header (title) above its scrolling card row. */
public final class LayoutSuggestionScrollListWithBackgroundBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as plain View, so any view type under suggestionScrollHeader satisfies bind.
   */
  @NonNull
  public final View headerLayout;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final HomeListScrollItemLayout scrollItemLayout;

  public LayoutSuggestionScrollListWithBackgroundBinding(@NonNull LinearLayout rootView, @NonNull View headerLayout, @NonNull TextView titleTextView, @NonNull HomeListScrollItemLayout scrollItemLayout) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.titleTextView = titleTextView;
    this.scrollItemLayout = scrollItemLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static LayoutSuggestionScrollListWithBackgroundBinding bind(@NonNull View rootView) {
    int id;
    // The checks run header, title, scroll items. The first null one ends the search, and its id
    // goes into the NullPointerException message.
    missingId: {
      id = R.id.suggestionScrollHeader;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }
      id = R.id.suggestionScrollItems;
      HomeListScrollItemLayout scrollItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollItemLayout == null) {
        break missingId;
      }
      // The given root must be a LinearLayout, else the cast throws ClassCastException.
      return new LayoutSuggestionScrollListWithBackgroundBinding((LinearLayout) rootView, headerLayout, titleTextView, scrollItemLayout);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
