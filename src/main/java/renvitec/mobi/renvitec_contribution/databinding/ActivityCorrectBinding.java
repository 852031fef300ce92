/*
 * Binds the correction screen layout: a LinearLayout root with a navigation bar, a top tip row and
 * its text, previous and next buttons, a missing-words row and its text, plus an included
 * page-load error layout. inflate builds the view tree and passes it to bind, which resolves eight
 * ids in field order and stops at the first one not found. The error layout is located as a plain
 * View and turned into its own PageLoadErrorBinding through that class's bind, so its inner views
 * are handled by that call rather than here.
 */
package renvitec.mobi.renvitec_contribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.nav.NavBarWrapper;
import mobi.renvitec.widget.textview.MTCompatButton;
import mobi.renvitec.widget.textview.MTypefaceTextView;
import android.widget.TextView;
import mobi.renvitec.widget.databinding.PageLoadErrorBinding;

/** Views of the layout activity_correct.xml. */
public final class ActivityCorrectBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NavBarWrapper navBar;

  @NonNull
  public final LinearLayout layoutTopTip;

  @NonNull
  public final MTypefaceTextView tvTopTip;

  @NonNull
  public final MTCompatButton btnPrevious;

  @NonNull
  public final MTCompatButton btnNext;

  @NonNull
  public final LinearLayout layoutMissWords;

  @NonNull
  public final TextView missWordsTextView;

  /**
   * Nested binding for the included error layout, built from the view found under layout_error.
   */
  @NonNull
  public final PageLoadErrorBinding layoutError;

  public ActivityCorrectBinding(@NonNull LinearLayout rootView, @NonNull NavBarWrapper navBar, @NonNull LinearLayout layoutTopTip, @NonNull MTypefaceTextView tvTopTip, @NonNull MTCompatButton btnPrevious, @NonNull MTCompatButton btnNext, @NonNull LinearLayout layoutMissWords, @NonNull TextView missWordsTextView, @NonNull PageLoadErrorBinding layoutError) {
    this.rootView = rootView;
    this.navBar = navBar;
    this.layoutTopTip = layoutTopTip;
    this.tvTopTip = tvTopTip;
    this.btnPrevious = btnPrevious;
    this.btnNext = btnNext;
    this.layoutMissWords = layoutMissWords;
    this.missWordsTextView = missWordsTextView;
    this.layoutError = layoutError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCorrectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCorrectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with parent only supplying layout params; attaching happens next when
    // requested, and parent must then be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_correct, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static ActivityCorrectBinding bind(@NonNull View rootView) {
    // Records the id being looked up, so after a break it identifies the first absent view; with
    // btn_next and layout_error both absent, btn_next is named because the chain stops there.
    int id;
    missingId: {
      id = R.id.nav_bar;
      NavBarWrapper navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }
      id = R.id.layout_top_tip;
      LinearLayout layoutTopTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopTip == null) {
        break missingId;
      }
      id = R.id.tv_top_tip;
      MTypefaceTextView tvTopTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTip == null) {
        break missingId;
      }
      id = R.id.btn_previous;
      MTCompatButton btnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevious == null) {
        break missingId;
      }
      id = R.id.btn_next;
      MTCompatButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }
      id = R.id.layout_miss_words;
      LinearLayout layoutMissWords = ViewBindings.findChildViewById(rootView, id);
      if (layoutMissWords == null) {
        break missingId;
      }
      id = R.id.miss_words_text_view;
      TextView missWordsTextView = ViewBindings.findChildViewById(rootView, id);
      if (missWordsTextView == null) {
        break missingId;
      }
      id = R.id.layout_error;
      // Typed as a plain View, so any element type under this id passes this step before being
      // handed to the nested bind.
      View layoutErrorView = ViewBindings.findChildViewById(rootView, id);
      if (layoutErrorView == null) {
        break missingId;
      }
      PageLoadErrorBinding layoutError = PageLoadErrorBinding.bind(layoutErrorView);
      // Built only after all eight lookups and the nested bind succeed; the cast requires the
      // layout root to be a LinearLayout.
      return new ActivityCorrectBinding((LinearLayout) rootView, navBar, layoutTopTip, tvTopTip, btnPrevious, btnNext, layoutMissWords, missWordsTextView, layoutError);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
