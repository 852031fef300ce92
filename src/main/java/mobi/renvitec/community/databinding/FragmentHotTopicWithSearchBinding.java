/*
 * Binds the views of the fragment_hot_topic_with_search layout: a nav bar, a refresh layout, a
 * search button, the search input, two RecyclerViews and an included loading view wrapped in its
 * own ItemLoadingBinding. inflate builds the tree and calls bind. bind looks up the views in
 * constructor order, leaves the labeled block at the first missing one and throws naming it.
 */
package mobi.renvitec.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import mobi.renvitec.widget.databinding.ItemLoadingBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import mobi.renvitec.common.views.swiperefresh.SwipeRefreshPlus;
import mobi.renvitec.widget.nav.NavBarWrapper;
import mobi.renvitec.widget.textview.ThemeTextView;

/** Views of the layout fragment_hot_topic_with_search.xml. */
public final class FragmentHotTopicWithSearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NavBarWrapper navBar;

  @NonNull
  public final SwipeRefreshPlus refreshLayout;

  @NonNull
  public final ThemeTextView searchButton;

  /**
   * Filled from the same search_input id as searchInput below, so both fields hold the view that
   * lookup finds.
   */
  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final RecyclerView searchTopicsRv;

  @NonNull
  public final RecyclerView topicsRv;

  /**
   * A nested binding over the loading_view child rather than a plain view, so the views inside it
   * are reached through this object.
   */
  @NonNull
  public final ItemLoadingBinding loadingView;

  /**
   * Stores the views without checks; only bind confirms that each one exists.
   */
  public FragmentHotTopicWithSearchBinding(@NonNull LinearLayout rootView, @NonNull NavBarWrapper navBar, @NonNull SwipeRefreshPlus refreshLayout, @NonNull ThemeTextView searchButton, @NonNull EditText searchEditText, @NonNull EditText searchInput, @NonNull RecyclerView searchTopicsRv, @NonNull RecyclerView topicsRv, @NonNull ItemLoadingBinding loadingView) {
    this.rootView = rootView;
    this.navBar = navBar;
    this.refreshLayout = refreshLayout;
    this.searchButton = searchButton;
    this.searchEditText = searchEditText;
    this.searchInput = searchInput;
    this.searchTopicsRv = searchTopicsRv;
    this.topicsRv = topicsRv;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHotTopicWithSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHotTopicWithSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; false keeps the inflater from attaching the root, which
    // the next lines do on request.
    View root = inflater.inflate(R.layout.fragment_hot_topic_with_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static FragmentHotTopicWithSearchBinding bind(@NonNull View rootView) {
    // id is left unassigned here; Java accepts this because every path to the throw assigns it
    // first.
    int id;
    missingId: {
      id = R.id.nav_bar;
      NavBarWrapper navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }
      id = R.id.refresh_layout;
      SwipeRefreshPlus refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      id = R.id.search_button;
      ThemeTextView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }
      id = R.id.search_input;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }
      // Repeats the lookup of the lines above with the same id; a missing search_input is already
      // caught there, so this check passes whenever it is reached.
      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }
      id = R.id.search_topics_rv;
      RecyclerView searchTopicsRv = ViewBindings.findChildViewById(rootView, id);
      if (searchTopicsRv == null) {
        break missingId;
      }
      id = R.id.topics_rv;
      RecyclerView topicsRv = ViewBindings.findChildViewById(rootView, id);
      if (topicsRv == null) {
        break missingId;
      }
      id = R.id.loading_view;
      // Kept as a plain View because it is handed on to ItemLoadingBinding.bind, which takes a
      // View.
      View loadingViewView = ViewBindings.findChildViewById(rootView, id);
      if (loadingViewView == null) {
        break missingId;
      }
      // Runs only after every lookup above has succeeded, so the nested binding is built last,
      // once the other views are known to exist.
      ItemLoadingBinding loadingView = ItemLoadingBinding.bind(loadingViewView);
      return new FragmentHotTopicWithSearchBinding((LinearLayout) rootView, navBar, refreshLayout, searchButton, searchEditText, searchInput, searchTopicsRv, topicsRv, loadingView);
    }
    // Reached only through a break; getResourceName turns id into the name shown in the message.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
