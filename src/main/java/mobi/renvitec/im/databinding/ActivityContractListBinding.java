/*
 * Holds typed references to the views of activity_contract_list under a LinearLayout root. Callers
 * either call inflate, which inflates the layout and then calls bind, or call bind directly on an
 * existing root. bind finds each child by id under the root and wraps the included no-data layout
 * in its own PageNoDataBinding. If any child is missing, bind throws an exception naming the first
 * missing id and returns no object.
 */
package mobi.renvitec.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.databinding.PageNoDataBinding;
import mobi.renvitec.widget.tablayout.ThemeTabLayout;
import mobi.renvitec.widget.textview.ThemeAutoCompleteTextView;
import mobi.renvitec.widget.textview.ThemeTextView;

/** Views of the layout activity_contract_list.xml. */
public final class ActivityContractListBinding implements ViewBinding {
  /**
   * bind casts the root it is given to LinearLayout, so a root of another type throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * A nested binding rather than a view; the include's own children are reached through it.
   */
  @NonNull
  public final PageNoDataBinding noDataLay;

  @NonNull
  public final ThemeAutoCompleteTextView searchEt;

  @NonNull
  public final ThemeAutoCompleteTextView inputView;

  @NonNull
  public final LinearLayout searchResultLay;

  @NonNull
  public final RecyclerView searchResultRv;

  @NonNull
  public final ThemeTextView searchTv;

  @NonNull
  public final ThemeTabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public ActivityContractListBinding(@NonNull LinearLayout rootView, @NonNull PageNoDataBinding noDataLay, @NonNull ThemeAutoCompleteTextView searchEt, @NonNull ThemeAutoCompleteTextView inputView, @NonNull LinearLayout searchResultLay, @NonNull RecyclerView searchResultRv, @NonNull ThemeTextView searchTv, @NonNull ThemeTabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.noDataLay = noDataLay;
    this.searchEt = searchEt;
    this.inputView = inputView;
    this.searchResultLay = searchResultLay;
    this.searchResultRv = searchResultRv;
    this.searchTv = searchTv;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContractListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the root comes back detached and its
    // layout_ attributes get no LayoutParams until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContractListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root, which bind needs, while
    // parent still supplies LayoutParams. When attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_contract_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static ActivityContractListBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break out of missingId it holds the id that was not
    // found. For example, if search_tv is absent, the checks from no_data_lay through
    // search_result_rv pass and the break leaves id equal to R.id.search_tv.
    int id;
    missingId: {
      id = R.id.no_data_lay;
      View noDataLayView = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayView == null) {
        break missingId;
      }
      // The include's root goes to PageNoDataBinding.bind so the nested binding's children are
      // resolved from it.
      PageNoDataBinding noDataLay = PageNoDataBinding.bind(noDataLayView);
      id = R.id.search_et;
      ThemeAutoCompleteTextView searchEt = ViewBindings.findChildViewById(rootView, id);
      if (searchEt == null) {
        break missingId;
      }
      id = R.id.search_et;
      ThemeAutoCompleteTextView inputView = ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }
      id = R.id.search_result_lay;
      LinearLayout searchResultLay = ViewBindings.findChildViewById(rootView, id);
      if (searchResultLay == null) {
        break missingId;
      }
      id = R.id.search_result_rv;
      RecyclerView searchResultRv = ViewBindings.findChildViewById(rootView, id);
      if (searchResultRv == null) {
        break missingId;
      }
      id = R.id.search_tv;
      ThemeTextView searchTv = ViewBindings.findChildViewById(rootView, id);
      if (searchTv == null) {
        break missingId;
      }
      id = R.id.tab_layout;
      ThemeTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      return new ActivityContractListBinding((LinearLayout) rootView, noDataLay, searchEt, inputView, searchResultLay, searchResultRv, searchTv, tabLayout, viewPager);
    }
    // getResourceName turns the int id into its full package:type/entry name for the
    // NullPointerException message.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
