/*
 * Gives field access to six views of an inflated tree: an avatar, a nickname, a sign-in row with
 * two texts, and a continue button. inflate builds the tree and passes it to bind. bind checks
 * each id in field order and either builds the binding or throws for the first missing one. The
 * fields are final and set once.
 */
package mobi.renvitec.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;
import mobi.renvitec.common.views.MTSimpleDraweeView;

/**
 * View binding of layout fragment_account_verification: the views that its users reach by field.
 */
public final class FragmentAccountVerificationBinding implements ViewBinding {
  /**
   * getRoot returns this field; the root is only cast, never looked up by id.
   */
  private final LinearLayout rootView;

  public final MTSimpleDraweeView ivAvatar;
  public final TextView tvNickname;
  public final ConstraintLayout clSignIn;
  public final TextView tvSignInType;
  public final TextView tvSignInTitle;
  public final TextView btnContinue;

  /**
   * Takes the views as given and does no null check, so only instances built by bind are sure to
   * have every field set.
   */
  public FragmentAccountVerificationBinding(LinearLayout rootView, MTSimpleDraweeView ivAvatar, TextView tvNickname, ConstraintLayout clSignIn, TextView tvSignInType, TextView tvSignInTitle, TextView btnContinue) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvNickname = tvNickname;
    this.clSignIn = clSignIn;
    this.tvSignInType = tvSignInType;
    this.tvSignInTitle = tvSignInTitle;
    this.btnContinue = btnContinue;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the result is not attached anywhere.
   */
  public static FragmentAccountVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentAccountVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent is used here only for the root's layout params. Attaching happens below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_account_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every field's view under rootView; a missing one throws with its resource name.
   */
  public static FragmentAccountVerificationBinding bind(@NonNull View rootView) {
    // Each lookup assigns this first, so after a break it names the view that was absent.
    int id;
    missingId: {
      // Order matters only for the error: if both iv_avatar and btn_continue are absent, only
      // iv_avatar is reported.
      id = R.id.iv_avatar;
      MTSimpleDraweeView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.cl_sign_in;
      ConstraintLayout clSignIn = ViewBindings.findChildViewById(rootView, id);
      if (clSignIn == null) {
        break missingId;
      }

      id = R.id.tv_sign_in_type;
      TextView tvSignInType = ViewBindings.findChildViewById(rootView, id);
      if (tvSignInType == null) {
        break missingId;
      }

      id = R.id.tv_sign_in_title;
      TextView tvSignInTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSignInTitle == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      TextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new FragmentAccountVerificationBinding((LinearLayout) rootView, ivAvatar, tvNickname, clSignIn, tvSignInType, tvSignInTitle, btnContinue);
    }
    // getResourceName gives the full package:id/name form, so a missing cl_sign_in appears in that
    // form at the end of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
