/*
 * Binds an already inflated topic row. bind looks up the name view and the text view under the
 * root in a fixed order, and when both exist it wraps them with the root. getRoot returns that
 * root, as the ViewBinding contract requires.
 */
package mobi.renvitec.community.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.textview.MTypefaceTextView;

/** Views of one row of the excellent-topic dialog (layout qu.xml): the topic name and its action. */
public final class ExcellentTopicItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MTypefaceTextView topicName;

  @NonNull
  public final MTypefaceTextView topicText;

  public ExcellentTopicItemBinding(@NonNull LinearLayout rootView, @NonNull MTypefaceTextView topicName,
      @NonNull MTypefaceTextView topicText) {
    this.rootView = rootView;
    this.topicName = topicName;
    this.topicText = topicText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static ExcellentTopicItemBinding bind(@NonNull View rootView) {
    // The name view is looked up first. If it is absent, the text lookup is skipped and the
    // message names topic_name.
    int id = R.id.topic_name;
    MTypefaceTextView topicName = ViewBindings.findChildViewById(rootView, id);
    if (topicName != null) {
      id = R.id.topic_text;
      MTypefaceTextView topicText = ViewBindings.findChildViewById(rootView, id);
      if (topicText != null) {
        // The root must be a LinearLayout, or this cast throws.
        return new ExcellentTopicItemBinding((LinearLayout) rootView, topicName, topicText);
      }
    }
    // getResourceName turns the last id tried into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
