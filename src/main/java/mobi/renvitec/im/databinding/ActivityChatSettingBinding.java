/*
 * Binds the chat settings screen's block and mute switches under a LinearLayout root. inflate
 * creates the screen, and bind checks the block switch and then the mute switch before building
 * the binding, throwing with the resource name of the first one missing.
 */
package mobi.renvitec.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;

/** Views of the layout activity_chat_setting.xml. */
public final class ActivityChatSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Switch blockSwitch;

  @NonNull
  public final Switch muteSwitch;

  public ActivityChatSettingBinding(@NonNull LinearLayout rootView, @NonNull Switch blockSwitch, @NonNull Switch muteSwitch) {
    this.rootView = rootView;
    this.blockSwitch = blockSwitch;
    this.muteSwitch = muteSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the parent only sets layout params; the addView below attaches the
    // screen and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_chat_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static ActivityChatSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.blockSwitch;
      Switch blockSwitch = ViewBindings.findChildViewById(rootView, id);
      if (blockSwitch == null) {
        break missingId;
      }
      id = R.id.muteSwitch;
      Switch muteSwitch = ViewBindings.findChildViewById(rootView, id);
      if (muteSwitch == null) {
        break missingId;
      }
      // Reached only when both switches are found; the cast throws ClassCastException unless the
      // root is a LinearLayout.
      return new ActivityChatSettingBinding((LinearLayout) rootView, blockSwitch, muteSwitch);
    }
    // id still holds the id of the switch that failed, since each break follows its own
    // assignment.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
