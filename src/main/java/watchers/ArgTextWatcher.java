package watchers;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.ui.popup.ToastCompat;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * Length check of SplitUtils.bindTextWatchers: a change that makes the text longer than maxLength
 * is undone (the text before it, kept by EmptyTextWatcher, is put back) and onLengthTooLongText is
 * shown; then onLengthChanged gets the text and its length.
 */
public final class ArgTextWatcher implements TextWatcher {
    private final String onLengthTooLongText;
    private final int maxLength;
    private final ObjectRef<String> content;
    private final Function2 onLengthChanged;

    public ArgTextWatcher(String onLengthTooLongText, int maxLength, ObjectRef<String> content, Function2 onLengthChanged) {
        this.onLengthTooLongText = onLengthTooLongText;
        this.maxLength = maxLength;
        this.content = content;
        this.onLengthChanged = onLengthChanged;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s == null) {
            return;
        }
        if (s.length() > maxLength) {
            if (!TextUtils.isEmpty(onLengthTooLongText)) {
                ToastCompat.makeText(onLengthTooLongText).show();
            }
            String previous = content.element != null ? content.element : "";
            // The replace re-enters this watcher with the shorter text, which reports its length.
            s.replace(0, s.length(), previous.length() > maxLength ? previous.substring(0, maxLength) : previous);
            return;
        }
        if (onLengthChanged != null) {
            onLengthChanged.invoke(s, s.length());
        }
    }
}
