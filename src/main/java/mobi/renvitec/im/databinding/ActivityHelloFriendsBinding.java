/*
 * Holds typed references to the views of activity_hello_friends: a RecyclerView and an included
 * no-data layout under a LinearLayout root. inflate inflates the layout and passes its root to
 * bind. bind looks up each child in order and wraps the include in a PageNoDataBinding. The first
 * id not found is named in a NullPointerException.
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
import com.toon.novel.ease.R;
import mobi.renvitec.widget.databinding.PageNoDataBinding;

/** Views of the layout activity_hello_friends.xml. */
public final class ActivityHelloFriendsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView friendsRv;

  @NonNull
  public final PageNoDataBinding pageNoDataLayout;

  public ActivityHelloFriendsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView friendsRv, @NonNull PageNoDataBinding pageNoDataLayout) {
    this.rootView = rootView;
    this.friendsRv = friendsRv;
    this.pageNoDataLayout = pageNoDataLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelloFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelloFriendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root can be handed to bind. It is added to parent
    // separately, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_hello_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static ActivityHelloFriendsBinding bind(@NonNull View rootView) {
    // Lookups run friends_rv, then page_no_data_layout. id is set before each one, so a break
    // reports the one that failed.
    int id;
    missingId: {
      id = R.id.friends_rv;
      RecyclerView friendsRv = ViewBindings.findChildViewById(rootView, id);
      if (friendsRv == null) {
        break missingId;
      }
      id = R.id.page_no_data_layout;
      View pageNoDataLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (pageNoDataLayoutView == null) {
        break missingId;
      }
      PageNoDataBinding pageNoDataLayout = PageNoDataBinding.bind(pageNoDataLayoutView);
      // The cast requires the root to be a LinearLayout, else ClassCastException.
      return new ActivityHelloFriendsBinding((LinearLayout) rootView, friendsRv, pageNoDataLayout);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
