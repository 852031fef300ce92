/*
 * Holds a LinearLayout root and five of its children: an MTCompatButton, two ImageViews, a
 * RecyclerView and a TextView, all passed to the public constructor. The class looks nothing up
 * itself, so whoever builds it must supply the right children; getRoot returns the stored root.
 */
package renvitec.mobi.renvitec_contribution.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import mobi.renvitec.widget.textview.MTCompatButton;

/**
 * View binding: the views that its users reach by field.
 */
public final class DialogSelectBookBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final MTCompatButton btnSure;
  public final ImageView imgClose;
  public final ImageView imageView;
  public final RecyclerView rvBook;
  public final TextView tvTitle;

  public DialogSelectBookBinding(LinearLayout rootView, MTCompatButton btnSure, ImageView imgClose, ImageView imageView, RecyclerView rvBook, TextView tvTitle) {
    this.rootView = rootView;
    this.btnSure = btnSure;
    this.imgClose = imgClose;
    this.imageView = imageView;
    this.rvBook = rvBook;
    this.tvTitle = tvTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
