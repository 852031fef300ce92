/*
 * Edit text that inserts one highlighted label and then keeps the caret from landing inside it.
 * insertLabel turns colored markup into spans and records the label's plain text.
 * onSelectionChanged later finds that text in the content and snaps the caret to the nearer edge
 * of the label.
 */
package mobi.renvitec.widget.edittext;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import app.dialog4.TextHighlightUtils;

public class LabelEditText extends AppCompatEditText {
    /**
     * Only the most recently inserted label is remembered. While it is null or empty, selection
     * changes pass through untouched.
     */
    public String labelText;
    public LabelEditText(Context context, AttributeSet atts) {
        super(context, atts);
    }


    /**
     * Inserts the label as highlighted text at the cursor, or appends it.
     * @param label
     */
    public void insertLabel(String label) {
        int selectionStart = getSelectionStart();
        Editable editable = getEditableText();
        StringBuilder sb = new StringBuilder();
        TextHighlightUtils.appendColorFont(sb, label);
        // A caret at the very end (equal to length) or no selection (-1) goes to append, which for
        // the end position gives the same result as insert.
        if(selectionStart >= 0 && selectionStart < editable.length()) {
            editable.insert(selectionStart,Html.fromHtml(sb.toString()));
        } else {
            editable.append(Html.fromHtml(sb.toString()));
        }
        this.labelText = label;
    }
    
    /**
     * Keeps the cursor out of the label by moving it to the label's nearer end.
     * @param selStart
     * @param selEnd
     */
    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (TextUtils.isEmpty(labelText)) {
            return;
        }
        String tag = labelText;
        String content = getText().toString();
        // indexOf returns the first match, so with duplicate labels only the first copy is
        // guarded. The search runs on the rendered text, not on the markup.
        int labelBeginIndex = content.indexOf(tag);
        int labelEndIndex = labelBeginIndex + tag.length();
        // For a label at index 4 with length 5, end is 9 and middle is 6. A caret at 5 or 6 moves
        // to 4, one at 7 to 9 moves to 9, and one at 4 stays.
        int middleIndex = (labelBeginIndex + labelEndIndex)/2;
        if(labelBeginIndex == -1) {
            return;
        } else {
            // Only selStart is examined, and setSelection(int) collapses to a caret, so a range
            // whose start falls inside the label loses its end.
            if(selStart > labelBeginIndex && selStart <= middleIndex) {
                setSelection(labelBeginIndex);
            } else if(selStart > middleIndex && selStart <= labelEndIndex) {
                setSelection(labelEndIndex);
            }
        }
    }

}
