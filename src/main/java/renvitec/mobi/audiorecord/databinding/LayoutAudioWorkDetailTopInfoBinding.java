/*
 * Holds the views of one top-info layout, rooted at a LinearLayout, so callers reach each view by
 * field instead of looking it up. The constructor only stores what it is given; getRoot returns
 * that same root.
 */
package renvitec.mobi.audiorecord.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.module.audiorecord.view.AudioWorkDetailDataPanel;
import mobi.renvitec.widget.textview.MTypefaceTextView;

/**
 * View binding: the views that its users reach by field.
 */
public final class LayoutAudioWorkDetailTopInfoBinding implements ViewBinding {
  /**
   * Private unlike the views below, so the root is reached only through getRoot.
   */
  private final LinearLayout rootView;

  public final AudioWorkDetailDataPanel dataPanel;
  public final TextView tvAuthor;
  public final TextView tvBadge;
  public final TextView tvTags;
  public final LinearLayout infoLayout;
  public final LinearLayout tagsLayout;
  public final MTSimpleDraweeView ivCover;
  public final MTypefaceTextView tvTitle;

  /**
   * Nothing is looked up or checked here; each argument lands in the field of the same name.
   */
  public LayoutAudioWorkDetailTopInfoBinding(LinearLayout rootView, AudioWorkDetailDataPanel dataPanel, TextView tvAuthor, TextView tvBadge, TextView tvTags, LinearLayout infoLayout, LinearLayout tagsLayout, MTSimpleDraweeView ivCover, MTypefaceTextView tvTitle) {
    this.rootView = rootView;
    this.dataPanel = dataPanel;
    this.tvAuthor = tvAuthor;
    this.tvBadge = tvBadge;
    this.tvTags = tvTags;
    this.infoLayout = infoLayout;
    this.tagsLayout = tagsLayout;
    this.ivCover = ivCover;
    this.tvTitle = tvTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
