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

  /** On while the peer is blocked. */
  @NonNull
  public final Switch blockSwitch;

  public ActivityChatSettingBinding(@NonNull LinearLayout rootView, @NonNull Switch blockSwitch) {
    this.rootView = rootView;
    this.blockSwitch = blockSwitch;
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
    View root = inflater.inflate(R.layout.activity_chat_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static ActivityChatSettingBinding bind(@NonNull View rootView) {
    int id = R.id.blockSwitch;
    Switch blockSwitch = ViewBindings.findChildViewById(rootView, id);
    if (blockSwitch == null) {
      String missingName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
    return new ActivityChatSettingBinding((LinearLayout) rootView, blockSwitch);
  }
}
