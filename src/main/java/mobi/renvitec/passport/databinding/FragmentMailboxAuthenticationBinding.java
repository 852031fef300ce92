/*
 * Gives field access to four views of an inflated tree: an email text, an input field, a
 * verification-code text and a continue button. inflate builds the tree and calls bind, which
 * checks the four ids in order and either builds the binding or throws naming the first absent
 * one.
 */
package mobi.renvitec.passport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.toon.novel.ease.R;

/**
 * View binding of layout fragment_mailbox_authentication: the views that its users reach by field.
 */
public final class FragmentMailboxAuthenticationBinding implements ViewBinding {
  /**
   * getRoot returns this field; it is the root given to bind, cast to LinearLayout.
   */
  private final LinearLayout rootView;

  public final TextView tvEmail;
  public final EditText etInput;
  public final TextView tvGetVerificationCode;
  public final TextView btnContinue;

  /**
   * Stores the views without checks; only bind guarantees they are non-null.
   */
  public FragmentMailboxAuthenticationBinding(LinearLayout rootView, TextView tvEmail, EditText etInput, TextView tvGetVerificationCode, TextView btnContinue) {
    this.rootView = rootView;
    this.tvEmail = tvEmail;
    this.etInput = etInput;
    this.tvGetVerificationCode = tvGetVerificationCode;
    this.btnContinue = btnContinue;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentMailboxAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentMailboxAuthenticationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must not be null, since addView below is called on it.
    View root = inflater.inflate(R.layout.fragment_mailbox_authentication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every field's view under rootView; a missing one throws with its resource name.
   */
  public static FragmentMailboxAuthenticationBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. If et_input is missing, the break leaves it at R.id.et_input
    // and the message names et_input.
    int id;
    missingId: {
      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.tv_get_verification_code;
      TextView tvGetVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetVerificationCode == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      TextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      // If the root is of some other class, this fails with ClassCastException rather than the
      // missing-view exception.
      return new FragmentMailboxAuthenticationBinding((LinearLayout) rootView, tvEmail, etInput, tvGetVerificationCode, btnContinue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
