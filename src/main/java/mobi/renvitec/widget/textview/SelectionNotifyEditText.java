package mobi.renvitec.widget.textview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import renvitec.mobi.contribution.correction.spell.SpellCheckerForEditText;

/**
 * An edit text that tells a listener about selection changes, and once more when the selection
 * has stopped moving. It hands the caret to a spell checker, and can capitalise the first letter
 * of each sentence as it is typed.
 */
public class SelectionNotifyEditText extends AppCompatEditText {

    /** How long the selection must stay put to count as settled. */
    private static final long SETTLE_DELAY_MS = 300L;

    public interface SelectionChangeListener {
        default void onSelectionChanged(int selStart, int selEnd) {
        }

        /** Every change of the selection, as it happens. */
        default void onSelectionUpdate(int selStart, int selEnd) {
        }

        /** The selection has stopped changing. */
        default void onSelectionSettled() {
        }
    }

    private SelectionChangeListener selectionChangeListener;
    private SpellCheckerForEditText spellChecker;
    private boolean autoUpperEnabled;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable settleTask = () -> {
        if (selectionChangeListener != null) {
            selectionChangeListener.onSelectionSettled();
        }
    };

    public SelectionNotifyEditText(Context context) {
        super(context);
        init();
    }

    public SelectionNotifyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SelectionNotifyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            private int insertStart = -1;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a single typed character is a candidate; pastes and deletions are left alone.
                insertStart = autoUpperEnabled && before == 0 && count == 1 ? start : -1;
            }

            @Override
            public void afterTextChanged(Editable s) {
                int at = insertStart;
                insertStart = -1;
                if (at < 0 || at >= s.length()) {
                    return;
                }
                char c = s.charAt(at);
                if (Character.isLowerCase(c) && isSentenceStart(s, at)) {
                    s.replace(at, at + 1, String.valueOf(Character.toUpperCase(c)));
                }
            }
        });
    }

    /** True when only spaces stand between [at] and the start of the text or a sentence end. */
    private static boolean isSentenceStart(CharSequence s, int at) {
        int i = at - 1;
        while (i >= 0 && s.charAt(i) == ' ') {
            i--;
        }
        if (i < 0) {
            return true;
        }
        char prev = s.charAt(i);
        return prev == '\n' || ((prev == '.' || prev == '!' || prev == '?') && i < at - 1);
    }

    public void setSelectionChangeListener(SelectionChangeListener listener) {
        this.selectionChangeListener = listener;
    }

    public void setSpellChecker(SpellCheckerForEditText spellChecker) {
        this.spellChecker = spellChecker;
    }

    public void setAutoUpperEnabled(boolean enabled) {
        this.autoUpperEnabled = enabled;
    }

    public void setAutoUpper(boolean enabled) {
        setAutoUpperEnabled(enabled);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The spell checker sees every text set from code; it may replace it.
        if (spellChecker != null) {
            text = spellChecker.filter(text);
        }
        super.setText(text, type);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (spellChecker != null) {
            spellChecker.onTextApplied(getText(), selStart, selEnd);
        }
        if (selectionChangeListener != null) {
            selectionChangeListener.onSelectionChanged(selStart, selEnd);
            selectionChangeListener.onSelectionUpdate(selStart, selEnd);
            handler.removeCallbacks(settleTask);
            handler.postDelayed(settleTask, SETTLE_DELAY_MS);
        }
    }
}
