package watchers;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * Keeps the text as it was before each change in the shared ref, so that ArgTextWatcher can put
 * it back when a change makes the text too long.
 */
public final class EmptyTextWatcher implements TextWatcher {
    private final ObjectRef<String> content;

    public EmptyTextWatcher(ObjectRef<String> content) {
        this.content = content;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        content.element = s == null ? "" : s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
