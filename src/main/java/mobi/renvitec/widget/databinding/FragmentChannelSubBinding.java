package mobi.renvitec.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;

/** Views of the layout fragment_channel_sub.xml. */
public final class FragmentChannelSubBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final View placeholderView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout scrolledHeader;

  @NonNull
  public final LinearLayout scrolledHeaderContent;

  @NonNull
  public final View scrolledHeaderPlaceholder;

  @NonNull
  public final LinearLayout selectBar;

  @NonNull
  public final LinearLayout selectBarFull;

  @NonNull
  public final TextView selection1;

  @NonNull
  public final TextView selection2;

  @NonNull
  public final TextView selection3;

  @NonNull
  public final TextView selection4;

  public FragmentChannelSubBinding(@NonNull FrameLayout rootView, @NonNull View divider2, @NonNull View divider3, @NonNull View divider4, @NonNull LinearLayout headerLayout, @NonNull View placeholderView, @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout, @NonNull LinearLayout scrolledHeader, @NonNull LinearLayout scrolledHeaderContent, @NonNull View scrolledHeaderPlaceholder, @NonNull LinearLayout selectBar, @NonNull LinearLayout selectBarFull, @NonNull TextView selection1, @NonNull TextView selection2, @NonNull TextView selection3, @NonNull TextView selection4) {
    this.rootView = rootView;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.headerLayout = headerLayout;
    this.placeholderView = placeholderView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.scrolledHeader = scrolledHeader;
    this.scrolledHeaderContent = scrolledHeaderContent;
    this.scrolledHeaderPlaceholder = scrolledHeaderPlaceholder;
    this.selectBar = selectBar;
    this.selectBarFull = selectBarFull;
    this.selection1 = selection1;
    this.selection2 = selection2;
    this.selection3 = selection3;
    this.selection4 = selection4;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelSubBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_channel_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static FragmentChannelSubBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }
      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }
      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }
      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      id = R.id.placeholder_view;
      View placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      id = R.id.scrolled_header;
      LinearLayout scrolledHeader = ViewBindings.findChildViewById(rootView, id);
      if (scrolledHeader == null) {
        break missingId;
      }
      id = R.id.scrolled_header_content;
      LinearLayout scrolledHeaderContent = ViewBindings.findChildViewById(rootView, id);
      if (scrolledHeaderContent == null) {
        break missingId;
      }
      id = R.id.scrolled_header_placeholder;
      View scrolledHeaderPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (scrolledHeaderPlaceholder == null) {
        break missingId;
      }
      id = R.id.select_bar;
      LinearLayout selectBar = ViewBindings.findChildViewById(rootView, id);
      if (selectBar == null) {
        break missingId;
      }
      id = R.id.select_bar_full;
      LinearLayout selectBarFull = ViewBindings.findChildViewById(rootView, id);
      if (selectBarFull == null) {
        break missingId;
      }
      id = R.id.selection1;
      TextView selection1 = ViewBindings.findChildViewById(rootView, id);
      if (selection1 == null) {
        break missingId;
      }
      id = R.id.selection2;
      TextView selection2 = ViewBindings.findChildViewById(rootView, id);
      if (selection2 == null) {
        break missingId;
      }
      id = R.id.selection3;
      TextView selection3 = ViewBindings.findChildViewById(rootView, id);
      if (selection3 == null) {
        break missingId;
      }
      id = R.id.selection4;
      TextView selection4 = ViewBindings.findChildViewById(rootView, id);
      if (selection4 == null) {
        break missingId;
      }
      return new FragmentChannelSubBinding((FrameLayout) rootView, divider2, divider3, divider4, headerLayout, placeholderView, recyclerView, refreshLayout, scrolledHeader, scrolledHeaderContent, scrolledHeaderPlaceholder, selectBar, selectBarFull, selection1, selection2, selection3, selection4);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
