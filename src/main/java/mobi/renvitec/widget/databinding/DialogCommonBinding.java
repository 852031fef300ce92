package mobi.renvitec.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

/** Views of the layout og.xml. */
public final class DialogCommonBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView ivBg;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final Space headSpace;

  @NonNull
  public final SimpleDraweeView ivHead;

  @NonNull
  public final SimpleDraweeView ivTopImage;

  @NonNull
  public final TextView operationDialogTitleTv;

  @NonNull
  public final TextView operationDialogContentTv;

  @NonNull
  public final TextView operationDialogDescriptionTv;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final TextView closeBtn;

  public DialogCommonBinding(@NonNull FrameLayout rootView, @NonNull SimpleDraweeView ivBg, @NonNull LinearLayout contentLayout, @NonNull Space headSpace, @NonNull SimpleDraweeView ivHead, @NonNull SimpleDraweeView ivTopImage, @NonNull TextView operationDialogTitleTv, @NonNull TextView operationDialogContentTv, @NonNull TextView operationDialogDescriptionTv, @NonNull LinearLayout buttonsLayout, @NonNull TextView closeBtn) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.contentLayout = contentLayout;
    this.headSpace = headSpace;
    this.ivHead = ivHead;
    this.ivTopImage = ivTopImage;
    this.operationDialogTitleTv = operationDialogTitleTv;
    this.operationDialogContentTv = operationDialogContentTv;
    this.operationDialogDescriptionTv = operationDialogDescriptionTv;
    this.buttonsLayout = buttonsLayout;
    this.closeBtn = closeBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.og, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static DialogCommonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_bg;
      SimpleDraweeView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.head_space;
      Space headSpace = ViewBindings.findChildViewById(rootView, id);
      if (headSpace == null) {
        break missingId;
      }
      id = R.id.iv_head;
      SimpleDraweeView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }
      id = R.id.iv_top_image;
      SimpleDraweeView ivTopImage = ViewBindings.findChildViewById(rootView, id);
      if (ivTopImage == null) {
        break missingId;
      }
      id = R.id.operation_dialog_title_tv;
      TextView operationDialogTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (operationDialogTitleTv == null) {
        break missingId;
      }
      id = R.id.operation_dialog_content_tv;
      TextView operationDialogContentTv = ViewBindings.findChildViewById(rootView, id);
      if (operationDialogContentTv == null) {
        break missingId;
      }
      id = R.id.operation_dialog_description_tv;
      TextView operationDialogDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (operationDialogDescriptionTv == null) {
        break missingId;
      }
      id = R.id.buttons_layout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }
      id = R.id.close_btn;
      TextView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }
      return new DialogCommonBinding((FrameLayout) rootView, ivBg, contentLayout, headSpace, ivHead, ivTopImage, operationDialogTitleTv, operationDialogContentTv, operationDialogDescriptionTv, buttonsLayout, closeBtn);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
