/*
 * Binds the auto-reply settings layout to typed fields: a navigation bar, a switch, a text input
 * and a word-count label under a LinearLayout root. Either inflate overload creates the view tree
 * and passes its root to bind, which looks up each child id in field order. bind can also be
 * called on a view that is already inflated. A failed lookup stops binding before any object is
 * built, so a returned binding never holds a null field.
 */
package renvitec.mobi.renvitec_contribution.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.nav.NavBarWrapper;
import mobi.renvitec.widget.textview.MTypefaceTextView;

/** Views of the layout activity_contribution_author_auto_reply_setting.xml. */
public final class ActivityContributionAuthorAutoReplySettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NavBarWrapper navBar;

  @NonNull
  public final Switch switchAutoReply;

  @NonNull
  public final EditText editTextAutoReplyContent;

  @NonNull
  public final MTypefaceTextView tvWordCount;

  public ActivityContributionAuthorAutoReplySettingBinding(@NonNull LinearLayout rootView, @NonNull NavBarWrapper navBar, @NonNull Switch switchAutoReply, @NonNull EditText editTextAutoReplyContent, @NonNull MTypefaceTextView tvWordCount) {
    this.rootView = rootView;
    this.navBar = navBar;
    this.switchAutoReply = switchAutoReply;
    this.editTextAutoReplyContent = editTextAutoReplyContent;
    this.tvWordCount = tvWordCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into layout params
   * until something adds it to a parent.
   */
  @NonNull
  public static ActivityContributionAuthorAutoReplySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContributionAuthorAutoReplySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and passes parent only so the root gets matching layout params;
    // when attachToParent is true the root is added afterwards, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.activity_contribution_author_auto_reply_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static ActivityContributionAuthorAutoReplySettingBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.nav_bar;
      NavBarWrapper navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }
      id = R.id.switch_auto_reply;
      Switch switchAutoReply = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoReply == null) {
        break missingId;
      }
      id = R.id.edit_text_auto_reply_content;
      EditText editTextAutoReplyContent = ViewBindings.findChildViewById(rootView, id);
      if (editTextAutoReplyContent == null) {
        break missingId;
      }
      id = R.id.tv_word_count;
      MTypefaceTextView tvWordCount = ViewBindings.findChildViewById(rootView, id);
      if (tvWordCount == null) {
        break missingId;
      }
      // Reached only when all four lookups succeed; the cast needs the layout root to be a
      // LinearLayout, otherwise it throws ClassCastException.
      return new ActivityContributionAuthorAutoReplySettingBinding((LinearLayout) rootView, navBar, switchAutoReply, editTextAutoReplyContent, tvWordCount);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
