/*
 * An InputFilter for the fans-name field that rewrites each insertion before Android commits it,
 * applying the rules in its class comment and also removing line breaks. It returns null when the
 * input needs no change, so Android keeps the original text.
 */
package app.listeners;

import app.splitinstall.SplitUtils;
import android.text.InputFilter;
import android.text.Spanned;


import renvitec.mobi.contribution.acitvity.ContributionEditFansNameActivity;


/**
 * Input filter that:
 * - Collapses runs of spaces into a single space
 * - Avoids doubled spaces at the edges of the edited range
 * - Drops a single two-unit character (such as an emoji) when the text already holds 9 characters
 */
public final class SpaceTrimFilter implements InputFilter {

    /**
     * The filter holds no state, so this one shared instance can serve any field.
     */
    public static final SpaceTrimFilter instance = new SpaceTrimFilter();

    @Override
    public final CharSequence filter(
            CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        int flag = ContributionEditFansNameActivity.DEFAULT_INT;
        // Rejects only a two-unit source that forms one code point while the field holds exactly 9
        // chars; two separate letters pass, and returning "" drops the insertion.
        if (dest.length() == 9 && source.length() == 2) {
            int codePointCount = source.toString().codePointCount(0, source.length());
            if (codePointCount == 1) {
                return "";
            }
        }

        String result = source.toString();
        // Every newline is removed before spaces are handled, so a pasted line break cannot leave
        // a run of spaces.
        if (kotlin.text.StringsKt.contains(result, '\n', false)) {
            result = new kotlin.text.Regex("\n").replace(result, "");
        }
        // Each pass shrinks triples and then doubles until no double is left; e.g. five spaces
        // become two after the first pass and one after the second.
        while (kotlin.text.StringsKt.contains(result, "  ", false)
                || kotlin.text.StringsKt.contains(result, "   ", false)) {
            result = kotlin.text.StringsKt.replace(kotlin.text.StringsKt.replace(result, "   ", " ", false), "  ", " ", false);
        }

        // getOrNull gives null at index -1, so an insertion at the very start skips the left-edge
        // check.
        Character charBefore = kotlin.text.StringsKt.getOrNull(dest, dstart - 1);
        if (charBefore != null && charBefore.charValue() == ' ' && kotlin.text.StringsKt.startsWith(result, ' ', false)) {
            result = kotlin.text.StringsKt.removePrefix(result, " ");
        }
        // At the end of the text, dend equals the length and getOrNull gives null, so the
        // right-edge check is skipped.
        Character charAfter = kotlin.text.StringsKt.getOrNull(dest, dend);
        if (charAfter != null && charAfter.charValue() == ' ' && kotlin.text.StringsKt.endsWith(result, ' ', false)) {
            result = kotlin.text.StringsKt.removeSuffix(result, " ");
        }

        // Returns null when nothing changed, which tells Android to keep the source with its
        // spans; otherwise it returns the plain rewritten string.
        return SplitUtils.areEqual(result, source.toString()) ? null : result;
    }
}
