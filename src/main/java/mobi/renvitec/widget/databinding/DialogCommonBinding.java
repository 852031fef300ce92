/*
 * Gives field access to ten views under the FrameLayout root of layout og. Callers either inflate
 * the layout through one of the two inflate overloads, both of which end in bind, or call bind on
 * a view they already hold. bind resolves the ten child views in a fixed order and throws on the
 * first one that is absent, so a binding built by bind has every field set.
 */
package mobi.renvitec.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

/**
 * View binding of layout og: the views that its users reach by field.
 */
public final class DialogCommonBinding implements ViewBinding {
  /**
   * Private and read through getRoot; bind sets it to the very view it was given, cast to
   * FrameLayout.
   */
  private final FrameLayout rootView;

  public final LinearLayout buttonsLayout;

  public final TextView operationDialogTitleTv;

  public final TextView operationDialogContentTv;

  public final TextView operationDialogDescriptionTv;

  public final View headSpace;

  public final SimpleDraweeView ivHead;

  public final SimpleDraweeView ivTopImage;

  public final LinearLayout contentLayout;

  public final SimpleDraweeView ivBg;

  public final View closeBtn;

  /**
   * Public, so code can also build a binding from views it found itself, without bind's checks.
   */
  public DialogCommonBinding(FrameLayout rootView, LinearLayout buttonsLayout, TextView operationDialogTitleTv, TextView operationDialogContentTv, TextView operationDialogDescriptionTv, View headSpace, SimpleDraweeView ivHead, SimpleDraweeView ivTopImage, LinearLayout contentLayout, SimpleDraweeView ivBg, View closeBtn) {
    this.rootView = rootView;
    this.buttonsLayout = buttonsLayout;
    this.operationDialogTitleTv = operationDialogTitleTv;
    this.operationDialogContentTv = operationDialogContentTv;
    this.operationDialogDescriptionTv = operationDialogDescriptionTv;
    this.headSpace = headSpace;
    this.ivHead = ivHead;
    this.ivTopImage = ivTopImage;
    this.contentLayout = contentLayout;
    this.ivBg = ivBg;
    this.closeBtn = closeBtn;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, so the root is created with no parent and is not attached.
    return inflate(inflater, null, false);
  }

  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to inflate; the view is added by hand below, so parent
    // must be non-null when the flag is true.
    View root = inflater.inflate(R.layout.og, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every field's view under rootView; a missing one throws with its resource name.
   */
  public static DialogCommonBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break it is the id of the first missing
    // view, which the message below turns into a name.
    int id;
    // Leaving this block without returning means a lookup failed. If, say, ivHead and closeBtn are
    // both missing, the break at ivHead comes first, so only ivHead's name is reported.
    missingId: {
      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.operationDialogTitleTv;
      TextView operationDialogTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (operationDialogTitleTv == null) {
        break missingId;
      }

      id = R.id.operationDialogContentTv;
      TextView operationDialogContentTv = ViewBindings.findChildViewById(rootView, id);
      if (operationDialogContentTv == null) {
        break missingId;
      }

      id = R.id.operationDialogDescriptionTv;
      TextView operationDialogDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (operationDialogDescriptionTv == null) {
        break missingId;
      }

      id = R.id.headSpace;
      View headSpace = ViewBindings.findChildViewById(rootView, id);
      if (headSpace == null) {
        break missingId;
      }

      id = R.id.ivHead;
      SimpleDraweeView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ivTopImage;
      SimpleDraweeView ivTopImage = ViewBindings.findChildViewById(rootView, id);
      if (ivTopImage == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.ivBg;
      SimpleDraweeView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      View closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      // Reached only once all ten lookups succeed; the cast throws ClassCastException if the
      // layout root is not a FrameLayout.
      return new DialogCommonBinding((FrameLayout) rootView, buttonsLayout, operationDialogTitleTv, operationDialogContentTv, operationDialogDescriptionTv, headSpace, ivHead, ivTopImage, contentLayout, ivBg, closeBtn);
    }
    // This local may share the label's name because Java keeps labels and variables in separate
    // namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
