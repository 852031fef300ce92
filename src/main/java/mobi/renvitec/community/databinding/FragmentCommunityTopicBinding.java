/*
 * Binds the two views of the fragment_community_topic layout, a SimpleDraweeView and a
 * RecyclerView, under a FrameLayout root whose field is public here. inflate builds the tree and
 * hands it to bind, which returns a binding only if both views are found.
 */
package mobi.renvitec.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

/** Views of the layout fragment_community_topic.xml. */
public final class FragmentCommunityTopicBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView btnImg;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentCommunityTopicBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView btnImg, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnImg = btnImg;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommunityTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommunityTopicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; attaching, when asked, is done by addView below.
    View root = inflater.inflate(R.layout.fragment_community_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static FragmentCommunityTopicBinding bind(@NonNull View rootView) {
    // Uses nested ifs instead of a labeled block: id is set before each lookup, so when either
    // check fails and control falls through to the throw, id names the missing view.
    int id = R.id.btn_img;
    SimpleDraweeView btnImg = ViewBindings.findChildViewById(rootView, id);
    if (btnImg != null) {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView != null) {
        // The cast throws ClassCastException if the root is not a FrameLayout.
        return new FragmentCommunityTopicBinding((FrameLayout) rootView, btnImg, recyclerView);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
