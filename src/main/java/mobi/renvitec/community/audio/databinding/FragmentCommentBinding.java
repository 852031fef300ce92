/*
 * Wraps the views of fragment_comment. inflate builds the tree and passes its root to bind. bind
 * looks up each child by id in a fixed order and builds the binding, with the root cast to
 * LinearLayout, only when every lookup succeeds; otherwise it throws naming the missing id. All
 * fields are final, so a binding's views stay fixed for as long as it lives.
 */
package mobi.renvitec.community.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.textview.ThemeTextView;

/** Views of the layout fragment_comment.xml. */
public final class FragmentCommentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText commentEditText;

  @NonNull
  public final EditText commentInput;

  @NonNull
  public final SimpleDraweeView ivHeader;

  @NonNull
  public final LinearLayout llSender;

  @NonNull
  public final ThemeTextView tvCommentCount;

  @NonNull
  public final View vGap;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View ivSend;

  /**
   * Stores the views exactly as given; bind is the path that checks each one for null before
   * calling this.
   */
  public FragmentCommentBinding(@NonNull LinearLayout rootView, @NonNull EditText commentEditText, @NonNull EditText commentInput, @NonNull SimpleDraweeView ivHeader, @NonNull LinearLayout llSender, @NonNull ThemeTextView tvCommentCount, @NonNull View vGap, @NonNull ImageView ivClose, @NonNull RecyclerView recyclerView, @NonNull View ivSend) {
    this.rootView = rootView;
    this.commentEditText = commentEditText;
    this.commentInput = commentInput;
    this.ivHeader = ivHeader;
    this.llSender = llSender;
    this.tvCommentCount = tvCommentCount;
    this.vGap = vGap;
    this.ivClose = ivClose;
    this.recyclerView = recyclerView;
    this.ivSend = ivSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding afterwards keeps both cases on one path: the
    // root takes its layout params from the parent either way, and bind runs on the same root.
    View root = inflater.inflate(R.layout.fragment_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static FragmentCommentBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up at that moment, so after a break it names the view
    // that was not found.
    int id;
    // The labelled block serves as an early exit: any break jumps past the return to the throw
    // below, so the return is reached only when all nine lookups found a view.
    missingId: {
      id = R.id.comment_edit_text;
      // findChildViewById searches the root's descendants, so a nested view is found too;
      // assigning the result to a typed local casts it, and a view of another class under this id
      // throws ClassCastException.
      EditText commentEditText = ViewBindings.findChildViewById(rootView, id);
      if (commentEditText == null) {
        break missingId;
      }
      id = R.id.comment_edit_text;
      EditText commentInput = ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }
      id = R.id.iv_header;
      SimpleDraweeView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }
      id = R.id.ll_sender;
      LinearLayout llSender = ViewBindings.findChildViewById(rootView, id);
      if (llSender == null) {
        break missingId;
      }
      id = R.id.tv_comment_count;
      ThemeTextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }
      id = R.id.v_gap;
      View vGap = ViewBindings.findChildViewById(rootView, id);
      if (vGap == null) {
        break missingId;
      }
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.iv_send;
      View ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }
      // The root cast needs fragment_comment's root to be a LinearLayout.
      return new FragmentCommentBinding((LinearLayout) rootView, commentEditText, commentInput, ivHeader, llSender, tvCommentCount, vGap, ivClose, recyclerView, ivSend);
    }
    // getResourceName turns the numeric id into its full package:id/entry name, such as one ending
    // in id/iv_send, so the message says which view the layout lacks.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
