/*
 * Binds a LinearLayout-rooted screen made of a NavBarWrapper, a RecyclerView, a plain View, an
 * EditText and two TextViews. inflate builds the tree from fragment_authors_words and passes it to
 * bind. bind resolves the six children in a fixed order, stops at the first missing one, and only
 * then calls the constructor, which stores them unchanged.
 */
package renvitec.mobi.renvitec_contribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.nav.NavBarWrapper;

/**
 * View binding of layout fragment_authors_words: the views that its users reach by field.
 */
public final class FragmentAuthorsWordsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final NavBarWrapper navBar;

  public final RecyclerView worksRv;

  /**
   * Typed as a plain View; callers must cast it for anything beyond the View API.
   */
  public final View selectWorksLayout;

  public final TextView confirmBtn;

  public final EditText authorsWordsContentEt;

  public final TextView wordsCountTv;

  /**
   * Public and unchecked, so any caller other than bind must pass non-null views taken from the
   * same root.
   */
  public FragmentAuthorsWordsBinding(LinearLayout rootView, NavBarWrapper navBar, RecyclerView worksRv, View selectWorksLayout, TextView confirmBtn, EditText authorsWordsContentEt, TextView wordsCountTv) {
    this.rootView = rootView;
    this.navBar = navBar;
    this.worksRv = worksRv;
    this.selectWorksLayout = selectWorksLayout;
    this.confirmBtn = confirmBtn;
    this.authorsWordsContentEt = authorsWordsContentEt;
    this.wordsCountTv = wordsCountTv;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentAuthorsWordsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root can be added to any container
    // later.
    return inflate(inflater, null, false);
  }

  public static FragmentAuthorsWordsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflation from attaching, so the flag alone decides the attach below.
    // The later cast requires the layout's root to be a LinearLayout.
    View root = inflater.inflate(R.layout.fragment_authors_words, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every field's view under rootView; a missing one throws with its resource name.
   */
  public static FragmentAuthorsWordsBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so the throw below can report which child was absent.
    int id;
    missingId: {
      id = R.id.navBar;
      NavBarWrapper navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.worksRv;
      RecyclerView worksRv = ViewBindings.findChildViewById(rootView, id);
      if (worksRv == null) {
        break missingId;
      }

      id = R.id.selectWorksLayout;
      View selectWorksLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectWorksLayout == null) {
        break missingId;
      }

      id = R.id.confirmBtn;
      TextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.authorsWordsContentEt;
      EditText authorsWordsContentEt = ViewBindings.findChildViewById(rootView, id);
      if (authorsWordsContentEt == null) {
        break missingId;
      }

      id = R.id.wordsCountTv;
      TextView wordsCountTv = ViewBindings.findChildViewById(rootView, id);
      if (wordsCountTv == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null.
      return new FragmentAuthorsWordsBinding((LinearLayout) rootView, navBar, worksRv, selectWorksLayout, confirmBtn, authorsWordsContentEt, wordsCountTv);
    }
    // For example, if navBar and worksRv exist but selectWorksLayout does not, the break leaves id
    // at R.id.selectWorksLayout and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
