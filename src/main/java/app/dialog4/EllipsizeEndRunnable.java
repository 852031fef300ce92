/*
 * Fits a ColorFulThemeTextView's text into maxLines by ending the last allowed line with a colored
 * suffix, using the view's current Layout. If the layout has exactly maxLines lines and none is
 * ellipsized, the text already fits, so the view is cleared and shows expandText alone. If it has
 * fewer lines, nothing changes. Otherwise line maxLines - 1 is shortened from its end until it and
 * the suffix fit the view width. The kept prefix and the suffix are then appended and applied.
 */
package app.dialog4;

import android.text.Layout;
import android.text.style.ForegroundColorSpan;

import com.toon.novel.ease.R;

import mobi.renvitec.widget.textview.ColorFulThemeTextView;

public final class EllipsizeEndRunnable implements Runnable {

    public EllipsizeEndRunnable(ColorFulThemeTextView textView, int maxLines, String expandText, String suffixText, String fullText) {
        this.textView = textView;
        this.maxLines = maxLines;
        this.expandText = expandText;
        this.suffixText = suffixText;
        this.fullText = fullText;
    }

    @Override
    public final void run() {
        ColorFulThemeTextView textView = this.textView;
        int maxLines = this.maxLines;
        String expandText = this.expandText;
        String suffixText = this.suffixText;
        String fullText = this.fullText;

        // Without a layout nothing can be measured, so the view just applies the content it
        // already holds.
        Layout layout = textView.getLayout();
        if (layout == null) {
            textView.applyText();
            return;
        }
        try {
            int lineCount = layout.getLineCount();
            if (lineCount >= maxLines) {
                if (lineCount == maxLines) {
                    int lastLine = lineCount - 1;
                    if (layout.getEllipsisCount(lastLine) <= 0) {
                        textView.clear();
                        textView.appendPlain(expandText);
                        textView.applyText();
                        return;
                    }
                }
                int startLine = maxLines - 1;
                int startPos = layout.getLineStart(startLine);
                int endPos = layout.getLineEnd(startLine);
                float suffixWidth = textView.getPaint().measureText(suffixText);
                float lineWidth = textView.getPaint().measureText(fullText.substring(startPos, endPos));
                int viewWidth = textView.getWidth();
                // Example: with a 300px view, a 40px suffix and a 290px line, characters drop
                // until the line is at most 260px. Layout offsets index fullText, so fullText must
                // be the text the view laid out.
                while (lineWidth + suffixWidth > ((float) viewWidth)) {
                    endPos--;
                    lineWidth = textView.getPaint().measureText(fullText.substring(startPos, endPos));
                }
                textView.appendPlain(fullText.substring(0, endPos));
                textView.appendColored(suffixText, new ForegroundColorSpan(textView.getContext().getResources().getColor(R.color.po)));
                textView.applyText();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final ColorFulThemeTextView textView;
    public final int maxLines;
    public final String expandText;
    public final String suffixText;
    public final String fullText;
}
