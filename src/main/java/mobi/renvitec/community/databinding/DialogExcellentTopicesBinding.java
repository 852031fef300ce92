package mobi.renvitec.community.databinding;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import mobi.renvitec.widget.textview.MTypefaceTextView;

/**
 * Dialog binding that keeps the title and topic list. The root LinearLayout passed in is not
 * stored.
 */
public final class DialogExcellentTopicesBinding {
  public final MTypefaceTextView titleText;

  public final RecyclerView topicList;

  public DialogExcellentTopicesBinding(LinearLayout rootView, MTypefaceTextView titleText,
      RecyclerView topicList) {
    this.titleText = titleText;
    this.topicList = topicList;
  }

}
