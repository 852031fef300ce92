package mobi.renvitec.community.databinding;

import androidx.recyclerview.widget.RecyclerView;

import mobi.renvitec.common.views.MTSimpleDraweeView;
import mobi.renvitec.widget.layout.ThemeConstraintLayout;
import mobi.renvitec.widget.textview.MTCompatButton;
import mobi.renvitec.widget.textview.MTypefaceTextView;
import mobi.renvitec.widget.textview.ThemeTextView;

/**
 * Keeps only the button and two texts. titleText holds the checkinTitleText argument; the root,
 * layout, lists, description and background are not stored.
 */
public final class TopicCheckinSuccessBinding {
  public final MTCompatButton checkinButton;

  public final ThemeTextView subtitleText;

  public final ThemeTextView titleText;

  public TopicCheckinSuccessBinding(ThemeConstraintLayout rootView,
      ThemeConstraintLayout checkinLayout, MTypefaceTextView checkinDescText,
      RecyclerView checkinTopicList, MTCompatButton checkinButton, ThemeTextView checkinTitleText,
      MTSimpleDraweeView dialogBg, RecyclerView recommendTopicList, ThemeTextView subtitleText) {
    this.checkinButton = checkinButton;
    this.titleText = checkinTitleText;
    this.subtitleText = subtitleText;
  }

}
