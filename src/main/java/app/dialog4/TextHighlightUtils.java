/*
 * Builds highlighted, coloured and ellipsized text for TextViews. appendHighlighted and
 * highlightString walk the text for each occurrence of a target. They copy the text between
 * matches into a ColorFulThemeTextView's plainText and spannableText builders and call appendLink
 * where each match was. The set…Ellipsized entry points run one of these or set spans, then
 * truncate to maxLines with a suffix. Truncation needs a measured width, so when that width is not
 * yet positive, or unconditionally in some entry points, the work is posted to the view as a
 * Runnable. Smaller helpers colour the first case-insensitive match, append a shrunken icon-font
 * suffix and read line bottoms from the current Layout.
 */
package app.dialog4;

import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.toon.novel.ease.R;

import app.contribution3.InvokeHandler;
import app.font.FontType;
import app.font.TextViewTypefaceManager;
import app.splitinstall.SplitUtils;
import app.util2.AppContext;

import java.util.Locale;

import mobi.renvitec.widget.textview.ColorFulThemeTextView;
import mobi.renvitec.widget.textview.ThemeTextView;

/**
 * Helpers for highlighting, colouring and ellipsizing text in TextViews.
 */
public class TextHighlightUtils {

    /**
     * Wraps text in an HTML font tag with a fixed hex colour and appends it to sb, for text that
     * is later parsed as HTML; the text itself is inserted unescaped.
     */
    public static void appendColorFont(StringBuilder sb, String text) {
        sb.append("<font color=").append("\"").append("#6B9BDB").append("\"").append(">").append(text).append("</font>");
    }


    /**
     * Appends a space and the a9w string to whatever the view already shows. The string is tinted
     * with colour qb and drawn at 70% of the view's text size, and the icon font setter is then
     * attached through TextViewTypefaceManager.NONE.
     */
    public static void appendIconFontSuffix(TextView textView) {
        int color = ContextCompat.getColor(textView.getContext(), R.color.qb);
        String text = AppContext.INSTANCE.getString3(R.string.a9w);

        Integer textColor = Integer.valueOf(color);
        SpannableString spannableString = new SpannableString(text);

        if (textColor != null) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(textColor);
            spannableString.setSpan(colorSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        RelativeSizeSpan relativeSize = new RelativeSizeSpan(0.7f);
        spannableString.setSpan(relativeSize, 0, spannableString.length(), 33);

        // The space goes in as plain text before the spanned string, so the size and colour spans
        // cover only the appended string.
        textView.append(" ");
        textView.append(spannableString);

        TextViewTypefaceManager.NONE.attachSetter(textView, FontType.IconFont);

    }

    /**
     * Bottom of the line holding {@code offset}. When {@code isBottom} is true and the line is not the
     * last one, the extra line spacing (line height minus text size) is subtracted.
     */
    public static int getLineBottomForOffset(boolean isBottom, int offset, TextView tv) {
        // getLayout() returns a Layout only after the view has been laid out, so this must be
        // called after layout has happened.
        Layout l = tv.getLayout();

        // Extra leading per line, e.g. lineHeight 60 and textSize 48 give pad 12, so a middle line
        // whose bottom is 180 reports 168 when isBottom is true.
        int pad = (int) (tv.getLineHeight() - tv.getTextSize());
        int line = l.getLineForOffset(offset);
        if (line == l.getLineCount() - 1 || !isBottom) {
            return l.getLineBottom(line);
        }
        return l.getLineBottom(line) - pad;
    }

    /**
     * Same contract as String.indexOf(String, int): returns the first index at or after i where
     * str2 occurs, or -1. A start past the end yields length only for an empty str2, and a
     * negative start is treated as 0.
     */
    public static int indexOf2(String str, String str2, int i) {
        int length = str.length();
        int length2 = str2.length();

        if (i >= length) {
            return length2 == 0 ? length : -1;
        }
        if (i < 0) {
            i = 0;
        }
        if (length2 == 0) {
            return i;
        }

        // Last index where a match of str2 can still begin; for "banana" and "na" this is 6 - 2 =
        // 4.
        int i2 = length - length2;

        char first = str2.charAt(0);

        int i4 = i;
        while (i4 <= i2) {
            if (str.charAt(i4) != first) {
                // Skips ahead to the next position holding str2's first character, stopping once
                // past i2.
                while (++i4 <= i2 && str.charAt(i4) != first)
                    /* nop */;
            }
            if (i4 <= i2) {
                int i5 = i4 + 1;
                // i6 is the exclusive end of the candidate match, so the loop compares str2[1..]
                // against str[i4+1..i6). Trace for indexOf2("banana", "na", 3): i4 moves to 4,
                // compares 'a' with 'a', i5 reaches 6 and 4 is returned.
                int i6 = (i5 + length2) - 1;
                int i7 = 1;
                while (i5 < i6 && str.charAt(i5) == str2.charAt(i7)) {
                    i5++;
                    i7++;
                }
                if (i5 == i6) {
                    return i4;
                }
            }
            i4++;
        }
        return -1;
    }

    /**
     * Splices colorContent links into text at every occurrence of target. It appends text without
     * the matches to the view's plainText and spannableText, and calls appendLink(colorContent)
     * once per match. It returns the whole of plainText, including anything it held before, or
     * returns text itself when nothing matched.
     */
    public static CharSequence appendHighlighted(ColorFulThemeTextView textView, CharSequence text,
                                                 CharSequence target, CharSequence colorContent) {

        if (target == null) throw new NullPointerException("target == null");
        if (colorContent == null) throw new NullPointerException("colorText == null");

        String postProcessTargetStr = colorContent.toString();

        String targetStr = target.toString();
        int textCharCount = text.length();

        // An empty target matches before every character and after the last. For "ab" the calls go
        // link, 'a', link, 'b', link, giving three links.
        if (targetStr.isEmpty()) {
            StringBuilder sb = new StringBuilder((textCharCount + 2) * postProcessTargetStr.length() + textCharCount);
            appendColorFont(sb, postProcessTargetStr);
            textView.appendLink(colorContent.toString());

            for (int i = 0; i < textCharCount; i++) {
                char c = text.charAt(i);
                textView.plainText.append(c);
                textView.spannableText.append(c);
                textView.appendLink(colorContent.toString());
            }
            return new SpannableStringBuilder(textView.plainText);
        }

        StringBuilder sb = null;
        int start = 0;
        boolean appended = false;
        while (true) {
            int i = text.length();
            int count = targetStr.length();

            // search targetStr in text from start, like indexOf2
            int index;
            // Inline copy of indexOf2 working on a CharSequence, so spanned input needs no
            // conversion to String.
            if (start < i) {
                int i4 = start < 0 ? 0 : start;
                if (count == 0) {
                    index = i4;
                } else {
                    char charAt = targetStr.charAt(0);
                    int i3 = i - count;
                    index = -1;
                    for (; i4 <= i3; i4++) {
                        if (text.charAt(i4) != charAt) {
                            while (++i4 <= i3 && text.charAt(i4) != charAt)
                                /* nop */;
                        }
                        if (i4 <= i3) {
                            int i5 = i4 + 1;
                            int i6 = (i5 + count) - 1;
                            int j = 1;
                            while (i5 < i6 && text.charAt(i5) == targetStr.charAt(j)) {
                                i5++;
                                j++;
                            }
                            if (i5 == i6) {
                                index = i4;
                                break;
                            }
                        }
                    }
                }
            } else {
                index = count == 0 ? i : -1;
            }

            // With no match at all the view's builders are left untouched and the caller gets the
            // original text back.
            if (index == -1) {
                if (!appended) {
                    return text;
                }
                // Copies the tail after the last match, then returns the accumulated plainText.
                textView.plainText.append(text, start, textCharCount);
                textView.spannableText.append(text, start, textCharCount);
                return new SpannableStringBuilder(textView.plainText);
            }

            if (!appended) {
                sb = new StringBuilder(textCharCount);
            }

            textView.plainText.append(text, start, index);
            textView.spannableText.append(text, start, index);
            // The matched characters themselves are never copied; appendLink stands in for them.
            textView.appendLink(colorContent.toString());

            // Resumes searching just past the match, so matches never overlap. For "a-b-c" with
            // target "-": "a", link, then start 2, "b", link, then start 4, and the tail "c" is
            // added.
            start = targetStr.length() + index;
            appended = true;
        }
    }

    /**
     * String twin of appendHighlighted that finds matches with indexOf2 and returns plainText as a
     * String. Like appendHighlighted, it returns text unchanged when the target is absent.
     */
    public static String highlightString(
            ColorFulThemeTextView textView,
            String text,
            CharSequence target,
            CharSequence colorContent
    ) {
        if (target == null) throw new NullPointerException("target == null");
        if (colorContent == null) throw new NullPointerException("colorText == null");

        String targetStr = target.toString();
        String textStr = text.toString();
        int textCharCount = textStr.length();
        // Empty target puts a link before each character and one after the last, as in
        // appendHighlighted.
        if (targetStr.isEmpty()) {
            StringBuilder sb = new StringBuilder((textCharCount + 2) * colorContent.length() + textCharCount);
            appendColorFont(sb, colorContent.toString());
            textView.appendLink(colorContent.toString());

            for (int i = 0; i < textCharCount; i++) {
                char c = textStr.charAt(i);
                textView.plainText.append(c);
                textView.spannableText.append(c);
                textView.appendLink(colorContent.toString());
            }
            return textView.plainText.toString();
        }


        StringBuilder sb = null;
        int start = 0;
        boolean appended = false;
        while (true) {
            int i = indexOf2(text, targetStr, start);
            if (i == -1) {
                if (!appended) {
                    return text;
                }
                textView.plainText.append(text, start, textCharCount);
                textView.spannableText.append(text, start, textCharCount);
                return textView.plainText.toString();
            }
            if (!appended) {
                sb = new StringBuilder(textCharCount);
            }
            textView.plainText.append(text, start, i);
            textView.spannableText.append(text, start, i);
            textView.appendLink(colorContent.toString());
            start = targetStr.length() + i;
            appended = true;
        }
    }

    /**
     * Colours only the first case-insensitive occurrence of highlight with R.color.po. An empty
     * highlight or no match sets the plain text.
     */
    public static void setHighlightedText(TextView textView, String text, String highlight) {
        if (TextUtils.isEmpty(highlight)) {
            textView.setText(text);
            return;
        }

        // The index is found in lowercased copies and then applied to the original text. The two
        // line up while lowercasing leaves the string's length unchanged.
        int index = text.toLowerCase().indexOf(highlight.toLowerCase());
        if (index == -1) {
            textView.setText(text);
            return;
        }

        int endIndex = index + highlight.length();
        SpannableString spannableString = new SpannableString(text);

        int color = ContextCompat.getColor(textView.getContext(), R.color.po);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        spannableString.setSpan(colorSpan, index, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        textView.setText(spannableString);
    }

    /**
     * Truncates text to maxLines with suffixText at the end, after splicing key links into the
     * view through appendHighlighted and applyText. key serves as both search target and link
     * content.
     */
    public static void setEllipsizedWithSuffix(
            ColorFulThemeTextView textView,
            String key,
            CharSequence text,
            int maxLines,
            String suffixText
    ) {
        textView.setMaxLines(maxLines);
        textView.setEllipsize(TextUtils.TruncateAt.END);

        CharSequence processedText = appendHighlighted(textView, text, key, key);
        textView.applyText();
        // An empty result clears the view and skips truncation.
        if (TextUtils.isEmpty(processedText)) {
            textView.setText("");
            return;
        }
        InvokeHandler callback = new InvokeHandler(textView, key, 1);
        SplitUtils.checkParameterNotNull(suffixText, "suffixText");
        // A content width of zero or less means the view has not been measured yet, so truncation
        // is deferred with post until it has a size.
        if ((textView.getWidth() - textView.getPaddingLeft()) - textView.getPaddingRight() <= 0) {
            textView.post(new SetReadMoreCallbackRunnable(textView, suffixText, maxLines, callback));
        } else {
            TextLayoutUtils.INSTANCE.ellipsizeWithSuffixAndCallback(textView, suffixText, maxLines, callback);
        }
    }

    /**
     * Same as setEllipsizedWithSuffix but built on highlightString, and truncation is always
     * posted, never run at once.
     */
    public static void setHighlightedEllipsized(
            ColorFulThemeTextView textView,
            String key,
            String text,
            int maxLines,
            String suffixText
    ) {
        textView.setMaxLines(maxLines);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        String processedText = highlightString(textView, text, key, key);
        textView.applyText();
        if (TextUtils.isEmpty(processedText)) {
            textView.setText("");
            return;
        }
        textView.post(new EllipsizeReplaceRunnable(textView, maxLines, suffixText, processedText, key));
    }

    /**
     * Empty text returns without touching the view. Otherwise the text is shown at once, and the
     * suffix truncation runs after the view has laid it out.
     */
    public static void setEllipsizedText(TextView textView, String text, int maxLines, String suffixText) {
        if (TextUtils.isEmpty(text)) return;
        textView.setText(text);
        textView.setMaxLines(maxLines);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.post(new EllipsizeRunnable(textView, maxLines, suffixText, text));
    }

    /**
     * Shows prefixText followed by text, truncated to maxLines with suffixText. Truncation runs
     * immediately when the content width is known, or is posted otherwise.
     */
    public static void setConcatenatedEllipsis(
            ColorFulThemeTextView textView,
            String prefixText,
            CharSequence text,
            int maxLines,
            String suffixText
    ) {
        textView.setMaxLines(maxLines);
        textView.setEllipsize(TextUtils.TruncateAt.END);

        SpannableStringBuilder combinedText = new SpannableStringBuilder();
        combinedText.append(prefixText);
        combinedText.append(text);

        if (!TextUtils.isEmpty(null)) {
            combinedText.toString().toLowerCase(Locale.ROOT);
            throw null;
        }
        textView.setText(combinedText);
        if (TextUtils.isEmpty(combinedText)) {
            textView.setText("");
        } else {
            SplitUtils.checkParameterNotNull(suffixText, "suffixText");
            if (textView.getText() != null) {
                int width = (textView.getWidth() - textView.getPaddingLeft()) - textView.getPaddingRight();
                textView.getPaddingLeft();
                textView.getPaddingRight();
                textView.getPaddingStart();
                textView.getPaddingEnd();

                if (width <= 0) {
                    textView.post(new SetReadMoreRunnable(textView, suffixText, maxLines));
                } else {
                    TextLayoutUtils.INSTANCE.ellipsizeWithSuffix(textView, suffixText, maxLines);
                }
            }
        }
    }

    /**
     * Delegates with a null highlightSource, so no colour span is set.
     */
    public static void setEllipsizedTextSimple(
            ColorFulThemeTextView textView, String s1,
            String str2, int maxLines, String suffix) {
        setEllipsizedTextHighlighted(textView, s1, str2, maxLines, suffix, null);
    }

    /**
     * Shows s1 + s2, colouring the first case-insensitive match of highlightSource with
     * R.color.po. It then posts truncation with the suffix, handing s2 to the runnable separately
     * from the combined text.
     */
    public static void setEllipsizedTextHighlighted(
            ColorFulThemeTextView textView,
            String s1,
            String s2,
            int maxLines,
            String suffix,
            String highlightSource
    ) {
        String combinedText;
        textView.setMaxLines(maxLines);
        textView.setEllipsize(TextUtils.TruncateAt.END);

        combinedText = s1 + s2;

        if (!TextUtils.isEmpty(highlightSource)) {
            // Locale.ROOT lowercasing keeps the match independent of the device language.
            String lowerCase2 = combinedText.toLowerCase(Locale.ROOT);
            String lowerCase3 = highlightSource.toLowerCase(Locale.ROOT);
            int index = lowerCase2.indexOf(lowerCase3);
            if (index == -1) {
                textView.setText(combinedText);
            } else {
                int endIndex = index + highlightSource.length();
                SpannableString spannableString = new SpannableString(combinedText);
                int color = ContextCompat.getColor(textView.getContext(), R.color.po);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
                spannableString.setSpan(colorSpan, index, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                textView.setText(spannableString);
            }
        } else {
            textView.setText(combinedText);
        }

        // The combined text is empty only when both parts are empty, and in that case nothing is
        // posted.
        if (TextUtils.isEmpty(combinedText)) {
            textView.setText("");
        } else {
            textView.post(new EllipsizeSuffixRunnable(textView, maxLines, s2, suffix, combinedText));
        }
    }

    /**
     * For a ThemeTextView, customTextColorSet is raised before setTextColor runs, so the flag is
     * already set during that call.
     */
    public static void setThemeTextColor(TextView textView, int color) {
        if (textView instanceof ThemeTextView) {
            ThemeTextView themeTextView = (ThemeTextView) textView;
            themeTextView.customTextColorSet = true;
            themeTextView.setTextColor(color);
        } else {
            textView.setTextColor(color);
        }
    }

}
