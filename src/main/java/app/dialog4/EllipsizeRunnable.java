/*
 * Replaces a plain TextView's text with a truncated copy ending in a colored suffix, but only when
 * the layout's last line is ellipsized. Line maxLines - 1 is measured against the view width and
 * trimmed until it and the suffix fit. The result is built in a SpannableStringBuilder and set
 * directly with setText instead of the themed view's append calls.
 */
package app.dialog4;

import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.toon.novel.ease.R;

public final class EllipsizeRunnable implements Runnable {

    public EllipsizeRunnable(TextView textView, int maxLines, String suffix, String fullText) {
        this.textView = textView;
        this.maxLines = maxLines;
        this.suffix = suffix;
        this.fullText = fullText;
    }

    @Override
    public final void run() {
        TextView textView = this.textView;
        int maxLines = this.maxLines;
        String suffix = this.suffix;
        String fullText = this.fullText;

        Layout layout = textView.getLayout();
        if (layout != null) {
            try {
                // The ellipsis test reads the layout's last line, while the trimming below works
                // on line maxLines - 1.
                if (layout.getEllipsisCount(layout.getLineCount() - 1) > 0) {
                    int startLine = maxLines - 1;
                    int startPos = layout.getLineStart(startLine);
                    int endPos = layout.getLineEnd(startLine);
                    float suffixWidth = textView.getPaint().measureText(suffix);
                    float lineWidth = textView.getPaint().measureText(fullText.substring(startPos, endPos));
                    int viewWidth = textView.getWidth();
                    while (lineWidth + suffixWidth > ((float) viewWidth)) {
                        endPos--;
                        lineWidth = textView.getPaint().measureText(fullText.substring(startPos, endPos));
                    }
                    // One more character is dropped beyond the fit point, so endPos 42 keeps
                    // fullText from 0 up to 41.
                    int truncPos = endPos - 1;
                    SpannableStringBuilder ssb = new SpannableStringBuilder();
                    ForegroundColorSpan span = new ForegroundColorSpan(textView.getContext().getResources().getColor(R.color.po));
                    ssb.append(fullText.substring(0, truncPos));
                    int start = ssb.length();
                    ssb.append(suffix);
                    // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, which colors exactly the suffix's
                    // range.
                    ssb.setSpan(span, start, suffix.length() + start, 33);
                    textView.setText(ssb);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final TextView textView;
    public final int maxLines;
    public final String suffix;
    public final String fullText;
}
