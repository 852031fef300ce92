/*
 * Wraps the ThemeConstraintLayout root of layout ao5 and six children: a user header, a content
 * image, and four themed text views. Either inflate path builds the tree and delegates to bind.
 * bind looks up avatar, image, nickname, content, duration and voice icon in that order. It throws
 * at the first one missing, naming its id, and otherwise returns the filled binding. bind can also
 * be used on a tree inflated elsewhere if the root is a ThemeConstraintLayout.
 */
package mobi.renvitec.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.layout.ThemeConstraintLayout;
import mobi.renvitec.widget.textview.ThemeTextView;
import mobi.renvitec.widget.view.NTUserHeaderView;

/** Views of the layout ao5.xml. */
public final class ViewSegmentContentBinding implements ViewBinding {
  @NonNull
  public final ThemeConstraintLayout rootView;

  @NonNull
  public final NTUserHeaderView avatar;

  @NonNull
  public final SimpleDraweeView ivContent;

  @NonNull
  public final ThemeTextView nickname;

  @NonNull
  public final ThemeTextView tvContent;

  @NonNull
  public final ThemeTextView tvDuration;

  @NonNull
  public final ThemeTextView tvVoiceIcon;

  /**
   * No checks are made; four parameters are ThemeTextView, so argument order alone decides which
   * text view lands in which field.
   */
  public ViewSegmentContentBinding(@NonNull ThemeConstraintLayout rootView, @NonNull NTUserHeaderView avatar, @NonNull SimpleDraweeView ivContent, @NonNull ThemeTextView nickname, @NonNull ThemeTextView tvContent, @NonNull ThemeTextView tvDuration, @NonNull ThemeTextView tvVoiceIcon) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.ivContent = ivContent;
    this.nickname = nickname;
    this.tvContent = tvContent;
    this.tvDuration = tvDuration;
    this.tvVoiceIcon = tvVoiceIcon;
  }

  @Override
  @NonNull
  public ThemeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSegmentContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSegmentContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false applies that parent's layout parameters while keeping the
    // return value the inflated root.
    View root = inflater.inflate(R.layout.ao5, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static ViewSegmentContentBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id last tried, so breaking out reports the first view missing; if only
    // tvDuration is absent, id is R.id.ctc when the throw runs.
    missingId: {
      id = R.id.aq1;
      // This id must resolve to an NTUserHeaderView here; a view of another class makes the
      // assignment throw ClassCastException rather than being reported as missing.
      NTUserHeaderView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      id = R.id.awo;
      SimpleDraweeView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }
      id = R.id.bgz;
      ThemeTextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }
      id = R.id.csc;
      ThemeTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }
      id = R.id.ctc;
      ThemeTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }
      id = R.id.d09;
      ThemeTextView tvVoiceIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceIcon == null) {
        break missingId;
      }
      // Reached only after all six lookups succeed; the root must be a ThemeConstraintLayout for
      // the cast.
      return new ViewSegmentContentBinding((ThemeConstraintLayout) rootView, avatar, ivContent, nickname, tvContent, tvDuration, tvVoiceIcon);
    }
    // The failing id is turned into its full package:type/entry name for the message.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
