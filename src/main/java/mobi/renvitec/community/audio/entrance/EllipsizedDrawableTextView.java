package mobi.renvitec.community.audio.entrance;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that automatically ellipsizes the last line and reserves room
 * for the requested drawables appended at the end.
 * <p>
 * Drawables are attached when calling {@link #setTextWithAttachments(CharSequence, Drawable...)}.
 */
public class EllipsizedDrawableTextView extends AppCompatTextView {

    /**
     * Kept unshortened so that getText() and each new ellipsize pass start from the complete text,
     * not the cut copy on screen.
     */
    public CharSequence fullText; // original full text without ellipsis
    public Drawable[] attachments;
    public int reservedWidth; // negated total width of the attachments

    public EllipsizedDrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int getAttachmentSize() {
        return attachments == null ? 0 :  attachments.length;
    }

    private int getAttachmentsTotalWidth() {
        if (getAttachmentSize() <= 0) {
            return 0;
        }
        int width = 0;
        for (int i = 0; i < getAttachmentSize(); i++) {
            width += attachments[i].getIntrinsicWidth();
        }
        return width;
    }

    /**
     * Set text and attachments. On subsequent relayouts the TextView ellipsizes the last line
     * and keeps the attachments right after the visible portion (reserves width for them).
     */
    public void setTextWithAttachments(CharSequence text, Drawable... drawables) {
        // Text equal to the last text returns early, so drawables passed with unchanged text are
        // not applied. Null text always passes through.
        if (text != null && text.equals(fullText)) {
            return;
        }
        attachments = drawables;
        fullText = text;
        reservedWidth = -getAttachmentsTotalWidth();
        // disable TextView's default ellipsize
        setEllipsize(null);
        setText(text);
        // apply right away if a layout already exists
        ellipsizeLastLine();
    }

    /**
     * Rebuilds the shown text from fullText: lines before the last stay as they are, the last line
     * is cut to fit, then one "#" ImageSpan is added per drawable. Does nothing until a layout
     * exists or while fullText is null.
     */
    public final void ellipsizeLastLine() {
        Layout layout = getLayout();
        if (layout == null) {
            return;
        }
        if (fullText == null) {
            return;
        }
        int layoutWidth = layout.getWidth();
        // Zero or below shrinks the layout width by that amount; a positive value replaces the
        // width outright. Example: 300px layout with two 24px drawables gives -48, so the last
        // line fits in 252px.
        if (reservedWidth <= 0) {
            layoutWidth += reservedWidth;
        } else {
            layoutWidth = reservedWidth;
        }

        int lastLineStart = layout.getLineStart(getLineCount() - 1);
        // compute ellipsized last line
        CharSequence lastSeq = fullText.subSequence(lastLineStart, fullText.length());
        CharSequence ellipsized = TextUtils.ellipsize(lastSeq, getPaint(), layoutWidth,
                TextUtils.TruncateAt.END);
        // build final text: everything before lastLineStart + ellipsized + drawable placeholders
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(fullText.toString(), 0, lastLineStart);
        if (!TextUtils.isEmpty(ellipsized)) {
            ssb.append(ellipsized.toString());
        }
        // append drawables as ImageSpans using a placeholder character
        if (getAttachmentSize() > 0) {
            for (Drawable d : attachments) {
                SpannableString span = new SpannableString("#"); // placeholder
                int end = span.length();
                // ImageSpan measures and draws from the drawable's bounds, so the bounds must be
                // set before the span is laid out.
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan is = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
                span.setSpan(is, 0, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.append(span);
            }
        }
        setText(ssb);
    }

    @Override
    public CharSequence getText() {
        // Callers always get fullText, never the ellipsis or the placeholder characters shown on
        // screen.
        super.getText();
        return fullText;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs again after every measure so that a width change cuts the last line again against
        // the new width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // re-apply the last-line ellipsizing after each measure
        ellipsizeLastLine();
    }
}
