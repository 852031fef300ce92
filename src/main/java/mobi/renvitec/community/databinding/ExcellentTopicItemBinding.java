package mobi.renvitec.community.databinding;

import android.widget.LinearLayout;

import mobi.renvitec.widget.textview.MTypefaceTextView;

/**
 * Keeps only topicText. The root and the translate text view are not stored.
 */
public final class ExcellentTopicItemBinding {
  public final MTypefaceTextView topicText;

  public ExcellentTopicItemBinding(LinearLayout rootView, MTypefaceTextView topicText,
      MTypefaceTextView translateText) {
    this.topicText = topicText;
  }

}
