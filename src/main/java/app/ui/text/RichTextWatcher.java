/*
 * Drives rich-text editing on one EditText as its text watcher and its focus, editor-action and
 * selection listener. A style chosen with a collapsed cursor is held in boldSpan, italicSpan or
 * strikethroughSpan, and the next onTextChanged attaches it to the inserted text. A style chosen
 * over a selection is applied at once through alignmentHelper. Each text change also rebuilds the
 * alignment spans line by line and is passed on to the spell checker. Selection changes set the
 * bold and italic button states, and Enter trims style spans at the cursor.
 */
package app.ui.text;

import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.AlignmentSpan;
import android.text.style.MetricAffectingSpan;
import android.text.style.StrikethroughSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.text.style.BoldSpan;
import app.text.style.ItalicSpan;
import renvitec.mobi.contribution.correction.spell.SpellCheckerForEditText;
import mobi.renvitec.widget.textview.SelectionNotifyEditText;

public class RichTextWatcher implements TextWatcher, View.OnFocusChangeListener, SelectionNotifyEditText.SelectionChangeListener, TextView.OnEditorActionListener {
    /**
     * Works on the same EditText as this watcher; its pendingSpans list is reused on every text
     * change.
     */
    public final AlignmentSpanHelper alignmentHelper;
    public final SpellCheckerForEditText spellChecker;
    /**
     * Optional. onSelectionChanged sets its selected state from the bold spans at the selection.
     */
    public View boldButton;
    public View italicButton;
    /**
     * Receives each selection change first. When it is null, onSelectionChanged returns before
     * updating the bold and italic state.
     */
    public SelectionNotifyEditText.SelectionChangeListener selectionListener;
    public EditText editText;
    /**
     * Pending styles, set by toggleSpan with a collapsed cursor and used up by the next
     * onTextChanged.
     */
    public BoldSpan boldSpan;
    public StrikethroughSpan strikethroughSpan;
    public ItalicSpan italicSpan;
    public boolean italicActive = false;
    public boolean boldActive = false;

    public RichTextWatcher(EditText editText, int contributionId) {

        this.editText = editText;
        alignmentHelper = new AlignmentSpanHelper(editText);
        spellChecker = new SpellCheckerForEditText(editText, contributionId, false);

        this.editText.addTextChangedListener(this);
        this.editText.setOnFocusChangeListener(this);
        this.editText.setOnEditorActionListener(this);
        // Only a SelectionNotifyEditText gets this watcher as its selection listener and gets the
        // spell checker.
        if (this.editText instanceof SelectionNotifyEditText) {
            ((SelectionNotifyEditText) this.editText).setSelectionChangeListener(this);
            ((SelectionNotifyEditText) this.editText).setSpellChecker(spellChecker);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The pending span covers just the inserted text [start, start + count).
        // SPAN_EXCLUSIVE_INCLUSIVE lets it grow with text typed at its end, and clearing the field
        // limits it to one insert.
        if (italicSpan != null) {
            editText.getText().setSpan(italicSpan, start, start + count, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            italicSpan = null;
        }

        if (boldSpan != null) {
            editText.getText().setSpan(boldSpan, start, start + count, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            boldSpan = null;
        }

        if (strikethroughSpan != null) {
            editText.getText().setSpan(strikethroughSpan, start, start + count, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            strikethroughSpan = null;
        }

        // 处理跨越换行符的段落对齐信息
        Editable editable = alignmentHelper.editText.getText();
        int length = editable.length();
        int i = 0;
        // Each non-empty segment between breaks, plus the tail after the last break, goes through
        // collectAlignmentSpans, and then all queued spans are removed. For "ab\ncd" (length 5)
        // the segments are [0, 2) and [3, 5). Empty lines between back-to-back breaks are skipped.
        if (editable.getSpans(0, length, AlignmentSpan.class) != null && length != 0) {
            alignmentHelper.pendingSpans.clear();
            int previousLineBreakIndex = 0;
            for (; i < length; i++) {
                if (alignmentHelper.isLineBreak(editable.charAt(i))) {
                    if (previousLineBreakIndex < i) {
                        alignmentHelper.collectAlignmentSpans(editable, previousLineBreakIndex, i, alignmentHelper.pendingSpans);
                    }
                    previousLineBreakIndex = i + 1;
                }
            }
            if (previousLineBreakIndex != length) {
                alignmentHelper.collectAlignmentSpans(editable, previousLineBreakIndex, length, alignmentHelper.pendingSpans);
            }
            for (AlignmentSpan span : alignmentHelper.pendingSpans) {
                editable.removeSpan(span);
            }
        }
        spellChecker.onTextChanged(s, start, before, count);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * do nothing
     */
    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        // Without a selectionListener nothing below runs, so the buttons keep their previous
        // state.
        if (selectionListener == null) {
            return;
        }
        selectionListener.onSelectionChanged(selStart, selEnd);

        if (editText.getText() != null) {
            ItalicSpan[] italicSpans = editText.getText().getSpans(selStart, selEnd, ItalicSpan.class);
            BoldSpan[] boldSpans = editText.getText().getSpans(selStart, selEnd, BoldSpan.class);
            boolean boldEnable = false;
            boolean italicEnable = false;

            // A collapsed cursor checks every span, inclusive at both ends. A range only checks
            // whether the first span found covers all of it.
            if (selStart == selEnd) {
                // 光标焦点
                boldEnable = isCursorInSpan(selStart, boldSpans);
                italicEnable = isCursorInSpan(selStart, italicSpans);

            } else if (selStart < selEnd) {
                // 选中模式
                boldEnable = isSpanInRange(selStart, selEnd, boldSpans);
                italicEnable = isSpanInRange(selStart, selEnd, italicSpans);

            }
            boldActive = boldEnable;
            italicActive = italicEnable;
            if (boldButton != null) {
                boldButton.setSelected(boldEnable);
            }
            if (italicButton != null) {
                italicButton.setSelected(italicActive);
            }
        }
    }

    @Override
    public void onSelectionSettled() {
        if (selectionListener == null) {
            return;
        }
        selectionListener.onSelectionSettled();
    }

    /**
     * 检查选中模式下是否有样式
     *
     * @param selStart 选中模式下的开始位置－
     * @param selEnd   选中模式下的结束位置
     */
    public final boolean isSpanInRange(int selStart, int selEnd, MetricAffectingSpan[] spans) {
        // Only spans[0] is tested. If bold [0, 10) comes first, selection [2, 5) returns true, but
        // a selection covered only by a later span in the array returns false.
        if (spans != null && spans.length > 0) {
            int spanStart = editText.getText().getSpanStart(spans[0]);
            int spanEnd = editText.getText().getSpanEnd(spans[0]);
            if (spanStart <= selStart && spanEnd >= selEnd) {
                return true;
            }
        }
        return false;
    }

    /**
     * 光标点击模式下，检查当前位置是否在样式内
     *
     * @param cursor cursorIndex
     */
    public final boolean isCursorInSpan(int cursor, MetricAffectingSpan[] spans) {
        for (MetricAffectingSpan span : spans) {
            //Check if the cursor is within the span's range
            int spanStart = editText.getText().getSpanStart(span);
            int spanEnd = editText.getText().getSpanEnd(span);
            // Both ends are inclusive, so for bold [2, 5) a cursor at 5, right after the bold
            // text, counts as bold.
            if (cursor >= spanStart && cursor <= spanEnd) {
                return true;
            }
        }
        return false;
    }

    public final void applyAlignment(AlignmentSpan alignmentSpan) {
        // Passes the whole selection; the helper widens it to its line before replacing the
        // alignment.
        alignmentHelper.applyAlignmentToLine(editText.getSelectionStart(), editText.getSelectionEnd(), alignmentSpan);
        editText.postInvalidate();
    }

    public final void toggleSpan(View button, Object span) {
        int selStart = editText.getSelectionStart();
        int selEnd = editText.getSelectionEnd();

        // A selected button means the style is on, so this click clears it over the selection,
        // splitting the span around the selection.
        if (button.isSelected()) {
            button.setSelected(false);
            alignmentHelper.clearSpans(selStart, selEnd, span.getClass());
            editText.postInvalidate();
        } else {
            // Rejects a selection outside the text before the button is marked or any span is
            // touched.
            if (selStart < 0 || selEnd > editText.length()) {
                return;
            }
            button.setSelected(true);
            if (span instanceof BoldSpan) {
                // A collapsed cursor only stores the span for the next insert. A range drops bold
                // spans that cover it only in part, applies the new span line by line, and merges
                // it with a neighbour that meets it at either end.
                if (selStart == selEnd) {
                    boldSpan = (BoldSpan) span;
                } else {
                    alignmentHelper.removeOutsideSpans(selStart, selEnd, BoldSpan.class);
                    alignmentHelper.applySpan(selStart, selEnd, (BoldSpan) span);
                    alignmentHelper.mergeSpans(selStart, BoldSpan.class);
                    alignmentHelper.mergeSpans(selEnd, BoldSpan.class);
                }
            }
            if (span instanceof ItalicSpan) {
                if (selStart == selEnd) {
                    italicSpan = (ItalicSpan) span;
                } else {
                    alignmentHelper.removeOutsideSpans(selStart, selEnd, ItalicSpan.class);
                    alignmentHelper.applySpan(selStart, selEnd, (ItalicSpan) span);
                    alignmentHelper.mergeSpans(selStart, ItalicSpan.class);
                    alignmentHelper.mergeSpans(selEnd, ItalicSpan.class);
                }
            }
            if (span instanceof StrikethroughSpan) {
                if (selStart == selEnd) {
                    strikethroughSpan = (StrikethroughSpan) span;
                } else {
                    alignmentHelper.removeOutsideSpans(selStart, selEnd, StrikethroughSpan.class);
                    alignmentHelper.applySpan(selStart, selEnd, (StrikethroughSpan) span);
                    alignmentHelper.mergeSpans(selStart, StrikethroughSpan.class);
                    alignmentHelper.mergeSpans(selEnd, StrikethroughSpan.class);
                }
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // On an Enter key-down, italic, bold and alignment spans at the cursor that start before
        // it are cut to end at selEnd and made SPAN_EXCLUSIVE_EXCLUSIVE. This stops them growing
        // into text typed after the break: bold [2, 10) with the cursor at 6 becomes [2, 6).
        if (event != null) {
            if (KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
                int selStart = editText.getSelectionStart();
                int selEnd = editText.getSelectionEnd();
                Object[] spans = editText.getText().getSpans(selEnd, selEnd, Object.class);
                for (Object span : spans) {
                    if ((span instanceof ItalicSpan || span instanceof BoldSpan || span instanceof AlignmentSpan)
                            && editText.getText().getSpanStart(span) < selEnd) {
                        editText.getText().setSpan(span,
                                editText.getText().getSpanStart(span),
                                Math.min(editText.getText().getSpanEnd(span), selEnd),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        // Returns false so the editor still handles the action itself.
        return false;
    }

}
