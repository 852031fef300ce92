package mobi.renvitec.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import mobi.renvitec.widget.nav.NavBarWrapper;
import mobi.renvitec.widget.textview.ThemeTextView;

/** Views of the layout activity_invite.xml. */
public final class ActivityInviteBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout codeContainerLay;

  @NonNull
  public final ThemeTextView inviteAccept;

  @NonNull
  public final ThemeTextView inviteCodeCopy;

  @NonNull
  public final EditText inviteCodeEt;

  @NonNull
  public final ThemeTextView inviteCodeTip;

  @NonNull
  public final NavBarWrapper navBar;

  public ActivityInviteBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout codeContainerLay, @NonNull ThemeTextView inviteAccept, @NonNull ThemeTextView inviteCodeCopy, @NonNull EditText inviteCodeEt, @NonNull ThemeTextView inviteCodeTip, @NonNull NavBarWrapper navBar) {
    this.rootView = rootView;
    this.codeContainerLay = codeContainerLay;
    this.inviteAccept = inviteAccept;
    this.inviteCodeCopy = inviteCodeCopy;
    this.inviteCodeEt = inviteCodeEt;
    this.inviteCodeTip = inviteCodeTip;
    this.navBar = navBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static ActivityInviteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.code_container_lay;
      LinearLayout codeContainerLay = ViewBindings.findChildViewById(rootView, id);
      if (codeContainerLay == null) {
        break missingId;
      }
      id = R.id.invite_accept;
      ThemeTextView inviteAccept = ViewBindings.findChildViewById(rootView, id);
      if (inviteAccept == null) {
        break missingId;
      }
      id = R.id.invite_code_copy;
      ThemeTextView inviteCodeCopy = ViewBindings.findChildViewById(rootView, id);
      if (inviteCodeCopy == null) {
        break missingId;
      }
      id = R.id.invite_code_et;
      EditText inviteCodeEt = ViewBindings.findChildViewById(rootView, id);
      if (inviteCodeEt == null) {
        break missingId;
      }
      id = R.id.invite_code_tip;
      ThemeTextView inviteCodeTip = ViewBindings.findChildViewById(rootView, id);
      if (inviteCodeTip == null) {
        break missingId;
      }
      id = R.id.nav_bar;
      NavBarWrapper navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }
      return new ActivityInviteBinding((LinearLayout) rootView, codeContainerLay, inviteAccept, inviteCodeCopy, inviteCodeEt, inviteCodeTip, navBar);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
