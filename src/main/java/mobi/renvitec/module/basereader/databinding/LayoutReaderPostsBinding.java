package mobi.renvitec.module.basereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.textview.ThemeTextView;

/** Views of the layout a9c.xml. */
public final class LayoutReaderPostsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ThemeTextView moreTextView;

  @NonNull
  public final ThemeTextView nextTv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ThemeTextView titleTextView;

  public LayoutReaderPostsBinding(@NonNull LinearLayout rootView, @NonNull ThemeTextView moreTextView, @NonNull ThemeTextView nextTv, @NonNull RecyclerView recyclerView, @NonNull ThemeTextView titleTextView) {
    this.rootView = rootView;
    this.moreTextView = moreTextView;
    this.nextTv = nextTv;
    this.recyclerView = recyclerView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReaderPostsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReaderPostsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.a9c, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static LayoutReaderPostsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.more_text_view;
      ThemeTextView moreTextView = ViewBindings.findChildViewById(rootView, id);
      if (moreTextView == null) {
        break missingId;
      }
      id = R.id.next_tv;
      ThemeTextView nextTv = ViewBindings.findChildViewById(rootView, id);
      if (nextTv == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.title_text_view;
      ThemeTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }
      return new LayoutReaderPostsBinding((LinearLayout) rootView, moreTextView, nextTv, recyclerView, titleTextView);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
