package app.listeners;

import android.text.InputFilter;
import android.text.Spanned;

import androidx.appcompat.view.a_2;

import renvitec.mobi.contribution.acitvity.ContributionEditFansNameActivity;

import app.splitinstall.g_2;
import u9.p_2;
import u9.t_2;
import u9.u_2;

/**
 * Input filter that:
 * - Collapses runs of spaces into a single space
 * - Avoids doubled spaces at the edges of the edited range
 * - Drops a single two-unit character (such as an emoji) when the text already holds 9 characters
 */
public final class SpaceTrimFilter implements InputFilter {

    /**
     * Shared stateless instance; the filter keeps no per-call state, so one object can serve every
     * field.
     */
    public static final SpaceTrimFilter instance = new SpaceTrimFilter();

    @Override
    public final CharSequence filter(
            CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        int flag = ContributionEditFansNameActivity.DEFAULT_INT;
        // A 9-character field receiving exactly two UTF-16 units that form one code point (a
        // surrogate pair) rejects the insert, so one more emoji cannot push the length to 11.
        if (dest.length() == 9 && source.length() == 2) {
            int codePointCount = source.toString().codePointCount(0, source.length());
            if (codePointCount == 1) {
                // Returning an empty string discards the typed text entirely.
                return "";
            }
        }

        String result = source.toString();
        if (t_2.l0(result, '\n', false, 2)) {
            result = a_2.f("\n", result, "");
        }
        // Repeats until neither pattern matches, because one replacement pass can leave new
        // adjacent spaces.
        while (t_2.m0(result, "  ", false, 2)
                || t_2.m0(result, "   ", false, 2)) {
            result = p_2.f0(
                    p_2.f0(result, "   ", " ", false, 4),
                    "  ", " ", false, 4);
        }

        // Only the character just before the edited range is checked, so a space is never doubled
        // across the boundary.
        Character charBefore = u_2.R0(dest, dstart - 1);
        if (charBefore != null && charBefore.charValue() == ' ' && t_2.I0(result, ' ', false, 2)) {
            result = t_2.B0(result, " ");
        }
        Character charAfter = u_2.R0(dest, dend);
        if (charAfter != null && charAfter.charValue() == ' ' && t_2.n0(result, ' ', false, 2)) {
            result = t_2.C0(result, " ");
        }

        // Returning null tells Android to accept the source unchanged, so unmodified input keeps
        // its original spans.
        return g_2.d(result, source.toString()) ? null : result;
    }
}
