/*
 * Shortens a ColorFulThemeTextView's text to maxLines ending in a colored suffix, and highlights
 * dividerText in the kept part through TextHighlightUtils. Nothing happens while the view has no
 * layout or has fewer than maxLines lines. With exactly maxLines lines and no ellipsis, the
 * current text is applied as is. Otherwise the last allowed line is trimmed from its end until
 * line width plus suffix width fit the view, and the view is cleared and rebuilt from the prefix.
 */
package app.dialog4;

import android.text.Layout;
import android.text.style.ForegroundColorSpan;

import com.toon.novel.ease.R;

import mobi.renvitec.widget.textview.ColorFulThemeTextView;

public final class EllipsizeReplaceRunnable implements Runnable {

    public EllipsizeReplaceRunnable(ColorFulThemeTextView textView, int maxLines, String suffix, String fullText, String dividerText) {
        this.textView = textView;
        this.maxLines = maxLines;
        this.suffix = suffix;
        this.fullText = fullText;
        this.dividerText = dividerText;
    }

    @Override
    public final void run() {
        ColorFulThemeTextView textView = this.textView;
        int maxLines = this.maxLines;
        String suffix = this.suffix;
        String fullText = this.fullText;
        String dividerText = this.dividerText;

        Layout layout = textView.getLayout();
        if (layout != null) {
            try {
                int lineCount = layout.getLineCount();
                if (lineCount >= maxLines) {
                    if (lineCount == maxLines) {
                        int lastLine = maxLines - 1;
                        // Ellipsis is only checked when the line count equals maxLines; any larger
                        // count always goes on to truncation.
                        if (layout.getEllipsisCount(lastLine) <= 0) {
                            textView.applyText();
                            return;
                        }
                    }
                    int startLine = maxLines - 1;
                    int startPos = layout.getLineStart(startLine);
                    int endPos = layout.getLineEnd(startLine);
                    float suffixWidth = textView.getPaint().measureText(suffix);
                    float lineWidth = textView.getPaint().measureText(fullText.substring(startPos, endPos));
                    int viewWidth = textView.getWidth();
                    // Each pass drops one character and remeasures. If the suffix alone is wider
                    // than the view, endPos falls below startPos and substring throws. The catch
                    // then logs it, and the view has not yet been cleared, so it stays unchanged.
                    while (lineWidth + suffixWidth > ((float) viewWidth)) {
                        endPos--;
                        lineWidth = textView.getPaint().measureText(fullText.substring(startPos, endPos));
                    }
                    textView.clear();
                    TextHighlightUtils.highlightString(textView, fullText.substring(0, endPos), dividerText, dividerText);
                    textView.appendColored(suffix, new ForegroundColorSpan(textView.getContext().getResources().getColor(R.color.po)));
                    textView.applyText();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final ColorFulThemeTextView textView;
    public final int maxLines;
    public final String suffix;
    public final String fullText;
    public final String dividerText;
}
