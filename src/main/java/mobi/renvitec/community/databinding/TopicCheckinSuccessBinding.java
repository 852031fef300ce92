/*
 * Binds a check-in success view. bind looks up eight children by id with findViewById, casts each
 * one, and passes them with the root to the constructor, which keeps four.
 */
package mobi.renvitec.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.toon.novel.ease.R;

import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.layout.ThemeConstraintLayout;
import mobi.renvitec.widget.textview.MTCompatButton;
import mobi.renvitec.widget.textview.MTypefaceTextView;
import mobi.renvitec.widget.textview.ThemeTextView;

/**
 * Keeps only the button, two texts and the header image. titleText holds the checkinTitleText
 * argument and iv the dialogBg argument; the root, layout, lists and description are not stored.
 */
public final class TopicCheckinSuccessBinding {
  public final MTCompatButton checkinButton;

  public final ThemeTextView subtitleText;

  public final ThemeTextView titleText;

  public final MTSimpleDraweeView iv;

  public TopicCheckinSuccessBinding(ThemeConstraintLayout rootView,
      ThemeConstraintLayout checkinLayout, MTypefaceTextView checkinDescText,
      RecyclerView checkinTopicList, MTCompatButton checkinButton, ThemeTextView checkinTitleText,
      MTSimpleDraweeView dialogBg, RecyclerView recommendTopicList, ThemeTextView subtitleText) {
    this.checkinButton = checkinButton;
    this.titleText = checkinTitleText;
    this.subtitleText = subtitleText;
    this.iv = dialogBg;
  }

  /**
   * No lookup is checked. findViewById returns null for an absent id, so an absent view becomes a
   * null argument or field rather than an exception.
   */
  @NonNull
  public static TopicCheckinSuccessBinding bind(@NonNull View rootView) {
    // The argument order must match the constructor exactly, because several slots share a type.
    // Swapping the two RecyclerView lookups or the two ThemeTextView lookups would still compile
    // but would bind the wrong views.
    return new TopicCheckinSuccessBinding(
        (ThemeConstraintLayout) rootView,
        (ThemeConstraintLayout) rootView.findViewById(R.id.checkin_layout),
        (MTypefaceTextView) rootView.findViewById(R.id.checkin_desc_text),
        (RecyclerView) rootView.findViewById(R.id.checkin_topic_list),
        (MTCompatButton) rootView.findViewById(R.id.checkin_button),
        (ThemeTextView) rootView.findViewById(R.id.checkin_title_text),
        (MTSimpleDraweeView) rootView.findViewById(R.id.dialog_bg),
        (RecyclerView) rootView.findViewById(R.id.recommend_topic_list),
        (ThemeTextView) rootView.findViewById(R.id.subtitle_text));
  }

}
