package mobi.renvitec.widget.databinding;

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
import mobi.renvitec.widget.edittext.MentionUserEditText;
import mobi.renvitec.widget.textview.ThemeTextView;

/** Views of the layout a2.xml. */
public final class AboveKeyboardInputSectionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /** The input itself, which keeps @-mentions as whole units. */
  @NonNull
  public final MentionUserEditText editText;

  @NonNull
  public final EditText inputEditText;

  @NonNull
  public final ThemeTextView submit;

  @NonNull
  public final EditText text;

  public AboveKeyboardInputSectionBinding(@NonNull LinearLayout rootView, @NonNull MentionUserEditText editText, @NonNull EditText inputEditText, @NonNull ThemeTextView submit, @NonNull EditText text) {
    this.rootView = rootView;
    this.editText = editText;
    this.inputEditText = inputEditText;
    this.submit = submit;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboveKeyboardInputSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboveKeyboardInputSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.a2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every view must be present; the first one missing is named in the exception. */
  @NonNull
  public static AboveKeyboardInputSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.input_text;
      MentionUserEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }
      id = R.id.input_text;
      EditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }
      id = R.id.submit;
      ThemeTextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }
      id = R.id.input_text;
      EditText text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }
      return new AboveKeyboardInputSectionBinding((LinearLayout) rootView, editText, inputEditText, submit, text);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
